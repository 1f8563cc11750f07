/*
 * Builds the personal-center screen: a profile header, a horizontal strip of guide banners, a
 * short preview of the user's family groups, and settings rows that each open another activity.
 * Data comes from SessionManager in two steps. Cached banners and groups are read first to fill
 * the lists. Requests are then sent, and their replies arrive in handleEventSuccess under the same
 * action names, where they replace the list references and the adapter data. A scroll listener
 * fades in a title bar as the page moves past the profile header. onResume refreshes the name,
 * avatar and push-settings row each time the screen returns.
 */
package com.peldevo.arm.view.fragment.personalCenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldevo.arm.activity.AboutActivity;
import com.peldevo.arm.activity.BetaFeatureActivity;
import com.peldevo.arm.activity.CommonHelpWebActivity;
import com.peldevo.arm.activity.FamilyListActivity;
import com.peldevo.arm.activity.FeedBackActivity;
import com.peldevo.arm.activity.GropFamilyListActivity;
import com.peldevo.arm.activity.HelpAndHubSportActivity;
import com.peldevo.arm.activity.MainActivity;
import com.peldevo.arm.activity.PersonalDetailsActivity;
import com.peldevo.arm.activity.PushSettingActivity;
import com.peldevo.arm.activity.SystemSettingActivity;
import com.peldevo.arm.adapter.MineGroupFamilyAdapter;
import com.peldevo.arm.adapter.MineGuideAdapter;
import com.peldevo.arm.entity.BannerBean;
import com.peldevo.arm.entity.GroupFamilyBean;
import com.peldevo.arm.utils.MyLinearLayoutManager;
import com.peldevo.arm.utils.glide.GlideUtil;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.CustomNestedScrollView;
import com.peldevo.arm.widget.widget.CommonItemView;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.LocationUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.User;
import com.galrivio.logcontrolpanel.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ConfigManager;
import unnamed.DialogBuilder;
import unnamed.ImageLoader2;
import unnamed.SessionManager;

public class MineFragment extends BaseEventFragment {

