/*
 * Adds nothing of its own: the configuration goes straight to LoaderEngine.
 */
package unnamed;

/**
 * LoaderEngine under the name the ImageLoader uses.
 */
public class ImageLoaderEngine extends LoaderEngine {

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        super(configuration);
    }
}
