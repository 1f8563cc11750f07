/*
 * Shows the members of one family group tied to a defense area: a header with the area's name,
 * tag, formatted phone, address and the master's avatar, above a pull-to-refresh list of
 * sub-users. The member list is read from the session's user manager and refreshed by a network
 * request tagged "get_sub_users_action". Its outcome comes back through handleEventSuccess or
 * handleEventFailure, which pick a branch by action string; delete, quit and invite results arrive
 * the same way. A successful load is cached with Paper under a book keyed by account id plus area
 * id, and that cache fills the screen at start-up and when a load fails. Inviting is allowed only
 * when the area has devices and a valid service state; managers can long-press to remove members,
 * and non-owners can quit. initParams must run before initViews and the other setup hooks, because
 * it reads the group bean and finds the views they use.
 */
package com.peldevo.arm.view.fragment.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.activity.AddFamilySelectActivity;
import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.activity.DefenseTagActivity;
import com.peldevo.arm.activity.DeviceSNScanActivity;
import com.peldevo.arm.activity.PersonalDetailsActivity;
import com.peldevo.arm.adapter.AccountsAdapter;
import com.peldevo.arm.entity.GroupFamilyBean;
import com.peldevo.arm.entity.MyFollowFingerItem;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.pullscrollview.smartRefreshHeader;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.commons.BaseMiddleActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.User;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.just.agentweb.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionPopupWindow;
import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.ConfigManager;
import unnamed.DefenseAreaManager;
import unnamed.DensityUtils;
import unnamed.DialogBuilder;
import unnamed.PermissionResultListener;
import unnamed.ImageLoader2;
import unnamed.MetisEventReporter;
import unnamed.NetworkUtils;
import unnamed.PhoneStateHelper;
import unnamed.PopupMenuWindow;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.SessionManager;
import unnamed.ToastUtils;

/**
 * Fragment that also serves as the click listener, as the invite popup's selection listener, as
 * the adapter's account click and long-click listener, and as the callback for camera permission
 * results.
 */
public class FamilyMemberFragment extends BaseEventFragment implements PopupMenuWindow.SelectionListener, AccountsAdapter.AccountActionListener, PermissionResultListener {

    /**
     * Used to remember that the camera permission was denied, under "home_camera_init_permission";
     * requestCameraPermission reads that flag.
     */
    public SharedPreferencesManager prefsManager;
    /**
     * Read from the arguments in initParams; its area id and current user level drive every
     * request, cache key and role check, so the fragment must be created through newInstance.
     */
    public GroupFamilyBean groupBean;

    /**
     * Looked up in the host activity; it is hidden when a manager's member load succeeds and slid
     * back in by showSlideInAnimation.
     */
    public RelativeLayout rootLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Quit button, shown only to users who are not the group owner; clicks go to the tv_yes branch
     * of onClick.
     */
    public TextView inviteView;

    public RoundedImageView avatarView;

    public TextView areaNameView;

    public TextView areaTagView;

    /**
     * Arrow beside the area tag, visible only when the current level can manage members, the same
     * case in which the tag row opens DefenseTagActivity.
     */
    public ImageView masterArrowView;

    public TextView phoneView;

    public TextView addressView;


    /**
     * One-time hint for owners that hides itself after three seconds; see showTipOnce.
     */
    public TextView tipView;


    /**
     * Footer options for inviting by email (first) and by cellphone (second); each passes its own
     * method text to showInviteOptions.
     */
    public LinearLayout firstOptionLayout;
    public LinearLayout secondOptionLayout;

    public LinearLayout addMemberLayout;


    //数据源相关
    public AccountsAdapter adapter;
    /**
     * Sub-users from the user manager minus entries with account id -1, with the current user
     * swapped into index 0 by moveMasterToFront.
     */
    public List<User> members = new ArrayList<>();
    public User currentUser;
    /**
     * Nick name of the last sub-user whose login type is "master"; it is formatted into the quit
     * confirmation text.
     */
    public String masterNickName;
    /**
     * Adapter position picked by the last long-press, or -1 for none; the delete success handler
     * removes this row and the popup's dismiss listener clears its highlight.
     */
    public int pendingPosition = -1;
    public DialogBuilder permissionDialog;
    public CustomTitlebar titlebar;
    /**
     * Members read from the Paper cache at start-up; when it holds at most one entry it is
     * replaced by eight blank users that act as loading placeholders.
     */
    public List<User> cachedMembers = new ArrayList<>();
    /**
     * True while the adapter shows blank placeholder users; set false once a sub-user response
     * arrives and passed along on each updateData call.
     */
    public boolean showPlaceholders;
    /**
     * Posts the delayed tip hide; onDestroyView clears its pending callbacks so the hide does not
     * run against a destroyed view.
     */
    public Handler handler = new Handler();
    public PopupMenuWindow popupMenu;
    /**
     * Kept in a field so that a new delete confirmation is not built while one is already showing.
     */
    public DialogBuilder tipDialog;
    /**
     * Parallel to optionTexts: index 0 is the email option and index 1 the cellphone option in the
     * title bar popup.
     */
    public List<Integer> optionIcons = new ArrayList<>();
    public String[] optionTexts;
    /**
     * The exact list last handed to the adapter, with master entries removed, so adapter positions
     * from clicks and long-clicks index into it.
     */
    public List<User> displayedMembers = new ArrayList<>();

