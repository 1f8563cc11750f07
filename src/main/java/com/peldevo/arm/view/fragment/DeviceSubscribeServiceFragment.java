/*
 * Shows one web page whose URL is passed through newInstance. onCreate reads the URL from the
 * arguments, initDefaults hooks the title bar to this fragment's click handling, and initParams
 * builds AgentWeb inside a frame layout only when the fragment has a view and the URL is
 * non-empty. onDestroyView passes the destroy event to AgentWeb before the view goes away.
 */
package com.peldevo.arm.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.R;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.just.agentweb.AgentWeb;

import unnamed.RegisterWebSettings;

public class DeviceSubscribeServiceFragment extends BaseFragment {
    public AgentWeb agentWeb;
    /**
     * Null when there are no arguments or the "web_url" key is absent; in that case initParams
     * creates no AgentWeb.
     */
    public String url;

    public static DeviceSubscribeServiceFragment newInstance(String weburl) {
        Bundle args = new Bundle();
        args.putString("web_url", weburl);
        DeviceSubscribeServiceFragment fragment = new DeviceSubscribeServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // The only click handled here hides the loading indicator.
        switch (view.getId()) {
            case 2131296844:
                hideLoading();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492972;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("web_url");
        }
    }

    @Override
    public void onDestroyView() {
        // agentWeb is still null when initParams skipped loading, hence the check; AgentWeb is
        // destroyed before the superclass tears the view down.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void initDefaults() {
        // Requires getView() to be non-null, because the title bar is looked up in the fragment's
        // own view.
        CustomTitlebar titlebar = (CustomTitlebar) getView().findViewById(R.id.title);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        FrameLayout frameLayout = null;
        // Both conditions must hold; for example, with an empty URL nothing is loaded and agentWeb
        // stays null.
        if (getView() != null && !TextUtils.isEmpty(url)) {
            frameLayout = (FrameLayout) getView().findViewById(2131296673);
            // Unlike CommonWebFragment, this builds AgentWeb without custom chrome or page clients
            // and without a JavaScript bridge.
            agentWeb =
                    AgentWeb.with(this)
                            .setAgentWebParent(frameLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 。
                            .useDefaultIndicator(getResources().getColor(com.galrivio.logcontrolpanel.R.color.global_color), 2)//设置进度条颜色与高度，高度为2，单位为dp。
                            .setAgentWebWebSettings(new RegisterWebSettings())//设置 AgentWebSettings。
                            .setMainFrameErrorView(2131493335, -1)//设置加载失败的布局和重新加载的id
                            .createAgentWeb()
                            .ready()
                            .go(url);         //WebView载入该url地址的页面并显示。
        }
    }
}
