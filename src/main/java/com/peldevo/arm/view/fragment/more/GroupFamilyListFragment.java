/*
 * Shows a list of group entries in a RecyclerView, first filled from JSON passed as the "jsonBean"
 * argument and then replaced by the result of a "get_group_list_action" request. initParams wires
 * the views, adapter and pull-to-refresh listener, then starts a refresh, so the request goes out
 * when the screen opens. The outcome comes back through handleEventSuccess or handleEventFailure,
 * matched by the same action string, which swap in the fetched list or end the refresh as failed.
 * groupList is shared by the adapter, the item click handler and these event handlers.
 */
package com.peldevo.arm.view.fragment.more;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.adapter.GroupFamilyListAdapter;
import com.peldevo.arm.entity.GroupFamilyBean;
import com.peldevo.arm.utils.MyLinearLayoutManager;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.view.fragment.personalCenter.MineFragment;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.SessionManager;

public class GroupFamilyListFragment extends BaseEventFragment {
    public CustomTitlebar titlebar;
    public RecyclerView recyclerView;
    public GroupFamilyListAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Starts as an empty list, so the adapter still gets a non-null list when no arguments were
     * passed.
     */
    public List<GroupFamilyBean> groupList=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            String jsonBean = arg.getString("jsonBean");
            groupList.clear();
            // The parsed list replaces the field reference rather than filling the existing list;
            // the adapter is built later from whatever groupList refers to at that time.
            groupList = GsonUtil.jsonToList(jsonBean, GroupFamilyBean.class);
        }
    }

    @Override
    public void initParams() {
        initStatusBar();
        // Views are looked up on the host activity, not on this fragment's own view, so they must
        // already be in the activity's hierarchy when this runs.
        titlebar = getActivity().findViewById(2131296651);
        setStatusBarView(titlebar.getmViewStatus());
        recyclerView = getActivity().findViewById(2131296650);
        refreshLayout = getActivity().findViewById(2131297214);
        refreshLayout.setRefreshHeader(new smartRefreshHeader(getContext()));
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // The adapter receives the current groupList reference; later replacements of the field
        // reach it only through setNewData.
        adapter=new GroupFamilyListAdapter(groupList);
        recyclerView.setAdapter(adapter);

        // A request is sent only when a context exists and the network is available. Otherwise the
        // layout gets finishRefresh(false), the same call made on a failed request.
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 有网络的时候请求网络数据
                if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
                    HashMap<String, String> param = new HashMap<>();
                    // The parameter map is sent empty; the action name is the key that
                    // handleEventSuccess and handleEventFailure switch on.
                    SessionManager.getInstance().getActionRequester().request("get_group_list_action", param);
                } else {
                    // The static accessor reaches the fragment's field, because the listener's own
                    // refreshLayout parameter shadows it inside this method.
                    GroupFamilyListFragment.getRefreshLayout(GroupFamilyListFragment.this).finishRefresh(false);
                }
            }
        });
        // Starting a refresh here runs onRefresh above, so the list is fetched without the user
        // pulling down.
        refreshLayout.autoRefresh();

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the groupList field at click time, which after a successful
            // refresh is the same list just given to the adapter.
            MineFragment.openGroupFamilyList(getContext(),groupList.get(position));
        });
    }

    @Override
    public void initViews() {
        adapter.setNewData(groupList);
    }

    @Override
    public void initListeners() {

    }


    public static SmartRefreshLayout getRefreshLayout(GroupFamilyListFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public int getLayoutId() {
        return 2131493071;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks from the title bar arrive here because initDefaults registers this fragment
            // as its action handler; this id closes the screen through popBack.
            case 2131296844:
                popBack();
                break;

            default:
                break;
        }
    }

    @Override
    public void initDefaults() {
        titlebar.setAction(this);
    }

    public static GroupFamilyListFragment newInstance(String jsonBean) {
        Bundle arg = new Bundle();
        GroupFamilyListFragment fragment = new GroupFamilyListFragment();
        arg.putString("jsonBean", jsonBean);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        String action = event.getAction();
        switch (action) {
            case "get_group_list_action":
                // Ends the refresh as failed and keeps whatever list is already shown.
                refreshLayout.finishRefresh(false);
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();
        switch (action) {
            case "get_group_list_action":
                // The old list object is emptied before the field switches to the requester's
                // list, so nothing else keeps showing stale entries from it.
                groupList.clear();
                groupList = SessionManager.getInstance().getActionRequester().getGroupList();
                adapter.setNewData(groupList);
                // Called with no argument, this ends the refresh as a success, unlike the failure
                // paths above.
                refreshLayout.finishRefresh();
                break;

            default:
                break;
        }
    }
}
