/*
 * Base for the banner pager's page transformers; it adds a flag that subclasses override and that
 * reports false by default.
 */
package com.peldevo.arm.utils.zbanner.transformer;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the banner's page transitions.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * Whether the pages still slide with the pager's own scroll under this transition.
     */
    public boolean isPageEnabled() {
        return false;
    }
}
