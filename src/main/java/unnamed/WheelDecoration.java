/*
 * Draws the wheel in two passes over the laid-out cells on every frame. The first pass finds the
 * data cell nearest the list's centre and stores its data index in selectedPosition. The second
 * pass draws each data cell's text, squeezed along the scroll axis and faded by its distance from
 * the centre, with the nearest cell highlighted. Padding cells are skipped by index. The two
 * indicator lines are drawn last, so they sit over the text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws WheelView's texts on the blank cells, bending them away from the centre like a drum, and
 * the two indicator lines around the centre cell. Keeps selectedPosition on the data item nearest
 * the centre.
 */
public class WheelDecoration extends WheelState {
    public WheelItemAdapter adapter;
    public int lineSpacing;
    public float curveRatio;
    public int textColor;
    public int selectedTextColor;
    public int itemWidth;
    public Paint textPaint;
    public Paint linePaint;

    public WheelDecoration(WheelItemAdapter adapter, int lineSpacing, float curveRatio, int textColor, int selectedTextColor, float textSize, int indicatorColor, int itemWidth) {
        this.adapter = adapter;
        this.lineSpacing = lineSpacing;
        this.curveRatio = curveRatio;
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.itemWidth = itemWidth;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(indicatorColor);
        linePaint.setStrokeWidth(lineSpacing);
    }

    public boolean isVertical() {
        return adapter.orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical();
        float center = (vertical ? parent.getHeight() : parent.getWidth()) / 2f;
        // This is the distance at which the squeeze stops growing. With itemSize 100 and
        // visibleCount 2 it is 250 px.
        float maxDistance = adapter.itemSize * (adapter.visibleCount + 0.5f);
        int dataCount = adapter.getDataCount();

        View nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adapter positions are shifted back past the leading padding cells. Padding cells,
            // and NO_POSITION for a detached view, give an index outside 0..dataCount-1 and are
            // skipped.
            int index = parent.getChildAdapterPosition(child) - adapter.visibleCount;
            if (index < 0 || index >= dataCount) continue;
            float childCenter = vertical ? (child.getTop() + child.getBottom()) / 2f : (child.getLeft() + child.getRight()) / 2f;
            float distance = Math.abs(childCenter - center);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        // Stays -1 when no data cell is laid out, for example with an empty or missing data
        // adapter.
        selectedPosition = nearest == null ? -1 : parent.getChildAdapterPosition(nearest) - adapter.visibleCount;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - adapter.visibleCount;
            if (index < 0 || index >= dataCount) continue;
            float x = (child.getLeft() + child.getRight()) / 2f;
            float y = (child.getTop() + child.getBottom()) / 2f;
            float distance = Math.abs((vertical ? y : x) - center);
            // Example: curveRatio 0.5, distance 100 and maxDistance 250 give 1 - 0.5 * 0.4 = 0.8.
            // Beyond maxDistance the scale stays at 1 - curveRatio.
            float scale = 1f - curveRatio * Math.min(1f, distance / maxDistance);
            // setColor also sets alpha, so the colour must be set before the distance-based alpha
            // below. That alpha is floored at 0.2, so far text keeps at least 51 of 255.
            textPaint.setColor(child == nearest ? selectedTextColor : textColor);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, scale)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Scaling about the cell centre shrinks the text along the scroll axis only. restore()
            // keeps the scale from reaching the next cell or the indicator lines.
            c.save();
            if (vertical) {
                c.scale(1f, scale, x, y);
            } else {
                c.scale(scale, 1f, x, y);
            }
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // y. For example, ascent -30 and descent 8 move the baseline 11 px down.
            c.drawText(adapter.wheelAdapter.getItemText(index), x, y - (fm.ascent + fm.descent) / 2f, textPaint);
            c.restore();
        }

        float half = adapter.itemSize / 2f;
        float cross = vertical ? parent.getWidth() : parent.getHeight();
        // The lines span itemWidth, centred, when it lies within 1..cross, and the whole cross
        // axis otherwise. Example: width 1080 and itemWidth 600 give start 240 and end 840.
        float length = itemWidth <= 0 || itemWidth > cross ? cross : itemWidth;
        float start = (cross - length) / 2f;
        if (vertical) {
            c.drawLine(start, center - half, start + length, center - half, linePaint);
            c.drawLine(start, center + half, start + length, center + half, linePaint);
        } else {
            c.drawLine(center - half, start, center - half, start + length, linePaint);
            c.drawLine(center + half, start, center + half, start + length, linePaint);
        }
    }
}
