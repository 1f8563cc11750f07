/*
 * Hosts the web registration page in AgentWeb and marks the app as being in a login-or-register
 * flow. On Huawei devices it also starts push. The page reports through `RegisterJsBridge`: a
 * successful result is posted as "register_callback_action" and the screen closes. A connectivity
 * receiver, registered in `onCreate` and unregistered in `onDestroy`, shows a blocking dialog once
 * the page has flagged a registration. Back handling steps through web history before leaving the
 * activity.
 */
package com.peldevo.arm.view.fragment.account;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.peldevo.arm.entity.RegisterCallBackBean;
import com.peldevo.arm.service.NetworkSingleReceiver;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.google.android.material.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import unnamed.ActivityStack;
import unnamed.DialogBuilder;
import unnamed.HuaweiPushManager;
import unnamed.RegisterWebSettings;
import unnamed.UrlConfig;

/**
 * 注册
 */
public class RegisterFragment extends BaseEventFragment implements NetworkSingleReceiver.NetworkStateListener {

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(2131297097)
    CustomTitlebar customTitlebar;
    //webview
    private AgentWeb agentWeb;
    /**
     * Set in `initParams` right after AgentWeb is created; back handling falls back to leaving the
     * page when it is null.
     */
    private WebView webView;
    private NetworkSingleReceiver networkReceiver;
    private DialogBuilder loadingDialog;
    /**
     * Set by the page's `registerSuccess` call and read when connectivity returns, to decide
     * whether the dialog is shown.
     */
    private boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_register_view;
    }

    @Override
    public void initParams() {
        if(getActivity()!=null) {
            // Casts the host to BaseActivity, so this fragment must live in one; the flag is saved
            // only if that activity has preferences.
            SharedPreferencesManager manager = ((BaseActivity) getActivity()).getPreferences();
            if (manager != null) {
                manager.putData("IS_LOGIN_OR_REGISTER", Boolean.TRUE);
            }
            if (CommonUtils.checkDeviceHuawei()) {
                HuaweiPushManager.getInstance(getActivity()).init();
            }
        }

        applyStatusBarHeight(customTitlebar.getmViewStatus());

        String htmlName = "register.html";

        // The result looks like
        // <signupHost>/ultimateRegister/register.html?source=AHC&devicetype=Android&loginhander=app&culture=<language
        // mark>.
        String url = new StringBuilder().append(UrlConfig.getQuickSignupUrl())
                .append("/ultimateRegister/")
                .append(htmlName)
                .append("?source=")
                .append("AHC")
                .append("&devicetype=")
                .append("Android")
                .append("&loginhander=")
                .append("app")
                .append("&culture=")
                .append(CommonUtils.getLanguageMark())
                .toString();

        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color), 2)
                .setAgentWebWebSettings(new RegisterWebSettings())
                .setMainFrameErrorView(R.layout.agentweb_error_page_default, -1)//参数1是错误显示的布局，参数2点击刷新控件ID
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new RegisterWebViewClient())
                .createAgentWeb()
                .ready()
                .go(url);
        webView = agentWeb.getWebCreator().getWebView();

        // The bridge is exposed to page script as "Android" after the load has started.
        if (agentWeb != null) {
            agentWeb.getJsInterfaceHolder()
                    .addJavaObject("Android", new RegisterJsBridge());
        }

    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {

    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }


    private class RegisterJsBridge{

        /**
         * Only records that registration happened; the flag takes effect on the next
         * `onNetworkAvailable` callback.
         */
        @JavascriptInterface
        public void registerSuccess(String phoneNumber) {
            needRefresh = true;
        }

        /**
         * Called from page script on a WebView background thread, so parsing and closing run on
         * the UI thread.
         */
        @JavascriptInterface
        public void sendRegisteResultMsg(final String msgStr) {
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RegisterCallBackBean mRegisterCallBack = GsonUtil.jsonToBean(msgStr, RegisterCallBackBean.class);
                            // A malformed message, or a null parse result that fails at
                            // `isSuccess`, throws inside the try and is ignored; the page then
                            // stays open.
                            if (mRegisterCallBack.isSuccess()) {
                                EventSuccess eventSuccess = new EventSuccess();
                                eventSuccess.setAction("register_callback_action");
                                eventSuccess.setData(mRegisterCallBack);
                                eventSuccess.postEvent();
                                // Subscribers get the parsed bean as the event data before this
                                // screen closes.
                                closeActivity();
                            }
                        } catch (Exception e) {
                            // 解析失败时忽略
                        }

                    }
                });
            }
        }
    }


    private class RegisterWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // MIXED_CONTENT_NEVER_ALLOW exists from API 21; it stops HTTPS pages from loading HTTP
            // resources before the failing load is cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // As on the login screen, the right icon is visible only while web history exists;
            // here it leaves the page.
            if(getActivity()!=null && customTitlebar!=null) {
                if (view.canGoBack()) {
                    customTitlebar.getRightIconView().setVisibility(View.VISIBLE);
                } else {
                    customTitlebar.getRightIconView().setVisibility(View.GONE);
                }
            }
            super.onPageFinished(view, url);
        }


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_left://返回
                // Steps back one page in the WebView; from the first page, or with no WebView, it
                // finishes the activity. `handleBack` repeats this logic.
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        exitPage();
                    }
                } else {
                    exitPage();
                }
                break;
            case R.id.iv_right:
                exitPage();
                break;
            default:
                break;
        }

    }

    /**
     * Same rule as the title bar's left button, for callers outside this class.
     */
    public void handleBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                exitPage();
            }
        } else {
            exitPage();
        }
    }

    private void exitPage() {
        finishCurrentActivity();
    }

    @Override
    public void onNetworkAvailable() {
        // Shows the dialog only after the page has called `registerSuccess`; otherwise
        // connectivity changes are ignored.
        if (needRefresh) {
            showLoadingDialog();
        }
    }

    private void showLoadingDialog() {
        if(getActivity()!=null) {
            // Created lazily and reused; the early return stops repeated connectivity events from
            // showing it twice.
            if (loadingDialog == null) {
                loadingDialog = new DialogBuilder(getActivity());
            }

            if (loadingDialog.isShowing()) {
                return;
            }

            loadingDialog.setTitle(getActivity().getResources().getString(R.string.dialog_title));
            loadingDialog.setMessage(getStringRes(R.string.register));
            loadingDialog.setIconSize(30, 30);
            loadingDialog.setIcon(R.drawable.icon_entertaion_loading);
            loadingDialog.setMessageColor(com.galrivio.logcontrolpanel.R.color.text_black);
            loadingDialog.showSingleButton();
            // Not cancelable, so the only way out is the single button, which dismisses the dialog
            // and finishes the activity.
            loadingDialog.setCancelable(false);
            loadingDialog.setCancelButton(getActivity().getResources().getString(R.string.cancle), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                    finishCurrentActivity();
                }
            });

            loadingDialog.show();
        }
    }

    /**
     * Finishes whichever activity is currently on top of `ActivityStack`, which is expected to be
     * the host of this fragment.
     */
    private void finishCurrentActivity() {
        ActivityStack.getInstance().finishCurrentActivity();
    }

    @Override
    public void onNetworkUnavailable() {

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity()!=null) {
            IntentFilter intentFilter = new IntentFilter();
            // Listens for CONNECTIVITY_ACTION broadcasts, which `NetworkSingleReceiver` passes to
            // this fragment's `NetworkStateListener` methods.
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkSingleReceiver();
            getActivity().registerReceiver(networkReceiver, intentFilter);
            networkReceiver.setNetworkStateListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();//退出时清空缓存
            webView.clearCache(true);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        if(getActivity()!=null) {
            // Pairs with the registration in `onCreate`; Android throws if a receiver that was
            // never registered is unregistered.
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void initDefaults() {
        if(getActivity()!=null) {
            customTitlebar.setAction(this);
            customTitlebar.getRightIconView().setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }
}
