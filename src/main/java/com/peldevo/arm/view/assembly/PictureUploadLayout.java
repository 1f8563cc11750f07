/*
 * A horizontal row that, after its first layout pass, sizes one add-picture image as a square cell
 * and appends it. getPicPaths collects one URL per entry of picViews.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.peldevo.arm.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

public class PictureUploadLayout extends LinearLayout {
    public Context context;
    public ImageView addButton;
    public int spacing = 10;
    public int itemSize;
    /**
     * getPicPaths returns one URL per entry, in list order, so an empty list gives an empty
     * result.
     */
    public List<PicViewLayout> picViews=new ArrayList<>();

    public List<String> getPicPaths() {
        List<String> picPaths = new ArrayList<>();
        for (PicViewLayout picViewLayout:picViews){
            picPaths.add(picViewLayout.getPicUrl());
        }
        return picPaths;
    }

    public PictureUploadLayout(Context context) {
        this(context,  null);
    }

    public PictureUploadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        addButton=new ImageView(this.context);
        setOrientation(HORIZONTAL);
        // Deferred with post because getWidth is still 0 inside the constructor. For example, a
        // width of 1080 with dp2px giving 30 for spacing yields itemSize (1080 - 90) / 4 = 247.
        post(new Runnable() {
            @Override
            public void run() {
                // four items per row with three gaps between them
                itemSize=(getWidth()-DensityUtils.dp2px(context,spacing)*3)/4;
                addButton.setLayoutParams(new LayoutParams(itemSize, itemSize));
                addButton.setImageResource(R.drawable.add_pic_button);
                addView(addButton);
                addButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
