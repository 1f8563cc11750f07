/*
 * Binds the fragment's view fields to the views of an inflated layout and later releases them. The
 * constructor looks up each layout id inside the given source view and stores the result, cast to
 * the expected class, in the matching fragment field. unbind sets those same fields and the stored
 * target back to null. The constructor runs on the UI thread and must finish before the fragment
 * reads the fields; unbind may be called only once.
 */
package com.peldevo.arm.view.fragment.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevo.arm.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDevicesFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    public UserDevicesFragment target;

    @UiThread
    public UserDevicesFragment_ViewBinding(UserDevicesFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source or its
        // view is not of the requested class. A layout change therefore fails here instead of
        // leaving a null field to fail later.
        target.coordinatorRoot = Utils.findRequiredViewAsType(source, R.id.coordinatorRoot, "field 'coordinatorRoot'", CoordinatorLayout.class);
        target.ivDrawer = Utils.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
        target.ivDrawerPoint = Utils.findRequiredViewAsType(source, R.id.ivDrawerPoint, "field 'ivDrawerPoint'", ImageView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.topLayoutTitle = Utils.findRequiredViewAsType(source, R.id.top_layout_title, "field 'topLayoutTitle'", RelativeLayout.class);
        target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.sortIv = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'sortIv'", ImageView.class);
        target.scanIv = Utils.findRequiredViewAsType(source, R.id.scan_iv, "field 'scanIv'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDevicesFragment target = this.target;
        // The target is cleared before the fields so that any further unbind call throws instead
        // of quietly repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorRoot = null;
        target.ivDrawer = null;
        target.ivDrawerPoint = null;
        target.appbarLayout = null;
        target.topLayoutTitle = null;
        target.llMiddle = null;
        target.tvAreaName = null;
        target.tvTag = null;
        target.sortIv = null;
        target.scanIv = null;
        target.ivBg = null;
        target.llTab = null;
        target.titleTv = null;
        target.swipeRefresh = null;
    }
}
