/*
 * Shows a bottom dialog that reads the storage card state of a device through EZGlobalSDK and lets
 * the user format it. onViewCreated starts loadStorageStatus, which runs in the background, stores
 * formatStatus and storageIndex from the first storage entry, and sets the next button's text.
 * Tapping next while formatStatus is 2 locks the buttons and calls startFormat. startFormat
 * formats in the background and, after a one-second pause, sets formatStatus to 0 on success or 2
 * on failure. With formatStatus 0, next and skip close the dialog according to from, and every
 * view update goes through runOnUi.
 */
package com.peldevo.arm.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.foundation.AsyncTool;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.Device;
import com.galrivio.logcontrolpanel.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;
import java.util.Timer;

public class FormatDialog extends DialogFragment {
    @BindView(R.id.tv_skip)
    public TextView tvSkip;
    @BindView(R.id.tv_format)
    public TextView tvFormat;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.tv_next)
    public TextView tvNext;

    public Unbinder unbinder;
    /**
     * Set from the arguments. onViewClicked acts only on "location", which shows the result
     * dialog, and "setting", which just dismisses; any other value makes skip and next do nothing.
     */
    public String from;//来源
    //格式化状态  -2:初始化，-1：没有内存卡 0：有内存卡格式化成功（即当前可以使用）  1：正在格式化  2:可以格式化
