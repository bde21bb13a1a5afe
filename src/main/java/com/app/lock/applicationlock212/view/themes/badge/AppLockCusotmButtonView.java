/*
 * setButtonInfos rebuilds the pad each time it is called. For each NumberInfo it takes the info's
 * bounds, or a grid rect when there are none, scales them with ThemeLibrary.scaleValue, and places
 * a NumberBadgeView by top-left margins. A tap animates the key, may give haptic feedback, and
 * reports the key's digit and list index to the listener. The listener and feedback flag are read
 * at tap time, so they may be set before or after the keys are built.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;

import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeLibrary;

import java.util.List;

/**
 * The keys of a DIY pad: one NumberBadgeView per NumberInfo, placed at its bounds (design units
 * times ThemeLibrary.scale). The key at list position i shows digit i+1, and the tenth shows 0.
 */
public class AppLockCusotmButtonView extends FrameLayout {
    // Grid for keys without bounds: createTheme3's 70-unit cells, 95 apart across and 85 down,
    // moved up 160 units like the other key layouts.
    private static final float GRID_LEFT = 50;
    private static final float GRID_TOP = 60;
    private static final float GRID_STEP_X = 95;
    private static final float GRID_STEP_Y = 85;
    private static final float GRID_CELL = 70;

    private OnItemClickListener itemClickListener;
    /**
     * Read on each tap, so changing it affects existing keys.
     */
    private boolean tactileFeedbackEnabled = false;

    public interface OnItemClickListener {
        void onItemClick(String input, int keyIndex);
    }

    public AppLockCusotmButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void setButtonInfos(List<NumberInfo> infos) {
        // Old keys are removed first, so repeated calls do not stack layouts.
        removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            NumberInfo info = infos.get(i);
            // For i = 4 with no bounds, the key goes to column 1, row 1, with left 50 + 95 = 145,
            // top 60 + 85 = 145, and size 70 by 70 before scaling.
            RectF bounds = info.bounds != null ? info.bounds : gridBounds(i);
            int left = (int) ThemeLibrary.scaleValue(bounds.left);
            int top = (int) ThemeLibrary.scaleValue(bounds.top);
            int width = (int) ThemeLibrary.scaleValue(bounds.width());
            int height = (int) ThemeLibrary.scaleValue(bounds.height());

            final NumberBadgeView badge = new NumberBadgeView(getContext());
            // i = 9 gives "0"; an eleventh key (i = 10) would show "1" again.
            final String digit = String.valueOf((i + 1) % 10);
            // Final copies so the anonymous listener can use them.
            final int index = i;
            badge.setValue(digit);
            badge.setNumberInfo(info);
            badge.setBounds(left, top, width, height);
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    badge.animateIn();
                    if (tactileFeedbackEnabled) {
                        // The flags give feedback even when the view or system setting has haptics
                        // turned off.
                        badge.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(digit, index);
                    }
                }
            });

            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            // Placed by margins from the top-left, so keys do not stack in the FrameLayout's
            // default position.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            addView(badge, params);
        }
    }

    // 3 columns for 1..9, then 0 alone under the middle column.
    private RectF gridBounds(int i) {
        // Every index from 9 up maps to row 3, column 1 (left 145, top 315), so grid keys past the
        // tenth overlap the "0" key.
        int column = i < 9 ? i % 3 : 1;
        int row = i < 9 ? i / 3 : 3;
        return ThemeRepository.makeRect(GRID_LEFT + column * GRID_STEP_X, GRID_TOP + row * GRID_STEP_Y, GRID_CELL, GRID_CELL);
    }
}
