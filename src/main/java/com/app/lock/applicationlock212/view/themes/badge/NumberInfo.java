/*
 * Serializable settings that NumberBadgeView.setNumberInfo reads for text colour, override text,
 * drawing flags, cache image names and peak scale.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.graphics.Color;
import android.graphics.RectF;

import java.io.Serializable;

public class NumberInfo implements Serializable {
    public String normalImage;
    public String selectedImage;
    public String subText;
    public float textSize;
    public int textColor;
    public RectF bounds;
    public float scale;
    public String numberText;
    public int index;
    public boolean hasBackground;
    public boolean needDrawNumber;

    /**
     * Only textColor gets a non-default value, so scale starts at 0 and getTargetScale falls back.
     */
    public NumberInfo() {
        this.textColor = Color.WHITE;
    }
}
