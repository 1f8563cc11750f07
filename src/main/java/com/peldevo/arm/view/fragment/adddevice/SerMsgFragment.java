/*
 * Shows a camera's serial number, current and latest firmware versions and release notes, and runs
 * a firmware upgrade through the EZ global SDK while polling its progress. initParams parses the
 * JSON argument from newInstance into intentBean and ipCameraBo, and initViews reads them, so
 * initParams must already have run. A tap on the update row calls startUpgrade, which requests the
 * upgrade on a worker thread and schedules pollUpgradeStatus; each poll fetches the status off the
 * UI thread, and a runnable on the UI thread turns pollState into status text and maybe another
 * poll three seconds later. The shared timer field holds the pending poll, and updateStatusView,
 * startUpgrade, notifyUpgradeResult and onDestroyView all cancel it. Outcomes go out as
 * EventSuccess or EventFailure, and firmware info replies come back through handleEventSuccess and
 * handleEventFailure.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldevo.arm.activity.InitSettingActivity;
import com.peldevo.arm.service.UpdateFirmWareService;
import com.peldevo.arm.view.assembly.CustomTitlebar1;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.FirmWareBean;
import com.peldevo.getway.entity.SerIntentBean;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.just.agentweb.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppPaths;
import unnamed.DateUtils;
import unnamed.DialogBuilder;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.ConfigManager;
import unnamed.BitmapDiskCache;

/**
 * 设备信息
 */
public class SerMsgFragment extends BaseEventFragment implements CustomTitlebar1.OnActionListener {

    /**
     * View fields are filled by SerMsgFragment_ViewBinding when onCreateView binds and are set
     * back to null on unbind, so code that can run after onDestroyView checks them for null.
     */
    @BindView(R.id.tv_device_sn)
    public TextView deviceSnTv;
    @BindView(R.id.tv_device_version)
    public TextView deviceVersionTv;
    @BindView(R.id.noHaveNewVersion)
    public TextView noHaveNewVersion;//没有新固件
    @BindView(R.id.loadingPb)
    public ProgressBar loadingPb;
    @BindView(R.id.loadingNerversionPb)
    public ProgressBar loadingNerversionPb;
    @BindView(R.id.updateStatusLayout)
    public LinearLayout updateStatusLayout;
    @BindView(R.id.newVersionDesc)
    public LinearLayout newVersionDesc;
    @BindView(R.id.noteTv)
    public TextView noteTv;
    @BindView(R.id.lastVersionTv)
    public TextView lastVersion;
    @BindView(R.id.haveNewVersion)
    public LinearLayout haveNewVersion;
    @BindView(R.id.toUpdate)
    public LinearLayout toUpdate;
    @BindView(R.id.updateStatusTv)
    public TextView updateStatusTv;

    @BindView(R.id.rl_init_device_config)
    public RelativeLayout initDeviceLayout;
    @BindView(R.id.line_five)
    public View lineFive;

    @BindView(R.id.showImg)
    public ImageView showImg;

    /**
     * Bundle keys written by newInstance and read back in initParams.
     */
    private static final String DEVICE_FIRMWARE_FLAG = "device_firmware_flag";
    private static final String DEVICE_FIRMWARE = "device_firmware";

    /**
     * Only the exact value "online" makes initViews start a status poll; any other value, or null
     * from a missing argument, shows the other status text.
     */
    public String deviceFirmwareFlag = "";//状态
    /**
     * JSON that initParams parses into intentBean.
     */
    public String deviceFirmware = "";

    public SerIntentBean intentBean;

    /**
     * Last upgrade status code from the SDK. It starts at -2, which matches no case, so a poll
     * that fetches nothing leaves the UI unchanged; after that, a poll that skips the fetch
     * replays the previous state.
     */
    public int pollState = -2;

    /**
     * Latest status object from the SDK; null until a fetch succeeds.
     */
    public EZDeviceUpgradeStatus upgradeStatus = null;

    public IPCameraBo ipCameraBo;

