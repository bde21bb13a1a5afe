/*
 * A lazily created shared store of NumberItem themes, built with four defaults. getInstance
 * creates it once with double-checked locking, and release drops the static reference so the next
 * getInstance builds a fresh cache. Lookups are linear scans by id over the live list that
 * getThemes returns, so callers that change that list change the cache.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import android.graphics.Bitmap;

import com.app.lock.applicationlock212.view.themes.badge.BaseNumberItem;
import com.app.lock.applicationlock212.view.themes.badge.NumberItem;

import java.util.ArrayList;

public class ThemeCache {
    /**
     * Cleared by release. Holders of the old reference keep using the old lists.
     */
    private static ThemeCache instance;
    private static Bitmap bitmap;
    private ArrayList<BaseNumberItem> sizeTypes;
    /**
     * Assigned in the constructor before init runs, because addDefaultThemes and hasTheme read it.
     */
    private ArrayList<NumberItem> themes = null;

    public static ThemeCache getInstance() {
        if (instance == null) {
            synchronized (ThemeCache.class) {
                if (instance == null) {
                    instance = new ThemeCache();
                }
            }
        }
        return instance;
    }

    public ThemeCache() {
        this.themes = new ArrayList();
        // Starts empty; no shown method adds to it.
        this.sizeTypes = new ArrayList();
        init();
    }

    private void init() {
        addDefaultThemes();
    }

    private void addDefaultThemes() {
        // Each default is added only if its id is absent. The defaults get ids 1 to 4, type 2 and
        // group 1, with asset urls numbered to match.
        if (!hasTheme(1)) {
            NumberItem baseItem = new NumberItem();
            baseItem.id = 1;
            baseItem.type = 2;
            baseItem.url = "assets://pa1/pa1.png";
            baseItem.group = 1;
            this.themes.add(baseItem);
        }
        if (!hasTheme(2)) {
            NumberItem baseItem = new NumberItem();
            baseItem.id = 2;
            baseItem.type = 2;
            baseItem.url = "assets://pa2/pa2.png";
            baseItem.group = 1;
            this.themes.add(baseItem);
        }
        if (!hasTheme(3)) {
            NumberItem baseItem = new NumberItem();
            baseItem.id = 3;
            baseItem.type = 2;
            baseItem.url = "assets://pa3/pa3.png";
            baseItem.group = 1;
            this.themes.add(baseItem);
        }
        if (!hasTheme(4)) {
            NumberItem baseItem = new NumberItem();
            baseItem.id = 4;
            baseItem.type = 2;
            baseItem.url = "assets://pa4/pa4.png";
            baseItem.group = 1;
            this.themes.add(baseItem);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<NumberItem> getThemes() {
        return this.themes;
    }

    public ArrayList<BaseNumberItem> getSizeTypes() {
        return this.sizeTypes;
    }

    /**
     * Returns true on the first id match; an empty list gives false.
     */
    public boolean hasTheme(int id) {
        for (int index = 0; index < this.themes.size(); index++) {
            if (this.themes.get(index).id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first item with the id, or null when none matches.
     */
    public NumberItem getTheme(int id) {
        for (int index = 0; index < this.themes.size(); index++) {
            NumberItem baseItem = this.themes.get(index);
            if (baseItem.id == id) {
                return baseItem;
            }
        }
        return null;
    }

    /**
     * Only the static reference is cleared; the instance's lists are left untouched.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }
}
