/*
 * Draws the two divider lines of a picker's centre item with one shared paint, light grey and 1 dp
 * thick by default. The size is given in dp and turned into pixels with the display density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Two lines framing a PickerView's centre item.
 */
public class DividerDecoration {
    public Context context;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerDecoration(Context context) {
        this.context = context;
        paint.setColor(Color.LTGRAY);
        // Runs after context is assigned, since the dp-to-pixel conversion reads its resources.
        setDividerSize(1f);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    /**
     * Line thickness in dp.
     */
    public void setDividerSize(float dp) {
        // E.g. 1 dp on a display with density 3.0 gives a 3 px stroke.
        paint.setStrokeWidth(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The centre item occupies left..right x top..bottom; the lines run along its two long edges.
     */
    public void drawOver(Canvas canvas, float left, float top, float right, float bottom, boolean horizontal) {
        // Each line is stroked centred on its coordinate, so half its width falls outside the
        // item's edge.
        if (horizontal) {
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawLine(right, top, right, bottom, paint);
        } else {
            canvas.drawLine(left, top, right, top, paint);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }
}