    /**
     * Set by the first timer after startUpgrade so that the first poll reporting state 0 starts
     * UpdateFirmWareService once and then clears it.
     */
    public boolean upgrading = false;
    /**
     * Holds the single pending poll; it is assigned from worker threads and the UI thread and
     * replaced at each reschedule.
     */
    public Timer timer;

    /**
     * @param flag     设备在线状态
     * @param firmware 设备信息JSON
     * @return SerMsgFragment实例
     */
    public static SerMsgFragment newInstance(String flag, String firmware) {
        // Both strings go into the arguments bundle, so they survive until initParams reads them.
        Bundle args = new Bundle();
        args.putString(DEVICE_FIRMWARE_FLAG, flag);
        args.putString(DEVICE_FIRMWARE, firmware);
        SerMsgFragment fragment = new SerMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493114;
    }

    @Override
    public void initViews() {

        // intentBean is dereferenced here without a check, so initParams must have parsed it
        // first.
        deviceSnTv.setText(intentBean.getOemDeviceId());
        deviceVersionTv.setText(intentBean.getCurrentVersion());
        if (getActivity() != null) {
            lastVersion.setText(intentBean.getLatestVersion());
            noteTv.setText(intentBean.getReleaseNote());
        }

        // Not logged in hides all version rows; logged in picks the status from the online flag
        // and the rows from needUpgrade.
        if (ConfigManager.getInstance().isLogin()) {

            if ("online".equals(deviceFirmwareFlag)) {
                if (EZGlobalSDK.getInstance() != null) {
                    updateStatusView(false, getStringRes(2131755409), 2131230840, true);
                    // first=true makes the failure and success states only set text, with no
                    // dialog and no result event.
                    pollUpgradeStatus(true);
                }
            } else {
                updateStatusView(false, getStringRes(2131755238), 2131230840, false);
            }

            // A needUpgrade of 1 shows the update row. When both the latest version and the
            // release note are empty, the firmware info is requested under the action
            // "refresh_device_firmware_info", and the reply lands in handleEventSuccess or
            // handleEventFailure.
            if (ipCameraBo.getNeedUpgrade() == 1) {
                haveNewVersion.setVisibility(View.VISIBLE);
                noHaveNewVersion.setVisibility(View.GONE);
                toUpdate.setVisibility(View.VISIBLE);
                if (intentBean == null) {
                    return;
                }
                // Both values must be empty to trigger the request; if only one is empty, the row
                // shows whatever is there.
                if (TextUtils.isEmpty(intentBean.getLatestVersion()) && TextUtils.isEmpty(intentBean.getReleaseNote())) {
                    newVersionDesc.setVisibility(View.GONE);
                    loadingNerversionPb.setVisibility(View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("oemDeviceId", ipCameraBo.getOEMDeviceId());
                    params.put("oem", ipCameraBo.getOEM());
                    params.put("areaId", SessionManager.getInstance().getAreaId());
                    SessionManager.getInstance().getActionRequester().queryFirmwareInfo(params, "refresh_device_firmware_info");
                }
            } else {
                haveNewVersion.setVisibility(View.GONE);
                noHaveNewVersion.setVisibility(View.VISIBLE);
                toUpdate.setVisibility(View.GONE);
            }
        } else {
            haveNewVersion.setVisibility(View.GONE);
            noHaveNewVersion.setVisibility(View.GONE);
            toUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // Both rows send their clicks to onClick through this fragment.
        toUpdate.setOnClickListener(this);
        initDeviceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toUpdate:
                // The upgrade request runs asynchronously, so the manual-click event is reported
                // whether or not the upgrade later succeeds.
                startUpgrade();
                MetisEventReporter.reportDeviceError(ipCameraBo, "event_device_firmware_update_times"
                        , "用户手动点击设备固件升级", EVENT_LEVEL.INFO, "", "", false, false);
                break;
            case R.id.rl_init_device_config://设备初始配置
                Intent intent = new Intent(getContext(), InitSettingActivity.class);
                // InitSettingActivity receives the device id and its OEM value from intentBean.
                intent.putExtra("deviceOemId", intentBean.getOemDeviceId());
                intent.putExtra("oem", intentBean.getIpCameraBo().getOEM());
                startActivity(intent);
                break;
            case R.id.backImg:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void initDefaults() {

        // The title bar belongs to the host activity, so getActivity() must be non-null here; this
        // fragment is registered as its action listener.
        CustomTitlebar1 title = (CustomTitlebar1) getActivity().findViewById(R.id.titleBar);
        applyStatusBarHeight(title.getmViewStatus());
        title.setTilte(getStringRes(2131755240));
        title.setAction(this);
    }

    @Override
    public void initParams() {
        // Kept so that startUpgrade and the poll runnable can format progress strings; they skip
        // that step when it is null.
        context = getContext();
        SharedPreferencesManager.getInstance(getContext());
        if (getArguments() != null) {
            deviceFirmwareFlag = getArguments().getString(DEVICE_FIRMWARE_FLAG);
            deviceFirmware = getArguments().getString(DEVICE_FIRMWARE);
        }
        // The init-config row and its divider are shown only when this option is enabled;
        // otherwise the layout's own visibility stays.
        if (ConfigManager.getInstance().isDeviceConfigEnabled()) {
            initDeviceLayout.setVisibility(View.VISIBLE);
            lineFive.setVisibility(View.VISIBLE);
        }
        // Everything after this dereferences intentBean and ipCameraBo, so a JSON string that
        // parses to null stops here.
        intentBean = BeanParser.getBeanFromJson(deviceFirmware, SerIntentBean.class);
        ipCameraBo = intentBean.getIpCameraBo();
        // The cached picture is keyed by model plus a suffix; for example, model "X1" loads
        // "X1HDPicBitmap" from the cache directory.
        String bitmapName = ipCameraBo.getModel() + "HDPicBitmap";
        Bitmap cameraPic = BitmapDiskCache.load(AppPaths.cacheDir, bitmapName);
        // The picture is set only when the view is bound and the cache returned a bitmap;
        // otherwise the layout's default image stays.
        if (showImg != null && cameraPic != null) {
            showImg.setImageBitmap(cameraPic);
        }
    }

    public Context context;

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        // Applies only when the event's extra data equals this device's id; the event posted by
        // onUpgradeSuccess sets no extra data, so it returns at the empty check.
        if (eventSuccess.getAction().equals("firmware_upgrade_successfully_action")) {
            if (TextUtils.isEmpty(eventSuccess.getExtraData())) {
                return;
            }
            if (eventSuccess.getExtraData().equals(intentBean.getOemDeviceId())) {
                updateStatusView(false, getStringRes(2131755896), 2131230839, false);
            }
        } else if (eventSuccess.getAction().equals("refresh_device_firmware_info")) {
            // The reply data is cast to FirmWareBean. The version and note are copied into
            // intentBean so that a later success in pollUpgradeStatus shows the fetched latest
            // version.
            FirmWareBean firmWareBean = (FirmWareBean) eventSuccess.getData();
            if (firmWareBean != null) {
                String newVersion = firmWareBean.getFirmWareInfo().getLatestVersion();
                String currentNote = firmWareBean.getFirmWareInfo().getReleaseNote();
                intentBean.setLatestVersion(newVersion);
                intentBean.setReleaseNote(currentNote);
                lastVersion.setText(firmWareBean.getFirmWareInfo().getLatestVersion());
                noteTv.setText(firmWareBean.getFirmWareInfo().getReleaseNote());
                newVersionDesc.setVisibility(View.VISIBLE);
                loadingNerversionPb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        String action = eventFailure.getAction();
        // On failure the description and spinner are both hidden, leaving the new-version row
        // without text.
        if (action.equals("refresh_device_firmware_info")) {
            newVersionDesc.setVisibility(View.GONE);
            loadingNerversionPb.setVisibility(View.GONE);
        }
    }

    /**
     * 更新状态UI
     *
     * @param enable    状态提示是否可用
     * @param statusStr 状态内容
     * @param draw      背景资源
     * @param visible   状态加载中进度条显示与否
     */
    private void updateStatusView(boolean enable, String statusStr, int draw, boolean visible) {
        // Every status change cancels the pending poll, so a caller that wants to keep polling
        // must create its timer after this call. The null check covers calls that arrive after
        // unbind has cleared the views.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (updateStatusTv != null) {
            updateStatusTv.setText(statusStr);
            toUpdate.setEnabled(enable);
            updateStatusTv.setEnabled(enable);
            updateStatusLayout.setBackgroundResource(draw);
            updateStatusLayout.setEnabled(enable);
            loadingPb.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 启动固件服务
     */
    private void startUpdateService() {
        // Runs only while attached; the service gets the serial, name and current version, plus
        // the whole intentBean as JSON under "from".
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UpdateFirmWareService.class);
            intent.putExtra("device_firmware_sn", intentBean.getOemDeviceId());
            intent.putExtra("device_firmware_name", intentBean.getLocalName());
            intent.putExtra("device_firmware_cur_version", intentBean.getCurrentVersion());
            intent.putExtra("from", BeanParser.getBeanToJson(intentBean));
            getActivity().startService(intent);
        }
    }

    /**
     * 开始升级
     */
    private void startUpgrade() {
        // The SDK call blocks, so it runs off the UI thread. The first poll runs 3 s after the
        // request with first=false. If upgradeDevice throws, nothing is scheduled and the failure
        // status is shown with the button enabled.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (context != null) {
            // Shows 0% with the button disabled while the request is sent.
            updateStatusView(false, String.format(context.getResources().getString(2131755375), "0%"), 2131230840, false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DateUtils.format(new Date());
                    EZGlobalSDK.getInstance().upgradeDevice(intentBean.getOemDeviceId());
                    DateUtils.format(new Date());
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            upgrading = true;
                            pollUpgradeStatus(false);
                        }
                    }, 3000L);
                } catch (BaseException e) {
                    e.printStackTrace();
                    postStatusFailure();
                }
            }
        }).start();
    }

    /**
     * 提示弹框
     */
    private void showUpgradeConfirmDialog() {
        // Shown after a failed poll of a running upgrade; the right button dismisses and retries
        // through startUpgrade, and the left button only dismisses.
        final DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setTitle("");
        dialog.setTitleColor(R.color.white);
        dialog.setLeftTextColor(R.color.white);
        dialog.setLineColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialog.setButtonColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialog.setCancelable(true);
        dialog.setMessage(getString(2131755373));
        dialog.setPadding(30, 30);
        dialog.setLeftButton(getResources().getString(2131755392), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getString(2131755899), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //调用固件升级
                startUpgrade();
            }
        });
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can clear the bound views.
        unbinder5 = ButterKnife.bind(this, view);
        return view;
    }

    public Unbinder unbinder5;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, and cancelling the timer stops further polls; a fetch already
        // in flight can still post to the UI thread, which is why view access is null-checked.
        unbinder5.unbind();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 轮询查询升级状态
     *
     * @param first 是否首次轮询
     */
    public final void pollUpgradeStatus(final boolean first) {
        //查询升级状态
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // -1 and 3 show failure text with the button enabled; 0 shows progress and polls
                // again; 1 polls again only at 100% progress; 2 is success. In state 1 below 100%,
                // no new poll is scheduled, so polling ends.
                switch (pollState) {
                    case -1:
                    case 3:
                        upgrading = false;
                        // first=false means the poll belongs to a running upgrade, so it also
                        // shows the retry dialog and posts a failure with code 3; the two
                        // first-poll branches set the same text.
                        if (!first) {
                            updateStatusView(true, getStringRes(2131755842), 2131230839, false);
                            /**升级失败，弹出提示框*/
                            showUpgradeConfirmDialog();
                            notifyUpgradeResult(false, intentBean.getOemDeviceId(), 3);
                        } else if (ipCameraBo.getNeedUpgrade() == 1) {
                            updateStatusView(true, getStringRes(2131755842), 2131230839, false);
                        } else {
                            updateStatusView(true, getStringRes(2131755842), 2131230839, false);
                        }
                        break;
                    case 0:
                        // upgrading is true only for the first poll after startUpgrade, so the
                        // service starts once per upgrade.
                        if (upgrading) {
                            upgrading = false;
                            startUpdateService();
                        }
                        if (context != null) {
                            // upgradeStatus is non-null here because pollState changes only after
                            // a fetch; for example, progress 42 formats "42%" into the progress
                            // string.
                            updateStatusView(false, String.format(context.getResources().getString(2131755375), upgradeStatus.getUpgradeProgress() + "%"), 2131230840, false);
                        }
                        // The timer is created after updateStatusView, because that call cancels
                        // whatever timer exists.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                pollUpgradeStatus(false);
                            }
                        }, 3000L);
                        break;
                    case 1:
                        // The status text is capped below completion: state 1 at progress 100
                        // displays "99%" and polls again until state 2 arrives.
                        if (upgradeStatus != null && upgradeStatus.getUpgradeProgress() == 100) {
                            if (context != null) {
                                updateStatusView(false, String.format(context.getResources().getString(2131755375), "99%"), 2131230840, false);
                            }
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    pollUpgradeStatus(false);
                                }
                            }, 3000L);
                        }
                        break;
                    case 2:
                        // In a running upgrade, success updates the version text, saves the device
                        // through onUpgradeSuccess and posts the result with code 2.
                        if (!first) {
                            //升级成功
                            if (deviceVersionTv != null) {
                                deviceVersionTv.setText("" + intentBean.getLatestVersion());
                            }
                            updateStatusView(false, getStringRes(2131755896), 2131230839, false);
                            onUpgradeSuccess();
                            notifyUpgradeResult(true, intentBean.getOemDeviceId(), 2);
                        } else if (ipCameraBo.getNeedUpgrade() == 1) {
                            updateStatusView(true, getStringRes(2131755842), 2131230839, false);
                        } else {
                            updateStatusView(false, getStringRes(2131755896), 2131230839, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no intentBean or an empty device id, nothing is fetched and pollState
                    // keeps its previous value.
                    if (intentBean != null && !TextUtils.isEmpty(intentBean.getOemDeviceId())) {
                        upgradeStatus = EZGlobalSDK.getInstance().getDeviceUpgradeStatus(intentBean.getOemDeviceId());
                        pollState = upgradeStatus.getUpgradeStatus();
                    }
                } catch (Exception e) {
                    postStatusFailure();
                    return;
                }
                // The UI runnable is posted only while the fragment is attached; otherwise the
                // fetched state is kept but not shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(runnable);
                }

            }
        }).start();

    }

    /**
     * Called from worker threads in startUpgrade and pollUpgradeStatus; it hops to the UI thread
     * to show the failure text with the button enabled again.
     */
    private void postStatusFailure() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateStatusView(true, getStringRes(2131755842), 2131230839, false);
                }
            });
        }
    }

    /**
     * Records the new version and clears needUpgrade, then saves the device. The success action is
     * posted one second later through a Handler on the calling UI thread.
     */
    private void onUpgradeSuccess() {
        //设备升级完成
        ipCameraBo.setDeviceVersion(intentBean.getLatestVersion());
        ipCameraBo.setNeedUpgrade(0);
        updateDevice(intentBean.getOemDeviceId(), ipCameraBo);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventSuccess eventSuccess = new EventSuccess();
                eventSuccess.setAction("firmware_upgrade_successfully_action");
                eventSuccess.postEvent();
            }
        }, 1000L);

    }

    /**
     * 发送升级结果事件
     *
     * @param isSuccess 升级是否成功
     * @param data      升级设备序列号
     * @param oemCode   升级结果码
     */
    private void notifyUpgradeResult(boolean isSuccess, String data, int oemCode) {
        // Stops any pending poll first. A success event carries the device id as both data and
        // action; a failure event uses the id as action, with the given code and a fixed message.
        if (timer != null) {
            //如果轮询未停止，停止轮询
            timer.cancel();
            timer = null;
        }
        if (isSuccess) {
            EventSuccess eventSuccess = EventSuccess.newInstance();
            eventSuccess.setData(data);
            eventSuccess.setAction(data);
            eventSuccess.postEvent();
        } else {
            EventFailure eventFailure = EventFailure.newInstance();
            eventFailure.setAction(data);
            eventFailure.setCode(oemCode);
            eventFailure.setErrorMsg("升级失败");
            eventFailure.postEvent();
        }
    }

}
