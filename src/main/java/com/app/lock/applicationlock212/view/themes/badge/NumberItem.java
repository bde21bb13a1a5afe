/*
 * Extends BaseNumberItem with a public ThemeLibrary reference and declares itself Serializable.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeLibrary;

import java.io.Serializable;

public class NumberItem extends BaseNumberItem implements Serializable {

    public ThemeLibrary item;
}
