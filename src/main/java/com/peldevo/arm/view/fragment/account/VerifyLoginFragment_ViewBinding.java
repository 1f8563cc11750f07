/*
 * Wires VerifyLoginFragment's fields to the views in its layout and routes taps on the two
 * clickable views to onViewClicked. The constructor fills the fields, and unbind clears them along
 * with the click listeners.
 */
package com.peldevo.arm.view.fragment.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.VerifyCodeRecView;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
    public VerifyLoginFragment target;

    public View sendCodeView;
    public View notAcceptCodeView;

    /**
     * Throws if a required view is missing or has the wrong type. The message names the field so
     * the failing binding is clear.
     */
    @UiThread
    public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, 2131297538, "field 'titleBar'", CustomTitlebar.class);
        target.verifyCodeView = Utils.findRequiredViewAsType(source, 2131297777, "field 'verifyCodeView'", VerifyCodeRecView.class);
        target.tvSendMessage = Utils.findRequiredViewAsType(source, 2131297717, "field 'tvSendMessage'", TextView.class);

        // The raw view is kept in sendCodeView as well as cast into the fragment field, so unbind
        // can remove its listener after the field is nulled.
        View sendCodeRId = Utils.findRequiredView(source, 2131297716, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(sendCodeRId, 2131297716, "field 'tvSendCode'", TextView.class);
        sendCodeView = sendCodeRId;
        // DebouncingOnClickListener collapses quick repeated taps before they reach onViewClicked.
        sendCodeRId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        View notAcceptCodeRId = Utils.findRequiredView(source, 2131297683, "field 'tvNotAcceptCode' and method 'onViewClicked'");
        target.tvNotAcceptCode = Utils.castView(notAcceptCodeRId, 2131297683, "field 'tvNotAcceptCode'", TextView.class);
        notAcceptCodeView = notAcceptCodeRId;
        notAcceptCodeRId.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * A second call throws, because target is already null after the first one.
     */
    @CallSuper
    @Override
    public void unbind() {
        VerifyLoginFragment _target = target;
        if (_target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        _target.titleBar = null;
        _target.verifyCodeView = null;
        _target.tvSendMessage = null;
        _target.tvSendCode = null;
        _target.tvNotAcceptCode = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        notAcceptCodeView.setOnClickListener(null);
        notAcceptCodeView = null;
    }
}