    public FamilyMemberFragment() {
    }

    /**
     * The bean goes into the arguments under "group_member_bean", the key initParams reads back;
     * putSerializable requires GroupFamilyBean to be Serializable.
     */
    public static FamilyMemberFragment newInstance(GroupFamilyBean groupMemberBean) {

        Bundle args = new Bundle();
        args.putSerializable("group_member_bean", groupMemberBean);
        FamilyMemberFragment fragment = new FamilyMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Re-reads the defense area on every resume so that edits made on other screens, such as a
        // new tag or name, show in the header; null leaves the avatar untouched.
        super.onResume();
        refreshDefenseArea(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending tip-hide runnable, then turns the status bar helper off, undoing what
        // initParams turned on.
        handler.removeCallbacksAndMessages(null);
        PhoneStateHelper statusHelper = PhoneStateHelper.with(this);
        statusHelper.setLightMode(true);
        statusHelper.setEnabled(false);
        statusHelper.apply();
    }

    @Override
    public void initParams() {
        PhoneStateHelper statusHelper = PhoneStateHelper.with(this);
        statusHelper.setLightMode(true);
        statusHelper.setEnabled(true);
        statusHelper.apply();
        prefsManager = SharedPreferencesManager.getInstance(getContext());
        // Without arguments groupBean stays null, and the ownership check below would dereference
        // it.
        if (getArguments() != null) {
            groupBean = (GroupFamilyBean) getArguments().getSerializable("group_member_bean");
        }
        // Title bar, list, refresh layout, root layout and member_layout are looked up in the host
        // activity rather than in this fragment's view, so the activity layout must contain them.
        titlebar = getActivity().findViewById(R.id.title);
        // Cleared here; initDefaults sets the add icon again for owners.
        titlebar.setRightIcon(0);
        applyStatusBarHeight(titlebar.getmViewStatus());
        adjustLayoutHeight();

        RelativeLayout bottom = getActivity().findViewById(R.id.ll_bottom);
        rootLayout = getActivity().findViewById(R.id.fl_edit);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rl_member);
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.srf_message);
        inviteView = getView().findViewById(R.id.tv_yes);
        tipView = getView().findViewById(R.id.tv_tip);
        firstOptionLayout = getView().findViewById(R.id.ll_first);
        secondOptionLayout = getView().findViewById(R.id.ll_second);
        TextView bt_second = getView().findViewById(R.id.tv_second);
        addMemberLayout = getView().findViewById(R.id.ll_obtain);

