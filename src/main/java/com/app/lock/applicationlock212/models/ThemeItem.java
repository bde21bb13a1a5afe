/*
 * A plain holder of public fields with no checks; whoever builds an item must fill the fields that
 * match its themeType.
 */
package com.app.lock.applicationlock212.models;

/**
 * One theme of the theme grid. The theme fragments fill the fields and ThemeAdapter shows the
 * preview and passes the rest as extras to ApplyScreenLockActivity (SetPictureActivity for a
 * DIY theme).
 */
public class ThemeItem {
    /**
     * Theme id, also the number inside its asset paths, as in "pt5".
     */
    public int id;
    // Full URI of the preview image, e.g. "file:///android_asset/pt5/pt5.png"
    public String previewUrl;
    // Asset path of the lock background, e.g. "pt5/bg_5.png"
    public String backgroundPath;
    // Asset paths of the two pattern node states (icon themes only)
    public String iconOnPath;
    public String iconOffPath;
    // Asset paths of the indicator states (number themes only)
    public String passwordIconPath;
    public String passwordIconUpPath;
    // Index into the colorLineThemes array; icon themes set it to their id
    public int numberId;
    // "themeicon", "themenumber" or "ThemesDYI"
    public String themeType;
    // Password kind: "icon", "number" or "dyi"
    public String category;
    // Saved under PrefKeys.checkKey when the theme is applied; marks the applied theme
    public String checkName;

    public String getPath() {
        // Returns the preview URI, not backgroundPath.
        return this.previewUrl;
    }
}
