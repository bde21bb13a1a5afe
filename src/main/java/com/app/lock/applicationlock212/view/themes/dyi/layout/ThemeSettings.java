/*
 * Mutable settings record for a theme entry. Most fields are public and read directly; anchor is
 * private and reachable only through getAnchor and setAnchor, and mode is protected with its own
 * accessors.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

public class ThemeSettings {

    public String label;
    public String title;
    public String actionName;
    public String packageName;
    public String colorName;
    public String iconName;
    public String hint;
    public int themeNumber;
    public int rank;
    public boolean enabled, visible;
    private OriginType anchor;
    /**
     * A boxed Boolean that starts null, so unboxing it to a boolean throws until it is set.
     */
    public Boolean favorite;
    public boolean pinned;
    public int sortOrder;
    public boolean locked;
    public boolean hidden;
    public long updatedAt;
    public long createdAt;

    public ThemeSettings() {}

    /**
     * Has no default, unlike ImageLoader.source, so getMode returns null until setMode is called.
     */
    protected ImageSource mode;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageSource getMode() {
        return mode;
    }

    public void setMode(ImageSource mode) {
        this.mode = mode;
    }

    public OriginType getAnchor() {
        return anchor;
    }

    public void setAnchor(OriginType anchor) {
        this.anchor = anchor;
    }

}
