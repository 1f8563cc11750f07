/*
 * Shows the storage state of one device and lets the user format its first storage entry.
 * initViews queries storage through EZGlobalSDK on an IO task and stores the first entry's status
 * and index in formatStatus and storageIndex. The result comes back as an action string, which
 * handleEventSuccess or handleEventFailure matches to set the button's text, background and
 * enabled state. Confirming the dialog starts formatStorage. After that, a Timer polls every 3
 * seconds until a status of 0 reports success, or an empty result or exception reports failure.
 */
package com.peldevo.arm.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.foundation.AsyncTool;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.just.agentweb.R;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DialogBuilder;
import unnamed.Logger2;

public class InitDeviceFragment extends BaseEventFragment {

    /**
     * Device identifier passed to every SDK call; it is filled from the "from" argument in
     * initParams and stays empty when no arguments are set.
     */
    public String from = "";
    public List<EZStorageStatus> storageStatusList; //storage信息

    @BindView(2131297680)
    public TextView tvNext;
    @BindView(2131297538)
    public CustomTitlebar titleBar;
    @BindView(2131297281)
    public RelativeLayout rlToast;

    /**
     * Shared by schedulePolling and cancelTimer; null means no polling is active. A cancelled
     * java.util.Timer cannot take new tasks, so it must be replaced rather than reused.
     */
    public Timer timer;
    /**
     * Written on IO threads by both queries and by a failed format, and read by the event handler
     * and the confirm dialog to pick the next step; the -2 default falls into their default
     * branches.
     */
    public int formatStatus=-2; //缺省值 -2
    /**
     * Index of the first storage entry; formatStorage formats this one.
     */
    public int storageIndex;

    /**
     * The identifier is stored under "from" and read back in initParams.
     */
    public static InitDeviceFragment newInstance(String from){

        Bundle args = new Bundle();
        args.putString("from",from);
        InitDeviceFragment instance = new InitDeviceFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return 2131493082;
    }

    @Override
    public void initListeners() {
        tvNext.setOnClickListener(this);
    }

