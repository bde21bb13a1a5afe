/*
 * A passcode key that also carries an int value and a bitmap. ImageKeypadAdapter builds every one
 * with a null bitmap.
 */
package com.app.lock.applicationlock212.view;

import android.graphics.Bitmap;

public class ImageItem extends PasscodeKey {

    private int value;
    private Bitmap bitmap;

    public ImageItem(String label, int type, int value, Bitmap bitmap) {
        super(label, type);
        this.value = value;
        this.bitmap = bitmap;
    }

    public int getValue() {
        return value;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
