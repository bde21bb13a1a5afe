/*
 * Plain holder for one theme choice's border, mask and preview paths, priority and enabled flag;
 * only enabled has accessors.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

public class ThemeOption {
    public ThemeOption() {
    }
    public String borderPath;
    public String previewUri;
    public String maskPath;
    public boolean enabled;
    public int priority;

    public boolean getEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
