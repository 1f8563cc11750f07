/*
 * Guide keeps this builder itself, not a copy, and reads its fields when show() runs, so changes
 * made before showing take effect.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a first-run guide that dims the screen, leaves one target view lit and
 * shows hint views next to it; createGuide() hands them to a Guide.
 */
public class GuideBuilder {
    public View targetView;
    /**
     * 150 of 255 gives black at about 59% opacity.
     */
    public int alpha = 150;
    public int highlightShape;
    /**
     * Corner radius in pixels for the rounded rect; 0 gives sharp corners.
     */
    public int highlightCorner;
    /**
     * Added on each side of the target, so the hole grows by twice this in width and height.
     */
    public int highlightPadding;
    /**
     * 0 means no animation for either field; Guide checks for 0 before loading the resource.
     */
    public int enterAnimation;
    public int exitAnimation;
    public GuideListener listener;
    public List<Component> components = new ArrayList<>();

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * Dim layer alpha, 0 (clear) to 255 (opaque).
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * 0: rounded rectangle around the target, 1: circle.
     */
    public void setHighlightShape(int shape) {
        this.highlightShape = shape;
    }

    public void setHighlightCorner(int cornerPx) {
        this.highlightCorner = cornerPx;
    }

    public void setHighlightPadding(int paddingPx) {
        this.highlightPadding = paddingPx;
    }

    /**
     * Same as setHighlightPadding.
     */
    public void setPadding(int paddingPx) {
        setHighlightPadding(paddingPx);
    }

    public void setEnterAnimation(int animRes) {
        this.enterAnimation = animRes;
    }

    public void setExitAnimation(int animRes) {
        this.exitAnimation = animRes;
    }

    public void setGuideListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setGuideListener; the one listener gets both events.
     */
    public void setOnVisibilityChangedListener(GuideListener listener) {
        setGuideListener(listener);
    }

    public void addComponent(Component component) {
        // Components keep their order and may repeat; Guide adds their views in this order, later
        // ones on top.
        components.add(component);
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    /**
     * A hint shown beside the lit target.
     */
    public interface Component {
        int ANCHOR_BELOW = 0;
        /**
         * Any anchor value other than ANCHOR_ABOVE is placed below the target.
         */
        int ANCHOR_ABOVE = 1;

        View getView(LayoutInflater inflater);

        /**
         * ANCHOR_BELOW or ANCHOR_ABOVE the target; the view starts at the target's left edge.
         */
        int getAnchor();
    }
}
