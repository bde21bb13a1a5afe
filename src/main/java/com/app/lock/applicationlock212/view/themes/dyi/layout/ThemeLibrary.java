/*
 * Describes a theme library: its metadata, its design canvas size, and the elements drawn on it.
 * The static scale is shared by every instance and by the static helpers that map design
 * coordinates to screen ones. sizeTypeOf classifies a library by its design dimensions, and
 * isActive checks the enabled flag against an expiry time given in seconds.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.graphics.RectF;

import java.util.List;

public class ThemeLibrary extends ThemeSettings {
    /**
     * With a scale of 2, scaleValue(15) returns 30. Changing the scale affects every later call
     * everywhere.
     */
    public static float scale = 1.0f;
    public String title2;
    public String language;
    public String description;
    public int layoutMode;
    public int priority;
    public String thumbnail;
    public String author;
    public int category;
    public int version;
    public int count;
    public List<ImageLoader> entries;
    public float designWidth = 320.0f;
    public float designHeight = 480.0f;
    public List<ThemeElement> elements;
    public boolean loaded = false;
    public boolean cached = false;
    public boolean premium = false;
    public boolean updated;
    public boolean featured;

    public static float scaleValue(float value) {
        return scale * value;
    }

    /**
     * Returns a new rect and scales about the origin, so (10, 20, 30, 40) at scale 1.5 becomes
     * (15, 30, 45, 60).
     */
    public static RectF scaleRect(RectF rectF) {
        return new RectF(rectF.left * scale, rectF.top * scale, rectF.right * scale, rectF.bottom * scale);
    }

    public static LibrarySizeType sizeTypeOf(ThemeLibrary library) {
        // Float equality must match exactly. The default 320x480 canvas is RECT, and any unmatched
        // size also falls back to RECT.
        if (library.designWidth == 320.0f && library.designHeight == 480.0f) {
            return LibrarySizeType.RECT_LIB_SIZE_TYPE;
        }
        if (library.designWidth == 320.0f && library.designHeight == 320.0f) {
            return LibrarySizeType.SQ_LIB_SIZE_TYPE;
        }
        if (library.designWidth == 320.0f && library.designHeight == 214.0f) {
            return LibrarySizeType.LANDSCAPE_LIB_SIZE_TYPE;
        }
        if (library.designWidth == 320.0f && library.designHeight == 960.0f) {
            return LibrarySizeType.LINK_LIB_SIZE_TYPE;
        }
        return LibrarySizeType.RECT_LIB_SIZE_TYPE;
    }

    // updatedAt is in seconds; active while it lies in the future.
    public boolean isActive() {
        // A zero or negative updatedAt is never active. Otherwise updatedAt 1000 becomes 1000000
        // ms and is compared with the current millisecond time.
        return this.enabled && this.updatedAt > 0L && this.updatedAt * 1000L >= System.currentTimeMillis();
    }
}
