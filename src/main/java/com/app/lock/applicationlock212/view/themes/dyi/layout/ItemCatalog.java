/*
 * A lazily created shared catalog of ten theme options. getInstance uses double-checked locking to
 * build one instance. The constructor fills items with entries whose priorities run from 1 to 10,
 * with asset paths numbered to match, and every entry starts disabled.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import java.util.ArrayList;

public class ItemCatalog {
    private static ItemCatalog instance;
    public ArrayList<ThemeOption> items = new ArrayList<>();

    /**
     * The constructor is public, so an instance made directly gets its own separate list.
     */
    public ItemCatalog() {
        loadItems();
    }

    public static ItemCatalog getInstance() {
        if (instance == null) {
            synchronized (ItemCatalog.class) {
                if (instance == null) {
                    instance = new ItemCatalog();
                }
            }
        }
        return instance;
    }

    /**
     * Appends rather than replaces, so a second call leaves twenty items. Item 3, for example,
     * gets maskPath dyi/image3.png.
     */
    public void loadItems() {
        for (int i = 1; i <= 10; i++) {
            ThemeOption themeOption = new ThemeOption();
            themeOption.priority = i;
            themeOption.previewUri = "file:///android_asset/dyi/item_image" + i + ".png";
            themeOption.maskPath = "dyi/image" + i + ".png";
            themeOption.borderPath = "dyi/boder" + i + ".png";
            themeOption.enabled = false;
            this.items.add(themeOption);
        }
    }
}
