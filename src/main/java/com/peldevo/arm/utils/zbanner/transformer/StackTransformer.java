/*
 * Pages at or right of the current one are shifted back by their scroll offset, so they stay put.
 */
package com.peldevo.arm.utils.zbanner.transformer;

import android.view.View;

public class StackTransformer extends ABaseTransformer{
    @Override
    public void transformPage(View view, float position) {
        if(position < 0){
            view.setTranslationX(0);
        }else {
           // For example, with width 1000 and position 0.4 the page gets translationX -400, which
           // cancels the pager's own slide.
           view.setTranslationX(-view.getWidth()*position);
        }
    }
}
