package unnamed;

/**
 * ScreenUtils.dpToPx under the short name MainIconDokitView uses.
 */
public class h0 extends ScreenUtils {

    public static int a(int dp) {
        return dpToPx(dp);
    }
}
