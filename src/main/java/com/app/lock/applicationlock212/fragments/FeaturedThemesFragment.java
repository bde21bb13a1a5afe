/*
 * Shows a fixed, hand-picked set of five themes in a three-column grid through ThemeAdapter: icon
 * themes 7, 2 and 9, then number themes 4 and 15, in that order. Icon themes read assets from
 * folders named "pt" plus the id and fill in the background, the two icon images and numberId;
 * number themes read from folders named "ps" plus the id and instead fill in the background and
 * the two password icon images. Each item is only added if hasItem finds no item with its id,
 * because the items list is a field that survives view re-creation and onCreateView may run again
 * on the same instance. The list order is the display order, since the adapter receives the list
 * as built.
 */
package com.app.lock.applicationlock212.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.adapters.ThemeAdapter;
import com.app.lock.applicationlock212.models.ThemeItem;

import java.util.ArrayList;

public class FeaturedThemesFragment extends Fragment {
    private RecyclerView itemList;
    private ThemeAdapter itemAdapter;
    private ArrayList<ThemeItem> items = new ArrayList<>();
    private View rootView;
    private final String iconCategory = "icon";
    private final String numberCategory = "number";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_featured, container, false);
        itemList = (RecyclerView) rootView.findViewById(R.id.rlFeatured);
        addFeaturedItems();
        itemAdapter = new ThemeAdapter(getContext(), items);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        itemList.setLayoutManager(layoutManager);
        itemList.setAdapter(itemAdapter);
        return rootView;
    }

    /**
     * Ids are checked one by one rather than in a loop because the chosen ids are not consecutive
     * and two different asset layouts are used.
     */
    private void addFeaturedItems() {
        if (!hasItem(7)) {
            ThemeItem themeData7 = new ThemeItem();
            themeData7.id = 7;
            themeData7.previewUrl = "file:///android_asset/pt" + themeData7.id + "/pt" + themeData7.id + ".png";
            themeData7.backgroundPath = "pt" + themeData7.id + "/bg_" + themeData7.id + ".png";
            themeData7.iconOnPath = "pt" + themeData7.id + "/ic_icon1.png";
            themeData7.iconOffPath = "pt" + themeData7.id + "/ic_icon2.png";
            themeData7.numberId = themeData7.id;
            themeData7.themeType = "themeicon";
            themeData7.category = iconCategory;
            themeData7.checkName = "CheckThemesIcon" + themeData7.id;
            items.add(themeData7);
        }

        if (!hasItem(2)) {
            ThemeItem themeData2 = new ThemeItem();
            themeData2.id = 2;
            themeData2.previewUrl = "file:///android_asset/pt" + themeData2.id + "/pt" + themeData2.id + ".png";
            themeData2.backgroundPath = "pt" + themeData2.id + "/bg_" + themeData2.id + ".png";
            themeData2.iconOnPath = "pt" + themeData2.id + "/ic_icon1.png";
            themeData2.iconOffPath = "pt" + themeData2.id + "/ic_icon2.png";
            themeData2.numberId = themeData2.id;
            themeData2.themeType = "themeicon";
            themeData2.checkName = "CheckThemesIcon" + themeData2.id;
            themeData2.category = iconCategory;
            items.add(themeData2);
        }

        if (!hasItem(9)) {
            // 9 - ICON

            ThemeItem themeData9 = new ThemeItem();
            themeData9.id = 9;
            themeData9.previewUrl = "file:///android_asset/pt" + themeData9.id + "/pt" + themeData9.id + ".png";
            themeData9.backgroundPath = "pt" + themeData9.id + "/bg_" + themeData9.id + ".png";
            themeData9.iconOnPath = "pt" + themeData9.id + "/ic_icon1.png";
            themeData9.iconOffPath = "pt" + themeData9.id + "/ic_icon2.png";
            themeData9.numberId = themeData9.id;
            themeData9.themeType = "themeicon";
            // Unlike the other icon entries, this checkName ends in 99 rather than in the id.
            themeData9.checkName = "CheckThemesIcon" + 99;
            themeData9.category = iconCategory;
            items.add(themeData9);
        }

        if (!hasItem(4)) {
            // 4 - NUMBER

            ThemeItem themeData4 = new ThemeItem();
            themeData4.id = 4;
            themeData4.previewUrl = "file:///android_asset/ps" + themeData4.id + "/ps" + themeData4.id + ".png";
            themeData4.checkName = "CheckThemesINumber" + themeData4.id;
            themeData4.backgroundPath = "ps" + themeData4.id + "/bgs_" + themeData4.id + ".png";
            themeData4.passwordIconPath = "ps" + themeData4.id + "/ic_password.png";
            themeData4.passwordIconUpPath = "ps" + themeData4.id + "/ic_password_up.png";
            themeData4.themeType = "themenumber";
            themeData4.category = numberCategory;
            items.add(themeData4);
        }

        if (!hasItem(15)) {
            ThemeItem themeData15 = new ThemeItem();
            themeData15.id = 15;
            themeData15.previewUrl = "file:///android_asset/ps" + themeData15.id + "/ps" + themeData15.id + ".png";
            themeData15.checkName = "CheckThemesINumber" + themeData15.id;
            themeData15.backgroundPath = "ps" + themeData15.id + "/bgs_" + themeData15.id + ".png";
            themeData15.passwordIconPath = "ps" + themeData15.id + "/ic_password.png";
            themeData15.passwordIconUpPath = "ps" + themeData15.id + "/ic_password_up.png";
            themeData15.themeType = "themenumber";
            themeData15.category = numberCategory;
            items.add(themeData15);
        }
    }

    /**
     * Linear scan by id; true if any item already carries it.
     */
    private boolean hasItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return true;
            }
        }
        return false;
    }
}
