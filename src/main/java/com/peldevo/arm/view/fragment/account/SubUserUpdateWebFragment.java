/*
 * Hosts a password-change web page inside an AgentWeb view and closes the screen when the page or
 * the user is done. initParams builds the page URL from the login host, the language mark and the
 * session access token. It then attaches the web view to the bound container and exposes a
 * JsBridge to page script as the object Android, whose closePageMsg leaves the screen. Back clicks
 * and handleWebBack first step back through web history and finish the activity only when there is
 * none left. onDestroy clears history and cache before releasing AgentWeb.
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
import unnamed.SessionManager;
import unnamed.UrlConfig;

public class SubUserUpdateWebFragment extends BaseEventFragment {

    @BindView(R.id.container)
    public LinearLayout container;

    @BindView(2131297097)
    public CustomTitlebar customTitlebar;

    public WebView webView;
    public AgentWeb agentWeb;

    @Override
    public int getLayoutId() {
        return 2131493122;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDefaults() {
        if (getActivity() == null) {
            return;
        }
        applyStatusBarHeight(customTitlebar.getmViewStatus());
        customTitlebar.setAction(this);
        // The right icon stays hidden until a page with back history finishes loading;
        // PageWebViewClient toggles it from then on.
        customTitlebar.getRightIconView().setVisibility(View.GONE);
    }

    @Override
    public void initParams() {
        applyStatusBarHeight(customTitlebar.getmViewStatus());
        // The query carries the source, the device type, the language mark from CommonUtils and
        // the current access token.
        String url = UrlConfig.getLoginHostUrl() + "/ultimateLogin/change-password.html?" +
                "source=AHC&devicetype=Android&culture=" + CommonUtils.getLanguageMark() + "&token=" + SessionManager.getInstance().getServerParams().getAccessToken();
        // setMainFrameErrorView supplies the layout shown when the main page fails to load, and
        // go(url) at the end of the chain starts loading.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件,并且为container设置LinearLayout 的 LayoutParams
                .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color), 2)//设置 进度条颜色与高度，高度为2，单位为dp。
                .setAgentWebWebSettings(new RegisterWebSettings())//设置 AgentWebSettings
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new PageWebViewClient())
                .setMainFrameErrorView(2131493335, -1)
                .createAgentWeb()
                .ready()
                .go(url);
        // The underlying WebView is kept for back navigation in onClick and handleWebBack and for
        // cleanup in onDestroy.
        webView = agentWeb.getWebCreator().getWebView();
        if (agentWeb != null) {
            // Registers the bridge under the name Android, so page script reaches closePageMsg
            // through that object.
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new SubUserUpdateWebFragment.JsBridge());
        }
    }

    @Override
    public void initListeners() {

    }

    public final void exitPage() {
        finishFragment();
    }

    /**
     * Closing the page finishes the whole hosting activity, not just this fragment.
     */
    public final void finishFragment() {
        finishActivity();
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than proceeding with it.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (getActivity() != null) {
                if (customTitlebar != null) {
                    // The right icon is visible only while there is web history to go back into.
                    if (view.canGoBack()) {
                        customTitlebar.getRightIconView().setVisibility(View.VISIBLE);
                    } else {
                        customTitlebar.getRightIconView().setVisibility(View.GONE);
                    }
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon exits immediately, whatever the web history.
            case 2131296875:
                // 关闭
                exitPage();
                break;
            // The back icon steps back one web page when it can, and otherwise leaves, in the same
            // way as handleWebBack.
            case 2131296844:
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
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true to clearCache also removes cached disk files; both clears happen before
        // AgentWeb tears the view down.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    public void handleWebBack() {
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

    @Override
    public void handleEventSuccess(EventSuccess successEvent) {
    }

    @Override
    public void handleEventFailure(EventFailure failureEvent) {
    }

    public class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public void closePageMsg() {
            // JavaScript interface methods are called off the UI thread, so the exit is posted to
            // the UI thread. If the fragment is already detached, the request is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });

            }
        }
    }
}
