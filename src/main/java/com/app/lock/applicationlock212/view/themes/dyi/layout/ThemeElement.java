/*
 * A mutable theme element with a numeric type code, bounds, frame range, image source and display
 * flags. Its predicates sort type codes into groups such as framed, round or centered for callers
 * to branch on.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.graphics.RectF;

public class ThemeElement {
    public String secondaryPath;
    public int type;
    public int startFrame;
    public int endFrame;
    public int width;
    public int layer;
    public int zOrder;
    public int rotation;
    public float alpha;
    public RectF bounds;
    public RectF innerBounds;
    public String text;
    public String url;
    public String label;
    public boolean selected;
    public boolean visible;
    public boolean enabled;
    public boolean locked;
    public boolean flipped;
    public String imagePath;
    public ImageSource source = ImageSource.ASSET;
    public boolean hidden;
    public int index;
    public boolean tiled;
    public float offsetX;
    public float offsetY;
    public boolean animated;

    public boolean needsBorder() {
        // False for types 1, 7, 14, 15, 16, 17, 19 and 21. Every framed type (7 and 15 to 17), the
        // frame type (19) and the promo type (21) are in this set, so none of them gets a border.
        return this.type != 1 && this.type != 7 && this.type != 15 && this.type != 16 && this.type != 17 && this.type != 14 && this.type != 19 && this.type != 21;
    }

    public boolean isFrameType() {
        return this.type == 19;
    }

    public boolean isPromoType() {
        return this.type == 21;
    }

    public boolean isCenteredType() {
        // Type 14 is both centered and borderless; types 5, 9 and 10 are centered and need a
        // border.
        return this.type == 5 || this.type == 10 || this.type == 9 || this.type == 14;
    }

    public boolean isRoundType() {
        // The six round codes, 4, 6, 8, 11, 12 and 13, all need a border.
        return this.type == 12 || this.type == 6 || this.type == 11 || this.type == 4 || this.type == 8 || this.type == 13;
    }

    public boolean isFramedType() {
        // These four codes are a subset of those for which needsBorder is false.
        return this.type == 7 || this.type == 15 || this.type == 16 || this.type == 17;
    }
}
