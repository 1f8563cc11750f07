/*
 * Applies the web pages' settings to the WebView and keeps a reference to them.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.IAgentWebSettings;

/**
 * WebView settings for the app's web pages (sign-in, register, password, help): the pages run
 * JavaScript, call the app's bridge and keep their state in DOM storage.
 */
public class LoginWebSettings implements IAgentWebSettings {
    /**
     * Stays null until toSetting runs, so getWebSettings returns null before then.
     */
    public WebSettings webSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Changes made through this object apply straight to that WebView.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
