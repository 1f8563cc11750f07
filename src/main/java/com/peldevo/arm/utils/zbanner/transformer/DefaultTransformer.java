/*
 * Page transformer that changes no view property and answers true from isPageEnabled.
 */
package com.peldevo.arm.utils.zbanner.transformer;

import android.view.View;

/**
 * 默认的切换
 */
public class DefaultTransformer extends ABaseTransformer{
    @Override
    public void transformPage(View view, float position) {
        // Do nothing
    }

    @Override
    public boolean isPageEnabled() {
        return true;
    }
}
