/*
 * A key with a null label and type -1, which the adapters hide.
 */
package com.app.lock.applicationlock212.view;

public class BlankItem extends PasscodeKey {

    public BlankItem() {
        super(null, -1);
    }
}
