/*
 * Screen size from DisplayUtils as a Pair, with width first and height second.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Pair;

public class BitmapUtils {

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        Point size = DisplayUtils.getScreenSize(context);
        return new Pair<>(size.x, size.y);
    }
}
