/*
 * A passcode key with an extra string tag, returned unchanged by getTag.
 */
package com.app.lock.applicationlock212.view;

public class TaggedItem extends PasscodeKey {

    private String tag;

    public TaggedItem(String label, int type, String tag) {
        super(label, type);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
