/*
 * An immutable pair of label and type, set in the constructor; nothing checks the type value.
 */
package com.app.lock.applicationlock212.view;

/**
 * One key of a keypad. Type 0 is a digit, 1 the delete key and -1 a blank slot.
 */
public class PasscodeKey {

    private String label;
    private int type;

    public PasscodeKey(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return this.label;
    }

    public int getType() {
        return this.type;
    }
}
