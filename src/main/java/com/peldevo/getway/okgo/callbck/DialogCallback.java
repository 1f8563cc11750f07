/*
 * A JsonCallback that shows a modal spinner with a fixed message while a request runs. The spinner
 * is shown in onStart if not already visible and dismissed in onFinish, and subclasses still
 * supply onSuccess.
 */
package com.peldevo.getway.okgo.callbck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import unnamed.ApiResponse2;
import unnamed.Request;

/**
 * 默认的示例回调，带有对话框
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {


    public ProgressDialog dialog;

    /**
     * An Activity is needed because the dialog is built when the callback is constructed.
     */
    public DialogCallback(Activity activity) {
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        // requestWindowFeature must be called before the dialog is first shown, which is why the
        // setup happens here rather than in onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public abstract void onSuccess(ApiResponse2<T> response) ;

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