        refreshLayout.setRefreshHeader(new smartRefreshHeader(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Non-owners get the quit button; owners instead get the one-time tip.
        if (!ConfigManager.getInstance().isGroupOwner(groupBean.getCurrentUserLevel())) {
            inviteView.setVisibility(View.VISIBLE);
        } else {
            showTipOnce(tipView);
        }


        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Without a context or a connection the spinner is stopped at once as failed;
                // otherwise the request's result ends the refresh from the event handlers.
                if (getContext() == null || !NetworkUtils.isConnected(getContext())) {
                    refreshLayout.finishRefresh(false);
                } else {
                    SessionManager.getInstance().getUserManager().requestSubUsers(groupBean.getAreaId() + "", "get_sub_users_action");
                }
            }
        });


        // Index order must match optionIcons: email first, cellphone second.
        optionTexts = new String[]{getStringRes(R.string.family_invite_email_method), getStringRes(R.string.family_invite_cellphone_method)};

        optionIcons.add(R.drawable.ic_create_me_camera);
        optionIcons.add(R.drawable.ic_create_me_photo);

        popupMenu = new PopupMenuWindow(getActivity());
        // Selecting an entry calls onItemSelected, which opens the invite screen with the chosen
        // option's text.
        popupMenu.setSelectionListener(this);

        bindClickListeners();
    }

    @Override
    public void initViews() {
        // Fills members from the user manager; if it is still empty the sub-user request is sent
        // here, before the adapter is built, rather than waiting for the auto refresh.
        loadMembersFromStore();
        if (members.size() == 0) {
            SessionManager.getInstance().getUserManager().requestSubUsers(groupBean.getAreaId() + "", "get_sub_users_action");
        }

        // The adapter starts on the live members list, but the updateData call at the end of this
        // method replaces what it shows.
        adapter = new AccountsAdapter(members, getActivity(), true);
        // The footer's own ll_obtain row opens the same help page as the fragment's
        // addMemberLayout.
        View footerview = LayoutInflater.from(getActivity()).inflate(R.layout.view_help_footer, null);
        LinearLayout obtain = footerview.findViewById(R.id.ll_obtain);
        obtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpWeb();
            }
        });
        adapter.addFooterView(footerview);
        recyclerView.setAdapter(adapter);
        // Must follow adapter creation, because addHeaderViews attaches the header to the adapter.
        addHeaderViews();
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setmOnItemClickListener(this);
        // Any cached master entry sets the header avatar right away, before the network answers.
        loadCachedMembers();
        if (cachedMembers.size() > 0) {
            for (int i = 0; i < cachedMembers.size(); i++) {
                if ("master".equals(cachedMembers.get(i).getAppLoginType())) {
                    refreshDefenseArea(cachedMembers.get(i));
                }
            }
        }
        // Zero or one cached entry becomes eight blank users as placeholders; for example, three
        // cached users including one master become two displayed rows, mirrored into
        // displayedMembers so that click positions line up.
        if (cachedMembers.size() <= 1) {
            cachedMembers.clear();
            for (int j = 0; j < 8; j++) {
                User user = new User();
                cachedMembers.add(user);
            }
            showPlaceholders = true;
        } else {
            cachedMembers = filterMembers(cachedMembers, false);
            displayedMembers.clear();
            displayedMembers.addAll(cachedMembers);

        }
        adapter.updateData(cachedMembers, showPlaceholders);
        // Starting the refresh animation fires the listener set in initParams, which sends the
        // sub-user request.
        refreshLayout.autoRefresh();
    }

    /**
     * Inflates the header, keeps its views for refreshDefenseArea and attaches it to the adapter,
     * so it needs the adapter to exist. The account row opens the details of the first "master"
     * found in members and does nothing when there is none; the tag row is made clickable only for
     * levels that can manage members.
     */
    public final void addHeaderViews() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.family_member_header, null);
        avatarView = (RoundedImageView) view.findViewById(R.id.img_header);
        areaNameView = (TextView) view.findViewById(R.id.tv_name);
        areaTagView = (TextView) view.findViewById(R.id.tv_tag);
        masterArrowView = (ImageView) view.findViewById(R.id.iv_tag_coach);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        adapter.addHeaderView(view);
        view.findViewById(R.id.rl_account).setOnClickListener(v -> {
            for (int i = 0; i < members.size(); i++) {
                if ("master".equals(members.get(i).getAppLoginType())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", members.get(i));
                    ActivityNavigator.start(getContext(), PersonalDetailsActivity.class, bundle);
                    break;
                }
            }

        });
        if (!ConfigManager.getInstance().canManageMembers(groupBean.getCurrentUserLevel())) {
            masterArrowView.setVisibility(View.GONE);
        } else {
            masterArrowView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.fl_change).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("from", groupBean.getAreaId() + "");
                ActivityNavigator.start(mActivity, DefenseTagActivity.class, bundle);
            });
        }
    }

    @Override
    public void initListeners() {
        // All four views share onClick, which branches on the view id.
        firstOptionLayout.setOnClickListener(this);
        secondOptionLayout.setOnClickListener(this);
        addMemberLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

    }

    @Override
    public void initDefaults() {
        // Routes title bar clicks (iv_left, iv_right) to this fragment's onClick.
        titlebar.setAction(this);

        if (ConfigManager.getInstance().isGroupOwner(groupBean.getCurrentUserLevel())) {
            titlebar.setRightIcon(R.drawable.member_add);
        } else {
            titlebar.setRightIcon(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_fm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.iv_right:
                // The title bar's add icon opens the popup of invite methods rather than a
                // specific method.
                showInviteOptions(true, "");
                break;
            case R.id.ll_first:
                showInviteOptions(false, getStringRes(R.string.family_invite_email_method));
                break;
            case R.id.ll_second:
                showInviteOptions(false, getStringRes(R.string.family_invite_cellphone_method));
                break;
            case R.id.ll_obtain:
                openHelpWeb();
                break;
            case R.id.tv_yes:
                // With at most one member there is no one else in the group, so the quit dialog is
                // not offered.
                if (members.size() <= 1) {
                    return;
                }
                String tips = String.format(getString(R.string.family_member_quit_tips), masterNickName);
                showQuitConfirm(tips);
                break;

        }
    }

    @Override
    public void onGuideClick() {
        // Guide clicks slide the root overlay in, after a delay, from below.
        showSlideInAnimation();
    }

    /**
     * @param type   判断是从弹窗选择还是footer选择
     * @param method "family_invite_email_method":用邮箱邀请家庭成员"family_invite_cellphone_method":用手机号邀请家庭成员
     */
    public final void showInviteOptions(boolean type, String method) {
        // Invites need the area to have at least one device; with none, a dialog offers to add a
        // camera first. Reason 1 opens the subscription page, reason 0 allows the invite, and any
        // other reason does nothing.
        DefenseArea area = SessionManager.getInstance().getDefenseAreaManager().getDefenseArea(String.valueOf(groupBean.getAreaId()));
        if (area.getDeviceCount() > 0) {
            if (area.getE911InvalidReason() == 1) {
                //订阅服务未激活
                openSubscribeService(buildSubscribeUrl("" + groupBean.getAreaId()));
            } else if (area.getE911InvalidReason() == 0) {
                if (type) {
                    if (popupMenu != null) {
                        // Anchored under the title bar's right icon and shifted 35 down; the
                        // chosen text reaches onItemSelected.
                        popupMenu.show(titlebar.getRightIconView(), 0, 35, optionIcons, optionTexts);
                    }
                } else {
                    //弹出邀请选择
                    openAddFamilySelect(method, groupBean.getAreaId() + "");
                }
            }
        } else {
            showNoDeviceDialog(getStringRes(R.string.home_mediacollect_add_camerafirst));
        }

    }

    /**
     * Reports an info-level event; it is called each time an "invite_email_friends" success
     * arrives.
     */
    public final void recordInviteEvent() {
        MetisEventReporter.report(null, "event_account_invite_times", "记录家庭账户邀请次数",
                EVENT_LEVEL.INFO, "", "", false, false);
    }

    @Override
    public void onItemSelected(String target, int pic) {
        // The selected option text becomes the invite screen's "from" value, just as the footer
        // buttons pass their method strings.
        openAddFamilySelect(target, groupBean.getAreaId() + "");
    }

    public final void quitGroupRequest() {
        // Loading stays visible until the quit result arrives; on failure the handler hides it.
        showActivityLoading();
        Map<String, String> params = new HashMap<>();
        params.put("tag", "quit_familygroup_action");
        params.put("areaId", groupBean.getAreaId() + "");
        SessionManager.getInstance().getUserManager().quitFamilyGroup(params);
    }

    public final void deleteSubUserRequest(String accountId, String inviteesName, boolean isRegistered) {
        // The result comes back as "delete_sub_user_action", and its success branch removes the
        // row stored in pendingPosition.
        showActivityLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("dropAccountId", accountId);
        params.put("inviteesName", inviteesName);
        params.put("isRegistered", isRegistered);
        SessionManager.getInstance().getUserManager().deleteSubUser(params, "delete_sub_user_action");
    }

    /**
     * Copies the area's name and tag into the header, with empty values shown as blank. The DID is
     * formatted by formatPhone, and an empty address shows the edit-page hint instead. A non-null
     * user also loads its head image into the avatar, with the default head icon as placeholder.
     */
    public final void refreshDefenseArea(User user) {
        DefenseAreaManager manager = SessionManager.getInstance().getDefenseAreaManager();
        DefenseArea defenseArea = manager.getDefenseArea(groupBean.getAreaId() + "");
        if (defenseArea != null) {
            areaNameView.setText(TextUtils.isEmpty(defenseArea.getAreaName()) ? "" : defenseArea.getAreaName());
            areaTagView.setText(TextUtils.isEmpty(defenseArea.getTag()) ? "" : defenseArea.getTag());
            phoneView.setText(!TextUtils.isEmpty(defenseArea.getAFAddress().getPSTN().getDID()) ? formatPhone(defenseArea.getAFAddress().getPSTN().getDID()) : "");
            addressView.setText(TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine()) ? getString(R.string.address_editpage_hint) : defenseArea.getAFAddress().getAddressLine().trim());
        }

        if (user != null) {
            GlideUtil.loadImage(ImageLoader2.with(mActivity), R.drawable.llink_setting_headicon, user.getHeadimgurl(), avatarView);
        }
    }

    public void loadMembersFromStore() {
        // The list is rebuilt from scratch, so repeated calls do not duplicate entries.
        this.currentUser = SessionManager.getInstance().getUserManager().getCurrentUser();
        members.clear();
        for (User user : SessionManager.getInstance().getUserManager().getSubUsers()) {
            if (user.getAccountId() != -1) {
                members.add(user);
            }
            // The master's nick name is recorded even when that entry was skipped for having
            // account id -1.
            if ("master".equals(user.getAppLoginType())) {
                masterNickName = user.getNickName();
            }
        }
        moveMasterToFront();
    }

    /**
     * The connect button starts the camera permission flow, which opens the device scan screen
     * once permission is granted; the dialog is dismissed in every case.
     */
    public final void showNoDeviceDialog(String message) {
        DialogBuilder prompt = new DialogBuilder(getActivity());
        prompt.setIcon(R.drawable.dialog_wifi_network_layout);
        prompt.setDescription(message);
        prompt.setCloseVisible(false);
        prompt.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prompt.dismiss();
            }
        });
        prompt.setOnIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prompt.dismiss();
            }
        });
        prompt.setActionButton(getStringRes(R.string.global_settings_connect), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    requestCameraPermission("home_camera_init_permission", "android.permission.CAMERA");
                }
                prompt.dismiss();
            }
        });
        prompt.show();
    }


    public final void openAddFamilySelect(String type, String ids) {

        Bundle bundle = new Bundle();
        // "from" carries the invite method text, and the area id is passed as a string.
        bundle.putString("from", type);
        bundle.putString("areaId", ids);
        ActivityNavigator.start(getActivity(), AddFamilySelectActivity.class, bundle);

    }

    /**
     * With the permission granted the scan opens at once. Otherwise the stored flag tells whether
     * it was denied before: if not, permission is requested; if so and the system no longer shows
     * a rationale, further requests would not prompt, so a dialog leads to app settings instead;
     * if a rationale is still shown, it is requested again.
     */
    public final void requestCameraPermission(String key, String value) {
        if (CommonUtils.permissionIsGranted(getActivity(), value)) {
            openDeviceScan();
        } else {
            boolean flag = (boolean) prefsManager.getData(key, false);
            if (!flag) {
                ((BaseActivity) getActivity()).checkPermissions(this, value);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), value)) {
                    //权限已被禁止
                    showCameraPermissionDialog();
                } else {
                    ((BaseActivity) getActivity()).checkPermissions(this, value);
                }
            }
        }
    }

    /**
     * 显示相机权限不足的提示框
     */
    public final void showCameraPermissionDialog() {
        // A single dialog instance is reused; an existing one is dismissed and then reconfigured
        // rather than stacked.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        } else {
            permissionDialog = new DialogBuilder(getActivity());
        }
        permissionDialog.setIcon(R.drawable.dialog_permissin_notice);
        permissionDialog.setTitle("");
        permissionDialog.setCancelable(false);
        permissionDialog.setDescription(getStringRes(R.string.camera_permission_notice));
        permissionDialog.setCloseVisible(false);
        permissionDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.setSingleButton(getStringRes(R.string.family_re_open), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Dismissing only inside the activity check leaves the dialog up if the
                    // fragment is detached.
                    ActivityHelper.openAppSettings(getActivity());
                    permissionDialog.dismiss();
                }
            }
        });
        permissionDialog.show();
    }

    public final void showQuitConfirm(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder(getContext());
        dialogBuilder.setTitleVisible(false);
        // The message carries the master's nick name from onClick; the dialog cannot be cancelled,
        // and confirming sends the quit request.
        dialogBuilder.setMessageText(msg);
        dialogBuilder.setMessageMargins(28, 18);
        dialogBuilder.setMessageTextSize(18);
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                quitGroupRequest();
            }
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            openDeviceScan();
        } else {
            prefsManager.putData("home_camera_init_permission", true);
        }
    }

    /**
     * 打开设备扫描界面
     */
    public final void openDeviceScan() {
        if (getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("channel", "camera");
            // The scan screen is told the device channel is a camera.
            ActivityNavigator.start(getContext(), DeviceSNScanActivity.class, bundle);
        }

    }


    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            case "get_sub_users_action":
                // Placeholders end once real data arrives. The displayed list drops master entries
                // and, when members holds exactly one user, becomes that single user flagged for
                // the guide.
                showPlaceholders = false;
                loadMembersFromStore();
                displayedMembers.clear();
                displayedMembers.addAll(filterMembers(members, true));
                // Managers also get the list revealed, the root overlay hidden and the add icon
                // restored; other users only get the list update.
                if (ConfigManager.getInstance().canManageMembers(groupBean.getCurrentUserLevel())) {
                    adapter.updateData(displayedMembers, showPlaceholders);
                    refreshLayout.finishRefresh();

                    refreshLayout.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);
                    titlebar.setRightIcon(R.drawable.member_add);
                } else {
                    adapter.updateData(displayedMembers, showPlaceholders);
                    refreshLayout.finishRefresh();
                }
                // An empty response does not overwrite an existing cache.
                if (members.size() > 0) {
                    writeToPaper("memeber-record", members);
                }
                break;
            case "quit_familygroup_action":
                // Other listeners are told that the user quit this area's group.
                SessionManager.getInstance().notifyAction("defense_default_area_info_action_", "quit_group", groupBean.getAreaId() + "");
                ToastUtils.show(getStringRes(R.string.family_member_quit_success));
                break;
            case "delete_sub_user_action":
                // Works only when a long-press stored a position; that row is removed from the
                // adapter.
                if (adapter != null && pendingPosition != -1) {
                    adapter.remove(pendingPosition);
                    hideActivityLoading();
                    ToastUtils.show(getStringRes(R.string.family_member_delete_success));
                    if (ConfigManager.getInstance().canManageMembers(groupBean.getCurrentUserLevel())) {
                        // With at most one member left the list is refiltered so the guide entry
                        // can appear; in every manager case the cache is dropped and the group
                        // list is fetched again, so counts elsewhere update.
                        if (members.size() <= 1) {
                            if (members.size() != 0) {
                                List<User> tempUsers = filterMembers(members, true);
                                adapter.updateData(tempUsers, showPlaceholders);
                                refreshLayout.finishRefresh();
                            }
                        }
                        removeFromPaper("memeber-record");
                        SessionManager.getInstance().getUserManager().requestGroupList("get_group_list_action", new HashMap<>());
                    }

                }
                break;
            case "update_defense_areaname_or_tag_action":
                refreshDefenseArea(null);
                break;
            case "invite_email_friends":
                // A completed email invite reloads the member list and is counted in the event
                // report.
                refreshLayout.autoRefresh();
                recordInviteEvent();
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure failure) {
        switch (failure.getAction()) {
            case "get_sub_users_action":
                // The failed refresh is closed first, then the Paper cache for this account and
                // area is tried as a fallback.
                refreshLayout.finishRefresh(false);
                List<User> historyMember = (List<User>) Paper.book(getPaperBookKey()).read("memeber-record");
                View empytView = View.inflate(getContext(), R.layout.msg_store_err_view, null);
                // The error view's retry text starts another auto refresh.
                empytView.findViewById(R.id.msg_store_nodata_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLayout.autoRefresh();

                    }
                });
                if (historyMember != null) {
                    if (ConfigManager.getInstance().canManageMembers(groupBean.getCurrentUserLevel())) {
                        // For managers a cache of one entry or fewer falls back to the in-memory
                        // members with guide handling; a larger cache is shown without the guide.
                        if (historyMember.size() <= 1) {
                            if (members.size() != 0) {
                                List<User> tempUsers = filterMembers(members, true);
                                adapter.updateData(tempUsers, showPlaceholders);
                                refreshLayout.finishRefresh(false);
                            }
                        } else {
                            displayedMembers.clear();
                            displayedMembers.addAll(filterMembers(historyMember, false));
                            adapter.updateData(displayedMembers, false);
                        }
                    } else {
                        // For other users an empty cache shows the error view, while any other
                        // cache is shown filtered.
                        if (historyMember.size() == 0) {
                            adapter.updateData(null, false);
                            adapter.setEmptyView(empytView);
                        } else {
                            displayedMembers.clear();
                            displayedMembers.addAll(filterMembers(historyMember, false));
                            adapter.updateData(displayedMembers, false);
                        }
                    }
                } else {
                    // No cache at all clears the list and shows the error view.
                    adapter.updateData(null, false);
                    adapter.setEmptyView(empytView);
                }

                break;
            case "delete_sub_user_action":
                hideActivityLoading();
                showMessage(false, getStringRes(R.string.family_member_delete_failed));
                break;
            case "quit_familygroup_action":
                hideActivityLoading();
                showMessage(false, getStringRes(R.string.family_member_quit_tips_failed));
                break;
        }
    }

    /**
     * Builds a new confirmation each time and stores it in tipDialog. Confirming sends the delete
     * request unless action is "Add"; the long-press menu passes "Remove".
     */
    public final void buildOperateDialog(String accountId, String message, String action, String inviteeName, boolean isRegistered) {
        tipDialog = new DialogBuilder(getActivity());
        tipDialog.setTitle("");
        tipDialog.setNegativeBackgroundColor(R.color.white);
        tipDialog.setPositiveBackgroundColor(R.color.white);
        tipDialog.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        tipDialog.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        tipDialog.setCloseVisible(true);
        tipDialog.setMessageText(message);
        tipDialog.setMessageMargins(30, 30);
        tipDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setPositiveButton(getStringRes(R.string.global_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                if (!action.equals("Add")) {
                    deleteSubUserRequest(accountId, inviteeName, isRegistered);
                }
            }
        });
        tipDialog.show();
    }

    /**
     * The help page is opened with "fromwhere" set to "invite_family".
     */
    public final void openHelpWeb() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fromwhere", "invite_family");
            ActivityNavigator.start(getContext(), CommonHelpWebActivity.class, bundle);
        }

    }

    /**
     * Only 10-character strings are reformatted, for example "0123456789" becomes "(012)
     * 345-6789": "(" before index 0, ") " after index 2, "-" after index 5. Any other length
     * leaves the builder empty, so the input is returned unchanged.
     */
    public final String formatPhone(String phone) {
        char[] data = phone.toCharArray();
        StringBuilder phoneNumber = new StringBuilder();
        for (int a = 0; a < data.length; a++) {
            if (data.length == 10) {
                if (a == 0) {
                    phoneNumber.append("(");
                    phoneNumber.append(data[a]);
                } else if (a == 2) {
                    phoneNumber.append(data[a]);
                    phoneNumber.append(") ");
                } else if (a == 5) {
                    phoneNumber.append(data[a]);
                    phoneNumber.append("-");
                } else {
                    phoneNumber.append(data[a]);
                }
            }
        }
        return TextUtils.isEmpty(phoneNumber.toString()) ? phone : phoneNumber.toString();
    }


    /**
     * The key is the current account id followed by the area id; for example, 42 and 7 give "427".
     * It is shared by loadCachedMembers, the cache write and removal, and the failure fallback.
     */
    @Override
    public String getPaperBookKey() {
        return SessionManager.getInstance().getUserManager().getCurrentUser().getAccountId() + "" + groupBean.getAreaId();
    }

    /**
     * Sets member_layout to half of the screen height minus 54dp and pulls it up by 18dp. For
     * example, a 1920 px screen where 54dp is 162 px gives (1920 - 162) / 2 = 879 px.
     */
    public final void adjustLayoutHeight() {
        if (getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            LinearLayout reportLayout = (LinearLayout) getActivity().findViewById(R.id.member_layout);
            RelativeLayout.LayoutParams holeparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            holeparams.topMargin = -(DensityUtils.dp2px(getActivity(), 18));
            holeparams.height = (screenHeight - DensityUtils.dp2px(getActivity(), 54)) / 2;
            reportLayout.setLayoutParams(holeparams);
        }

    }

    public final void bindClickListeners() {
        // The quit button is wired here, separately from the views in initListeners.
        inviteView.setOnClickListener(this);
    }

    /**
     * The flag is stored per session user key and defaults to true, so the tip shows on the first
     * call only; it is set false at once and the tip hides after 3000 ms.
     */
    public final void showTipOnce(TextView tipView) {
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance(mActivity);
        if ((boolean) sp.getData("family_member_tipstoast" + SessionManager.getInstance().getUserKey(),
                true)) {
            tipView.setVisibility(View.VISIBLE);
            sp.putData("family_member_tipstoast" + SessionManager.getInstance().getUserKey(), false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.setVisibility(View.GONE);
                }
            }, 3 * 1000);
        }
    }


    public final void showSlideInAnimation() {
        // Moves the view from one of its own heights below its place up to its place, over 300 ms.
        final TranslateAnimation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(300);
        // The 350 ms delay runs on the overlay view; the add icon is cleared while the overlay is
        // shown.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                titlebar.setRightIcon(0);
                rootLayout.setVisibility(View.VISIBLE);
                rootLayout.startAnimation(slideAnimation);
                startTipCountdown();
            }
        }, 350);
    }

    public final void startTipCountdown() {
    }

    /**
     * Swaps the first entry whose account id equals the current user's into index 0; null entries
     * are skipped, and nothing changes when there is no current user.
     */
    public final void moveMasterToFront() {

        if (members == null || currentUser == null) {
            return;
        }
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i) != null) {
                if (members.get(i).getAccountId() == currentUser.getAccountId()) {
                    Collections.swap(members, 0, i);
                    break;
                }
            }

        }
    }

    /**
     * A single "delete" item with id 0, matching the position 0 check in the long-press menu.
     */
    public final List<MyFollowFingerItem> getOperateItems() {
        List<MyFollowFingerItem> list = new ArrayList<>();
        list.clear();
        MyFollowFingerItem removefollow = new MyFollowFingerItem();
        removefollow.setId(0L);
        removefollow.setItem(getStringRes(R.string.home_mediacollect_delete));
        removefollow.setIntColorId(com.galrivio.logcontrolpanel.R.color.rippleColor);
        list.add(removefollow);
        return list;
    }

    @Override
    public void onAccountClick(View view, int position) {
        // Positions past displayedMembers are ignored; while placeholders show, displayedMembers
        // may be empty, so those taps do nothing.
        if (position >= displayedMembers.size()) {
            return;
        }
        User user = displayedMembers.get(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        ActivityNavigator.start(getContext(), PersonalDetailsActivity.class, bundle);
    }

    @Override
    public void onAccountLongClick(int position, String accountId, String nickName, boolean isRegistered) {
        // Only levels that can manage members get the menu, and the signed-in account's own row is
        // skipped, so users cannot remove themselves.
        if (!ConfigManager.getInstance().canManageMembers(groupBean.getCurrentUserLevel())) {
            return;
        }
        if (displayedMembers.size() <= position) {
            return;
        }

        if (SessionManager.getInstance().getAccount().getAccountId().equals(String.valueOf(displayedMembers.get(position).getAccountId()))) {
            return;
        } else {
            adapter.setItemSelected(true, position);
        }
        final ActionPopupWindow familyInfoMenu = new ActionPopupWindow(getActivity());
        familyInfoMenu.setItems(getOperateItems());
        // The menu opens at the last touch point recorded by the activity, and the long-pressed
        // row stays highlighted until the menu is dismissed.
        familyInfoMenu.showAt(BaseMiddleActivity.getLastTouchPoint());
        pendingPosition = position;
        familyInfoMenu.setOnItemClickListener(new ActionPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    if (pendingPosition != -1) {
                        // A confirmation is built only when none is showing, so repeated taps do
                        // not stack dialogs.
                        if (tipDialog == null || (tipDialog != null && !tipDialog.isShowing())) {
                            String operate;
                            // In Chinese the nick name comes before the prompt; in other languages
                            // it comes after it.
                            if (CommonUtils.isZh()) {
                                operate = nickName + "\n" + getString(R.string.home_mediacollect_delcollect_device);
                            } else {
                                operate = getString(R.string.home_mediacollect_delcollect_device) + "\n" + nickName;
                            }
                            buildOperateDialog(accountId, operate, "Remove", nickName, isRegistered);
                            familyInfoMenu.dismiss();
                        }
                    }
                } else {
                    familyInfoMenu.dismiss();
                }

            }

        });
        familyInfoMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The highlight is cleared on the stored position; pendingPosition itself is kept
                // for the delete result.
                if (pendingPosition != -1) {
                    adapter.setItemSelected(false, pendingPosition);
                }
            }
        });
    }

    /**
     * Returns a copy without "master" entries, and each master found also updates the header
     * avatar. With the guide flag and the field members holding exactly one user, the result is
     * replaced by that user with needGuide set; that flags the shared User object itself.
     */
    public final List<User> filterMembers(List<User> members, boolean isShowNeedGuide) {
        List<User> temp = new ArrayList<>();
        if (members.size() > 0) {
            temp.addAll(members);
            for (int i = 0; i < temp.size(); i++) {
                if ("master".equals(temp.get(i).getAppLoginType())) {
                    refreshDefenseArea(temp.get(i));
                    temp.remove(i);
                }
            }
        }
        if (isShowNeedGuide && this.members.size() == 1) {
            temp.clear();
            User guideMember = this.members.get(0);
            guideMember.setNeedGuide(true);
            temp.add(guideMember);
        }
        return temp;
    }

    public final void loadCachedMembers() {
        // Nothing is read without a key; a read that throws is logged and leaves cachedMembers as
        // it was.
        if (TextUtils.isEmpty(getPaperBookKey())) {
            return;
        }
        List<User> userList = null;
        try {
            userList = (List<User>) Paper.book(getPaperBookKey()).read("memeber-record");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-empty cache replaces cachedMembers, so an empty record keeps the previous
        // contents.
        if (userList != null && userList.size() > 0) {
            cachedMembers.clear();
            cachedMembers.addAll(userList);
        }
    }
}
