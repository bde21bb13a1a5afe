/*
 * Lays out child views from a keypad adapter in a grid of three columns, and rebuilds them
 * whenever the adapter reports a change. populate turns adapter positions into children and wires
 * each to the item click listener. onMeasure then sizes cells and children, groupRows splits the
 * measured children into rows, and onLayout places them row by row. When this view's width or
 * height is not WRAP_CONTENT, that dimension is split into equal cells; otherwise the grid takes
 * the widest row's width and the sum of the row heights.
 */
package com.app.lock.applicationlock212.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PasscodeView extends ViewGroup {

    private BaseKeypadAdapter adapter;
    private OnItemClickListener itemClickListener;
    private ArrayList<Row> rows;
    private int columns;
    private int rowCount;
    private int cellWidth;
    private int cellHeight;
    private boolean fixedWidth = false;
    private boolean fixedHeight = false;

    /**
     * Runs populate synchronously when the adapter is notified, which is how setAdapter builds the
     * first children.
     */
    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            populate();
        }
    };

    public PasscodeView(Context context) {
        super(context);
        init();
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PasscodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        rows = new ArrayList<>();
        // Besides installing a default keypad, this runs populate once, which sets columns to 3
        // before the first measure.
        setAdapter(new ButtonKeypadAdapter(getContext()));
    }

    private void populate() {
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // The child already at index i is offered to the adapter for reuse, detached, then
                // re-added at the same index. Children beyond a smaller new count stay in place.
                View convert = getChildCount() > i ? getChildAt(i) : null;
                if (convert != null) removeViewInLayout(convert);
                View item = this.adapter.getView(i, convert, this);
                final int position = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(PasscodeView.this, position, v, adapter.getItemAt(position));
                        }
                    }
                });
                PasscodeLayoutParams params = createDefaultLayoutParams();
                // The item's own params are kept only when they are already PasscodeLayoutParams,
                // because measuring and layout cast every child's params to that type.
                if (item.getLayoutParams() != null && item.getLayoutParams() instanceof PasscodeLayoutParams) {
                    params = (PasscodeLayoutParams) item.getLayoutParams();
                }
                // addViewInLayout skips a layout request per child, and one requestLayout follows
                // the loop.
                addViewInLayout(item, i, params, true);
            }
            requestLayout();
        }

        columns = 3;
        // Integer division already floors, so twelve children give four rows. groupRows later
        // replaces this with the real row count.
        rowCount = (int) Math.floor(getChildCount() / columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass sets the measured size that computeCellWidth and computeCellHeight
        // divide, so it must run before them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        fixedWidth = computeFixedWidth();
        fixedHeight = computeFixedHeight();
        // Example: a measured width of 900 over 3 columns gives 300 per cell, and a child with 10
        // px side margins is measured at exactly 280.
        cellWidth = computeCellWidth();
        cellHeight = computeCellHeight();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            PasscodeLayoutParams params = (PasscodeLayoutParams) child.getLayoutParams();
            // When the width is not fixed, MATCH_PARENT is treated like WRAP_CONTENT, since a cell
            // then has no set size to fill.
            int childWidthSpec = fixedWidth ? MeasureSpec.makeMeasureSpec(cellWidth - params.leftMargin - params.rightMargin, MeasureSpec.EXACTLY) :
                    MeasureSpec.makeMeasureSpec(params.width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width,
                            childMeasureMode(params.width, fixedWidth));
            int childHeightSpec = fixedHeight ? MeasureSpec.makeMeasureSpec(cellHeight - params.topMargin - params.bottomMargin, MeasureSpec.EXACTLY) :
                    MeasureSpec.makeMeasureSpec(params.height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height,
                            childMeasureMode(params.height, fixedHeight));
            child.measure(childWidthSpec, childHeightSpec);
        }
        // Rows are grouped only after every child is measured, because Row records measured sizes
        // as views are added.
        groupRows();
        int maxWidth = 0;
        int totalHeight = 0;
        for (Row row : rows) {
            int rowWidth = row.getWidth();
            maxWidth = Math.max(rowWidth, maxWidth);
            totalHeight += row.getHeight();
        }
        // A fixed dimension keeps the parent's spec; a wrapped one becomes exactly the widest row
        // or the summed row heights.
        int widthSpec = fixedWidth ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        int heightSpec = fixedHeight ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned on every layout pass, also when this view's own bounds stay the
        // same, so views that populate adds after a layout get their place too.
        int xOff = getPaddingLeft();
        int accumHeight = getPaddingTop();

        for (Row row : rows) {
            if (row.getViewCount() <= 0) continue;
            int rowHeight = row.getHeight();

            xOff = getPaddingLeft();
            for (View view : row.getViews()) {
                PasscodeLayoutParams params = (PasscodeLayoutParams) view.getLayoutParams();
                int cw = fixedWidth ? cellWidth - params.leftMargin - params.rightMargin : view.getMeasuredWidth();
                int ch = fixedHeight ? cellHeight - params.topMargin - params.bottomMargin : view.getMeasuredHeight();
                int cl = xOff + params.leftMargin;
                int cr = cl + cw;
                int ct = accumHeight + params.topMargin;
                int cb = ct + ch;
                view.layout(cl, ct, cr, cb);

                xOff += cw + params.leftMargin + params.rightMargin;
                // This resets to the row's top after each view, so all views in a row share one
                // top edge.
                accumHeight = ct - params.topMargin;
            }
            // With a fixed height, each row advances by a full cell even when its views are
            // shorter.
            accumHeight += (fixedHeight ? cellHeight : rowHeight);
        }
    }

    private boolean computeFixedWidth() {
        // True for MATCH_PARENT or an exact width. Checking columns > 0 keeps computeCellWidth
        // from dividing by zero, as rowCount > 0 does for height.
        return getLayoutParams() != null && getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT && columns > 0;
    }

    private boolean computeFixedHeight() {
        return getLayoutParams() != null && getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && rowCount > 0;
    }

    private int computeCellWidth() {
        return fixedWidth ? getMeasuredWidth() / columns : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private int computeCellHeight() {
        return fixedHeight ? getMeasuredHeight() / rowCount : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private int childMeasureMode(int length, boolean fixed) {
        // AT_MOST is used only for a wrapped, non-fixed length on API levels above JELLY_BEAN_MR2;
        // all other cases measure exactly.
        if ((length == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : length) == ViewGroup.LayoutParams.WRAP_CONTENT && !fixed && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return MeasureSpec.AT_MOST;
        } else {
            return MeasureSpec.EXACTLY;
        }
    }

    private void groupRows() {
        rows.clear();
        Row tempRow = new Row();
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) continue;
            // A new row starts at each child index divisible by columns. The index counts all
            // children, including GONE ones, which are skipped without being added.
            if (i % columns == 0) {
                tempRow = new Row();
                rows.add(tempRow);
                tempRow.addView(view);
            } else {
                tempRow.addView(view);
            }
        }
        // The next measure pass reads this count in computeFixedHeight and computeCellHeight
        // before groupRows runs again.
        rowCount = rows.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setAdapter(BaseKeypadAdapter adapter) {
        this.adapter = adapter;
        // Registering before notifying makes the observer run populate at once, so children exist
        // as soon as the adapter is set.
        this.adapter.registerDataSetObserver(adapterObserver);
        this.adapter.notifyDataSetChanged();
    }

    public BaseKeypadAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Together with the generate methods below, this keeps every child on
        // PasscodeLayoutParams, which onMeasure, onLayout and Row cast to.
        return p instanceof PasscodeLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return copyLayoutParams(p);
    }

    protected PasscodeLayoutParams createDefaultLayoutParams() {
        return new PasscodeLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PasscodeLayoutParams createLayoutParams(AttributeSet attrs) {
        return new PasscodeLayoutParams(getContext(), attrs);
    }

    protected PasscodeLayoutParams copyLayoutParams(ViewGroup.LayoutParams params) {
        // Only width and height are copied, so margins on the given params are dropped.
        return new PasscodeLayoutParams(params.width, params.height);
    }

    public static final class PasscodeLayoutParams extends ViewGroup.MarginLayoutParams {
        public PasscodeLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PasscodeLayoutParams(ViewGroup.MarginLayoutParams params) {
            super(params);
        }

        public PasscodeLayoutParams(int width, int height) {
            super(width, height);
        }

        public PasscodeLayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PasscodeView parent, int position, View view, Object item);
    }

    private static final class Row {
        /**
         * The tallest child's height including vertical margins, used as the row height when the
         * height is not fixed.
         */
        private int maxHeight;
        /**
         * The sum of child widths plus horizontal margins. onMeasure takes the widest row when the
         * width is not fixed.
         */
        private int totalWidth;
        private ArrayList<View> views;

        public Row() {
            views = new ArrayList<>();
        }

        public void addView(View view) {
            PasscodeLayoutParams params = (PasscodeLayoutParams) view.getLayoutParams();
            maxHeight = Math.max(maxHeight, view.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            totalWidth += view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            views.add(view);
        }

        public ArrayList<View> getViews() {
            return views;
        }

        public int getViewCount() {
            return views.size();
        }

        public int getHeight() {
            return maxHeight;
        }

        public int getWidth() {
            return totalWidth;
        }
    }
}
