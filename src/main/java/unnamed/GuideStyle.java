/*
 * The same arrow-and-text hint as GuideComponent, with the big left arrow and the home-switch tip.
 */
package unnamed;

import com.peldevo.arm.R;

/**
 * The drawer's guide hint under the current home.
 */
public class GuideStyle extends GuideComponent {

    public GuideStyle() {
        super(R.mipmap.img_guide_arrow_left_big, R.string.guide_home_switch_tip);
    }
}
