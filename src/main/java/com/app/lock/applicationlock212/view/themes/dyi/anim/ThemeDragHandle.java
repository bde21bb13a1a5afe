/*
 * An ImageView that draws its bitmap centre-cropped, shifted by a pan offset, and optionally
 * clipped through an alpha mask inside an offscreen layer. Touches go through onTouchEvent: DOWN
 * always reports to the moving listener. MOVE either forwards to that listener, once
 * performLongClick has set dragging, or pans the image after the touch slop is passed. UP or
 * CANCEL ends a drag with one last forward. onTouchEvent writes the pan offset, drawContent reads
 * it and setImageBitmap resets it. A listener must be set before the long press or no drag starts.
 */
package com.app.lock.applicationlock212.view.themes.dyi.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.app.lock.applicationlock212.view.themes.badge.ImagesMovingView;

/**
 * A designer tile's image: the bitmap fills the view (centre crop) and is clipped by an alpha
 * mask. While scrolling is on a finger pans the image inside the mask. After a long press starts
 * a drag, the touch events go on to the moving listener until the finger lifts.
 */
public class ThemeDragHandle extends ImageView {
    /**
     * Kept apart from the ImageView drawable because drawContent paints this bitmap itself.
     */
    private Bitmap bitmap;
    /**
     * Null means the image is drawn unclipped.
     */
    private Bitmap mask;
    private Paint maskPaint;
    private Paint imagePaint;
    /**
     * SRC_IN keeps image pixels only where the mask already drawn in the layer has alpha.
     */
    private Paint maskedImagePaint;
    private ImagesMovingView.MovingDelegate movingListener;
    private boolean scrollEnabled = true;
    /**
     * Set only by performLongClick when a listener exists, and cleared on UP or CANCEL.
     */
    private boolean dragging = false;
    /**
     * Becomes true once this gesture moves past the slop from its down point, and is reset on
     * every DOWN.
     */
    private boolean panning = false;
    private int touchSlop;
    /**
     * The down point, used for the slop test.
     */
    private float downX;
    private float downY;
    /**
     * The previous event's position, used for the per-event pan delta.
     */
    private float lastX;
    private float lastY;
    /**
     * Shift in pixels from the centred position.
     */
    private float offsetX;
    private float offsetY;

    public ThemeDragHandle(Context context) {
        super(context);
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.maskedImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.maskedImagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Scaled for screen density; movement inside it still counts as a tap or long press.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // A new image starts centred again.
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        this.offsetX = 0;
        this.offsetY = 0;
        this.invalidate();
    }

    // mask is an alpha bitmap (see Bitmap.extractAlpha), stretched over the view.
    public void setMask(Bitmap mask) {
        this.mask = mask;
        this.invalidate();
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setMovingListener(ImagesMovingView.MovingDelegate listener) {
        this.movingListener = listener;
    }

    @Override
    public boolean performLongClick() {
        // super returns true only when a long-click listener consumed the press.
        boolean handled = super.performLongClick();
        // The long-click delegate accepting the press starts the drag.
        if (handled && this.movingListener != null) {
            this.dragging = true;
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = this.lastX = event.getX();
                this.downY = this.lastY = event.getY();
                this.panning = false;
                // The listener learns where a drag would start, before the long press.
                if (this.movingListener != null) {
                    this.movingListener.onTouchMove(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    // Dragging implies a non-null listener, since only performLongClick sets it
                    // and it checks first.
                    this.movingListener.onTouchMove(event);
                } else if (this.scrollEnabled) {
                    // The slop is measured from the down point, not the last point, so slow drift
                    // still adds up to a pan.
                    if (!this.panning && (Math.abs(event.getX() - this.downX) > this.touchSlop
                            || Math.abs(event.getY() - this.downY) > this.touchSlop)) {
                        // A pan is not a long press.
                        this.panning = true;
                        this.cancelLongPress();
                    }
                    if (this.panning) {
                        // lastX is updated on every move, even before panning, so the distance
                        // inside the slop is never applied. With a slop of 24, down at x=100, a
                        // move to 120 and then a move to 140 add only 20 to offsetX.
                        this.offsetX += event.getX() - this.lastX;
                        this.offsetY += event.getY() - this.lastY;
                        this.invalidate();
                    }
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    this.movingListener.onTouchMove(event);
                }
                break;
        }
        // Click and long click still come from ImageView.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the image appears only through drawContent.
        this.drawContent(canvas);
    }

    /**
     * Draws the masked image at the view's size, also onto other canvases (saving a tile, off the
     * UI thread, so nothing shared is changed here).
     */
    public void drawContent(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        // Without a bitmap nothing is drawn, even if a mask is set.
        if (this.bitmap == null) {
            return;
        }
        // The larger ratio makes the bitmap cover both dimensions. A 320x200 bitmap in a 160x160
        // view gets ratios 0.5 and 0.8, so the scale is 0.8 and the size 256x160; the translation
        // is then x = (160-256)/2 = -48 and y = 0, plus the offsets.
        float scale = Math.max((float) w / this.bitmap.getWidth(), (float) h / this.bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - this.bitmap.getWidth() * scale) / 2 + this.offsetX,
                (h - this.bitmap.getHeight() * scale) / 2 + this.offsetY);

        if (this.mask == null) {
            canvas.drawBitmap(this.bitmap, matrix, this.imagePaint);
            return;
        }
        // In a layer the mask is drawn where the panned image lies, then the image keeps only
        // where the mask is set.
        int count = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        RectF imageRect = new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        // These are the bitmap's bounds after scaling and panning. Clipping to them hides the mask
        // where panning has left no image.
        matrix.mapRect(imageRect);
        canvas.clipRect(imageRect);
        // A null source rectangle takes the whole mask, stretched to the view whatever its own
        // size.
        canvas.drawBitmap(this.mask, null, new RectF(0, 0, w, h), this.maskPaint);
        canvas.drawBitmap(this.bitmap, matrix, this.maskedImagePaint);
        // Restoring composites the layer onto the canvas and drops the clip.
        canvas.restoreToCount(count);
    }
}
