/*
 * One tab of the invitation list. Its type decides which list it requests and how it reacts:
 * "invite" for pager position 0, "partake" for position 1. Loading is lazy: the first time the
 * page is both visible to the user and has a view, it starts the refresh layout, whose onRefresh
 * sends a friends-list request. Results and failures arrive as events keyed by action. In
 * "partake" mode, tapping agree on a row in "application" status sends an agree request and
 * remembers the row, and success marks that row "consent". Destroying the view resets the flags so
 * the list loads again after recreation.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.peldevo.arm.adapter.InviteAdapter;
import com.peldevo.arm.utils.HorizontalDividerItemDecoration;
import com.peldevo.arm.view.assembly.pullscrollview.CustomRefreshHeader;
import com.peldevo.arm.view.assembly.pullscrollview.RefreshLayout;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.User;
import com.galrivio.logcontrolpanel.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;
import unnamed.SessionManager;

public class InviteAccountFragment extends BaseEventFragment implements RefreshLayout.RefreshListener {
    public String type = "invite";
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public InviteAdapter adapter;
    public boolean viewCreated;
    public boolean dataLoaded;
    /**
     * Row of the last agree request, or -1 before any; read by the success handler to update that
     * row.
     */
    public int clickedPosition = -1;

    public final void lazyLoad(){
        // dataLoaded is set before refreshing, so repeated visibility or onStart calls trigger
        // only one load per view.
        if (!dataLoaded) {
            dataLoaded = true;
            refreshLayout.refresh();
        }
    }

    public final void requestFriendsList(){
        // The type selects which list the server returns. The tag matches the action checked in
        // the event handlers.
        Map<String, String> build = new HashMap<>();
        build.put("type", type);
        build.put("tag", "get_invite_friendslist_action");
        SessionManager.getInstance().getActionRequester().getInviteFriendsList(build);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addButton:
                onPhotoTaken(BaseFragment.buildUri(SearchFragment.class.getName()));
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        // A failed list load shows the error and stops the refresh spinner. A failed agree only
        // hides the loading overlay, and shows the error only on the "partake" tab.
        switch (event.getAction()) {
            case "get_invite_friendslist_action":
                ToastUtils.showToast(event.getErrorMsg());
                refreshLayout.complete();
                break;
            case "agree_invite":
                hideActivityLoading();
                if(type.equals("partake")) ToastUtils.showToast(event.getErrorMsg());
                break;
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()){
            case "agree_invite":
                hideActivityLoading();
                if(type.equals("partake")){
                    User modifyUser = adapter.getData().get(clickedPosition);
                    modifyUser.setInviteStatus("consent");
                    adapter.setData(clickedPosition, modifyUser);
                }
                DefenseArea data = (DefenseArea)event.getData();
                break;
            case "get_invite_friendslist_action":
                // Both tabs handle the same action, so each ignores results whose type belongs to
                // the other tab.
                if(!event.getType().equals(type)) return;
                List<User> userList = (List<User>) event.getData();
                // A null or empty list shows an empty view. On "invite" its add button opens
                // search. On "partake" the image and both texts are replaced.
                if(userList == null || userList.size() == 0){
                    View view = View.inflate(getContext(), R.layout.view_media_player_notfound, null);
                    if(type.equals("invite")){
                        view.findViewById(R.id.addButton).setOnClickListener(this);
                    }
                    if(type.equals("partake")){
                        ((ImageView)view.findViewById(R.id.addButton)).setImageResource(R.mipmap.ic_empty_invite);
                        ((TextView)view.findViewById(R.id.title)).setText("还没有人向你发出邀请哦");
                        ((TextView)view.findViewById(R.id.bodyContent)).setText("等待和家人共同管理ExampleCo家庭安防吧");
                    }
                    adapter.setEmptyView(view);
                } else {
                    adapter.setNewData(userList);
                }
                refreshLayout.complete();
                break;
        }
    }

    public final void initItemClickListener() {
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.agreeButton:
                        // Only rows in "application" status on the "partake" tab can be agreed to;
                        // other rows ignore the tap.
                        if(type.equals("partake") && InviteAccountFragment.this.adapter.getData().get(position).getInviteStatus().equals("application")){
                            Map<String, String> build = new HashMap<>();
                            build.put("tag", "agree_invite");
                            build.put("inviteId", InviteAccountFragment.this.adapter.getData().get(position).getId());
                            showActivityLoading();
                            SessionManager.getInstance().getActionRequester().agreeInvite(build);
                            // Stored for handleEventSuccess, which updates the row at this
                            // position to "consent".
                            clickedPosition = position;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint may fire before the view exists; onStart covers that case once the
        // view is created.
        if(isVisibleToUser && viewCreated) lazyLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getUserVisibleHint() && viewCreated)  lazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The position comes from the pager arguments. Any position other than 0 or 1 keeps the
        // default "invite".
        int position = FragmentPagerItem.getPosition(getArguments());
        if(position == 0) type = "invite";
        if(position == 1) type = "partake";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets lazyLoad fetch again when the view is recreated.
        refreshLayout.resetState();
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initParams() {
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        recyclerView = getView().findViewById(R.id.recyclerView);
        CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshListener(this);
        // The adapter receives type here, so onCreate must already have set it.
        adapter = new InviteAdapter(null, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.colorD7D7D7).size(1).showLastDivider().build() );
        adapter.bindToRecyclerView(recyclerView);
        initItemClickListener();
    }

    @Override
    public void onRefresh() {
        requestFriendsList();
    }
}