    @BindView(R.id.view_status_bar)
    public View viewStatusBar;
    @BindView(R.id.rl_profile)
    public RelativeLayout rlProfile;
    @BindView(R.id.iv_avatar)
    public RoundedImageView ivAvatar;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.civ_push_set)
    public CommonItemView civPushSet;
    @BindView(R.id.civ_push)
    public CommonItemView civPush;
    @BindView(R.id.civ_enine)
    public CommonItemView civEnine;
    @BindView(R.id.civ_contact_us)
    public CommonItemView civContactUs;
    @BindView(R.id.civ_help)
    public CommonItemView civHelp;
    @BindView(R.id.civ_feedback)
    public CommonItemView civFeedback;
    @BindView(R.id.civ_about)
    public CommonItemView civAbout;
    @BindView(R.id.civ_beta)
    public CommonItemView civBeta;
    @BindView(R.id.tv_login_out)
    public TextView tvLoginOut;
    @BindView(R.id.quick_guide_ll)
    public RelativeLayout quickGuideLl;
    @BindView(R.id.group_scan_all_tv)
    public TextView groupScanAllTv;
    @BindView(R.id.status_layout)
    public LinearLayout statusLayout;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.nested_scrollview)
    public CustomNestedScrollView nestedScrollview;
    @BindView(R.id.guide_recyclerview)//banner
    public RecyclerView guideRecyclerview;
    @BindView(R.id.group_recyclerview)//group family
    public RecyclerView groupRecyclerview;

    /**
     * Adapter for the banner strip. It is built in initGuideRecycler and given a new list by
     * handleEventSuccess when fresh banners arrive.
     */
    public MineGuideAdapter guideAdapter;
    /**
     * The whole list is replaced, not edited in place, by initParams and by the banner reply, so
     * any holder of the old reference must be handed the new one.
     */
    public List<BannerBean> banners = new ArrayList<>();
    public MineGroupFamilyAdapter groupAdapter;
    /**
     * Full group list as last read from the user module. The "see all" screen receives this whole
     * list, not the preview.
     */
    public List<GroupFamilyBean> groupFamilies = new ArrayList<>();
    /**
     * Holds at most three groups for this page. With three or fewer groups it becomes the same
     * list object as groupFamilies rather than a copy, so clearing one empties the other.
     */
    public List<GroupFamilyBean> groupPreview = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mime;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Sends the group-list request, fills the version and contact rows, wires the title-bar fade
     * and builds both lists. The group request's answer arrives later in handleEventSuccess under
     * get_group_list_action.
     */
    @Override
    public void initViews() {
        //group data
        SessionManager.getInstance().getUserModule().request("get_group_list_action", new HashMap<>());

        if (getContext() != null) {
            civAbout.setTvContent(CommonUtils.getVersionName(getContext()));
            civContactUs.setTvContent(getContactPhone());
        }

        // The title bar starts fully transparent and appears only once the page has been scrolled.
        statusLayout.setAlpha(0);

        nestedScrollview.setCustomOnScrollChanged(((x, y, oldX, oldY) -> {

            if (getActivity() != null) {
                // The fade range ends at half the profile header's height. It is read on every
                // scroll event, so it follows the laid-out size.
                int topHeight = rlProfile.getHeight() / 2;

                // Below 70 pixels of scroll the bar stays hidden. Because this check runs first,
                // the division below runs only when y is at least 70, so topHeight is then at
                // least 70 and never zero.
                if (y < 70) {
                    statusLayout.setAlpha(0);
                } else if (y <= topHeight) {
                    BigDecimal topOffset = new BigDecimal(y);
                    RoundingMode roundingMode = RoundingMode.HALF_UP;
                    // Alpha is y / topHeight, rounded half-up to two decimals. For example, a
                    // 400-pixel header gives topHeight 200; y = 150 yields 0.75 and y = 200 yields
                    // 1.00.
                    BigDecimal rlAlpha = topOffset.divide(new BigDecimal(topHeight), 2, roundingMode);
                    statusLayout.setAlpha(rlAlpha.floatValue());
                } else {
                    // Past half the header the bar is fully opaque.
                    statusLayout.setAlpha(1);
                }
            }
        }));


        //init guide adapter
        initGuideRecycler();

        //init group adapter
        initGroupRecycler();
    }

    /**
     * Sets up the horizontal banner strip over the current banners list, with overscroll effects
     * turned off, and routes item taps to openBannerLink.
     */
    public final void initGuideRecycler() {
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guideRecyclerview.setLayoutManager(linearLayoutManager);
        guideRecyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // When there are no cached banners, two empty placeholders are added so the strip has
        // items until the config request returns real ones.
        if (banners.size() == 0) {
            for (int i = 0; i < 2; i++) {
                banners.add(new BannerBean());
            }
        }

        guideAdapter = new MineGuideAdapter(banners);
        guideRecyclerview.setAdapter(guideAdapter);
        guideAdapter.setOnItemClickListener((adapter, view, position) -> openBannerLink(position));
    }

    /**
     * Opens the tapped banner's link in CommonHelpWebActivity, passing the URL and a source tag in
     * the bundle. It does nothing when the fragment is detached or the list is empty. The gate
     * checks the first banner's link, while the URL passed is the tapped position's link.
     */
    public void openBannerLink(int position) {

        if (getActivity() == null) return;

        if (banners != null && banners.size() > 0) {
            if (!TextUtils.isEmpty(banners.get(0).getLink())) {
                Bundle bundle = new Bundle();
                bundle.putString("web_all_link_url", banners.get(position).getLink());
                bundle.putString("fromwhere", "web_all_link_tag");
                ActivityNavigator.startWithBundle(getActivity(), CommonHelpWebActivity.class, bundle);
            }
        }
    }

    /**
     * Loads the cached groups, trims them into the preview and binds the preview to a list that
     * cannot scroll vertically, leaving scrolling to the enclosing nested scroll view.
     */
    public final void initGroupRecycler() {
        groupFamilies.clear();
        groupFamilies = SessionManager.getInstance().getUserModule().getGroupFamilies();
        // A null or empty result skips the trim. The preview then keeps its earlier contents and
        // the "see all" link keeps its current visibility.
        if (groupFamilies != null && groupFamilies.size() > 0) {
            updateGroupPreview();
        }

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity()) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        groupRecyclerview.setLayoutManager(linearLayoutManager);
        // The adapter holds whatever list groupPreview points to at this moment.
        // updateGroupPreview may later repoint the field, which is why the reply handler passes
        // the list again through setNewData.
        groupAdapter = new MineGroupFamilyAdapter(groupPreview);
        groupRecyclerview.setAdapter(groupAdapter);
        // A tap opens the member list for the tapped preview entry.
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (groupPreview != null && groupPreview.size() > 0) {
                openGroupFamilyList(getContext(),groupPreview.get(position));
            }

        });
    }

    /**
     * Fills the preview with the first three groups and shows "see all" only when there are more.
     * For example, with 5 groups the preview holds items 0 to 2 and the link is visible. With 3
     * groups the preview becomes groupFamilies itself and the link is hidden. Callers must ensure
     * groupFamilies is not null.
     */
    public final void updateGroupPreview() {
        groupPreview.clear();
        if (groupFamilies.size() > 3) {
            for (int i = 0; i < 3; i++) {
                groupPreview.add(groupFamilies.get(i));
            }
        } else {
            groupPreview = groupFamilies;
        }

        if (groupFamilies.size() > 3) {
            groupScanAllTv.setVisibility(View.VISIBLE);
        } else {
            groupScanAllTv.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached banners, asks for fresh guide-type banner config, sizes the status-bar
     * spacer and shows the beta row only for beta users.
     */
    @Override
    public void initParams() {
        //banner data
        banners.clear();
        // The cached banners are shown first; the request below may replace them when its reply
        // arrives.
        banners = SessionManager.getInstance().getConfigModule().getBanners();

        HashMap<String, String> initBannersMap = new HashMap<>();
        // GuideType "1" matches the extra-data check in handleEventSuccess, which ignores banner
        // replies of any other type.
        initBannersMap.put("GuideType", "1");
        SessionManager.getInstance().getConfigModule().request("init_banner_configs_action", initBannersMap);

        applyStatusBarHeight(viewStatusBar);

        civBeta.setVisibility(isBetaUser() ? View.VISIBLE : View.GONE);

    }

    /**
     * Receives taps from every view listed here through the binding class. The more_tv, civ_enine
     * and title_tv ids fall through to default and do nothing.
     */
    @OnClick({R.id.rl_profile, R.id.more_tv, R.id.civ_push_set, R.id.civ_enine, R.id.system_setting_llt,
            R.id.civ_contact_us, R.id.civ_help, R.id.civ_feedback, R.id.civ_about, R.id.civ_beta,
            R.id.tv_login_out, R.id.title_tv, R.id.group_scan_all_tv,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_profile:
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", SessionManager.getInstance().getUserModule().getUser());
                ActivityNavigator.startWithBundle(getContext(), PersonalDetailsActivity.class, bundle);
                break;
            case R.id.group_scan_all_tv:
                Bundle bundle_gf = new Bundle();
                // The "see all" screen receives the full group list as a JSON string, not the
                // three-item preview.
                bundle_gf.putString("group_fmaily_list_data", GsonUtil.GsonString(groupFamilies));
                ActivityNavigator.startWithBundle(getContext(), GropFamilyListActivity.class, bundle_gf);
                break;
            case R.id.system_setting_llt:
                ActivityNavigator.start(getContext(), SystemSettingActivity.class);
                break;
            case R.id.civ_push_set://设置
                if (getActivity() != null) {
                    // When a tip is pending, the host is cast to MainActivity. This branch
                    // therefore requires the host to be a MainActivity whenever hasPendingTip
                    // returns true.
                    if (((BaseActivity) getActivity()).hasPendingTip()) {
                        ((MainActivity) getActivity()).updatePushAccessPoint();
                    }
                }
                ActivityNavigator.start(getContext(), PushSettingActivity.class);

                break;
            case R.id.civ_contact_us:
                showContactDialog();
                break;
            case R.id.civ_help:
                ActivityNavigator.start(getContext(), HelpAndHubSportActivity.class);
                break;
            case R.id.civ_feedback:
                ActivityNavigator.start(getContext(), FeedBackActivity.class);
                break;
            case R.id.civ_about:
                ActivityNavigator.start(getContext(), AboutActivity.class);
                break;
            case R.id.civ_beta:
                ActivityNavigator.start(getContext(), BetaFeatureActivity.class);
                break;
            case R.id.tv_login_out:
                // Logout runs only while the host activity is still usable.
                if (isActivityAvailable(getActivity())) {
                    ((BaseActivity) getActivity()).logout();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Static so that other code can also open a group's member list. The bean travels as a
     * Serializable under the group_member_bean key.
     */
    public static void openGroupFamilyList(Context context, GroupFamilyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_member_bean", bean);
        ActivityNavigator.startWithBundle(context, FamilyListActivity.class, bundle);
    }

    /**
     * Builds a two-button dialog. Cancel only dismisses it; confirm starts a system call to the
     * same number shown on the contact row and then dismisses.
     */
    public final void showContactDialog() {
        final DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setCancelColor(R.color.tool_line);
        builder.setConfirmColor(R.color.global_color);
        builder.setTitleVisible(true);
        builder.setTitle(getStringRes(R.string.title_contact));
        builder.setTitleSize(18);
        builder.setTitleMargins(30, 30);
        builder.setCancelButton(getResources().getString(R.string.text_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setConfirmButton(getStringRes(R.string.contact_call), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startSystemCall(getActivity(), false, getContactPhone());
                builder.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {

        // Routes finished requests by their action name.
        switch (event.getAction()) {
            case "init_banner_configs_action":
                // Only guide-type "1" replies are used. A null or empty list keeps the current
                // banners, whether cached ones or the two placeholders.
                if (event.getExtraData().equals("1")) {
                    // Unchecked cast that assumes the reply data is a list of BannerBean.
                    List<BannerBean> config = (List<BannerBean>) event.getData();
                    if (config != null && config.size() > 0) {
                        banners.clear();
                        banners = config;
                        guideAdapter.openLoadAnimation(2);
                        guideAdapter.setNewData(banners);
                    }
                }
                break;
            case "get_group_list_action":
                // The reply's own data is not read; the list is read again from the user module.
                if (groupFamilies != null) {
                    groupFamilies.clear();
                }
                groupFamilies = SessionManager.getInstance().getUserModule().getGroupFamilies();

                // If the reread list is null, the preview is not rebuilt and the adapter receives
                // the previous preview again.
                if (groupFamilies != null) {
                    updateGroupPreview();
                }

                groupAdapter.setNewData(groupPreview);
                break;
            // Leaving a group triggers a fresh group request, whose reply comes back through the
            // get_group_list_action case above.
            case "quit_familygroup_action":
                SessionManager.getInstance().getUserModule().request("get_group_list_action", new HashMap<>());
                break;
            default:
                break;
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
    }

    /**
     * Showing or hiding a fragment does not run onResume, so the type icon's visibility is
     * refreshed here when the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ivType.setVisibility(ConfigManager.getInstance().isTypeIconVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes the name, type icon and avatar on every resume, so edits made in other screens
     * appear here. The user block is skipped when no user is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        User user = SessionManager.getInstance().getUserModule().getUser();
        if (null != user) {
            tvName.setText(user.getNickName());
            ivType.setVisibility(ConfigManager.getInstance().isTypeIconVisible() ? View.VISIBLE : View.GONE);
            GlideUtil.loadImage(ImageLoader2.with(this), R.mipmap.ic_rq, user.getHeadimgurl(), ivAvatar);
        }

        //show the push setting icon only without Google Play services on non-Huawei devices
        if (LocationUtils.isGooglePlayServiceAvailable(getContext()) || CommonUtils.checkDeviceHuawei()) {
            civPushSet.setContentImg(0);
        } else {
            civPushSet.setContentImg(R.mipmap.group_item_more_icon);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
