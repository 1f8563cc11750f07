/*
 * Shows the finished screen after a device is set up, either after one-tap binding or after a
 * Wi-Fi resetup, fades in a status image and closes the setup flow when the user leaves.
 * initParams reads the arguments from newInstance and finds the views, so it has to run before
 * initViews animates statusImage. In bind mode, initViews asks the session to reload area details
 * when the bound area is unknown or is not the current one. exitSetUp picks which activities to
 * close from isBind and from a stored preference that records where setup was entered from.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.arm.activity.ReadyConnectActivity;
import com.peldevo.arm.activity.SyncWifiActivity;
import com.peldevo.arm.activity.Wifi24ListActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar2;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.MarketUtils;
import unnamed.SessionManager;

/**
 * 设备初始化完毕界面（含一键绑定正常后和一键设置正常后两类场景）
 * */
public class SetUpOkFragment extends BaseEventFragment
        implements CustomTitlebar2.TitlebarClickListener {

    /**
     * Cancelled in onDestroy when set, so a pending countdown cannot fire after the fragment is
     * gone.
     */
    public CountDownTimer countDownTimer;
    public TextView actionButton;
    public int areaId = 0;
    public boolean isBind;
    public ImageView statusImage;
    public TextView statusText;
    public SharedPreferencesManager preferences;

    /**
     * Stores the area id and bind flag under the keys initParams reads back. Missing keys default
     * to 0 and false.
     */
    public static SetUpOkFragment newInstance(int areaId, boolean isBind) {
        SetUpOkFragment fragment = new SetUpOkFragment();
        Bundle args = new Bundle();
        args.putInt("areaId", areaId);
        args.putBoolean("is_bind", isBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutId() {
        return 2131493118;
    }

    /**
     * The first id is the one initParams looks up as actionButton. It and the second id both leave
     * setup through exitSetUp, while the third only closes the current activity.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case 2131297547:
                exitSetUp();
                break;
            case 2131296876:
                exitSetUp();
                break;
            case 2131296844:
                closeActivity();
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override public void initViews() {
        playEntryAnimation();
        if (isBind) {//一键绑定成功界面，需要确认当前安防区域详情与已绑定且ID匹配的安防区域详情是否一致
            List<DefenseArea> list = SessionManager.getInstance().getDefenseStore().getDefenseAreas();
            // An absent or empty area list triggers no request. For example, with areaId 5, stored
            // areas 3 and 5, and session area "3", the area is found but is not current, so
            // requestAreaInfo still runs.
            if (list != null && list.size() > 0) {
                boolean isFound = false;
                for (int i = 0; i < list.size(); i++) {
                    if (areaId == (list.get(i).getAreaId())) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    requestAreaInfo();
                } else {
                    if(!SessionManager.getInstance().getAreaId().equals(String.valueOf(areaId)))
                        requestAreaInfo();
                }
            }
        }
    }

    @Override public void initListeners() {
        actionButton.setOnClickListener(this);
    }

    @Override public void initDefaults() {
        // The title bar is found in the host activity's layout, not in this fragment's view.
        // setAction routes its callbacks, including onTitlebarBack, to this fragment.
        CustomTitlebar2 topBar = (CustomTitlebar2) getActivity().findViewById(2131297831);
        applyStatusBarHeight(topBar.getmViewStatus());
        topBar.setTilte("");
        topBar.setLeftIcon(0);
        topBar.setRightIcon1(2131558779);
        topBar.setAction(this);
    }

    public void onTitlebarBack() {
        exitSetUp();
    }

    @Override public void initParams() {
        if (getActivity() != null) {
            areaId = getArguments().getInt("areaId", 0);
            isBind = getArguments().getBoolean("is_bind", false);
            preferences = SharedPreferencesManager.getInstance(getContext());
            actionButton = (TextView) getActivity().findViewById(2131297547);
            statusImage = (ImageView) getActivity().findViewById(2131296859);
            statusText = (TextView) getActivity().findViewById(2131297690);

            String exchangeType = (String) preferences.getData("EXCHANGED_OR_CLOSED_SETWIFI", "");
            statusText.setText(getStringRes(2131755250));
        }
    }

    public final void exitSetUp() {
        // A pending "Location_RestDevice" action on the session's requester is posted to
        // MarketUtils before any screen closes.
        if (SessionManager.getInstance().getActionRequester().hasAction("Location_RestDevice")) {
            MarketUtils.postEvaluationAction("Location_RestDevice");
        }
        if (isBind) {
            if (getActivity() != null) {
                // Clears the whole activity stack, then asks the host to refresh home data. The
                // host must be a BaseActivity for the cast.
                ActivityStack.getInstance().finishAll();
                ((BaseActivity) (getActivity())).refreshHomeData();
            }
        } else {
            String exchangeData = (String) preferences.getData("set_up_close_from", "");
            // When setup was entered from settings, the three Wi-Fi setup screens are closed one
            // by one along with the current activity, and the screens beneath are kept. Any other
            // or missing value clears the whole stack.
            if ("set_up_close_from_setting".equals(exchangeData)) {
                ActivityStack.getInstance().finish(SyncWifiActivity.class);
                ActivityStack.getInstance().finish(ReadyConnectActivity.class);
                ActivityStack.getInstance().finish(Wifi24ListActivity.class);
                closeActivity();
            } else {
                ActivityStack.getInstance().finishAll();
            }
        }
    }

    @Override public void handleEventSuccess(EventSuccess event) {
    }

    @Override public void handleEventFailure(EventFailure event) {
    }

    /**
     * 以绑定新设备的来源请求当前区域的默认区域信息
     */
    public final void requestAreaInfo() {
        // Reloads defense areas under this action tag and source, for this fragment's area id as a
        // string.
        SessionManager.getInstance().refreshDefenseAreasWith("defense_default_area_info_action_",
                "bind_new_device", String.valueOf(areaId));
    }

    public final void playEntryAnimation() {
        // Fades from transparent to opaque while scaling from half to full size about the image
        // centre. The set shares one interpolator and lasts 1000 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.5f, 1f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(1000);
        statusImage.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
