/*
 * Shows a help page inside an embedded AgentWeb browser. The page address is the static-resources
 * base URL plus "/UsingHelp.html?" and a query string. The query string always carries the
 * language and device type; beta users with the stored "switch_hubsport" flag on also get account
 * contact and device details. initParams builds that URL, places the browser in the container
 * layout, keeps its WebView for back navigation and exposes a JavaScript object named "Android".
 * Back presses and the left title icon step back through web history before finishing the
 * activity. onDestroy clears history and cache and ends the AgentWeb lifecycle.
 */
package com.peldevo.arm.view.fragment.account;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.User;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.google.android.material.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;

import unnamed.RegisterWebSettings;
import unnamed.DensityUtils;
import unnamed.SessionManager;
import unnamed.UrlConfig;
import unnamed.DeviceUtils;

public class HelpAndHubSportFragment extends BaseEventFragment {

    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.titlebar)
    public CustomTitlebar titlebar;
    public String url;
    public WebView webView;
    public AgentWeb agentWeb;

    public SharedPreferencesManager sharedPreferencesManager3;
    /**
     * Starts true so the first onPageFinished reloads the page; that callback then clears it, so
     * later page loads are not reloaded again.
     */
    public boolean reAutoLogin = true;

    public static HelpAndHubSportFragment newInstance(){
        HelpAndHubSportFragment fragment = new HelpAndHubSportFragment();
        return fragment;
    }

    /**
     * Returns the current user's email when isEmail is true, otherwise the phone number. It falls
     * back to "" when there is no user, the field is null or empty, or the session lookup throws,
     * so the result is never null.
     */
    public final String getAccountContact(boolean isEmail) {
        String legal = "";
        try{
            User user = SessionManager.getInstance().getActionRequester().getCurrentUser();
            if(user != null){
                if(isEmail) legal =  TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail();
                else legal =  TextUtils.isEmpty(user.getPhoneNumber()) ? "" : user.getPhoneNumber();
            }
        }catch (Exception e){}
        return legal;
    }

    public final String buildQueryString() {
        sharedPreferencesManager3 = SharedPreferencesManager.getInstance(getContext(), getPaperBookKey());
        boolean switch_hubsport = (boolean) sharedPreferencesManager3.getData("switch_hubsport", false);

        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.clear();
        queryParams.put("language", CommonUtils.getLanguageMark());
        queryParams.put("devicetype", "Android");

        if (isBetaUser() && switch_hubsport) {
            queryParams.put("hubon", "1");
            queryParams.put("email", TextUtils.isEmpty(getAccountContact(true)) ? isEmailAccount()?SessionManager.getInstance().getLoginName():"" : getAccountContact(true));
            queryParams.put("userid", SessionManager.getInstance().getServerParams().getAccountId());
            queryParams.put("phonenum", TextUtils.isEmpty(getAccountContact(false)) ? isEmailAccount()?"":SessionManager.getInstance().getLoginName() : getAccountContact(false));
            queryParams.put("mobileos", "Android");
            queryParams.put("mobilemodel", DeviceUtils.getDeviceModel());
        }

        // Each entry becomes "key=value&" in HashMap iteration order, which is unspecified. The
        // map always holds at least language and devicetype, so the string is never empty and the
        // final substring only drops the trailing "&". For example, two entries give
        // "devicetype=Android&language=..." or the reverse order.
        StringBuilder sb = new StringBuilder();
        for (HashMap.Entry<String, String> entry : queryParams.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String queryString = sb.toString();
        return queryString.substring(0, queryString.length() - 1);
    }

    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Steps back one page in web history when there is one. Otherwise it finishes the host
     * activity, which also happens before initParams has created the WebView.
     */
    public final void goBackOrFinish() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * True only when the login name is non-empty and contains "@"; an exception during lookup
     * yields false.
     */
    public final boolean isEmailAccount() {
        boolean isEmail = false;
        try{
            String loginName = SessionManager.getInstance().getLoginName();
            if(!TextUtils.isEmpty(loginName)){
                isEmail = loginName.contains("@");
            }
        }catch (Exception e){ }
        return isEmail;
    }

    @Override
    public void handleEventFailure(EventFailure event) {

    }

    @Override
    public void handleEventSuccess(EventSuccess event) {

    }

    @Override
    public void onClick(View v) {
        // The left icon acts like back, stepping through web history first. The right icon always
        // finishes the activity. Both first hide the soft keyboard, but only while an activity is
        // attached.
        switch (v.getId()) {
            case R.id.iv_left:
                if (isActivityAttached(getActivity())) {
                    DensityUtils.hideSoftKeyboard(this.getActivity());
                }
                goBackOrFinish();
                break;
            case R.id.iv_right:
                if (isActivityAttached(getActivity())) {
                    DensityUtils.hideSoftKeyboard(this.getActivity());
                }
                finishActivity();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
        }
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void initViews() {
        // The right icon is hidden in initDefaults and shown by onPageFinished once the page has
        // history, so it acts as a one-tap exit from deep pages.
        titlebar.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void initListeners() {
        titlebar.setAction(this);
    }

    @Override
    public void initDefaults() {
        titlebar.getRightIconView().setVisibility(View.GONE);
    }

    @Override
    public void initParams() {
        applyStatusBarHeight(titlebar.getmViewStatus());
        // Example: base + "/UsingHelp.html?" + "devicetype=Android&language=..." for a non-beta
        // user.
        url = UrlConfig.getStaticResourcesUrl()  + "/UsingHelp.html?" + buildQueryString();
        String logMessage = "url: " + url;
        // Fills the container with a full-size browser and a loading indicator in the global
        // color, 2 in height. It applies the custom settings and the two clients below, shows
        // dialog_online_load_failed on main-frame errors, and starts loading url.
        agentWeb = AgentWeb.with(this).setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color),2)
                .setAgentWebWebSettings(new RegisterWebSettings())
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new HelpWebViewClient())
                .setMainFrameErrorView(R.layout.dialog_online_load_failed, -1)
                .createAgentWeb()
                .ready()
                .go(url);
        // Kept so goBackOrFinish and onDestroy act on the same WebView that AgentWeb created.
        webView = agentWeb.getWebCreator().getWebView();
        if (agentWeb != null) {
            // Page scripts reach JsBridge under the global name "Android".
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsBridge());
        }
    }
    public class HelpWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Skips UI work when the fragment is detached or its views are unbound, since page
            // callbacks can arrive late.
            if (getActivity() != null && titlebar != null) {
                if (view.canGoBack()) {
                    titlebar.getRightIconView().setVisibility(View.VISIBLE);
                } else {
                    titlebar.getRightIconView().setVisibility(View.GONE);
                }
                // Reload once after the first page has finished loading
                if (reAutoLogin && webView != null) {
                    reAutoLogin = false;
                    webView.reload();
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every navigated link itself.
            return false;
        }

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

    public class JsBridge {

        @JavascriptInterface
        public void getDataFromHtml(String msg) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_hubsport;
    }

}
