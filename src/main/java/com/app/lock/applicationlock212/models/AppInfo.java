/*
 * Serializable holder for one app's package name, initial, icon, label and lock flag. The fields
 * are public and also reachable through plain getters and setters, so both paths read and write
 * the same state.
 */
package com.app.lock.applicationlock212.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppInfo implements Serializable{
    public String packageName;
    public String initial;
    public Drawable icon;
    public String label;
    public boolean locked;

    /**
     * Leaves packageName and initial null, so callers that need them must set them afterwards.
     */
    public AppInfo(Drawable icon, String label, boolean locked) {
        this.icon = icon;
        this.label = label;
        this.locked = locked;
    }

    /**
     * Leaves every field at its default: null references and locked false.
     */
    public AppInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
