/*
 * Builds a horizontal row of LENGTH ImageViews once in init. level counts how many dots are
 * filled. Every change to a drawable or the level goes through refresh, which reassigns all the
 * dot images. playAnimation fades the row out and back, then resets level to 0, and callers can
 * poll isAnimating to hold off input.
 */
package com.app.lock.applicationlock212.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Row of input dots over a keypad. The first level dots show the active drawable, the rest the
 * empty one.
 */
public class PasscodeIndicator extends LinearLayout {

    /**
     * Fixed number of dots; getIndicatorLength reports it, and setIndicatorLevel clamps to it.
     */
    private static final int LENGTH = 4;

    private ArrayList<ImageView> dots = new ArrayList<>();
    private Drawable indicatorBackground;
    private Drawable indicatorBackgroundActive;
    /**
     * Number of filled dots, always within 0..LENGTH.
     */
    private int level = 0;
    private boolean animating = false;

    public PasscodeIndicator(Context context) {
        super(context);
        this.init();
    }

    public PasscodeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // 6dp on each side, so neighbouring dots sit 12dp apart.
        int margin = (int) (6 * this.getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            ImageView dot = new ImageView(this.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            this.addView(dot, params);
            this.dots.add(dot);
        }
    }

    public int getIndicatorLength() {
        return LENGTH;
    }

    public void setIndicatorBackground(Drawable drawable) {
        this.indicatorBackground = drawable;
        this.refresh();
    }

    public void setIndicatorBackgroundActive(Drawable drawable) {
        this.indicatorBackgroundActive = drawable;
        this.refresh();
    }

    /**
     * Fills the first level dots; the level is kept within 0..length.
     */
    public void setIndicatorLevel(int level) {
        // Clamped, so 5 becomes 4 and -1 becomes 0.
        this.level = Math.max(0, Math.min(level, LENGTH));
        this.refresh();
    }

    /**
     * Empties the last filled dot. Nothing happens when none is filled.
     */
    public void removeLastIndicator() {
        // At level 0 this asks for -1, which is clamped back to 0.
        this.setIndicatorLevel(this.level - 1);
    }

    /**
     * Blinks the row after a full entry, then empties it. isAnimating is true until then, and a
     * call while it runs is ignored.
     */
    public void playAnimation() {
        if (this.animating) {
            return;
        }
        this.animating = true;
        // Alpha goes 1 to 0.3 and back to 1 over 300 ms.
        ValueAnimator va = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
        va.setDuration(300L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha is set on the whole row, not on single dots.
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAlpha(1.0F);
                // The row is emptied only when the animation ends, so the filled dots stay visible
                // while it blinks.
                setIndicatorLevel(0);
                animating = false;
            }
        });
        va.start();
    }

    public boolean isAnimating() {
        return this.animating;
    }

    private void refresh() {
        for (int i = 0; i < this.dots.size(); i++) {
            // Each dot gets its own copy, as one drawable cannot be shown by several views.
            Drawable d = i < this.level ? this.indicatorBackgroundActive : this.indicatorBackground;
            // A drawable without a constant state is set as it is, and then it is shared by the
            // dots.
            if (d != null && d.getConstantState() != null) {
                d = d.getConstantState().newDrawable(this.getResources());
            }
            this.dots.get(i).setImageDrawable(d);
        }
    }
}
