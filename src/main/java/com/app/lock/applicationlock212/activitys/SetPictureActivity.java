/*
 * Hosts a theme designer. onCreate fills a horizontal RecyclerView with options from ItemCatalog
 * and places a CustomPasswordFragment in materials_contrainer, set to the theme type parsed from
 * the "id" extra. Picking an option forwards it to that fragment and clears the selection marks;
 * applying asks the fragment to save. The activity also offers a bitmap list, the current theme
 * and progress dialog helpers through public methods. On resume it finishes when killActivityKey
 * is set.
 */
package com.app.lock.applicationlock212.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.MyBaseActivityWithAds;
import com.app.lock.applicationlock212.adapters.StyleAdapter;
import com.app.lock.applicationlock212.fragments.CustomPasswordFragment;
import com.app.lock.applicationlock212.listeners.PositionListener;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.app.lock.applicationlock212.view.themes.badge.SetPictureClickListener;
import com.app.lock.applicationlock212.view.themes.badge.ThemeRepository;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ItemCatalog;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeLibrary;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeOption;

import java.util.ArrayList;
import java.util.List;

public class SetPictureActivity extends MyBaseActivityWithAds implements View.OnClickListener, PositionListener {

    private StyleAdapter mAdapter;
    private RecyclerView recyclerIcon;
    private ImageView imgBack;
    private ImageView imgInfo;
    private ImageView imgSave;
    private ImageView imgPreView;
    private int mThemeType;
    private String mThemeName;
    private AlertDialog.Builder builder;
    private ProgressDialog progressDialog;

    private boolean killActivity = false;

    private List<ThemeOption> catalogList = new ArrayList<>();
    private ArrayList<String> bgImages = null;
    /**
     * Bitmaps handed over by setBitmaps; null until the first call.
     */
    private ArrayList<Bitmap> bitmapList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_picture);
        bindViews();

        setListIcon(ItemCatalog.getInstance().items);
        showCustomPasswordFragment();
    }


    private void bindViews() {
        recyclerIcon = (RecyclerView) findViewById(R.id.recyclerIcon);
        imgBack = (ImageView) findViewById(R.id.imgBackStyle);
        imgInfo = (ImageView) findViewById(R.id.imgInfo);
        imgSave = (ImageView) findViewById(R.id.imgSave);
        // Clicks on the save image are handled by the listener from
        // SetPictureClickListener.create, not by this activity's onClick.
        imgSave.setOnClickListener(SetPictureClickListener.create(this));

    }

    /**
     * Builds the adapter only once: a null list, or a call after an adapter exists, does nothing,
     * and any exception while building is printed and swallowed.
     */
    private void setListIcon(List<ThemeOption> list) {
        try {
            if (list != null && mAdapter == null) {
                mAdapter = new StyleAdapter(list, this);
                mAdapter.setListener(this);

                recyclerIcon.setLayoutManager(
                        new LinearLayoutManager(getApplication(), LinearLayoutManager.HORIZONTAL, false));
                recyclerIcon.setAdapter(mAdapter);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void showCustomPasswordFragment() {
        Fragment customPasswordFragment;
        // The "id" extra must be a decimal string; a missing or non-numeric value makes parseInt
        // throw. getThemeType and getCurrentTheme rely on mThemeType being set here during
        // onCreate.
        mThemeType = Integer.parseInt(getIntent().getStringExtra("id"));
        customPasswordFragment = new CustomPasswordFragment();
        if (customPasswordFragment instanceof CustomPasswordFragment) {
            ((CustomPasswordFragment) customPasswordFragment).setThemeType(mThemeType);
        }

        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // but then the transaction can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.materials_contrainer, customPasswordFragment)
                .commitAllowingStateLoss();
    }

    private void showInfoDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.title_info_guide));

        try {
            // Any failure to show the dialog is ignored.
            builder.show();
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.imgBackStyle:
                onBackPressed();
                break;
            case R.id.imgInfo:
                showInfoDialog();
                break;
        }
    }

    public ThemeLibrary getCurrentTheme() {
        return ThemeRepository.getInstance().getTheme(mThemeType);
    }


    /**
     * The old list is emptied in place before it is replaced, so other holders of it see it empty;
     * passing the list already held clears it before it is stored.
     */
    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        if (bitmapList != null) {
            bitmapList.clear();
        }
        bitmapList = bitmaps;
    }

    public ArrayList<Bitmap> getBitmaps() {
        return bitmapList;
    }

    /**
     * The option goes to the fragment first, then the selection marks of the visible rows are
     * cleared.
     */
    @Override
    public void onPositionSelected(int position) {
        notifyFragmentSelected(position);
        removeAllItemSelected();
    }

    public int getThemeType() {
        return mThemeType;
    }

    private void notifyFragmentSelected(int position) {
        ArrayList<ThemeOption> catalogList = ItemCatalog.getInstance().items;
        // A position past the end of the catalog, e.g. 5 in a five-item list, is ignored.
        if (catalogList == null || catalogList.size() <= position) {
            return;
        }
        ThemeOption option = catalogList.get(position);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.materials_contrainer);
        if (fragment instanceof CustomPasswordFragment) {
            ((CustomPasswordFragment) fragment).applyThemeConfig(option);
        }
    }

    private void removeAllItemSelected() {
        if (recyclerIcon == null) {
            return;
        }

        // getChildCount covers only rows currently attached to the RecyclerView, so only their
        // marks are cleared.
        int count = recyclerIcon.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerIcon.getChildAt(i);
            View itemSelected = view.findViewById(R.id.viewSelected);
            if (itemSelected != null) {
                itemSelected.setBackgroundResource(0);
            }
        }
    }

    public void onApplyClick(View view) {
        disableAndApply(view);
    }

    /**
     * Only a Button is disabled, which stops repeated taps from starting a second save; the save
     * runs only if the container holds a CustomPasswordFragment.
     */
    private void disableAndApply(View view) {
        if (view instanceof Button) {
            view.setEnabled(false);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.materials_contrainer);
        if (fragment instanceof CustomPasswordFragment) {
            ((CustomPasswordFragment) fragment).saveThemeAndFinish();
        }
    }

    public void showProgress(String message) {
        // Shows at most one dialog at a time and none while finishing. The dialog can be cancelled
        // but not closed by an outside touch, and any failure to show it is swallowed.
        if ((progressDialog == null || !progressDialog.isShowing()) && !isFinishing()) {
            try {
                progressDialog = ProgressDialog.show(this, "", message);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
            } catch (Throwable e) {
            }
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            try {
                progressDialog.dismiss();
                // The field is cleared so the next showProgress creates a fresh dialog.
                progressDialog = null;
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume. When the flag is set, the activity finishes as soon as it
        // comes back to the foreground, and clears the flag so the designer opens again next time.
        killActivity = SharedPrefs.getBooleanPref(SetPictureActivity.this, PrefKeys.killActivityKey, false);
        if (killActivity) {
            SharedPrefs.setBooleanPref(SetPictureActivity.this, PrefKeys.killActivityKey, false);
            finish();
        }
    }
}
