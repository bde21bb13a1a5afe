/*
 * Draws a badge that shows a number over optional background images and pulses by resizing itself
 * inside a FrameLayout. setNumberInfo applies the text colour, override text and flags, and loads
 * two images from the cache directory. setBounds must supply the resting position and size before
 * any animation, because updateLayout rebuilds the layout params from them. animateIn grows the
 * scale from 1.0 to a target over 300ms and, when it ends, leads to animateOut, which shrinks back
 * to 1.0 over 100ms. The animating flag set by those listeners chooses between the selected and
 * normal images and whether a plain circle is drawn, while the text size follows the scale.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class NumberBadgeView extends View {
    /**
     * baseWidth, baseHeight, left and top hold the resting frame from setBounds; updateLayout
     * scales around it.
     */
    private int baseHeight;
    private int baseWidth;
    /**
     * Text size at scale 1.0, so each frame scales from a fixed base instead of compounding.
     */
    private float baseTextSize;
    private Paint bgPaint;
    /**
     * True while growing or shrinking; makes onDraw use the selected image or the circle.
     */
    private boolean animating;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private float scale = 1.0f;
    private int left;
    private int top;
    boolean showDot;
    private Paint textPaint;
    private String value = "";
    private NumberInfo info;
    /**
     * Text from NumberInfo.numberText; when non-empty it is drawn instead of value.
     */
    private String textOverride = "";
    private boolean needDrawNumber = true;

    public NumberBadgeView(Context context) {
        super(context);
        this.initPaints();
    }

    public NumberBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    private void initPaints() {
        this.bgPaint = new Paint();
        this.bgPaint.setAntiAlias(true);
        this.bgPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(dpToPx(this.getContext(), 28.0F));
        this.baseTextSize = this.textPaint.getTextSize();
        this.textPaint.setColor(Color.WHITE);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 28dp at density 2.625 is 73.5, plus 0.5 truncates to 74.
        return (int)(dp * density + 0.5F);
    }

    public void setNumberInfo(NumberInfo numberInfo) {
        this.info = numberInfo;
        if (this.info != null) {
            this.textPaint.setColor(this.info.textColor);
            this.textOverride = this.info.numberText;
            this.needDrawNumber = this.info.needDrawNumber;
            this.showDot = this.info.hasBackground;
            // A Handler built without a Looper posts to the calling thread's looper, so the
            // bitmaps load after this method returns; nothing here invalidates afterwards, so they
            // appear at the next redraw.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    // Both names are file names inside the app cache directory. selectedImage
                    // names the image used while animating.
                    if (!TextUtils.isEmpty(info.normalImage)) {
                        normalBitmap = NumberBadgeView.this.loadBitmap(numberInfo.normalImage);
                    }

                    if (!TextUtils.isEmpty(info.selectedImage)) {
                        selectedBitmap = NumberBadgeView.this.loadBitmap(numberInfo.selectedImage);
                    }

                }
            });
        }

    }

    public Bitmap loadBitmap(String imageName) {
        // imageName is resolved against getCacheDir(); a missing file throws
        // FileNotFoundException, which the IOException catch turns into a null result.
        File imgFile = new File(this.getContext().getCacheDir(),imageName);
        Bitmap bitmap = null;

        // try-with-resources closes the stream on every path; decodeStream returns null for
        // undecodable data.
        try (FileInputStream stream = new FileInputStream(imgFile)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Call with the resting margins and size before animateIn, or updateLayout scales from zero
     * width and height.
     */
    public void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.baseWidth = width;
        this.baseHeight = height;
    }

    public void setNeedDrawNumber(boolean needDrawNumber) {
        this.needDrawNumber = needDrawNumber;
    }

    public void setNumTextColor(int color) {
        if (this.textPaint != null) {
            this.textPaint.setColor(color);
        }

    }

    public void setNumTextTypeface(Typeface typeface) {
        if (this.textPaint != null) {
            this.textPaint.setTypeface(typeface);
        }

    }

    public void setValue(String value) {
        // Null or empty input is ignored, so the previous value stays and drawNumber never
        // receives null from here.
        if (!TextUtils.isEmpty(value)) {
            this.value = value;
        }

    }

    public String getValue() {
        return this.value;
    }

    public Paint getPaint() {
        return this.bgPaint;
    }

    public int getButtonColor() {
        return this.bgPaint != null ? this.bgPaint.getColor() : Color.WHITE;
    }

    private boolean hasBitmaps() {
        return this.selectedBitmap != null && this.normalBitmap != null;
    }

    private float getTargetScale() {
        // Picks the peak scale: info.scale when above 1 (e.g. 1.2), otherwise 1.11 with both
        // images loaded and 1.06 without; a null info gives 1.06.
        return this.info == null ? 1.06F : (this.info.scale != 0.0F && this.info.scale > 1.0F ? this.info.scale : (this.hasBitmaps() ? 1.11F : 1.06F));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While animating, images if both are loaded, otherwise a filled circle in bgPaint; at
        // rest only the images, so a badge without images shows just its number.
        if (this.animating) {
            if (this.hasBitmaps()) {
                this.drawBitmap(canvas);
            } else {
                this.drawCircle(canvas);
            }
        } else if (this.hasBitmaps()) {
            this.drawBitmap(canvas);
        }

        if (this.needDrawNumber) {
            this.drawNumber(canvas);
        }

    }

    private void drawCircle(Canvas c) {
        c.save();
        // The radius is half the width, so the circle fills a square view; a view wider than it is
        // tall clips the circle at top and bottom.
        int radius = this.getWidth() / 2;
        c.drawCircle(radius, this.getHeight() / 2, radius, this.bgPaint);
        c.restore();
    }

    private void drawBitmap(Canvas c) {
        int w = this.getWidth();
        int h = this.getHeight();
        c.save();
        if (this.animating) {
            c.drawBitmap(this.selectedBitmap, null, new RectF(0.0F, 0.0F, w, h), null);
        } else {
            c.drawBitmap(this.normalBitmap, null, new RectF(0.0F, 0.0F, w, h), null);
        }

        c.restore();
    }

    private void drawNumber(Canvas c) {
        c.save();
        Rect targetRect = new Rect(0, 0, this.getWidth(), this.getHeight());
        Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
        // Centres the font box vertically: with height 100, top -30 and bottom 8, (100 - 8 - 30) /
        // 2 + 30 = 61, so the box spans 31 to 69 around the centre 50.
        int baseline = targetRect.top + (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        String drawText = this.textOverride;
        if (TextUtils.isEmpty(drawText)) {
            drawText = this.value;
        }

        c.drawText(drawText, targetRect.centerX(), baseline, this.textPaint);
        c.restore();
    }

    // Scales the view around its centre by enlarging it and shifting its margins.
    private void updateLayout() {
        // The cast needs the view already placed in a FrameLayout, since its layout params are
        // read back and replaced.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
        float sc = this.scale;
        int newWidth = (int)(this.baseWidth * sc);
        int newHeight = (int)(this.baseHeight * sc);
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        // Moves the margin back by half the growth: baseWidth 100, left 20 and scale 1.1 give
        // width 110 and leftMargin 15, keeping the centre fixed.
        layoutParams.leftMargin = this.left - (int)(this.baseWidth * (sc - 1.0F) / 2.0F);
        layoutParams.topMargin = this.top - (int)(this.baseHeight * (sc - 1.0F) / 2.0F);
        this.setLayoutParams(layoutParams);
    }

    public void animateIn() {
        // Ignored while a pulse runs, so repeated calls do not stack grow animations.
        if (!this.animating) {
            ValueAnimator va = ValueAnimator.ofFloat(new float[]{1.0F, this.getTargetScale()});
            va.addUpdateListener(new GrowUpdateListener(this));
            va.setDuration(300L);
            // Overshoot tension is 4 with images and 2 without, so the scale briefly passes the
            // target before settling.
            va.setInterpolator(new OvershootInterpolator(this.hasBitmaps() ? 4 : 2));
            va.start();
            va.addListener(new ShowAnimatorListener(this));
        }

    }

    public void animateOut() {
        // Starts from the same target as animateIn and sets no interpolator, so the default easing
        // applies.
        ValueAnimator va = ValueAnimator.ofFloat(new float[]{this.getTargetScale(), 1.0F});
        va.addUpdateListener(new ZoomUpdateListener(this));
        va.addListener(new HideAnimatorListener(this));
        va.setDuration(100L);
        va.start();
    }

    class HideAnimatorListener implements Animator.AnimatorListener {
        final NumberBadgeView owner;

        HideAnimatorListener(NumberBadgeView owner) {
            this.owner = owner;
        }

        public void onAnimationStart(Animator animation) {
        }

        /**
         * Clearing the flag and redrawing restores the resting look: the normal image or nothing,
         * and no circle.
         */
        public void onAnimationEnd(Animator animation) {
            this.owner.animating = false;
            this.owner.invalidate();
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }
    }

    class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final NumberBadgeView owner;

        ZoomUpdateListener(NumberBadgeView owner) {
            this.owner = owner;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            this.owner.scale = ((Float)animation.getAnimatedValue()).floatValue();
            // animating turns false only on a frame whose value is exactly 1.0, normally the last.
            if (owner.scale == 1.0F) {
                this.owner.animating = false;
            } else {
                this.owner.animating = true;
            }

            if (this.owner.textPaint != null) {
                this.owner.textPaint.setTextSize(this.owner.scale * this.owner.baseTextSize);
            }

            this.owner.updateLayout();
        }
    }

    class ShowAnimatorListener implements Animator.AnimatorListener {
        final NumberBadgeView owner;

        ShowAnimatorListener(NumberBadgeView owner) {
            this.owner = owner;
        }

        public void onAnimationStart(Animator animation) {
            this.owner.animating = true;
        }

        /**
         * Waits 10ms and then shrinks, so every completed grow becomes a pulse that ends at scale
         * 1.0.
         */
        public void onAnimationEnd(Animator animation) {
            Handler handler = new Handler();
            handler.postDelayed(new RestartRunnable(this), 10L);
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }

        class RestartRunnable implements Runnable {
            final ShowAnimatorListener owner;

            RestartRunnable(ShowAnimatorListener owner) {
                this.owner = owner;
            }

            public void run() {
                this.owner.owner.animateOut();
            }
        }
    }

    class GrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final NumberBadgeView owner;

        GrowUpdateListener(NumberBadgeView owner) {
            this.owner = owner;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            this.owner.scale = ((Float)animation.getAnimatedValue()).floatValue();
            // Each frame marks the badge as animating, so onDraw uses the selected image or circle
            // throughout the grow.
            this.owner.animating = true;
            if (this.owner.textPaint != null) {
                this.owner.textPaint.setTextSize(this.owner.scale * this.owner.baseTextSize);
            }

            this.owner.updateLayout();
        }
    }
}
