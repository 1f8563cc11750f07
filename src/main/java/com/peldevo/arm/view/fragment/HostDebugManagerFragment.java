/*
 * Debug screen that lists nine server settings kept in shared preferences and lets a tap edit one
 * through HostDialog. onCreate gets the preferences, initParams sets up the title bar, the
 * RecyclerView and the adapter, and initViews reads the nine values, saves a one-time snapshot of
 * them with Paper, and fills the list. initViews calls adapter.setNewData, so it depends on
 * initParams having created the adapter first. updateSelectedHostUrl writes an edited value back
 * to the preference key that matches the tapped row. The order of names, urls and the switch cases
 * must stay aligned.
 */
package com.peldevo.arm.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.adapter.HostAdapter;
import com.peldevo.arm.entity.HostEntity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.widget.HostDialog;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BuildEnvironment;
import unnamed.RecyclerViewHelper;

public class HostDebugManagerFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public HostAdapter adapter;
    /**
     * Display labels; each index matches the same index in urls and a case in
     * updateSelectedHostUrl.
     */
    public List<String> names = new ArrayList<>();
    public List<String> urls = new ArrayList<>();
    public List<HostEntity> entities = new ArrayList<>();

    public SharedPreferencesManager preferences;

    /**
     * Stays -1 until a row is tapped; updateSelectedHostUrl indexes entities with it, so it can
     * run only after a tap.
     */
    public int selectedIndex = -1;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case 2131296844:
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = SharedPreferencesManager.getInstance(getContext());
    }

    @Override
    public int getLayoutId() {
        return 2131493079;
    }

    @Override
    public void initViews() {

        // Each value falls back to its default when the key is missing. Note that host5 is read
        // third and placed third, so list order follows the reads, not the variable numbers.
        String host1 = (String) preferences.getData("OAuthHostUrl", "https://api.example");
        String host2 = (String) preferences.getData("APPHostUrl", "https://api.example");
        String host5 = (String) preferences.getData("UserIdentity", "https://account.example");
        String host3 = (String) preferences.getData("iOFHostUrl", "https://account.example");
        String host4 = (String) preferences.getData("iOFLoginHostUrl", "https://account.example");
        String host6 = (String) preferences.getData("OblatixHostUrl", "https://iusopen.ezvizlife.com");
        String host7 = (String) preferences.getData("ServerEnv", "normal");
        String host8 = (String) preferences.getData("StaticResourcesHostUrl", "https://api.example");
        String host9 = (String) preferences.getData("announceAndCheckVersion", "https://api.example");

        // On the first run only, the nine current values go into the Paper book key "host_manager"
        // as a list of one-element lists, and the flag then stops later runs from rewriting it.
        boolean justOnce = (boolean) preferences.getData("justOnce", false);// 只需执行一次
        if (!justOnce) {// 只需执行一次
            String[] hosts = new String[]{host1, host2, host5, host3, host4, host6, host7, host8, host9};
            List<List<String>> listList = new ArrayList<>();
            for (int i = 0; i < hosts.length; i++) {
                String string = hosts[i];
                List<String> list = new ArrayList<>();
                list.add(string);
                listList.add(list);
            }
            Paper.book().write("host_manager", listList);
            preferences.putData("justOnce", true);
        }

        names.add("OAuth地址");
        names.add("APP服务器地址");
        names.add("UserIdentity服务器地址");
        names.add("iOF Web注册地址");
        names.add("iOF Web登录地址");
        names.add("萤石服务器地址");
        names.add("APP使用环境(normal:生产环境，test:测试环境，dev:开发环境)");
        names.add("web链接服务器地址");
        names.add("公告、更新服务器地址");

        urls.add(host1);
        urls.add(host2);
        urls.add(host5);
        urls.add(host3);
        urls.add(host4);
        urls.add(host6);
        urls.add(host7);
        urls.add(host8);
        urls.add(host9);
        // Pairs each label with its value by index; with both lists at nine entries this gives
        // nine rows.
        for (int i = 0; i < names.size(); i++) {
            HostEntity entity = new HostEntity();
            entity.setName(names.get(i));
            entity.setHostUrl(urls.get(i));
            entities.add(entity);
        }
        adapter.setNewData(entities);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initParams() {
        CustomTitlebar titlebar = (CustomTitlebar) getView().findViewById(2131297538);
        titlebar.setAction(this);
        // The title bar's right text is shown only in the "dev" build environment.
        if (BuildEnvironment.isEnvironment("dev")) {
            titlebar.getmTvRight().setVisibility(View.VISIBLE);
        } else {
            titlebar.getmTvRight().setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) getView().findViewById(2131297307);
        applyStatusBarHeight(((CustomTitlebar) getView().findViewById(2131297538)).getmViewStatus());

        adapter = new HostAdapter(entities);
        RecyclerViewHelper.setup(getContext(), recyclerView, false, adapter);
        // Row taps reach itemClickListener through this item touch listener.
        recyclerView.addOnItemTouchListener(itemClickListener);
    }

    /**
     * A null URL is ignored. Otherwise the row's entity is updated, its list item refreshed, and
     * the value saved under the key for that index; for example, selectedIndex 1 writes
     * "APPHostUrl". Indexes outside 0 to 8 change only the list.
     */
    public void updateSelectedHostUrl(String url) {
        if (url == null) return;
        entities.get(selectedIndex).setHostUrl(url);
        adapter.notifyItemChanged(selectedIndex);
        switch (selectedIndex) {
            case 0:
                preferences.putData("OAuthHostUrl", url);
                break;
            case 1:
                preferences.putData("APPHostUrl", url);
                break;
            case 2:
                preferences.putData("UserIdentity", url);
                break;
            case 3:
                preferences.putData("iOFHostUrl", url);
                break;
            case 4:
                preferences.putData("iOFLoginHostUrl", url);
                break;
            case 5:
                preferences.putData("OblatixHostUrl", url);
                break;
            case 6:
                preferences.putData("ServerEnv", url);
                break;
            case 7:
                preferences.putData("StaticResourcesHostUrl", url);
                break;
            case 8:
                preferences.putData("announceAndCheckVersion", url);
                break;
            default:
                break;
        }
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            // selectedIndex is set before the dialog opens, so updateSelectedHostUrl later writes
            // to the tapped row.
            DialogFragment fragment = HostDialog.newInstance(entities.get(position).getHostUrl(), position);
            selectedIndex = position;
            fragment.show(getChildFragmentManager(), HostDialog.class.getName());
        }
    };
}
