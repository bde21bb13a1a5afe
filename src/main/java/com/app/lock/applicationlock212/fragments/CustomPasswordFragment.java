/*
 * Builds an editable grid of picture tiles that become the digit keys of a custom password theme,
 * then renders each tile to a PNG file. onCreateView loads the theme background from assets and
 * sizes the compose area with layoutCompose, which also sets the shared ThemeLibrary.scale.
 * loadThemeImages then loads up to ten asset bitmaps, hands them to the host SetPictureActivity,
 * and calls addThemeViews to place one ThemeImageLayout per theme entry. A long press on a tile's
 * drag handle shows the ImagesMovingView overlay, onTouchMove drags a rectangle across it, and on
 * release swapTiles exchanges the two tiles' center bitmaps and index tags. saveThemeAndFinish
 * draws every tile on a worker thread, writes num_N.png files to the cache directory and opens the
 * password details screen; setThemeType must be called before the view is created, because the
 * image set and title color depend on it.
 */
package com.app.lock.applicationlock212.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lock.applicationlock212.R;
import com.app.lock.applicationlock212.activitys.AppLockPasswordDetailsActivity;
import com.app.lock.applicationlock212.activitys.SetPictureActivity;
import com.app.lock.applicationlock212.view.themes.badge.ImagesMovingView;
import com.app.lock.applicationlock212.view.themes.badge.ThemeImageLayout;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ImageLoader;
import com.app.lock.applicationlock212.view.themes.dyi.layout.StoragePath;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeLibrary;
import com.app.lock.applicationlock212.view.themes.dyi.layout.ThemeOption;
import com.app.lock.applicationlock212.view.themes.dyi.anim.ThemeDragHandle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomPasswordFragment extends Fragment implements OnLongClickListener, ImagesMovingView.MovingDelegate, ThemeImageLayout.MaskAttachListener {
    private static StoragePath themeLayoutHelper;
    /**
     * Host activity, set in onAttach by a cast, so attaching to any other activity type throws
     * ClassCastException; tiles, bitmaps and the current theme are all read through it.
     */
    protected SetPictureActivity activity;
    String emptyText;
    private ImageView backgroundImageView;
    private Bitmap bitmap;
    /**
     * Chooses the tile image set: 1 and 2 load the hexagon images, 3 and 4 the round ones, and any
     * other value loads nothing, so no tiles are built; values other than 1 to 3 also switch the
     * title to the resource color.
     */
    private int themeType;
    /**
     * Parent of the tile views; each tile is positioned by its top and left margins in this
     * layout.
     */
    private FrameLayout scrollLayout;
    /**
     * Centered container sized by layoutCompose; it holds the title text and the arrow image.
     */
    private FrameLayout composeLayout;
    private String logTag = "CustomPasswordFragement";
    private int designWidth = 612;
    private ImagesMovingView movingView;
    /**
     * Tiles in the order they were added, which is the theme entry order; swaps move bitmaps and
     * tags between tiles but never reorder this list, so file names in saveThemeAndFinish follow
     * tile positions.
     */
    private List<ThemeImageLayout> targetViews;
    /**
     * Touch position recorded on ACTION_DOWN; ACTION_MOVE subtracts it to get the drag distance.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean dragging;
    /**
     * Top-left margin of the long-pressed tile, added to the touch position on ACTION_MOVE so the
     * dragged rectangle is placed in layout coordinates.
     */
    private float offsetX;
    private float offsetY;
    private float scale;
    public int designHeight;

    public CustomPasswordFragment() {
        this.emptyText = "";
        this.targetViews = new ArrayList();
        this.dragging = false;
        this.scale = 1.0f;
        this.designHeight = 612;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SetPictureActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_themes_dyi, container, false);

        this.backgroundImageView = (ImageView) view.findViewById(R.id.backgroundImageView);
        this.scrollLayout = (FrameLayout) view.findViewById(R.id.scrollViewlayout);
        this.composeLayout = (FrameLayout) view.findViewById(R.id.composeFrameLayout);
        this.movingView = (ImagesMovingView) view.findViewById(R.id.movingView);

        Drawable drawable;
        try {
            // Asset path is the folder "pa" plus the current theme number, followed by bga.png; if
            // the open fails the error is printed and the image view keeps whatever the layout
            // gave it.
            InputStream stream = getContext().getAssets().open("pa" + this.activity.getCurrentTheme().themeNumber + "/bga.png");
            drawable = Drawable.createFromStream(stream, null);
            stream.close();
            this.backgroundImageView.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On first creation targetViews is still empty here, because tiles are only added by
        // loadThemeImages below, so refreshTargetRects leaves the overlay unchanged until a long
        // press refreshes it.
        if (this.movingView != null) {
            this.refreshTargetRects();
            this.movingView.setVisibility(View.VISIBLE);
        }

        // layoutCompose runs first so ThemeLibrary.scale already holds the final scale when
        // addThemeViews positions tiles with ThemeLibrary.scaleValue.
        this.layoutCompose();
        this.loadThemeImages();
        return view;
    }

    /**
     * Builds one Rect per tile from its margins and size, in targetViews order; for example
     * leftMargin 20, topMargin 40, width 100, height 80 gives left 20, top 40, right 120, bottom
     * 120. These are the same values findTileByRect compares later. An empty list leaves the
     * overlay's rects and delegate untouched.
     */
    public void refreshTargetRects() {
        if (this.targetViews != null && this.targetViews.size() > 0) {
            int count = this.targetViews.size();
            List<Rect> rects = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                Rect rect = new Rect();
                LayoutParams lp = (LayoutParams) this.targetViews.get(i).getLayoutParams();
                int x = lp.leftMargin;
                int y = lp.topMargin;
                int w = lp.width;
                int h = lp.height;
                rect.left = x;
                rect.right = x + w;
                rect.top = y;
                rect.bottom = y + h;
                rects.add(rect);
            }
            this.movingView.setTargetRects(rects);
            this.movingView.setDelegate(this);
        }
    }

    /**
     * Sizes composeLayout to the theme's design aspect ratio. Example at density 2 with a
     * 2000x1180 px screen and a 600x600 design: 2000 > 720, so defaultWidth is dpToPx(320) = 640;
     * 2000 > 1280, so maxWidth = 3*2000/5 = 1200; scale = 2.0 and height = 1200; maxHeight = 1180
     * - 280 = 900, which is not above 1200, so scale becomes 1.5, width 900 and height 900.
     */
    public void layoutCompose() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        float screenWidth = (float) dm.widthPixels;
        float screenHeight = (float) dm.heightPixels;

        int defaultWidth = dpToPx(this.activity, 300);

        // Compares raw pixels, not dp, so the 720 threshold picks the wider default regardless of
        // density.
        if (screenWidth > 720) {
            defaultWidth = dpToPx(this.activity, 320);
        }

        int maxWidth = defaultWidth;
        if (screenWidth > (float) (defaultWidth * 2)) {
            maxWidth = (int) (3.0f * screenWidth / 5.0f);
        }

        float scale = (float) maxWidth / this.activity.getCurrentTheme().designWidth;
        int height = (int) (this.activity.getCurrentTheme().designHeight * scale);
        // Reserves 140 dp of the screen height for the other views on screen.
        int maxHeight = (int) screenHeight - dpToPx(this.activity, 140);

        // Shrink to fit the available height when the scaled layout would be taller
        int width;
        if (maxHeight <= height) {
            scale = (float) maxHeight / this.activity.getCurrentTheme().designHeight;
            width = (int) (this.activity.getCurrentTheme().designWidth * scale);
            height = maxHeight;
        } else {
            width = maxWidth;
        }

        // Static and shared: whatever reads ThemeLibrary.scale sees the scale of the most recent
        // layoutCompose call.
        ThemeLibrary.scale = scale;

        // The cast requires composeLayout's parameters to be FrameLayout.LayoutParams, otherwise
        // it throws ClassCastException.
        LayoutParams params = (LayoutParams) this.composeLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        this.composeLayout.setLayoutParams(params);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example 140 dp at density
     * 2.625 is 367.5, which becomes 368.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Each branch loads anh1 to anh10, so a supported type always yields ten entries; an asset
     * that fails to load adds null rather than shortening the list, which keeps the indices
     * aligned with the file numbers. Nothing happens while the fragment has no host activity.
     */
    public void loadThemeImages() {
        ArrayList<Bitmap> bitmaps = new ArrayList();

        if (this.activity != null) {
            if (this.themeType == 1) {
                for (int i = 1; i <= 10; ++i) {
                    Bitmap b = loadAssetBitmap(getContext(), "dyi/hexagon/anh" + i + ".png");
                    bitmaps.add(b);
                }
            } else if (this.themeType == 2) {
                for (int i = 1; i <= 10; ++i) {
                    Bitmap b = loadAssetBitmap(getContext(), "dyi/hexagon/anh" + i + ".png");
                    bitmaps.add(b);
                }
            } else if (this.themeType == 3 || this.themeType == 4) {
                for (int i = 1; i <= 10; ++i) {
                    Bitmap b = loadAssetBitmap(getContext(), "dyi/round/anh" + i + ".png");
                    bitmaps.add(b);
                }
            }

            if (bitmaps.size() > 0) {
                // The list is stored on the activity, and addThemeViews and swapTiles read it back
                // from there through getBitmaps.
                this.activity.setBitmaps(bitmaps);
                this.addThemeViews();
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened; BitmapFactory.decodeStream also returns null
     * for data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;

        try {
            InputStream istr = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Creates a tile for each bitmap index that has a matching theme entry, sized and positioned
     * from the entry bounds scaled by ThemeLibrary.scaleValue and rounded; bitmaps beyond the
     * entry count are skipped. The title and arrow are added whenever the bitmap list is non-null,
     * even if no tile was created.
     */
    public void addThemeViews() {
        if (this.activity != null && this.activity.getCurrentTheme() != null) {
            ThemeLibrary theme = this.activity.getCurrentTheme();
            ArrayList<Bitmap> bitmaps = this.activity.getBitmaps();
            if (bitmaps != null) {
                for (int i = 0; i < bitmaps.size(); ++i) {
                    Bitmap bitmap = bitmaps.get(i);
                    if (theme.entries != null && i < theme.entries.size()) {
                        ImageLoader entry = theme.entries.get(i);
                        LayoutParams params = new LayoutParams(Math.round(ThemeLibrary.scaleValue(entry.bounds.width())), Math.round(ThemeLibrary.scaleValue(entry.bounds.height())));
                        params.setMargins(Math.round(ThemeLibrary.scaleValue(entry.bounds.left)), Math.round(ThemeLibrary.scaleValue(entry.bounds.top)), 0, 0);
                        // The margins position the tile from the top-left corner.
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        ThemeImageLayout layout = new ThemeImageLayout(this.activity, entry, bitmap);
                        this.scrollLayout.addView(layout, params);
                        // Registering the tile in targetViews is what makes it draggable,
                        // swappable, configurable by applyThemeConfig and saved.
                        this.targetViews.add(layout);
                        layout.setLongClickDelegate(this);
                        layout.setImageMovingDelegate(this);
                        layout.setMaskDelegate(this);
                        // The tag holds the bitmap index now shown in the tile; swapTiles
                        // exchanges tags together with the bitmaps.
                        layout.setTag(Integer.valueOf(i));
                    }
                }

                TextView txtPasswordName = new TextView(this.activity);
                if (themeType == 1 || themeType == 2 || themeType == 3) {
                    txtPasswordName.setTextColor(Color.WHITE);
                } else {
                    txtPasswordName.setTextColor(getResources().getColor(R.color.colorThemes3));
                }

                txtPasswordName.setTextSize(16);
                txtPasswordName.setGravity(Gravity.CENTER);
                txtPasswordName.setText(this.activity.getResources().getString(R.string.title_the_password));
                LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Offsets are design units passed through ThemeLibrary.scaleValue and truncated by
                // the int cast; the arrow below sits 30 design units lower at 150.
                nameParams.setMargins(0, (int) ThemeLibrary.scaleValue(120.0F), 0, 0);
                nameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                this.composeLayout.addView(txtPasswordName, nameParams);

                ImageView imgArrow = new ImageView(this.activity);
                LayoutParams arrowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                arrowParams.setMargins(0, (int) ThemeLibrary.scaleValue(150.0F), 0, 0);
                arrowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                this.composeLayout.addView(imgArrow, arrowParams);
            }
        }
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    /**
     * Applies the option's mask and border asset to every tile that exists at the time of the
     * call; a null option changes nothing.
     */
    public void applyThemeConfig(ThemeOption themeOption) {
        if (themeOption != null) {
            for (int i = 0; i < this.targetViews.size(); ++i) {
                ThemeImageLayout target = this.targetViews.get(i);
                target.setMask(themeOption.maskPath);
                target.setBackgroundAsset(this.getContext(), themeOption.borderPath);
            }

        }
    }

    @Override
    public void onAttached(ThemeImageLayout theme) {
    }

    /**
     * A null on either side counts as not equal.
     */
    private boolean rectsEqual(Rect a, Rect b) {
        if (a != null && b != null) {
            return a.left == b.left && a.top == b.top && a.bottom == b.bottom && a.right == b.right;
        } else {
            return false;
        }
    }

    /**
     * Finds the tile whose margins and size exactly match the rect, using the same fields
     * refreshTargetRects reads; it returns the first match or null, and the rect must not be null.
     */
    private ThemeImageLayout findTileByRect(Rect rect) {
        for (int i = 0; i < this.targetViews.size(); ++i) {
            ThemeImageLayout tile = this.targetViews.get(i);
            if (tile != null) {
                LayoutParams lp = (LayoutParams) tile.getLayoutParams();
                int x = lp.leftMargin;
                int y = lp.topMargin;
                int w = lp.width;
                int h = lp.height;
                if (rect.left == x && rect.top == y && rect.width() == w && rect.height() == h) {
                    return tile;
                }
            }
        }
        return null;
    }

    /**
     * Runs on touch release. While the overlay is visible it finds the tiles under the start and
     * target rects and, when both tag indices are within the activity's bitmap list, swaps their
     * center bitmaps and tags; for example dragging the tile tagged 2 onto the tile tagged 5
     * leaves the first tile showing the second tile's bitmap and tagged 5, and vice versa. The
     * overlay is hidden, its rects cleared and tile scrolling re-enabled whether or not a swap
     * happened.
     */
    private void swapTiles() {

        if (this.movingView != null && this.movingView.getVisibility() == View.VISIBLE) {
            Rect from = this.movingView.getStartRect();
            Rect to = this.movingView.getTargetRect();
            if (!this.rectsEqual(from, to) && from != null && to != null) {
                ThemeImageLayout fromTile = this.findTileByRect(from);
                ThemeImageLayout toTile = this.findTileByRect(to);
                if (fromTile != null && toTile != null) {
                    int fromIndex = (int) fromTile.getTag();
                    int toIndex = (int) toTile.getTag();
                    if (this.activity != null && this.activity.getBitmaps().size() > Math.max(fromIndex, toIndex)) {
                        Bitmap tmp = fromTile.getCenterBitmap();
                        fromTile.setCenterBitmap(toTile.getCenterBitmap());
                        toTile.setCenterBitmap(tmp);
                        fromTile.setTag(Integer.valueOf(toIndex));
                        toTile.setTag(Integer.valueOf(fromIndex));
                    }
                }
            }
            this.movingView.setVisibility(View.INVISIBLE);
            this.movingView.setRects(null, null);
            this.setScrollEnabled(true);
        }
    }

    /**
     * Turned off in onLongClick while a drag is in progress and back on in swapTiles.
     */
    private void setScrollEnabled(boolean enabled) {

        for (int i = 0; i < this.targetViews.size(); ++i) {
            ThemeImageLayout tile = this.targetViews.get(i);
            if (tile != null) {
                tile.setImageTouchViewScrollEnabled(enabled);
            }
        }
    }

    @Override
    public void onTouchMove(MotionEvent ev) {
        // ACTION_MASK strips the pointer index bits so multi-touch events still match the plain
        // action constants.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = ev.getX();
                this.touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.movingView.getVisibility() != View.INVISIBLE && this.movingView != null) {
                    // Example: a tile at margin 100,200 pressed at 30,40 and moved to 50,70 gives
                    // a target position of 150,270 and a drag distance of 20,30.
                    int offsetToX = (int) (ev.getX() + this.offsetX);
                    int offsetToY = (int) (ev.getY() + this.offsetY);
                    int offsetFromX = (int) (ev.getX() - this.touchDownX);
                    int offsetFromY = (int) (ev.getY() - this.touchDownY);
                    this.movingView.moveRect(offsetFromX, offsetFromY, offsetToX, offsetToY);
                }
                break;
            case MotionEvent.ACTION_UP:
                this.swapTiles();
                break;
        }
    }

    public void onSaveClicked() {
        this.saveThemeAndFinish();
    }

    /**
     * Shows progress on the calling thread, then renders and writes the tiles on a new thread so
     * the file work stays off the UI thread.
     */
    public void saveThemeAndFinish() {
        this.activity.showProgress(this.activity.getResources().getString(R.string.title_processing_tip));
        (new Thread(new Runnable() {
            @Override
            public void run() {
                int w = 160;
                int h = 160;
                FileOutputStream out = null;

                for (int i = 0; i < CustomPasswordFragment.this.targetViews.size(); ++i) {
                    ThemeImageLayout target = CustomPasswordFragment.this.targetViews.get(i);
                    Bitmap renderedBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
                    Canvas canvas = new Canvas(renderedBitmap);
                    // Scales the canvas so the whole tile fills the 160x160 bitmap; for example a
                    // 320x240 tile gives sx 0.5 and sy about 0.667.
                    float sx = (float) w / (float) target.getWidth();
                    float sy = (float) h / (float) target.getHeight();
                    canvas.scale(sx, sy);
                    target.drawLayers(canvas);
                    // Tiles 1-9 become digits 1-9, the tenth tile becomes digit 0
                    String fileName = "";
                    if (i < 9) {
                        fileName = "num_" + String.valueOf(i + 1) + ".png";
                    } else if (i == 9) {
                        fileName = "num_0.png";
                    }

                    try {
                        // Each digit file is written into the app cache directory, replacing any
                        // earlier file of the same name; a failure is printed and the loop moves
                        // on to the next tile.
                        out = new FileOutputStream(new File(CustomPasswordFragment.this.getContext().getCacheDir(), fileName));
                        renderedBitmap.compress(CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Recycling after each tile means only one 160x160 bitmap buffer is held at a
                    // time.
                    if (renderedBitmap != null && !renderedBitmap.isRecycled()) {
                        renderedBitmap.recycle();
                    }
                }
                CustomPasswordFragment.this.activity.hideProgress();
                // Opens the details screen only after every tile has been written, passing this
                // fragment's themeType.
                AppLockPasswordDetailsActivity.start(CustomPasswordFragment.this.activity, 2, false, 1, CustomPasswordFragment.this.themeType, true, false, false);
                HashMap<String, String> map = new HashMap();
                map.put("customthemeid", String.valueOf(CustomPasswordFragment.this.activity.getThemeType()));

            }
        })).start();
    }

    /**
     * With fewer than two tiles there is nothing to swap, so the press is not consumed. Otherwise
     * it refreshes the target rects, disables tile scrolling and shows the overlay; only a
     * ThemeDragHandle press sets a start rect and drag offsets from its parent tile. Returning
     * true consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        if (this.targetViews.size() < 2) {
            return false;
        } else {
            if (this.movingView != null) {
                this.refreshTargetRects();
                this.setScrollEnabled(false);
                this.movingView.setVisibility(View.VISIBLE);
            }

            if (v instanceof ThemeDragHandle) {
                ThemeImageLayout tile = (ThemeImageLayout) v.getParent();
                LayoutParams lp = (LayoutParams) tile.getLayoutParams();
                int x = lp.leftMargin;
                int y = lp.topMargin;
                int w = lp.width;
                int h = lp.height;
                int x2 = x + w;
                int y2 = y + h;
                Rect touchedRect = new Rect();
                touchedRect.left = x;
                touchedRect.right = x2;
                touchedRect.top = y;
                touchedRect.bottom = y2;
                this.offsetX = (float) x;
                this.offsetY = (float) y;
                if (this.movingView != null) {
                    this.movingView.setRects(touchedRect, null);
                }
            }

            return true;
        }
    }
}
