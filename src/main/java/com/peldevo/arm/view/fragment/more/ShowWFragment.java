/*
 * Shows a cached bitmap in a single ImageView, loaded from the disk cache under a fixed key in
 * initParams. showPage switches the image between two bitmap fields by page position, and the
 * ImageView is bound through ShowWFragment_ViewBinding.
 */
package com.peldevo.arm.view.fragment.more;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import unnamed.AppPaths;
import unnamed.BitmapDiskCache;

public class ShowWFragment extends BaseEventFragment {
    /**
     * Filled by ShowWFragment_ViewBinding using the same view id.
     */
    @BindView(2131296861)
    public ImageView ivPic;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;


    /**
     * Position 0 shows firstBitmap; any other position shows secondBitmap.
     */
    public void showPage(int pos) {
        if(pos == 0){
            ivPic.setImageBitmap(firstBitmap);
        }else {
            ivPic.setImageBitmap(secondBitmap);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493119;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initParams() {
        // Reads the bitmap from AppPaths.CACHE_PATH under the given key.
        firstBitmap = BitmapDiskCache.loadBitmap(AppPaths.CACHE_PATH, "C3AscanQRpng");
        // The page position is read from the arguments through FragmentPagerItem; ivPic must
        // already be bound at this point.
        if (FragmentPagerItem.getPosition(getArguments()) == 0) {
            ivPic.setImageBitmap(firstBitmap);
        } else {
            ivPic.setImageBitmap(firstBitmap);
        }

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void handleEventFailure(EventFailure event) {

    }

    @Override
    public void handleEventSuccess(EventSuccess event) {

    }

    @Override
    public void initDefaults() {

    }

}
