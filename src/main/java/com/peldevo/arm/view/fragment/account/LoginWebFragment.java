/*
 * Hosts a login screen with two panels: a native landing panel with login and register links, and
 * a web panel where AgentWeb loads the unified login page into `container`. The first tap on login
 * builds the WebView, and later taps reload it. The page reports a login through the `JsBridge`
 * object, which saves the OAuth data and requests account info under the action
 * "get_login_info_action". The reply comes back through `handleEventSuccess` or
 * `handleEventFailure`, matched by that action string. The title bar's right icon returns to the
 * native panel and rewinds the web history.
 */
package com.peldevo.arm.view.fragment.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldevo.arm.activity.HostControlActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.RegisterActivity;
import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.OauthInfo;
import com.peldevo.getway.net.ArmNetManager;
import com.google.android.material.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;

import unnamed.BuildEnvironment;
import unnamed.LoginWebSettings;
import unnamed.NetworkUtils;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

/**
 * <p>Title: LoginWebFragment</p>
 * <p>Description: 登录</p>
 */
public class LoginWebFragment extends BaseEventFragment{

    //标题栏
    @BindView(R.id.titlebar)
    CustomTitlebar mCustomTitlebar;

    @BindView(R.id.rlToast)
    RelativeLayout rlToast;


    /**
     * Native landing panel; `updateViewVisibility` always shows it while hiding the title bar and
     * the web `container`, and the reverse.
     */
    @BindView(R.id.web_login_rl)
    RelativeLayout webLoginRl;


    @BindView(R.id.login_tv)
    TextView loginTv;

    @BindView(R.id.register_tv)
    TextView registerTv;

    @BindView(R.id.rightInfoTv)
    TextView rightInfoTv;

    /**
     * Parent view into which AgentWeb inserts its WebView, filling it with MATCH_PARENT (-1, -1)
     * params.
     */
    @BindView(R.id.container)
    LinearLayout container;


    /**
     * Entry to the host-selection screen; made visible and clickable only on the "beta" flavor.
     */
    @BindView(R.id.fab)
    Button fab;


    //webview
    private AgentWeb agentWeb;
    /**
     * Stays null until the user first taps login and `initAgentWeb` runs, so the click and destroy
     * paths null-check it.
     */
    private WebView webView;

