/*
 * Shows the four DIY theme entries, ids 1 to 4, in a three-column grid through ThemeAdapter; the
 * items list is a field, so it survives view re-creation and hasItem keeps a second onCreateView
 * from adding the same ids again.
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

public class DiyThemesFragment extends Fragment {
    private RecyclerView itemList;
    private ThemeAdapter itemAdapter;
    private ArrayList<ThemeItem> items = new ArrayList<>();
    private View rootView;
    private final String category = "dyi";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diy, container, false);
        itemList = (RecyclerView) rootView.findViewById(R.id.rlDIY);
        addDiyItems();
        itemAdapter = new ThemeAdapter(getContext(), items);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        itemList.setLayoutManager(layoutManager);
        itemList.setAdapter(itemAdapter);
        return rootView;
    }

    private void addDiyItems() {
        for (int i = 1; i <= 4; i++) {
            if (!hasItem(i)) {
                ThemeItem themeData = new ThemeItem();
                themeData.id = i;
                themeData.checkName = "CheckThemesIconDYI" + themeData.id;
                themeData.previewUrl = "file:///android_asset/pa" + themeData.id + "/pa" + themeData.id + ".png";
                themeData.backgroundPath = "pa" + themeData.id + "/bga.png";
                themeData.themeType = "ThemesDYI";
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
