/*
 * Builds a theme tile from an ImageLoader description. A draggable ThemeDragHandle shows the
 * center bitmap, placed and sized from the scaled clip rectangle and optionally shaped by an alpha
 * mask. An ImageView overlay is placed from the scaled margin rectangle, with an optional
 * background color and a border bitmap loaded from assets. Clicking the mask view records it and
 * reports this layout to MaskAttachListener. drawLayers renders both children into an outside
 * canvas at their margin offsets, mask first and overlay on top, matching the order they were
 * added.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.lock.applicationlock212.view.themes.dyi.anim.ThemeDragHandle;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ImageLoader;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeLibrary;

import java.io.IOException;
import java.io.InputStream;

public class ThemeImageLayout extends FrameLayout {

    private  MaskAttachListener maskDelegate = null;
    private Bitmap centerBitmap;
    private Bitmap backgroundBitmap;
    private ImageLoader themeInfo;
    private ThemeDragHandle maskView;
    private ImageView imageView;

    private ThemeDragHandle touchedView;
    private Dialog dialog;

    public ThemeImageLayout(Context context, ImageLoader info, Bitmap bitmap) {
        super(context);

        this.themeInfo = info;

        centerBitmap=bitmap;
        this.setupViews(context, info, bitmap);
    }

    private void setupViews(Context context, ImageLoader info, Bitmap bitmap) {
        // The mask view is always created, but it is added as a child only when the clip is
        // non-empty.
        maskView = new ThemeDragHandle(context);
        maskView.setOnClickListener(new MaskClickListener());

        // Size comes from the clip width and height, and the offset from its left and top, all
        // passed through ThemeLibrary.scaleValue.
        if (themeInfo.clip != null && !themeInfo.clip.isEmpty()) {
            LayoutParams params = new FrameLayout.LayoutParams(
                    (int) ThemeLibrary.scaleValue(themeInfo.clip.width()),
                    (int) ThemeLibrary.scaleValue(themeInfo.clip.height()));
            params.setMargins((int) ThemeLibrary.scaleValue(themeInfo.clip.left),
                    (int) ThemeLibrary.scaleValue(themeInfo.clip.top), 0, 0);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            addView(maskView, params);
            if (info.maskPath != null && info.maskPath.length() != 0) {
                maskView.setMask(loadMask(context, info, info.maskPath));
            }
        }

        // The overlay size multiplies by ThemeLibrary.scale directly, while its offsets use
        // scaleValue. With an empty margin, imageView stays null.
        if (themeInfo.margin != null && !info.margin.isEmpty()) {
            imageView = new ImageView(context);

            LayoutParams params = new FrameLayout.LayoutParams(
                    (int) (themeInfo.margin.width() * ThemeLibrary.scale),
                    (int) (themeInfo.margin.height() * ThemeLibrary.scale));
            params.setMargins((int) ThemeLibrary.scaleValue(themeInfo.margin.left),
                    (int) ThemeLibrary.scaleValue(themeInfo.margin.top), 0, 0);
            params.gravity = Gravity.TOP | Gravity.LEFT;

            addView(imageView, params);

            // A color of 0 is treated as unset, so a fully transparent background is never
            // applied.
            if (info.backgroundColor != 0) {
                imageView.setBackgroundColor(info.backgroundColor);
            }
            if (info.borderPath != null && info.borderPath.length() > 0) {
                backgroundBitmap = loadBitmap(context, info.borderPath);
                imageView.setImageBitmap(backgroundBitmap);
            }
        }
        // The center bitmap is set last, after both children exist.
        maskView.setImageBitmap(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMaskDelegate(MaskAttachListener listener) {
        this.maskDelegate = listener;
    }

    public void setMask(String mask) {
        if (!TextUtils.isEmpty(mask)) {
            maskView.setMask(loadMask(getContext(), this.themeInfo, mask));
        }
    }

    /**
     * Returns an alpha-only copy of the loaded image and recycles the source, or null when the
     * path is null or loading fails.
     */
    private Bitmap loadMask(Context context, ImageLoader info, String mask) {
        if (mask == null) {
            return null;
        }

        Bitmap bitmap = info.load(context, "", mask);
        if (bitmap == null) {
            return null;
        }

        Bitmap alphaMask = bitmap.extractAlpha();
        bitmap.recycle();
        return alphaMask;
    }

    public void setImageMovingDelegate(ImagesMovingView.MovingDelegate delegate) {
        if (maskView != null) {
            maskView.setMovingListener(delegate);
        }
    }

    class MaskClickListener implements OnClickListener {
        MaskClickListener() {
        }


        public void onClick(View view) {
            onMaskClicked(maskView);
        }
    }

    /**
     * Requires the overlay to exist, which means a non-empty margin. The image is cleared before
     * the old bitmap is recycled, so the view never holds a recycled bitmap.
     */
    public void setBackgroundAsset(Context context, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            imageView.setImageBitmap(null);
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
            backgroundBitmap = loadBitmap(context, fileName);
            imageView.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * If opening the asset fails, the exception is printed and decoding goes ahead with a null
     * stream.
     */
    public Bitmap loadBitmap(Context context, String fileName) {
        AssetManager manager = context.getAssets();
        InputStream is = null;
        try {
            is = manager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private void onMaskClicked(ThemeDragHandle mask) {
        touchedView = mask;
        if (maskDelegate != null) {
            maskDelegate.onAttached(this);
        }
    }

    /**
     * getCenterBitmap returns whatever bitmap was last passed here or to the constructor.
     */
    public void setCenterBitmap(Bitmap bitmap) {
        this.centerBitmap = bitmap;
        if(maskView!=null){
            maskView.setImageBitmap(bitmap);
        }
    }

    public void setLongClickDelegate(OnLongClickListener delegate) {
        if (maskView != null) {
            this.maskView.setOnLongClickListener(delegate);
        }
    }

    public Bitmap getCenterBitmap() {
        return centerBitmap;
    }

    public void setImageTouchViewScrollEnabled(boolean enabled){
        if(maskView!=null){
            maskView.setScrollEnabled(enabled);
        }
    }

    /**
     * Each child is drawn with its leftMargin and topMargin as the offset and clipped to its own
     * size. save and restore keep the translations from leaking between layers. The mask branch
     * needs the mask view to have been added, because its layout params supply the offset.
     */
    public void drawLayers(Canvas canvas) {
        if (maskView != null) {
            canvas.save();

            LayoutParams params = (LayoutParams) maskView.getLayoutParams();
            canvas.translate(params.leftMargin, params.topMargin);
            canvas.clipRect(0, 0, maskView.getWidth(), maskView.getHeight());

            maskView.drawContent(canvas);

            canvas.restore();
        }
        if (imageView != null) {
            canvas.save();

            LayoutParams params = (LayoutParams) imageView.getLayoutParams();
            canvas.translate(params.leftMargin, params.topMargin);
            canvas.clipRect(0, 0, imageView.getWidth(), imageView.getHeight());

            imageView.draw(canvas);

            canvas.restore();
        }
    }

    /**
     * Called with this layout whenever its mask view is clicked.
     */
    public interface MaskAttachListener {
        void onAttached(ThemeImageLayout themeImageLayout);
    }
}
