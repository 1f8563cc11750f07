/* Stand-in for AgentWeb (com.just.agentweb, not served): the web view client base; a main-frame load error shows AgentWeb's error page. */
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A subclass that overrides this without calling super loses the error page here, unlike
        // AgentWeb, whose own client wraps the app's client.
        if (agentWeb != null && request.isForMainFrame()) agentWeb.showErrorPage();
    }
}
