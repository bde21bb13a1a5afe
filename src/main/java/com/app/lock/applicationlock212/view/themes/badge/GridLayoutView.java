/*
 * Lays out child views in a grid with a fixed number of columns. onMeasure measures every child
 * that is not GONE with no constraint, keeps the largest width and height, and sizes the grid from
 * those. onLayout then splits the real bounds evenly into cells and re-measures any child whose
 * size differs from its cell. Children come from a GridAdapter through setGridAdapter, which adds
 * one view per position. The click and touch setters bind to children by index, so they only work
 * after an adapter is set. onLayout reads the childCount that onMeasure stored, so it relies on a
 * measure pass running first.
 */
package com.app.lock.applicationlock212.view.themes.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutView extends ViewGroup {
    private final String tag = "GridLayout";

    /**
     * The spacing is negative by default, so neighbouring cells overlap. With four columns and
     * children 100 wide, the measured width is 4*100 + (-20)*3 = 340. The same value is used as
     * the vertical gap and as the top offset.
     */
    public int columnSpacing = -20;
    public int columns = 4;

    private int maxChildWidth = 0;
    private int maxChildHeight = 0;
    int childCount = 0;
    float cellWidth = 0f;
    float cellHeight = 0f;

    GridAdapter adapter;

    public interface GridAdapter {
        View getView(int position);

        int getCount();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemTouchListener {
        void onItemTouch(View view, int position);
    }

    public GridLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayoutView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildWidth = 0;
        maxChildHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childWidthSpec;
        int childHeightSpec;
        int maxWidth;
        int maxHeight;

        // Both branches build the same specs, so children are always measured UNSPECIFIED, with
        // the parent size given only as a hint, whatever the incoming mode is.
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(
                    widthSize, MeasureSpec.UNSPECIFIED);
            childHeightSpec = MeasureSpec.makeMeasureSpec(
                    heightSize, MeasureSpec.UNSPECIFIED);
            childCount = getChildCount();
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(
                    widthSize, MeasureSpec.UNSPECIFIED);
            childHeightSpec = MeasureSpec.makeMeasureSpec(
                    heightSize, MeasureSpec.UNSPECIFIED);
            childCount = getChildCount();
        }

        // With no children it falls back to the default sizing, but it passes the rebuilt
        // unspecified specs rather than the incoming ones.
        if (childCount == 0) {
            super.onMeasure(childWidthSpec, childHeightSpec);
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                maxChildWidth = Math.max(maxChildWidth, childWidth);
                maxChildHeight = Math.max(maxChildHeight, childHeight);
            }
        }

        // Rows are found by ceiling division over all children, GONE ones included. For example,
        // 10 children in 4 columns gives (10+3)/4 = 3 rows.
        int rows = (childCount + columns - 1) / columns;
        maxWidth = maxChildWidth * columns + columnSpacing * (columns - 1);
        // The height counts rows+1 gaps (above, between and below the rows), while the width
        // counts only columns-1. For example, 3 rows of height 100 with spacing -20 gives 300 - 80
        // = 220.
        maxHeight = maxChildHeight * rows + columnSpacing * (rows + 1);

        // resolveSize keeps the computed size under UNSPECIFIED, caps it under AT_MOST, and uses
        // the spec size under EXACTLY.
        setMeasuredDimension(
                resolveSize(maxWidth, widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int height = b - t;
        int width = r - l;
        int row;

        int count = childCount;
        int columns = this.columns;
        if (count % columns == 0) {
            row = count / columns;
        } else {
            row = count / columns + 1;
        }
        // This check comes after the row count, so zero children give row 0 and return here before
        // cellHeight would divide by zero.
        if (childCount == 0) {
            return;
        }
        // For example, width 400 with 4 columns and spacing -20 gives (400+60)/4 = 115 per cell.
        // Column j starts at j*(115-20), so column 3 spans 285 to 400.
        cellWidth = (float) (width - this.columnSpacing * (columns - 1)) / columns;
        cellHeight = (float) (height - this.columnSpacing * (row + 1)) / row;

        // The first row starts at the spacing value, so a negative spacing places the top row
        // above the parent's top edge.
        float top = columnSpacing;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < this.columns; j++) {
                View childView = getChildAt(i * this.columns + j);
                // The last row may be only partly filled, so the first missing index ends the
                // layout.
                if (childView == null) {
                    return;
                }
                float left = j * cellWidth + this.columnSpacing * j;
                // A child is re-measured only when its measured size differs from the float cell
                // size. The spec truncates the cell size to an int, while the layout rectangle
                // uses the float edges.
                if (cellWidth == childView.getMeasuredWidth() && cellHeight == childView.getMeasuredHeight()) {

                } else {
                    int cellMeasureWidth = MeasureSpec.makeMeasureSpec((int) cellWidth, MeasureSpec.UNSPECIFIED);
                    int cellMeasureHeight = MeasureSpec.makeMeasureSpec((int) cellHeight, MeasureSpec.UNSPECIFIED);
                    childView.measure(cellMeasureWidth, cellMeasureHeight);
                }
                childView.layout((int) left, (int) top, (int) (left + cellWidth), (int) (top + cellHeight));

            }
            top += cellHeight + columnSpacing;
        }
    }

    /**
     * Views are appended without removing the current ones, so a second call adds a second set.
     * The adapter must not be null.
     */
    public void setGridAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = adapter.getView(i);
            this.addView(view);
        }
    }

    /**
     * Binds to the first getCount() children by index, capturing each position in a final local.
     * Views added afterwards get no listener.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                View view = this.getChildAt(i);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position);
                    }
                });
            }
        }
    }

    /**
     * Only ACTION_DOWN is reported, but returning true consumes every event, so the child's own
     * click handling does not run.
     */
    public void setOnItemTouchListener(final OnItemTouchListener listener) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                View view = this.getChildAt(i);
                view.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            listener.onItemTouch(v, position);
                        }
                        return true;
                    }
                });
            }
        }
    }
}
