/*
 * Draws a 3x3 grid and records the cells the finger crosses, in order, in selected. It draws lines
 * between them and a trailing line to the finger. sizes are set in onSizeChanged, before any hit
 * test or drawing, and every touch stroke starts by clearing the old pattern. On lift, the cells
 * go to OnPatternListener and their dot numbers go to Callback as a Pattern. A right or wrong
 * answer changes state, which recolours the drawing until a delayed clearRunnable resets the grid.
 */
package com.app.lock.applicationlock212.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern lock. A dot numbers as row * 3 + column. A set-up screen listens with
 * OnPatternListener, a lock screen checks with Callback, whose answer (1 right, 2 wrong) is shown
 * for a moment and then cleared.
 */
public class AppLockParrentView extends View {

    /**
     * How long, in milliseconds, a right or wrong answer stays on screen before the grid clears.
     */
    private static final long CLEAR_DELAY = 600L;

    /**
     * Built once in init; index i is row i / 3, column i % 3, so index 5 is row 1, column 2.
     */
    private final Cell[] cells = new Cell[9];
    /**
     * Cells in touch order with no repeats, because addPoint skips cells already present.
     */
    private final ArrayList<Cell> selected = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bound to the main looper, so clearRunnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Drawable nodeSrc;
    private Drawable nodePressedSrc;
    private int lineColor = Color.WHITE;
    private State state = State.NORMAL;
    private OnPatternListener onPatternListener;
    private Callback callback;

    private float cellWidth;
    private float cellHeight;
    private float nodeRadius;
    private boolean drawing = false;
    /**
     * Reset to 0 on ACTION_DOWN and set from the listener when the first cell is hit.
     */
    private int patternLimit = 0;
    /**
     * Last touch point; the trailing line ends here while drawing.
     */
    private float touchX;
    private float touchY;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public AppLockParrentView(Context context) {
        super(context);
        this.init();
    }

