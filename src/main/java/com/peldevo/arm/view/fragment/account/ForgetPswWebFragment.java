/*
 * Shows a hosted password-recovery web page inside an AgentWeb view placed in container, passing
 * the source, device type and the app's language mark in the query string. Both title bar icons
 * close the activity through finishActivity, and so does a call to Android.getLoginMsg() from page
 * script. The fragment sends no requests, so its event handlers are empty. onDestroy clears the
 * WebView's history and cache and passes destroy on to AgentWeb.
 */
package com.peldevo.arm.view.fragment.account;

import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.google.android.material.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import unnamed.RegisterWebSettings;
import unnamed.UrlConfig;

public class ForgetPswWebFragment extends BaseEventFragment {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(2131297538)
    public CustomTitlebar titleBar;
    public AgentWeb agentWeb;

    public String url;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is set only in initParams, so it is null if the fragment is destroyed before
        // that runs.
        if (webView != null) {
            webView.clearHistory();
            // Passing true also removes cached files on disk, not just in memory.
            webView.clearCache(true);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    public android.webkit.WebView webView;

    @Override
    public int getLayoutId() {
        return 2131493130;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initParams() {
        // The culture value comes from CommonUtils.getLanguageMark() each time initParams runs.
        url = UrlConfig.getLoginHostUrl() + "/ultimateLogin/retrieve-password.html?source=AHC&devicetype=Android&culture=" + CommonUtils.getLanguageMark();
        titleBar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        titleBar.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // The web view fills container (-1 is MATCH_PARENT for width and height), and a progress
        // indicator in the global colour with height 2 is drawn. Main-frame load failures show the
        // given error layout, and go(url) starts loading.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color), 2)
                .setAgentWebWebSettings(new RegisterWebSettings())
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new ForgetPswWebFragment.PageWebViewClient())
                .setMainFrameErrorView(2131493335, -1)
                .createAgentWeb().ready().go(url);
        // Kept after creation so onDestroy can clear this WebView.
        webView = agentWeb.getWebCreator().getWebView();
        if (agentWeb != null) {
            // Exposed to page script as window.Android; only its @JavascriptInterface methods can
            // be called from the page.
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new ForgetPswWebFragment.LoginJsInterface());
        }
    }

    @Override
    public void handleEventFailure(EventFailure failure) {

    }

    @Override
    public void handleEventSuccess(EventSuccess success) {

    }


    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    public class LoginJsInterface {
        @JavascriptInterface
        public void getLoginMsg() {
            finishActivity();
        }
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, in the same view.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page fails instead of continuing.
            handler.cancel();
        }
    }
}
