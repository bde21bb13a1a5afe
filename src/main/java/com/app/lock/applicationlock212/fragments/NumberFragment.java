/*
 * Shows fifteen number-type theme entries in a three-column grid. onCreateView inflates the
 * layout, fills themeItems through loadNumberThemes and then hands that list to a ThemeAdapter.
 * hasItem keeps the fill step from adding an id that is already in the list.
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

public class NumberFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    /**
     * Lives as long as the fragment instance, so it keeps its items if onCreateView runs again;
     * the id check in loadNumberThemes stops a second run from duplicating them.
     */
    private ArrayList<ThemeItem> themeItems = new ArrayList<>();

    private final String category = "number";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_number, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rlNumber);

        // Filled before the adapter is built, so the list the adapter receives already holds the
        // items.
        loadNumberThemes();

        adapter = new ThemeAdapter(getContext(), themeItems);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    private void loadNumberThemes(){
        for(int i=1; i<=15; i++){

            if(!hasItem(i)){
                ThemeItem themeItem = new ThemeItem();
                themeItem.id = i;
                themeItem.checkName = "CheckThemesINumber" + i;
                themeItem.previewUrl = "file:///android_asset/" + "ps" + i + "/" + "ps" + i + ".png";
                themeItem.backgroundPath = "ps" + i + "/" + "bgs_" + i + ".png";
                themeItem.passwordIconPath = "ps" + i + "/" + "ic_password.png";
                themeItem.passwordIconUpPath = "ps" + i + "/" + "ic_password_up.png";
                themeItem.themeType = "themenumber";
                themeItem.category = category;

                themeItems.add(themeItem);
            }

        }
    }

    /**
     * Scans the list linearly by id, so an empty list gives false.
     */
    private boolean hasItem(int id){
        boolean found = false;
        for(int i=0; i<themeItems.size(); i++){
            if(themeItems.get(i).id == id) {
                found = true;
                break;
            }
        }

        return found;
    }
}