    public AppLockParrentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        for (int i = 0; i < 9; i++) {
            this.cells[i] = new Cell(i / 3, i % 3);
        }
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        // A 6dp stroke converted to pixels.
        this.linePaint.setStrokeWidth(6 * this.getResources().getDisplayMetrics().density);
        this.nodePaint.setStyle(Paint.Style.FILL);
    }

    public void setNodeSrc(Drawable drawable) {
        this.nodeSrc = drawable;
        this.invalidate();
    }

    public void setNodePressedSrc(Drawable drawable) {
        this.nodePressedSrc = drawable;
        this.invalidate();
    }

    /**
     * Color 0 is fully transparent, so no line is seen.
     */
    public void setLineColor(int color) {
        this.lineColor = color;
        this.invalidate();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.onPatternListener = listener;
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    /**
     * Empties the grid and drops a pending right/wrong display.
     */
    public void clearPattern() {
        // Removing the pending clear stops an earlier delayed reset from wiping a pattern drawn
        // after it.
        this.handler.removeCallbacks(this.clearRunnable);
        this.selected.clear();
        this.state = State.NORMAL;
        this.drawing = false;
        this.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The area inside the padding is split in thirds: w = 900 with no padding gives cellWidth
        // 300, and nodeRadius = min(300, cellHeight) / 3, or 100 when the view is square.
        this.cellWidth = (w - this.getPaddingLeft() - this.getPaddingRight()) / 3f;
        this.cellHeight = (h - this.getPaddingTop() - this.getPaddingBottom()) / 3f;
        this.nodeRadius = Math.min(this.cellWidth, this.cellHeight) / 3f;
    }

    private float centerX(Cell cell) {
        // With cellWidth 300 and no padding, column 2 centres at 300 * 2.5 = 750.
        return this.getPaddingLeft() + this.cellWidth * (cell.getColumn() + 0.5f);
    }

    private float centerY(Cell cell) {
        return this.getPaddingTop() + this.cellHeight * (cell.getRow() + 0.5f);
    }

    /**
     * The cell whose centre lies within the node radius of (x, y), or null.
     */
    private Cell hitCell(float x, float y) {
        for (Cell cell : this.cells) {
            float dx = x - this.centerX(cell);
            float dy = y - this.centerY(cell);
            // Squared distances avoid a square root. Only points within nodeRadius of a centre
            // hit, so passing between dots adds nothing, and a skipped middle dot is not filled
            // in.
            if (dx * dx + dy * dy <= this.nodeRadius * this.nodeRadius) {
                return cell;
            }
        }
        return null;
    }

    private void addPoint(float x, float y) {
        this.touchX = x;
        this.touchY = y;
        Cell cell = this.hitCell(x, y);
        // Revisiting a chosen cell or touching a gap leaves the pattern unchanged.
        if (cell == null || this.selected.contains(cell)) {
            return;
        }
        if (this.selected.isEmpty()) {
            // The pattern starts with its first cell.
            if (this.onPatternListener != null) {
                this.onPatternListener.onPatternStart();
                // state is always NORMAL at this point, because ACTION_DOWN just cleared it.
                this.patternLimit = this.onPatternListener.getPatternLimit(this.state);
            }
            if (this.callback != null) {
                this.callback.onPatternStart();
            }
        }
        // A limit of 0 or less means no limit.
        if (this.patternLimit > 0 && this.selected.size() >= this.patternLimit) {
            return;
        }
        this.selected.add(cell);
        if (this.callback != null) {
            // A copy is passed, so the callback cannot change selected.
            this.callback.onCellAdded(new ArrayList<>(this.selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the old pattern and any pending clear, including one during
                // the right or wrong display.
                this.clearPattern();
                this.patternLimit = 0;
                this.drawing = true;
                this.addPoint(event.getX(), event.getY());
                this.invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.drawing) {
                    // Points batched into this MOVE event are replayed so a fast swipe does not
                    // skip dots.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        this.addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    this.addPoint(event.getX(), event.getY());
                    this.invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (this.drawing) {
                    // The lift point still counts, in case it lands on a new dot.
                    this.addPoint(event.getX(), event.getY());
                    this.drawing = false;
                    this.onPatternFinished();
                    this.invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is discarded without being reported.
                this.clearPattern();
                return true;
        }
        // Other actions, such as extra pointers, get the default handling.
        return super.onTouchEvent(event);
    }

    private void onPatternFinished() {
        // A stroke that hit no dot reports nothing.
        if (this.selected.isEmpty()) {
            return;
        }
        if (this.onPatternListener != null) {
            this.onPatternListener.onPatternDetected(new ArrayList<>(this.selected));
        }
        if (this.callback != null) {
            List<Integer> ids = new ArrayList<>();
            for (Cell cell : this.selected) {
                // Dot number is row * 3 + column; a stroke down the left column and along the
                // bottom gives 0, 3, 6, 7, 8.
                ids.add(cell.getRow() * 3 + cell.getColumn());
            }
            int result = this.callback.onPatternDetected(new Pattern(ids));
            // Any other result clears the grid at once with no feedback.
            if (result == 1 || result == 2) {
                // Shows right or wrong, then clears.
                this.state = result == 1 ? State.RIGHT : State.WRONG;
                // The answer stays for CLEAR_DELAY, unless a new touch clears it first.
                this.handler.postDelayed(this.clearRunnable, CLEAR_DELAY);
            } else {
                this.clearPattern();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean wrong = this.state == State.WRONG;

        // Lines first, so the nodes sit on top of them. A hidden line (color 0) stays hidden.
        this.linePaint.setColor(wrong && Color.alpha(this.lineColor) != 0 ? Color.RED : this.lineColor);
        for (int i = 1; i < this.selected.size(); i++) {
            Cell a = this.selected.get(i - 1);
            Cell b = this.selected.get(i);
            canvas.drawLine(this.centerX(a), this.centerY(a), this.centerX(b), this.centerY(b), this.linePaint);
        }
        // The trailing segment to the finger is drawn only while the finger is down.
        if (this.drawing && !this.selected.isEmpty()) {
            Cell last = this.selected.get(this.selected.size() - 1);
            canvas.drawLine(this.centerX(last), this.centerY(last), this.touchX, this.touchY, this.linePaint);
        }

        for (Cell cell : this.cells) {
            boolean pressed = this.selected.contains(cell);
            float cx = this.centerX(cell);
            float cy = this.centerY(cell);
            Drawable d = pressed ? this.nodePressedSrc : this.nodeSrc;
            if (d != null) {
                d.setBounds((int) (cx - this.nodeRadius), (int) (cy - this.nodeRadius),
                        (int) (cx + this.nodeRadius), (int) (cy + this.nodeRadius));
                // Only chosen nodes of a wrong pattern are tinted red.
                if (pressed && wrong) {
                    d.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                }
                d.draw(canvas);
                // The same drawable is used for every node, so the filter is cleared after each
                // draw to keep it off the next node.
                d.clearColorFilter();
            } else {
                // No image set: a plain dot, bigger when pressed.
                this.nodePaint.setColor(pressed ? (wrong ? Color.RED : Color.WHITE) : 0x80FFFFFF);
                // Radius nodeRadius / 2 when pressed and nodeRadius / 4 when not; with nodeRadius
                // 100 that is 50 against 25.
                canvas.drawCircle(cx, cy, pressed ? this.nodeRadius / 2f : this.nodeRadius / 4f, this.nodePaint);
            }
        }
    }

    /**
     * One dot of the grid.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return this.row;
        }

        public int getColumn() {
            return this.column;
        }
    }

    /**
     * What the grid shows: the pattern being drawn, or the answer of the Callback.
     */
    public enum State {
        NORMAL, RIGHT, WRONG
    }

    /**
     * A pattern as dot numbers in drawing order. Two patterns are equal when the numbers and their
     * order are.
     */
    public static class Pattern {
        private final List<Integer> ids;

        public Pattern(List<Integer> ids) {
            // Copies the list, so later changes to the caller's list do not alter the pattern.
            this.ids = new ArrayList<>(ids);
        }

        @Override
        public boolean equals(Object o) {
            // List.equals compares element by element in order, so 0,1,2 does not equal 2,1,0.
            return o instanceof Pattern && this.ids.equals(((Pattern) o).ids);
        }

        @Override
        public int hashCode() {
            // Matches equals, so equal patterns hash alike.
            return this.ids.hashCode();
        }
    }

    /**
     * Used while a password is set.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternDetected(List<Cell> cells);

        /**
         * Most cells a pattern may take in the given state; 0 for no limit.
         */
        int getPatternLimit(State state);
    }

    /**
     * Used while a password is checked. onPatternDetected returns 1 for right, 2 for wrong.
     */
    public interface Callback {
        void onPatternStart();

        void onCellAdded(List<Cell> cells);

        int onPatternDetected(Pattern pattern);
    }
}
