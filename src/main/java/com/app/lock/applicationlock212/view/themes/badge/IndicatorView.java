/*
 * Draws a small round indicator that is either a filled dot or, once both images are loaded, a
 * bitmap scaled into the dot's square. setIndicatorInfo copies the colour and tint flag from an
 * IndicatorInfo and loads its images. show() switches to the shown state by storing non-empty
 * text, setting the paint colour and starting a scale pulse, and clear() returns to the idle
 * state. Non-empty text is what selects the shown look in both draw methods, and the single shared
 * paint carries the colour and tint from show() until the idle branch resets them.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class IndicatorView extends View {
    Paint paint;
    private int color = Color.argb(38, 255, 255, 255);
    private IndicatorInfo info;
    Bitmap normalBitmap;
    Bitmap pressedBitmap;
    /**
     * Base dot radius in pixels (6dp); the shown state multiplies it by scaleFactor.
     */
    int radius;
    boolean tinted;
    /**
     * Animated from 1.0 towards 1.4 by show(); read only while text is non-empty.
     */
    float scaleFactor = 1.0F;
    private String text = "";

    public IndicatorView(Context context) {
        super(context);
        this.init();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setFilterBitmap(true);
        this.radius = dpToPx(this.getContext(), 6.0F);
    }

    public void setIndicatorInfo(IndicatorInfo indicatorInfo) {
        this.info = indicatorInfo;
        if (this.info != null) {
            this.color = this.info.backgroundColor;
            this.tinted = this.info.tinted;
            // An empty name leaves any earlier bitmap in place; the same holds for the pressed
            // image below.
            if (!TextUtils.isEmpty(this.info.imageName)) {
                this.normalBitmap = indicatorInfo.loadImage(this.getContext(), this.info.imageName);
            }

            if (!TextUtils.isEmpty(this.info.pressedImageName)) {
                this.pressedBitmap = indicatorInfo.loadImage(this.getContext(), this.info.pressedImageName);
            }

            this.invalidate();
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Images are used only when both are loaded; with just one, the dot is drawn.
        if (this.pressedBitmap != null && this.normalBitmap != null) {
            this.drawImage(canvas);
        } else {
            this.drawDot(canvas);
        }

    }

    private void drawDot(Canvas c) {
        int width = this.getWidth();
        int r = width / 2;
        c.save();
        if (TextUtils.isEmpty(this.text)) {
            // The idle dot uses the background colour. The shown dot keeps the tint colour set in
            // show(). A tint filter left by show() is removed, or it would recolour the idle dot.
            this.paint.setColorFilter(null);
            this.paint.setColor(this.color);
            c.drawCircle(r, r, this.radius, this.paint);
        } else {
            // Uses the colour and any filter set by show(); at density 2 a 12px radius grows to
            // about 16.8px at scale 1.4, and further during the overshoot.
            c.drawCircle(r, r, this.radius * this.scaleFactor, this.paint);
        }

        c.restore();
    }

    private void drawImage(Canvas c) {
        int width = this.getWidth();
        int height = this.getHeight();
        int cx = width / 2;
        int cy = height / 2;
        c.save();
        if (TextUtils.isEmpty(this.text)) {
            // At rest the normal image fills a square of side 2 * radius centred on the view,
            // drawn without the tint filter.
            RectF targetRect = new RectF(cx - this.radius, cy - this.radius, cx + this.radius, cy + this.radius);
            this.paint.setColorFilter(null);
            c.drawBitmap(this.normalBitmap, null, targetRect, this.paint);
        } else {
            float r = this.radius * this.scaleFactor;
            c.drawBitmap(this.pressedBitmap, null, new RectF(cx - r, cy - r, cx + r, cy + r), this.paint);
        }

        c.restore();
    }

    @SuppressLint({"NewApi"})
    public void show(String text, int tintColor) {
        this.text = text;
        this.paint.setColor(tintColor);
        if (this.paint != null && this.tinted) {
            // SRC_IN keeps the alpha of what is drawn and replaces its colour, so the pressed
            // image or dot becomes a solid shape in tintColor.
            this.paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        }

        ValueAnimator va = ValueAnimator.ofFloat(new float[]{1.0F, 1.4F});
        va.addUpdateListener(new ScaleUpdateListener(this));
        va.setDuration(300L);
        // Tension 5 makes the scale pass 1.4 before settling; each frame stores the value and
        // redraws through ScaleUpdateListener.
        va.setInterpolator(new OvershootInterpolator(5.0F));
        va.start();
    }

    public void clear() {
        this.text = null;
        this.invalidate();
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    @SuppressLint({"NewApi"})
    private class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final IndicatorView owner;

        private ScaleUpdateListener(IndicatorView owner) {
            this.owner = owner;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            this.owner.scaleFactor = ((Float)animation.getAnimatedValue()).floatValue();
            this.owner.invalidate();
        }
    }
}
