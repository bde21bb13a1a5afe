/*
 * Wraps a Bitmap as a Drawable that draws through one Paint, so alpha and color filter set on the
 * drawable apply to every later draw. Intrinsic and minimum sizes both come straight from the
 * bitmap, so a null bitmap fails on the first size query or draw.
 */
package com.app.lock.applicationlock212.view.themes.dyi.anim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 自定义的 Drawable, 用于在 Canvas 上使用 Paint 绘制 Bitmap
 */

public class PaintedBitmapDrawable extends Drawable {

    protected Bitmap bitmap;
    protected Paint paint;

    public PaintedBitmapDrawable(Bitmap bitmap) {
        this.paint = new Paint();
        this.bitmap = bitmap;
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws at 0,0 with no scaling; getBounds() is not read, so setBounds neither moves nor
        // resizes the image.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        // Reported as translucent for every bitmap, whether or not it has an alpha channel.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
