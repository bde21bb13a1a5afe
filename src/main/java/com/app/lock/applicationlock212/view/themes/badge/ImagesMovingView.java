/*
 * The caller starts a drag with setRects(start, target), which makes a moving copy of start. It
 * then calls moveRect with total offsets and a touch point. moveRect rebuilds the moving rect and
 * picks the target by hit test against targetRects. On drop the caller reads getStartRect and
 * getTargetRect, then calls setRects(null, null) to end. While a drag is active, touches on this
 * view go to the delegate.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Overlay over the designer's tiles that draws the tile being dragged: a floating rect that
 * follows the finger, and a frame round the tile it would be dropped on. Rects are in the tiles'
 * parent coordinates.
 */
public class ImagesMovingView extends View {
    /**
     * Kept by reference, not copied, so the caller's later changes affect hit tests.
     */
    private List<Rect> targetRects;
    private MovingDelegate delegate;
    private Rect startRect;
    private Rect targetRect;
    private Rect movingRect;
    private Paint movingPaint;
    private Paint targetPaint;

    public interface MovingDelegate {
        void onTouchMove(MotionEvent ev);
    }

    public ImagesMovingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.movingPaint = new Paint();
        this.movingPaint.setStyle(Paint.Style.FILL);
        // Translucent white fill, alpha 120 of 255.
        this.movingPaint.setColor(Color.argb(120, 255, 255, 255));
        this.targetPaint = new Paint();
        this.targetPaint.setAntiAlias(true);
        this.targetPaint.setStyle(Paint.Style.STROKE);
        this.targetPaint.setStrokeWidth(NumberBadgeView.dpToPx(context, 2));
        this.targetPaint.setColor(Color.WHITE);
    }

    public void setTargetRects(List<Rect> rects) {
        this.targetRects = rects;
    }

    public void setDelegate(MovingDelegate delegate) {
        this.delegate = delegate;
    }

    // A null start ends the drag and clears the overlay.
    public void setRects(Rect start, Rect target) {
        this.startRect = start;
        this.targetRect = target;
        // A copy, so moving it does not change startRect.
        this.movingRect = start != null ? new Rect(start) : null;
        this.invalidate();
    }

    /**
     * Moves the floating rect by (dx, dy) from where the drag started and takes as target the rect
     * under (x, y), or null when none is.
     */
    public void moveRect(int dx, int dy, int x, int y) {
        if (this.startRect == null) {
            return;
        }
        // Rebuilt from startRect each time, so dx and dy are totals since the drag began: start
        // (10,10,60,60) with dx 30 and dy 0 gives (40,10,90,60).
        this.movingRect = new Rect(this.startRect);
        this.movingRect.offset(dx, dy);
        this.targetRect = null;
        if (this.targetRects != null) {
            for (int i = 0; i < this.targetRects.size(); i++) {
                // The first containing rect wins, so where rects overlap, the earlier one in the
                // list is chosen.
                if (this.targetRects.get(i).contains(x, y)) {
                    this.targetRect = this.targetRects.get(i);
                    break;
                }
            }
        }
        this.invalidate();
    }

    public Rect getStartRect() {
        return this.startRect;
    }

    public Rect getTargetRect() {
        return this.targetRect;
    }

    /**
     * While a drag is shown, touches that land here go on to the delegate, moved into the dragged
     * tile's coordinates as its handle reports them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.delegate != null && this.startRect != null) {
            // Works on a copy so the original event reaches the system unchanged; the copy is
            // recycled after use.
            MotionEvent ev = MotionEvent.obtain(event);
            ev.offsetLocation(-this.startRect.left, -this.startRect.top);
            this.delegate.onTouchMove(ev);
            ev.recycle();
            return true;
        }
        // With no drag, touches fall through to the views underneath.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No frame is drawn while the finger is over the tile the drag started from.
        if (this.targetRect != null && !this.targetRect.equals(this.startRect)) {
            canvas.drawRect(this.targetRect, this.targetPaint);
        }
        if (this.movingRect != null) {
            canvas.drawRect(this.movingRect, this.movingPaint);
        }
    }
}