    private String url;
    /**
     * True until AgentWeb has been built, so that the first login tap creates the WebView and
     * later taps only reload it.
     */
    private boolean isFirstLoad = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_login_view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        loginTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);

    }

    @Override
    public void initDefaults() {
        if(getActivity()!=null) {
            mCustomTitlebar.setAction(this);
            mCustomTitlebar.getRightIconView().setVisibility(View.GONE);
        }
    }

    @Override
    public void initParams() {
        // Replaces the config store's values with an empty map, so no config from an earlier
        // session carries into this login.
        SessionManager.getInstance().getConfigStore().setValues(new HashMap<>());

        applyStatusBarHeight(mCustomTitlebar.getmViewStatus());
        if (isActivityAttached(getActivity())) {
            // 清除 所有可能残余的 通知
            CommonUtils.clearAllNotifcation(getActivity());
        }
        // beta 版本显示 host 选择入口
        if (BuildEnvironment.isFlavor("beta")) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this);
        }

        registerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        registerTv.getPaint().setAntiAlias(true);
        initLayoutMargin();
        // Starts on the native panel: landing panel visible, title bar hidden, web container
        // hidden, and on beta the host button visible.
        updateViewVisibility(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);

        String  mCurrentVersionName = String.format(getResources().getString(R.string.string_web_login_version),  CommonUtils.getCopyRightYear());
        rightInfoTv.setText(mCurrentVersionName);


    }

    /**
     * Pushes the activity's `flEmail` block down by one fifth of the screen height, using new
     * MATCH_PARENT RelativeLayout params, which replace any params set in the layout.
     */
    private void initLayoutMargin() {
        if (getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            int i = dm.heightPixels;

            LinearLayout linearLayout = getActivity().findViewById(R.id.flEmail);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // For example, a 1920-pixel-high display gives a top margin of 1920 / 5 = 384 px.
            layoutParams.topMargin = i / 5;
            linearLayout.setLayoutParams(layoutParams);
        }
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

    private class JsBridge{

        @JavascriptInterface
        public void sendLoginFailMsg(String msg) {
            // 登录失败时不做处理
        }

        @JavascriptInterface
        public void sendLoginSuccessMsg(final String msg) {
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // WebView methods such as `getUrl` must run on the UI thread, so the host
                        // check happens inside the Runnable. A message is accepted only while the
                        // current page is on the login or OAuth host.
                        if (webView == null || !isLoginPageUrl(webView.getUrl())) {
                            return;
                        }
                        if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                            // `msg` is parsed as OauthInfo JSON; if the result is null, the call
                            // returns with no feedback.
                            OauthInfo oauthInfo = GsonUtil.jsonToBean(msg, OauthInfo.class);
                            if (oauthInfo != null) {
                                // Records which app and OAuth hosts this session belongs to before
                                // the token is saved.
                                SessionManager.getInstance().getServerParams().setHostUrl(UrlConfig.getAppHostUrl());
                                SessionManager.getInstance().getServerParams().setOauthHostUrl(UrlConfig.getOAuthHostUrl());
                                SessionManager.getInstance().saveOauthInfo(oauthInfo);

                                showActivityLoading();
                                // Asynchronous: the loading indicator stays up until
                                // `handleEventSuccess` or `handleEventFailure` receives this same
                                // action string.
                                SessionManager.getInstance().getAccountInfo("get_login_info_action");
                            }
                        } else {
                            ToastUtils.show(getStringRes(R.string.network_exception_message_check_network), R.drawable.toast);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true when the URL's host equals, ignoring case, the host of the login URL or of the
     * OAuth URL. A null URL, or one with no host such as "about:blank", gives false.
     */
    private boolean isLoginPageUrl(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(UrlConfig.getLoginHostUrl()).getHost())
                || host.equalsIgnoreCase(Uri.parse(UrlConfig.getOAuthHostUrl()).getHost());
    }

    private class LoginWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigated URL itself, so all page links
            // stay inside the embedded view.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(getActivity()!=null && mCustomTitlebar!=null) {
                // The right icon is shown only when the WebView has history to go back through;
                // tapping it runs the iv_right branch of `onClick`.
                if (view.canGoBack()) {
                    mCustomTitlebar.getRightIconView().setVisibility(View.VISIBLE);
                } else {
                    mCustomTitlebar.getRightIconView().setVisibility(View.GONE);
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels on any certificate error, so the page is not loaded.
            handler.cancel();
        }
    }

    /**
     * Builds the login URL and AgentWeb once, then registers `JsBridge`; `onClick` calls this only
     * on the first login tap.
     */
    private void initAgentWeb(){
        String htmlName = "unified-login.html";
        // The result looks like
        // <loginHost>/ultimateLogin/unified-login.html?source=AHC&devicetype=Android&cachelogin=30&culture=<language
        // mark>.
        url = new StringBuilder().append(UrlConfig.getLoginHostUrl())
                .append("/ultimateLogin/")
                .append(htmlName)
                .append("?source=")
                .append("AHC")
                .append("&devicetype=")
                .append("Android")
                .append("&cachelogin=")
                .append("30")
                .append("&culture=")
                .append(CommonUtils.getLanguageMark())
                .toString();
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color), 2)
                .setAgentWebWebSettings(new LoginWebSettings())
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new LoginWebViewClient())
                .setMainFrameErrorView(R.layout.agentweb_error_page_default, -1)//参数1是错误显示的布局，参数2点击刷新控件ID
                .createAgentWeb()
                .ready()
                .go(url);
        webView = agentWeb.getWebCreator().getWebView();

        if (agentWeb != null) {
            // The bridge is added after `go(url)` has started the load, under the name "Android"
            // that the page script calls.
            agentWeb.getJsInterfaceHolder().addJavaObject("Android", new JsBridge());
        }

    }


    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        // Events for other actions are ignored; only the account-info request started by the
        // bridge is handled here.
        if ("get_login_info_action".equals(eventFailure.getAction())) {
            hideActivityLoading();
            ToastUtils.show(getStringRes(R.string.network_exception_login), R.drawable.toast);
            //防止web有登录状态，返回时恢复登录
            ArmNetManager.getInstance().clearCookies();
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        if ("get_login_info_action".equals(eventSuccess.getAction())) {
            // Opens the main screen with extra "from"="login" and then closes this activity, so
            // back does not return to the login screen.
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("from", "login");
            LoginWebFragment.this.startActivity(intent);
            hideActivityLoading();
            LoginWebFragment.this.closeActivity();
        }
    }
    /**
     * Arguments in order: landing panel, title bar, web container, host button. The second
     * parameter shadows the field, hence `this.mCustomTitlebar`.
     */
    private void updateViewVisibility(int rlLogin, int mCustomTitlebar, int webLogin, int deTalHostTv) {
        // Does nothing if any view has been unbound, for example when a callback arrives after the
        // views are released.
        if (webLoginRl == null || this.mCustomTitlebar == null || container == null || fab == null) {
            return;
        }
        webLoginRl.setVisibility(rlLogin);
        this.mCustomTitlebar.setVisibility(mCustomTitlebar);
        container.setVisibility(webLogin);
        // The host button is changed only on the beta flavor, matching where `initParams` exposed
        // it.
        if (BuildEnvironment.isFlavor("beta")) {
            fab.setVisibility(deTalHostTv);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                Intent hostIntent = new Intent(getActivity(), HostControlActivity.class);
                startActivity(hostIntent);
                break;
            case R.id.login_tv:// 登录
                // Switches to the web panel: landing panel and host button hidden, title bar and
                // web container shown.
                updateViewVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    initAgentWeb();
                } else {
                    // On later taps the existing page is reloaded. If the WebView is still null,
                    // the flag is reset so that the next tap builds it again.
                    if (webView != null) {
                        webView.reload();
                    } else {
                        isFirstLoad = true;
                    }
                }
                break;
            case R.id.register_tv://注册
                startActivity(new Intent(getContext(), RegisterActivity.class));
                break;
            case R.id.iv_left://返回
                this.closeActivity();
                break;
            case R.id.iv_right:
                // Returns to the native panel and pops all history, so the WebView sits on its
                // first page and the next login tap reloads that page.
                updateViewVisibility(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
                if (webView != null) {
                    while (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();//退出时清空缓存
            // `true` also deletes the cache files on disk, not only the in-memory cache.
            webView.clearCache(true);
        }
        if (agentWeb != null) {
            // Lets AgentWeb release its WebView after its history and cache have been cleared.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        hideActivityLoading();
    }
}
