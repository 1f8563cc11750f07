/*
 * Binds SerMsgFragment's view fields for ButterKnife. The constructor looks up each view in source
 * by id, checks its type and assigns it to the fragment's public field, and a missing or wrongly
 * typed view fails the whole bind. unbind reverses this by nulling every field and dropping the
 * fragment reference, which lets the fragment check its views for null after its view is
 * destroyed.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.just.agentweb.R;

public class SerMsgFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses it to tell whether it has already run.
     */
    public SerMsgFragment fragment;

    @UiThread
    public SerMsgFragment_ViewBinding(SerMsgFragment fragment, View source) {
        this.fragment = fragment;
        // The string names the field, so a failed lookup reports which binding broke.
        fragment.initDeviceLayout = Utils.findRequiredViewAsType(source, R.id.rl_init_device_config, "field 'initDeviceLayout'", RelativeLayout.class);
        fragment.loadingPb = Utils.findRequiredViewAsType(source, R.id.loadingPb, "field 'loadingPb'", ProgressBar.class);
        fragment.loadingNerversionPb = Utils.findRequiredViewAsType(source, R.id.loadingNerversionPb, "field 'loadingNerversionPb'", ProgressBar.class);
        fragment.updateStatusLayout = Utils.findRequiredViewAsType(source, R.id.updateStatusLayout, "field 'updateStatusLayout'", LinearLayout.class);
        fragment.newVersionDesc = Utils.findRequiredViewAsType(source, R.id.newVersionDesc, "field 'newVersionDesc'", LinearLayout.class);
        fragment.noHaveNewVersion = Utils.findRequiredViewAsType(source, R.id.noHaveNewVersion, "field 'noHaveNewVersion'", TextView.class);
        fragment.lastVersion = Utils.findRequiredViewAsType(source, R.id.lastVersionTv, "field 'lastVersion'", TextView.class);
        fragment.noteTv = Utils.findRequiredViewAsType(source, R.id.noteTv, "field 'noteTv'", TextView.class);
        fragment.haveNewVersion = Utils.findRequiredViewAsType(source, R.id.haveNewVersion, "field 'haveNewVersion'", LinearLayout.class);
        fragment.toUpdate = Utils.findRequiredViewAsType(source, R.id.toUpdate, "field 'toUpdate'", LinearLayout.class);
        fragment.updateStatusTv = Utils.findRequiredViewAsType(source, R.id.updateStatusTv, "field 'updateStatusTv'", TextView.class);
        fragment.deviceSnTv = Utils.findRequiredViewAsType(source, R.id.tv_device_sn, "field 'deviceSnTv'", TextView.class);
        fragment.deviceVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'deviceVersionTv'", TextView.class);
        // lineFive is declared as a plain View, so it needs no type check.
        fragment.lineFive = Utils.findRequiredView(source, R.id.line_five, "field 'lineFive'");
        fragment.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SerMsgFragment fragment = this.fragment;
        // A second unbind finds the reference already null and throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so even a partly finished unbind counts
            // as done.
            this.fragment = null;
            fragment.initDeviceLayout = null;
            fragment.loadingPb = null;
            fragment.loadingNerversionPb = null;
            fragment.updateStatusLayout = null;
            fragment.newVersionDesc = null;
            fragment.noHaveNewVersion = null;
            fragment.lastVersion = null;
            fragment.noteTv = null;
            fragment.haveNewVersion = null;
            fragment.toUpdate = null;
            fragment.updateStatusTv = null;
            fragment.deviceSnTv = null;
            fragment.deviceVersionTv = null;
            fragment.lineFive = null;
            fragment.showImg = null;
        }
    }
}
