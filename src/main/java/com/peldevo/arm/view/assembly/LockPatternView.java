/*
 * Turns touches into an ordered list of cells. ACTION_DOWN resets the pad, moves add each newly
 * hit cell through hitCell and addCell, and ACTION_UP hands a copy to the listener. pattern and
 * selected are kept in step and, with displayMode, drive onDraw. A delayed clear, which a new
 * touch cancels, wipes the pad and then calls onPatternCleared.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pad: the finger links cells into a pattern, which goes to the listener when the
 * finger lifts. The owner colours the result with setPattern(DisplayMode) and clears it.
 */
public class LockPatternView extends View {
    /**
     * LockPatternIndicator reads these too, so both views use the same normal and selected
     * colours.
     */
    public static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    public static final int COLOR_SELECTED = Color.parseColor("#005AFF");
    public static final int COLOR_ERROR = Color.parseColor("#FF3B30");

    /**
     * Cells in the order they were linked; no cell appears twice, because selected is checked
     * before every add.
     */
    public List<PatternCell> pattern = new ArrayList<>();
    public boolean[][] selected = new boolean[3][3];
    public DisplayMode displayMode = DisplayMode.DEFAULT;
    public PatternListener listener;
    /**
     * Set from ACTION_DOWN until the finger lifts or clearPattern runs; cells are only added while
     * it is set.
     */
    public boolean drawing;
    public float touchX;
    public float touchY;
    public long clearDelay;

    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Posted by clearPatternDelayed. It clears first and then notifies, so the listener sees an
     * empty pad.
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
            if (listener != null) {
                listener.onPatternCleared();
            }
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /**
     * Colours the pattern on the pad: DEFAULT in the selection colour, ERROR in red.
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        // displayMode goes back to DEFAULT so the error colour does not carry over into the next
        // drawing.
        selected = new boolean[3][3];
        displayMode = DisplayMode.DEFAULT;
        drawing = false;
        invalidate();
    }

    /**
     * Clears the pattern after delay ms and then tells the listener onPatternCleared().
     */
    public void clearPatternDelayed(long delay) {
        // Removing first means repeated calls leave a single pending clear, timed from the latest
        // call.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delay);
    }

    /**
     * Keeps the pattern shown for delay ms, then clears it as clearPatternDelayed does.
     */
    public void setClearDelay(long delay) {
        clearDelay = delay;
        clearPatternDelayed(delay);
    }

    public void cancelClearPattern() {
        removeCallbacks(clearRunnable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square: normally the smaller side, but when one dimension is UNSPECIFIED the
        // other is used. If both are unspecified, the width check runs last and the height wins.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) size = width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) size = height;
        setMeasuredDimension(size, size);
    }

    public float cellSize() {
        // A third of the shorter side; centerX and centerY add the margin that centres the 3x3
        // square. For example, 300 x 360 gives cell 100, a top margin of 30, rows centred at 80,
        // 180 and 280, and columns at 50, 150 and 250.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    public float centerX(int column) {
        return (getWidth() - cellSize() * 3) / 2f + cellSize() * (column + 0.5f);
    }

    public float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2f + cellSize() * (row + 0.5f);
    }

    public float radius() {
        // 0.3 of the cell, so circles never overlap and leave gaps that a finger can pass through
        // without hitting a cell.
        return cellSize() * 0.3f;
    }

    /**
     * The cell whose circle contains the point, or null.
     */
    public PatternCell hitCell(float x, float y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // Compares squared distances to avoid a square root; since circles do not overlap,
                // at most one cell can match.
                if (dx * dx + dy * dy <= radius() * radius()) {
                    return PatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    public void addCell(PatternCell cell) {
        if (!pattern.isEmpty()) {
            // A straight stroke over a cell in between picks that cell up too.
            PatternCell last = pattern.get(pattern.size() - 1);
            // Both deltas even means the new cell lies two steps away along a row, column or
            // diagonal, so the midpoint is a cell. (0,0) to (2,2) picks (1,1), and (0,0) to (0,2)
            // picks (0,1). (0,0) to (1,2) has an odd delta and adds nothing. In Java -2 % 2 is 0,
            // so backward strokes work too.
            int rowDelta = cell.row - last.row;
            int columnDelta = cell.column - last.column;
            if (rowDelta % 2 == 0 && columnDelta % 2 == 0) {
                int middleRow = last.row + rowDelta / 2;
                int middleColumn = last.column + columnDelta / 2;
                if (!selected[middleRow][middleColumn]) {
                    selected[middleRow][middleColumn] = true;
                    pattern.add(PatternCell.of(middleRow, middleColumn));
                }
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels any pending delayed clear first, so it cannot fire during the new
                // drawing and wipe it.
                cancelClearPattern();
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternReset();
                }
                // fall through: the touched cell starts the pattern
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    PatternCell cell = hitCell(touchX, touchY);
                    // Only unselected cells are added, so passing over a linked cell again does
                    // nothing. invalidate runs on every move to redraw the line to the finger.
                    if (cell != null && !selected[cell.row][cell.column]) {
                        addCell(cell);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    if (!pattern.isEmpty() && listener != null) {
                        // Passes a copy because clearPattern empties this same list, which would
                        // change what the listener holds. A lift with no cell hit reports nothing.
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is wiped without telling the listener.
                clearPattern();
                break;
        }
        // Consuming every event while enabled is what brings the MOVE and UP events that follow
        // DOWN.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // ERROR switches both the selected circles and the links to the error colour.
        int activeColor = displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = selected[row][column];
                circlePaint.setColor(on ? activeColor : COLOR_NORMAL);
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX(column), centerY(row), radius(), circlePaint);
                if (on) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), radius() / 3f, circlePaint);
                }
            }
        }
        linePaint.setColor(activeColor);
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell from = pattern.get(i - 1);
            PatternCell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        // While drawing, an extra line runs from the last cell to the finger.
        if (drawing && !pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    /**
     * One of the nine cells; there is one instance per cell, so patterns compare cell by cell.
     */
    public static class PatternCell {
        /**
         * Built once in the static block and returned by of(), so cells can be compared with ==.
         * Indices outside 0 to 2 throw ArrayIndexOutOfBoundsException.
         */
        public static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new PatternCell(row, column);
                }
            }
        }

        public final int row;
        public final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * 0 to 8, row by row from the top left.
         */
        public int getIndex() {
            return row * 3 + column;
        }
    }

    public interface PatternListener {
        /**
         * A new drawing has started.
         */
        default void onPatternReset() {
        }

        /**
         * A delayed clear has wiped the pattern.
         */
        default void onPatternCleared() {
        }

        /**
         * Called when the finger lifts, with a non-empty copy of the pattern.
         */
        void onPatternDetected(List<PatternCell> pattern);
    }
}
