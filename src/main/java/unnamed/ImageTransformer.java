package unnamed;

import android.widget.ImageView;

/**
 * Updates an image view from its position and position offset.
 */
public interface ImageTransformer {

    void transform(ImageView view, float position, float positionOffset);
}
