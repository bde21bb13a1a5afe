/*
 * setInfos builds one fixed-size IndicatorView per info. addItem, removeItem and reset fill and
 * clear them by position, and showError shakes the whole row.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A centred row of one IndicatorView per IndicatorInfo. A layout without indicators shows none.
 */
public class AppLockCustomIndicatorView extends LinearLayout {

    public AppLockCustomIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    public void setInfos(List<IndicatorInfo> infos) {
        removeAllViews();
        // 24dp leaves room for the shown radius, 6dp grown 1.4 times plus the overshoot.
        int size = IndicatorView.dpToPx(getContext(), 24);
        // 8dp on each side, so neighbouring indicators sit 16dp apart.
        int margin = IndicatorView.dpToPx(getContext(), 8);
        for (int i = 0; i < infos.size(); i++) {
            IndicatorView indicator = new IndicatorView(getContext());
            indicator.setIndicatorInfo(infos.get(i));
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(indicator, params);
        }
    }

    // Shows indicator i for the entered digit. The key index does not change how it looks.
    public void addItem(int i, String input, int keyIndex) {
        // An index past the last indicator is ignored, so extra digits show nothing.
        if (i < getChildCount()) {
            ((IndicatorView) getChildAt(i)).show(input, Color.WHITE);
        }
    }

    public void removeItem(int i) {
        // An out-of-range index is ignored, as in addItem.
        if (i < getChildCount()) {
            ((IndicatorView) getChildAt(i)).clear();
        }
    }

    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            ((IndicatorView) getChildAt(i)).clear();
        }
    }

    // Shakes the row sideways to signal a wrong entry.
    public void showError() {
        float d = IndicatorView.dpToPx(getContext(), 10);
        // Shakes 10dp each way, then 5dp, and ends at 0 so the row comes to rest in place; the
        // whole shake takes 400 ms.
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "translationX", 0, d, -d, d, -d, d / 2, -d / 2, 0);
        shake.setDuration(400);
        shake.start();
    }
}
