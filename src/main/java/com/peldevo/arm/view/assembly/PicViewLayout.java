/*
 * A FrameLayout that carries one picture path string, read through getPicUrl; the field is public,
 * so it can be assigned without a setter.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One picture tile of PictureUploadLayout, holding the path of its picture.
 */
public class PicViewLayout extends FrameLayout {
    public String picUrl;

    public PicViewLayout(Context context) {
        this(context, null);
    }

    public PicViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPicUrl() {
        return picUrl;
    }
}
