/*
 * Pages are scaled up and faded as they leave the centre, reaching double size and full
 * transparency one page away.
 */
package com.peldevo.arm.utils.zbanner.transformer;

import android.view.View;

public class ZoomOutTranformer extends ABaseTransformer{
        @Override
        public void transformPage(View view, float position) {
            //释放透明度、缩放、偏移
            view.setScaleX(1f + Math.abs(position));
            view.setScaleY(1f + Math.abs(position));
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * 0.5f);
            // Inside [-1, 1] this reduces to 1 - |position|, so position 0.25 gives scale 1.25 and
            // alpha 0.75; beyond that the page is hidden.
            view.setAlpha(position < -1f || position > 1f ? 0f : 1f - ((1f + Math.abs(position)) - 1f));
            // Only the exact value -1 also gets a full-width left shift.
            if (position == -1f) {
                view.setTranslationX(-1 * view.getWidth());
            }

        }
    }
