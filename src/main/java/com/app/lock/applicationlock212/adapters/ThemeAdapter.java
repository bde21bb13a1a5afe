/*
 * Binds a RecyclerView of ThemeItem previews, loading each image with Glide from its path. It
 * shows a check icon on the item whose checkName matches the stored check preference. A click
 * builds the launch Intent at once and hands only the startActivity call to the ad callback, so
 * the activity opens when AdManager2 delivers a result. The theme list is held by reference, so
 * changes the caller makes to it appear after the next rebind.
 */
package com.app.lock.applicationlock212.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.ads.AdCallback;
import com.app.lock.applicationlock212.ads.AdManager2;
import com.app.lock.applicationlock212.activitys.ApplyScreenLockActivity;
import com.app.lock.applicationlock212.activitys.SetPictureActivity;
import com.app.lock.applicationlock212.models.PrefKeys;
import com.app.lock.applicationlock212.models.ThemeItem;
import com.app.lock.applicationlock212.utils.SharedPrefs;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Theme preview list; tapping a preview sends the theme's fields as extras to
 * ApplyScreenLockActivity (SetPictureActivity for a DIY theme) once the AdManager2 callback runs.
 */
public class ThemeAdapter extends RecyclerView.Adapter {
    private ArrayList<ThemeItem> themes;
    private Context context;
    /**
     * Used only within a bind and reloaded from the preferences each time.
     */
    private String selectedTheme;
    public ThemeAdapter(Context context, ArrayList<ThemeItem> listThemes) {
        this.context = context;
        themes = listThemes;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createThemeViewHolder(parent, viewType);
    }

    @NonNull
    public ThemeViewHolder createThemeViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themes, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindThemeViewHolder((ThemeViewHolder) holder, position);
    }

    public void bindThemeViewHolder(ThemeViewHolder holder, int position) {
        final ThemeItem item = themes.get(position);
        Glide.with(context)
                .load(Uri.parse(item.getPath()))
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A DIY theme opens the pad designer; the others open the apply screen.
                final Intent intentTheme = new Intent(context, "dyi".equals(item.category) ? SetPictureActivity.class : ApplyScreenLockActivity.class);
                // Numeric fields are sent as strings through + "", so the receiving screen has to
                // read them with getStringExtra.
                intentTheme.putExtra("id", item.id + "");
                intentTheme.putExtra("background", item.getPath());
                intentTheme.putExtra("background_blur", item.backgroundPath);
                intentTheme.putExtra("icon_on", item.iconOnPath);
                intentTheme.putExtra("icon_off", item.iconOffPath);
                intentTheme.putExtra("un_check", item.checkName);
                intentTheme.putExtra("color_line", item.numberId + "");
                intentTheme.putExtra("type_password", item.category);
                intentTheme.putExtra("icon_password", item.passwordIconPath);
                intentTheme.putExtra("icon_password_up", item.passwordIconUpPath);
                intentTheme.putExtra("select_themes", item.themeType);
                // The intent is final so that the callback can use it; the result and id passed to
                // onResult are ignored.
                AdManager2.showAd(new AdCallback() {
                    @Override
                    public void onResult(Object result, int id) {
                        context.startActivity(intentTheme);
                    }
                });
            }

        });
        // The preference is read again on every bind, so a changed selection shows once the rows
        // rebind. Because selectedTheme is the receiver of equals, a null checkName leaves the
        // icon hidden.
        selectedTheme = SharedPrefs.getLabelPref(context, PrefKeys.checkKey, "");
        if (selectedTheme.equals(item.checkName)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // The icon is hidden explicitly because a recycled holder may still have it visible.
            holder.checkIcon.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView checkIcon;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgThemes);
            checkIcon = itemView.findViewById(R.id.imgCheck);
        }
    }
}
