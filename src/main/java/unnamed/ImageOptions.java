/*
 * Both presets use the default-history image for loading and failure, a new ProviderFactory
 * provider and the same two false flags; only the password differs. DEFAULT is built once, while
 * forPassword builds new options on every call.
 */
package unnamed;

import com.peldevo.arm.R;

/**
 * The display options of the album pictures: DEFAULT for plain pictures, forPassword for a
 * camera's pictures stored encrypted with its password.
 */
public final class ImageOptions {

    public static final DisplayOptions DEFAULT = forPassword(null);

    private ImageOptions() {
    }

    public static DisplayOptions forPassword(String password) {
        return new DisplayOptions(R.mipmap.img_default_history, R.mipmap.img_default_history, false, false,
                null, ProviderFactory.create(), null, password);
    }
}
