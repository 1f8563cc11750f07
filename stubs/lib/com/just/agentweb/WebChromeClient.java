/* Stand-in for AgentWeb (com.just.agentweb, not served): the chrome client base; page progress moves AgentWeb's indicator. */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A subclass that overrides this without calling super stops the indicator here, unlike
        // AgentWeb, whose own client wraps the app's.
        if (agentWeb != null) agentWeb.setProgress(newProgress);
    }
}
