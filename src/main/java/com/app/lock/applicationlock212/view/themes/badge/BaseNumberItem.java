/*
 * Plain public fields with no checks; it is Serializable, so instances can travel as Intent
 * extras.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import java.io.Serializable;

/**
 * One entry of the theme lists: its id, type, preview url and group.
 */
public class BaseNumberItem implements Serializable {
    public int id;
    public int type;
    public String url;
    public int group;
}