//3：加密内存卡,不支持操作
    public int formatStatus = -2;
    /**
     * Index of the first storage entry found by loadStorageStatus and passed to formatStorage; it
     * stays 0 until loading succeeds.
     */
    public int storageIndex;

    /**
     * Last list returned by getStorageStatus; only its first entry is ever read.
     */
    public List<EZStorageStatus> storageStatusList;
    public Device device;

    /**
     * The framework recreates fragments through this public no-argument constructor, so the
     * dialog's data must come through the arguments set in newInstance.
     */
    public FormatDialog() {
        //创建的计时器未被使用
        new Timer();
    }

    /*获取格式化选择框*/
    public static FormatDialog newInstance(Device device, String from) {
        // The arguments are kept in a Bundle so device and from survive recreation and are read
        // back in onCreate; Device must be Serializable for putSerializable.
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        args.putString("from", from);
        FormatDialog fragment = new FormatDialog();
        fragment.setArguments(args);
        return fragment;
    }

    //关闭对话框并显示添加设备结果
    public final void notifyFormatSuccess() {
        // Dismisses first, then shows the result dialog through the activity's fragment manager,
        // so the dialog must still be attached when this runs; the posted event carries a fixed
        // action string for other listeners.
        dismiss();
        AddDeviceResultDialog.newInstance("ok")
                .show(getActivity().getSupportFragmentManager(), "addResult");
        EventSuccess eventSuccess = new EventSuccess();
        eventSuccess.setAction("close_bottom_button_action");
        eventSuccess.postEvent();
    }

    /**
     * Moves an action to the main thread and drops it when the activity is gone or, by the time it
     * runs, the view has been destroyed, so background tasks do not touch view fields cleared in
     * onDestroyView.
     */
    private void runOnUi(final Runnable action) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    action.run();
                }
            }
        });
    }

    //start format sdcard
    public final void startFormat() {
        // The SDK call runs on an IO task off the main thread; its boolean result is kept final so
        // the later UI runnables can read it.
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean result = EZGlobalSDK.getInstance()
                            .formatStorage(device.getOEMDeviceId(), storageIndex);
                    // This in-progress text is posted only after formatStorage has already
                    // returned.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            tvFormat.setText("格式化中...");
                            tvFormat.setTextColor(ContextCompat.getColor(getContext(), R.color.colorFF848689));
                        }
                    });

                    try {
                        // The worker waits one second before showing the result; if it is
                        // interrupted, no result is shown and next stays disabled.
                        Thread.sleep(1000);
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                tvFormat.setText("格式化中...80%");
                                // Failure re-enables next as a format button and sets formatStatus
                                // back to 2, so the next tap retries through onViewClicked.
                                if (!result) {
                                    tvFormat.setText("格式化失败");
                                    tvFormat.setTextColor(ContextCompat.getColor(getContext(), R.color.colorFFF35253));
                                    tvNext.setText("格式化");
                                    tvNext.setClickable(true);
                                    tvNext.setBackgroundResource(2131231111);
                                    formatStatus = 2;
                                } else {
                                    tvFormat.setTextColor(ContextCompat.getColor(getContext(), R.color.themeColor));
                                    tvFormat.setText("格式化成功");
                                    tvNext.setBackgroundResource(2131231111);
                                    tvNext.setClickable(true);
                                    tvSkip.setVisibility(View.VISIBLE);
                                    tvNext.setText("完成");
                                    formatStatus = 0;
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            tvSkip.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    //load storage state   -1：没有内存卡 0：有内存卡格式化成功
//1：正在格式化  2:可以格式化 3：加密内存卡,不支持操作
    public final void loadStorageStatus() {
        // The lookup runs on an IO task, and the text chosen there is applied together with the
        // button label in one main-thread runnable.
        AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    storageStatusList = EZGlobalSDK.getInstance().getStorageStatus(device.getOEMDeviceId());
                    String text = "";
                    // A null list shows the same no-card text as status -1 but leaves formatStatus
                    // unchanged (-2 on first load), so the label switch below changes nothing. An
                    // empty list leaves both text and status unchanged.
                    if (storageStatusList == null) {
                        text = getString(2131755846);
                    } else if (storageStatusList.size() > 0) {
                        // Only the first entry counts. For example, status 2 with index 0 picks a
                        // different string than -1, stores 0 for formatStorage, and later labels
                        // next 格式化; statuses 0 and 1 leave the text empty.
                        formatStatus = storageStatusList.get(0).getStatus();
                        storageIndex = storageStatusList.get(0).getIndex();
                        switch (formatStatus) {
                            case -1:
                                text = getString(2131755846);
                                break;
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                text = getString(2131755845);
                                break;
                        }
                    }
                    // text is reassigned above, so a final copy is needed for use inside the
                    // anonymous runnable.
                    final String finalText = text;
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // Statuses -1, 0, 1 and 3 all show 完成; a status outside these, such as
                            // the initial -2, keeps the current label.
                            switch (formatStatus) {
                                case -1:
                                    tvNext.setText("完成");
                                    break;
                                case 0:
                                    tvNext.setText("完成");
                                    break;
                                case 1:
                                    tvNext.setText("完成");
                                    break;
                                case 2:
                                    tvNext.setText("格式化");
                                    break;
                                case 3:
                                    tvNext.setText("完成");
                                    break;
                            }
                            // The background and text are set whatever the status, so a null list
                            // still shows its text.
                            tvNext.setBackgroundResource(2131231111);
                            tvFormat.setText(finalText);
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131820545);
        if (getArguments() != null) {
            device = (Device) getArguments().getSerializable("device");
            from = getArguments().getString("from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout params; the window size is set in
        // onResume instead.
        View view = inflater.inflate(2131492987, null);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; pending runOnUi actions check getView() before using
        // them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Placement is applied on each resume, once the dialog window exists: anchored to the
        // bottom, with no decor padding, full width and content height.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.tv_skip, R.id.tv_next})
    public void onViewClicked(View view) {
        // next acts only in statuses 0 and 2; in -2, -1, 1 and 3 a tap does nothing, even when its
        // label reads 完成.
        switch (view.getId()) {
            case R.id.tv_skip:
                switch (from) {
                    case "location":
                        notifyFormatSuccess();

                        break;
                    case "setting":

                        dismiss();
                        break;
                }

                break;
            case R.id.tv_next:
                switch (formatStatus) {
                    case 0:
                        switch (from) {
                            case "location":
                                notifyFormatSuccess();
                                break;
                            case "setting":
                                dismiss();
                                break;
                        }
                        break;
                    case 2:
                        // Next is disabled and skip is hidden before formatting so a second tap
                        // cannot start another format; startFormat's callbacks restore them.
                        tvNext.setBackgroundResource(2131231110);
                        tvNext.setClickable(false);
                        tvSkip.setVisibility(View.GONE);
                        //格式化内存卡
                        startFormat();
                        break;
                }

                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only after the view and its bindings exist, so the result callback has
        // views to update.
        loadStorageStatus();
    }
}