    @Override
    public void initParams() {

        // Without an activity or arguments, from keeps its empty default and the status bar height
        // is not applied, but the back button listener is still installed.
        if (getActivity() != null && getArguments() != null) {
            from = getArguments().getString("from");

            applyStatusBarHeight(titleBar.getmViewStatus());
        }
        //左边点击事件
        titleBar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() !=null)
                getActivity().finish();
            }
        });
    }

    @Override
    public void initDefaults() {

    }
    /**
     * 查询sd卡信息
     */
    @Override
    public void initViews() {
        // The loading view stays up until the query posts initOK_Size or initOK_Size_null, since
        // only those two handler branches hide it.
        showActivityLoading();

        //查询是否有SD卡
        queryStorageStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case 2131297680:
                showConfirmDialog();
                break;
        }

    }

    @Override
    public void handleEventSuccess(EventSuccess event) {

        // Action strings must match those posted by the IO tasks; any other action is ignored
        // here.
        if (event.getAction().equals("initOK_Size")) {

            hideActivityLoading();

            // Only status 3 leaves the button disabled. For example, a first entry reporting 3
            // shows the in-progress text and starts polling, while -1, 0, 1, 2 or any other value
            // show the enabled button.
            switch (formatStatus){
                case -1:
                case 0:
                case 1:
                case 2:
                    updateButton(getStringRes(2131755474), 2131231111, true);
                    break;

                case 3:
                    updateButton(getStringRes(2131755638), 2131231110, false);

                    schedulePolling();

                    break;

                default:

                    updateButton(getStringRes(2131755474), 2131231111, true);
                    break;
            }
        } else if (event.getAction().equals("format_success")) {

            // The poll that posts format_success has already cancelled the timer, so only the
            // button needs restoring here.
            showTip(true, rlToast, getStringRes(2131755237));

            updateButton(getStringRes(2131755474), 2131231111, true);
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {

        // Reached for a null or empty list and for any exception in queryStorageStatus.
        // formatStatus keeps its earlier value (-2 on first load), so confirming afterwards hits
        // the dialog's failure tip.
        if (event.getAction().equals("initOK_Size_null")) {

            hideActivityLoading();
            updateButton(getStringRes(2131755474), 2131231111, true);

        } else if (event.getAction().equals("format_failed")) {

            // Posted by a false result or exception in formatStorage, and by an empty list or
            // exception while polling.
            showTip(false, rlToast, getStringRes(2131755236));

            updateButton(getStringRes(2131755474), 2131231111, true);
        }
    }

    /**
     * 查询下sd卡存储的状态
     */
    public final void queryStorageStatus() {
        // Results leave this task only through the two fields and a posted event, so all UI
        // changes happen in the event handlers.
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {

                try {
                    //查询存储信息
                    storageStatusList = EZGlobalSDK.getInstance().getStorageStatus(from);

                    if (storageStatusList == null || storageStatusList.isEmpty()) {
                        EventFailure failure = new EventFailure();
                        failure.setAction("initOK_Size_null");
                        failure.postEvent();
                        Logger2.info("-queryStroreStatus-->","statusList == null");
                    } else if (storageStatusList.size() > 0) {
                        // Only the first entry is used; later entries are ignored.
                        formatStatus = storageStatusList.get(0).getStatus();
                        storageIndex = storageStatusList.get(0).getIndex();

                        EventSuccess success = new EventSuccess();
                        success.setAction("initOK_Size");
                        success.postEvent();

                        Logger2.info("-queryStroreStatus-->","status == " + formatStatus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventFailure failure = new EventFailure();
                    failure.setAction("initOK_Size_null");
                    failure.postEvent();
                }
            }
        });
    }
    /**
     * 格式化存储
     */
    public final void formatStorage() {
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    //格式化中.....
                    updateButton(getStringRes(2131755638), 2131231110, false);

                    boolean result = EZGlobalSDK.getInstance().formatStorage(from, storageIndex);

                    Logger2.info("-formatStorage-->" + result);

                    // Setting 2 keeps a retry possible, because the confirm dialog calls
                    // formatStorage again for status 2.
                    if (result == false){
                        formatStatus = 2;
                        EventFailure failure = new EventFailure();
                        failure.setAction("format_failed");
                        failure.postEvent();

                    }else {
                        // No event is posted on a true result; completion is learned only when a
                        // poll reads status 0.
                        schedulePolling();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EventFailure failure = new EventFailure();
                    failure.setAction("format_failed");
                    failure.postEvent();
                }
            }
        });
    }
    public final void updateButton(final String text,final int resource,final boolean enable){

        // Skipped when the fragment is detached, so a late background result makes no UI change.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNext.setText(text);
                    tvNext.setBackgroundResource(resource);
                    tvNext.setEnabled(enable);
                }
            });
        }
    }
    /**
     * 定时查询SD卡信息
     */
    public final void schedulePolling() {
        if (timer == null) {
            timer = new Timer();
        }
        // First tick after 3000 ms, then every 3000 ms; each tick only queues an IO task, so the
        // SDK call does not run on the timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollStorageStatus();

            }
        },3000L,3000L);
    }

    /**
     * 查询SD卡信息
     */
    public final void pollStorageStatus() {
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {

                    storageStatusList = EZGlobalSDK.getInstance().getStorageStatus(from);

                    // Any status other than 0 keeps the timer running and logs the first entry's
                    // format rate each tick; only 0 ends polling as a success.
                    if (storageStatusList != null && storageStatusList.size() > 0) {

                        formatStatus = storageStatusList.get(0).getStatus();
                        storageIndex = storageStatusList.get(0).getIndex();

                        Logger2.info("-getformatStorageStatus-->格式化中呢",formatStatus,storageStatusList.get(0).getFormatRate());

                        if (formatStatus == 0) {

                            EventSuccess success = new EventSuccess();
                            success.setAction("format_success");
                            success.postEvent();

                            cancelTimer();
                        }
                    } else {
                        //格式化失败
                        EventFailure failure = new EventFailure();
                        failure.setAction("format_failed");
                        failure.postEvent();

                        cancelTimer();
                    }
                } catch (Exception e) {
                    // An exception while polling is reported as a failed format and also stops the
                    // timer.
                    EventFailure failure = new EventFailure();
                    failure.setAction("format_failed");
                    failure.postEvent();

                    cancelTimer();
                }
            }
        });
    }

    public final void showConfirmDialog() {

        // Built fresh on each click; it cannot be cancelled from outside, so the user must press
        // one of the two buttons, and both dismiss it.
        final DialogBuilder dialog = new DialogBuilder(getActivity());

        dialog.setLeftButtonBackground(R.color.white);
        dialog.setRightButtonBackground(R.color.white);
        dialog.setLeftTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialog.setRightTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialog.setShowTitle(true);
        dialog.setCancelable(false);
        dialog.setTitle(getStringRes(2131755114));
        dialog.setTitlePadding(30, 30);

        dialog.setLeftButton(getResources().getString(2131755392), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setRightButton(getStringRes(2131755474), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Only statuses 0 and 2 start a format; -1, 1, 3 and any other value, including
                // the -2 default, only show the failure tip.
                switch (formatStatus){
                    case -1:
                        showTip(false,rlToast,getStringRes(2131755236));
                        break;
                    case 0:
                        formatStorage();
                        break;

                    case 1:
                    case 3:
                        showTip(false,rlToast,getStringRes(2131755236));
                        break;

                    case 2:
                        formatStorage();
                        break;

                    default:
                        showTip(false,rlToast,getStringRes(2131755236));
                        break;
                }
            }
        });

        dialog.show();
    }

    /**
     * Calling this with no timer does nothing. It is reached from the poll task's worker thread as
     * well as from onDestroy, and nulling the field lets schedulePolling create a new Timer later.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops polling on destroy so ticks no longer queue SDK queries.
        cancelTimer();
    }
}
