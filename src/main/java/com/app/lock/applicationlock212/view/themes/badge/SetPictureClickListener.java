/*
 * Forwards view clicks to SetPictureActivity.onApplyClick. Instances come only from the static
 * create factory, since the constructor is private.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.view.View;

import com.app.lock.applicationlock212.activitys.SetPictureActivity;

public final class SetPictureClickListener implements View.OnClickListener {
    private final SetPictureActivity activity;

    public static View.OnClickListener create(SetPictureActivity setPictureActivity) {
        return new SetPictureClickListener(setPictureActivity);
    }

    private SetPictureClickListener(SetPictureActivity setPictureActivity) {
        this.activity = setPictureActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onApplyClick(view);
    }
}
