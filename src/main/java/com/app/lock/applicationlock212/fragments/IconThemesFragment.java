/*
 * Shows icon themes with ids 1 to 18 in a three-column grid through ThemeAdapter, building every
 * item from its id alone; the items list is a field that outlives the view, so hasItem stops a
 * repeated onCreateView from adding duplicates.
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

public class IconThemesFragment extends Fragment {
    private RecyclerView itemList;
    private ThemeAdapter itemAdapter;
    private ArrayList<ThemeItem> items = new ArrayList<>();
    private View rootView;
    private final String category = "icon";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_icon, container, false);
        itemList = (RecyclerView) rootView.findViewById(R.id.rlIcon);
        addIconItems();
        itemAdapter = new ThemeAdapter(getContext(), items);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        itemList.setLayoutManager(layoutManager);
        itemList.setAdapter(itemAdapter);
        return rootView;
    }

    private void addIconItems() {
        for (int i = 1; i <= 18; i++) {
            if (!hasItem(i)) {
                ThemeItem themeData = new ThemeItem();
                themeData.id = i;
                themeData.checkName = "CheckThemesIcon" + themeData.id;
                themeData.previewUrl = "file:///android_asset/pt" + themeData.id + "/pt" + themeData.id + ".png";
                themeData.backgroundPath = "pt" + themeData.id + "/bg_" + themeData.id + ".png";
                themeData.iconOnPath = "pt" + themeData.id + "/ic_icon1.png";
                themeData.iconOffPath = "pt" + themeData.id + "/ic_icon2.png";
                themeData.numberId = themeData.id;
                themeData.themeType = "themeicon";
                themeData.category = category;
                items.add(themeData);
            }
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
