/*
 * Shows a web page inside a fragment using AgentWeb. The address and title come from the arguments
 * that newInstance sets. initParams builds the web view into the container, loads the address, and
 * exposes a JavaScript object. onDestroy clears the page history and cache before ending the
 * AgentWeb lifecycle. The inner clients refuse pages with certificate errors and let the web view
 * follow links itself.
 */
package com.peldevo.arm.view.fragment.account;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.google.android.material.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import unnamed.RegisterWebSettings;

public class WebShowFragment extends BaseEventFragment {

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(2131297538)
    public CustomTitlebar titlebar;
    /**
     * The address to load. initParams sets it to "" when the "fromwhere" argument is missing.
     */
    public String from;

    /**
     * Taken from AgentWeb after loading starts so that onDestroy can clear its history and cache.
     */
    public WebView webView;
    public AgentWeb agentWeb;

    /**
     * The path is stored under "fromwhere" and the title under "title", which initParams reads
     * back.
     */
    public static WebShowFragment newInstance(String path, String title) {
        Bundle args = new Bundle();
        args.putString("fromwhere", path);
        args.putString("title", title);
        WebShowFragment fragment = new WebShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return 2131493130;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because onDestroy can run without initParams having created the
        // web view.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initParams() {
        if (getArguments().getString("fromwhere") != null) {
            from = getArguments().getString("fromwhere");
        } else {
            from = "";
        }
        // The title bar keeps its default text when the title argument is empty or missing.
        if (!TextUtils.isEmpty(getArguments().getString("title", ""))) {
            titlebar.setTilte(getArguments().getString("title", ""));
        }

        titlebar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        // The right icon closes the screen just like the back arrow.
        titlebar.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        // Embed the web page into the container view and load the given address
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color), 2)
                .setAgentWebWebSettings(new RegisterWebSettings())
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new SslWebViewClient())
                .setMainFrameErrorView(2131493335, -1)
                .createAgentWeb()
                .ready()
                .go(from);
        webView = agentWeb.getWebCreator().getWebView();
        if (agentWeb != null) {
            // Page scripts can then call methods of JsBridge through the global name "Android".
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsBridge());
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {

    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {

    }

    /**
     * Passes progress changes to the base class and does nothing when the page title arrives.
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

    public class SslWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling blocks any page whose certificate fails, with no prompt.
            handler.cancel();
        }
    }

    public class JsBridge {

        @JavascriptInterface
        public void getDataFromHtml(String routeName) {
        }
    }
}
