/*
 * Static screen helpers: dp-to-pixel conversion using a stored density, the shorter screen side
 * kept as the width, and a rapid-click check.
 */
package unnamed;

public class ScreenUtils {

    public static int screenWidth = 720;
    public static float density;

    public static int dpToPx(float dp) {
        // Rounds half up. Example: 11 dp at density 1.5 gives 16.5+0.5, which is 17 px. The result
        // is 0 until setDensity has run.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static void updateScreenWidth(int resultWidth, int resultHeight) {
        // The smaller dimension is stored, so the value is the same in portrait and landscape.
        if (resultWidth > resultHeight) {
            screenWidth = resultHeight;
        } else {
            screenWidth = resultWidth;
        }
    }

    public static void setDensity(float density, float fontScale) {
        ScreenUtils.density = density;
    }

    public static long lastClickTime;

    public static int clickIntervalMs = 1500;

    /**
     * 判断是否连点
     */
    public static boolean isRapidClick() {
        long l = System.currentTimeMillis();
        // Every call updates lastClickTime, so taps that each come within 1500 ms of the one
        // before keep returning true.
        boolean ret = (l - lastClickTime <= clickIntervalMs);
        lastClickTime = l;
        return ret;
    }
}
