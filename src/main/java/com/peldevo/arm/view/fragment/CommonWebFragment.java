/*
 * Shows a web page inside this fragment using AgentWeb, under a custom title bar that offers back
 * navigation and a close action. initParams chooses the URL from the arguments that newInstance or
 * newInstanceWithUrl stored, builds the AgentWeb instance around it, and registers a JavaScript
 * object named "Android". After each page load, PageWebViewClient updates the title bar from the
 * WebView's history and title. goBackOrFinish steps back through the WebView history before it
 * closes the activity, and onDestroy clears history and cache before passing the destroy event to
 * AgentWeb.
 */
package com.peldevo.arm.view.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.google.android.material.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import unnamed.RegisterWebSettings;
import unnamed.UrlConfig;

public class CommonWebFragment extends BaseEventFragment {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(2131297538)
    public CustomTitlebar titlebar;

    public AgentWeb agentWeb;
    /**
     * Read from the "fromwhere" argument, this tag tells initParams which URL to build; the value
     * "web_all_link_tag" means the URL is taken directly from the arguments.
     */
    public String fromWhere = "";
    /**
     * Stays empty when there are no arguments, when fromWhere is null, or when a
     * "web_all_link_tag" launch passes no URL.
     */
    public String url = "";
    /**
     * Taken from AgentWeb at the end of initParams, so it is null before then; goBackOrFinish and
     * onDestroy both check for that.
     */
    public WebView webView;

    /**
     * 方便传递参数
     *
     * @param where 来源跳转
     * @return Fragment对象
     */
    public static CommonWebFragment newInstance(String where) {
        // Stores only the source tag, so initParams builds one of the static page URLs from it.
        Bundle args = new Bundle();
        args.putString("fromwhere", where);
        CommonWebFragment homeFragment = new CommonWebFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * The URL is used only when where is "web_all_link_tag"; with any other tag initParams ignores
     * it and builds a static page URL.
     */
    public static CommonWebFragment newInstanceWithUrl(String where, String url) {
        Bundle args = new Bundle();
        args.putString("fromwhere", where);
        args.putString("web_all_link_url", url);
        CommonWebFragment homeFragment = new CommonWebFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * History comes first: for example, after the user follows one link, the first call returns to
     * the starting page and the second call closes the activity.
     */
    public void goBackOrFinish() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closeActivity();
            }
        } else {
            closeActivity();
        }
    }

    @Override
    public void onClick(View view) {
        // One title bar action steps back through history, and the other closes the activity
        // outright.
        switch (view.getId()) {
            case 2131296844:
                goBackOrFinish();
                break;

            case 2131296875:// 关闭
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493045;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {
        // Skips setup when the fragment is detached or the title bar is not bound. The right icon
        // starts hidden, and onPageFinished shows it once there is history to go back to.
        if (getActivity() == null || titlebar == null) return;
        titlebar.setAction(this);
        titlebar.getRightIconView().setVisibility(View.GONE);
    }

    @Override
    public void initParams() {
        applyStatusBarHeight(titlebar.getmViewStatus());

        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromwhere");
            if (fromWhere != null) {
                // A launch with a direct link keeps the passed URL only when it is non-empty;
                // every other tag builds a page under the static resources base.
                if (fromWhere.equals("web_all_link_tag")) {
                    String weburl = getArguments().getString("web_all_link_url");
                    if (!TextUtils.isEmpty(weburl)) {
                        url = weburl;
                    }
                } else {
                    if (fromWhere.equals("quick_guide")) {
                        // For example, the tag "quick_guide" gives the base plus
                        // "/AIjiaClientQuickGuide.html?scheme=quick_guide&language=" followed by
                        // the language mark.
                        url = UrlConfig.getStaticResourcesUrl() + "/AIjiaClientQuickGuide.html?scheme=" + fromWhere + "&" + "language" + "=" + CommonUtils.getLanguageMark();
                    } else if (fromWhere.equals("notification_plan")) {
                        url = UrlConfig.getStaticResourcesUrl() + "/AijiaClientQuickGuideNotificationPlan.html?scheme=" + fromWhere + "&" + "language" + "=" + CommonUtils.getLanguageMark();
                    } else if (fromWhere.equals("e911")) {
                        url = UrlConfig.getStaticResourcesUrl() + "/AIjiaClientQuickGuide911.html?scheme=" + fromWhere + "&" + "language" + "=" + CommonUtils.getLanguageMark();
                    } else {
                        // Any tag without its own branch falls back to the help page, with the tag
                        // itself passed as the scheme.
                        url = UrlConfig.getStaticResourcesUrl() + "/AIjiaClientHelp.html?scheme=" + fromWhere + "&" + "language" + "=" + CommonUtils.getLanguageMark();
                    }
                }
            }
        }

        // AgentWeb fills the container (-1 is MATCH_PARENT), uses the inner chrome and page
        // clients, shows the given error layout when the main frame fails, and starts loading as
        // soon as go(url) runs.
        agentWeb =
                AgentWeb.with(this)
                        .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))//放入AgentWeb
                        .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color), 2)//设置进度条颜色与高度，高度为2，单位为dp。
                        .setAgentWebWebSettings(new RegisterWebSettings())//设置 AgentWebSettings
                        .setWebChromeClient(new MyWebChromeClient())
                        .setWebViewClient(new PageWebViewClient())
                        .setMainFrameErrorView(2131493335, -1)
                        .createAgentWeb()
                        .ready()
                        .go(url);         //WebView载入该url地址的页面并显示。

        webView = agentWeb.getWebCreator().getWebView();
        if (agentWeb != null) {
            // Page scripts reach JsBridge methods under the JavaScript name "Android".
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsBridge());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Browsing history and the cache, including disk files, are cleared before AgentWeb is
        // told the page is being destroyed.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {

    }

    @Override
    public void handleEventFailure(EventFailure failure) {

    }

    public class JsBridge {

        public JsBridge() {
        }

        @JavascriptInterface
        public void getDataFromHtml(String value) {

        }
    }

    /**
     * Titles are not handled here; onPageFinished sets the title bar from view.getTitle() instead.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    public class PageWebViewClient extends WebViewClient {
        /**
         * Returning false lets the WebView itself load every URL the page navigates to.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 交给WebView自己加载
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL errors get whatever handling the base client gives them.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Shows the right icon only when the WebView has history to go back to, and copies the
            // loaded page's title into the title bar.
            if (getActivity() != null && titlebar != null) {
                if (view.canGoBack()) {
                    titlebar.getRightIconView().setVisibility(View.VISIBLE);
                } else {
                    titlebar.getRightIconView().setVisibility(View.GONE);
                }
                titlebar.setTilte(view.getTitle());
            }
            super.onPageFinished(view, url);
        }
    }
}
