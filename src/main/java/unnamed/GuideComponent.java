/*
 * Builds the hint view a GuideBuilder shows and places it below its anchor. The view is a vertical
 * layout with the arrow image on top and white 16sp text under it. The no-argument constructor
 * picks the home screen's small arrow and drawer tip, and subclasses pass other resource ids.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.arm.R;

/**
 * The home screen's guide hint under the drawer icon: an arrow pointing up at it and a line of text.
 */
public class GuideComponent implements GuideBuilder.Component {
    /**
     * Both ids are read each time getView runs, so changing them only affects views built
     * afterwards.
     */
    public int arrowRes;
    public int textRes;

    public GuideComponent() {
        this(R.mipmap.img_guide_arrow_home_small, R.string.guide_drawer_tip);
    }

    public GuideComponent(int arrowRes, int textRes) {
        this.arrowRes = arrowRes;
        this.textRes = textRes;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView arrow = new ImageView(inflater.getContext());
        arrow.setImageResource(arrowRes);
        layout.addView(arrow);
        TextView text = new TextView(inflater.getContext());
        text.setText(textRes);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        layout.addView(text);
        return layout;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_BELOW;
    }
}
