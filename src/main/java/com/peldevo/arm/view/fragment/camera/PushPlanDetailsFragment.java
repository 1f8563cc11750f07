/*
 * Lets the user create or edit one camera notification plan with a name, a begin and end time and
 * a set of repeat weekdays, then sends it to the security device module. onCreate builds the
 * weekday map and preselects days from the JSON argument, initParams binds views and click
 * handlers, and initViews copies the plan into the views and attaches the day adapter. Each time
 * picker writes one half of an "HH:MM" text and re-runs validateTimeRange. Save maps the selected
 * labels back to weekday keys and sends the plan, and the event handlers react to the
 * "set_camera_push_plan_action" result.
 */
package com.peldevo.arm.view.fragment.camera;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.adapter.DateChooseAdapter;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.DateTimeChooseDialog;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.NotificationPlanBean;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DialogBuilder;
import unnamed.SessionManager;
import unnamed.TextLengthUtil;

/**
 * 摄像头通知计划 - 编辑
 */
public class PushPlanDetailsFragment extends BaseEventFragment {

    public CustomTitlebar titlebar;
    public EditText planNameEdit;
    public TextView beginTimeView;
    public TextView endTimeView;
    public TextView timeErrorView;
    public RecyclerView repeatRecyclerView;
    public RelativeLayout saveLayout;
    public ProgressBar progressBar;

    public DateChooseAdapter repeatAdapter;

    /**
     * Null when creating a new plan or when the JSON argument fails to parse; save then creates a
     * fresh bean.
     */
    public NotificationPlanBean planBean;

    /**
     * Holds display labels such as the localized Monday name, not keys; the same list instance is
     * shared with repeatAdapter, the click listener and save.
     */
    public List<String> selectedDays = new ArrayList<>();
    /**
     * Labels in the order dayValueMap.values() returned them; the adapter's item positions index
     * into this list.
     */
    public List<String> dayLabels = new ArrayList<>();
    // 计划的重复周期字符串常量
    public HashMap<String, String> dayValueMap = new HashMap<>();
    /**
     * Kept as a string and parsed with Integer.parseInt on save; it defaults to "0" when the
     * argument is absent.
     */
    public String deviceId;

    /**
     * A null or empty plan JSON makes the screen start as a new plan.
     */
    public static PushPlanDetailsFragment newInstance(String deviceId, String planDataJson) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("camera_push_plan_data", planDataJson);
        PushPlanDetailsFragment fragment = new PushPlanDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        // A failed save re-enables the save button and hides the spinner so the user can try
        // again.
        if ("set_camera_push_plan_action".equals(event.getAction())) {
            saveLayout.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        if ("set_camera_push_plan_action".equals(event.getAction())) {
            // A successful save ends with hideLoading, the same call used by the close and confirm
            // paths.
            hideLoading();
        }
    }

    /**
     * Toggles the tapped label in selectedDays: tapping a selected label removes it and tapping
     * any other label adds it at the end.
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            String text = dayLabels.get(position);
            if (selectedDays.contains(text)) {
                selectedDays.remove(text);
            } else {
                selectedDays.add(text);
            }
            repeatAdapter.setSelectedDates(selectedDays);
        }
    };

    /**
     * 开始时间弹窗
     */
    public void toggleBeginTimeDialog() {
        // Acts as a toggle: if a dialog tagged "beginTimeDialog" is already attached it is
        // dismissed, otherwise a new one seeded with the current begin text is added to the
        // container view.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        DateTimeChooseDialog dialog = (DateTimeChooseDialog) getChildFragmentManager().findFragmentByTag("beginTimeDialog");
        if (dialog != null) {
            dialog.dismiss();
        } else {
            DateTimeChooseDialog timePickerDialogFragment = DateTimeChooseDialog.newInstance(getBeginTimeText());
            fragmentTransaction.setCustomAnimations(R.anim.frag_pop_in, R.anim.frag_pop_out)
                    .add(2131296670, timePickerDialogFragment, "beginTimeDialog").commitAllowingStateLoss();
            // The callback is attached right after commit, so picks write into beginTimeView.
            bindTimePicker(timePickerDialogFragment, beginTimeView);
        }
    }

    /**
     * 结束时间弹窗
     */
    public void toggleEndTimeDialog() {
        // Same toggle as the begin dialog, keyed by "endTimeDialog" and seeded with the current
        // end text.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        DateTimeChooseDialog dialog = (DateTimeChooseDialog) getChildFragmentManager().findFragmentByTag("endTimeDialog");
        if (dialog != null) {
            dialog.dismiss();
        } else {
            DateTimeChooseDialog dialogFragment = DateTimeChooseDialog.newInstance(getEndTimeText());
            fragmentTransaction.setCustomAnimations(R.anim.frag_pop_in, R.anim.frag_pop_out)
                    .add(2131296676, dialogFragment, "endTimeDialog").commitAllowingStateLoss();
            bindTimePicker(dialogFragment, endTimeView);
        }
    }

    /**
     * Each callback rebuilds the "HH:MM" text and keeps the other half: with "08:30", hour "09"
     * gives "09:30". Empty text splits to one empty element, so an hour gives "09:", and a later
     * minute "15" gives "09:15".
     */
    public final void bindTimePicker(DateTimeChooseDialog dialogFragment, final TextView timeView) {
        dialogFragment.setCallback(new DateTimeChooseDialog.TimeSelectListener() {
            @Override
            public void onHourSelected(String hour) {
                String[] split = timeView.getText().toString().split(":");

                if (split.length == 2) {
                    timeView.setText(hour + ":" + split[1]);
                } else {
                    timeView.setText(hour + ":");
                }
                validateTimeRange();
            }

            @Override
            public void onMinuteSelected(String min) {
                String[] split = timeView.getText().toString().split(":");

                if (split.length == 2) {
                    timeView.setText(split[0] + ":" + min);
                } else if (split.length == 1) {
                    timeView.setText(split[0] + ":" + min);
                } else {
                    // Reached when the text is just ":", which splits to no elements, so only the
                    // minute is kept.
                    timeView.setText(":" + min);
                }
                validateTimeRange();
            }
        });
    }

    /**
     * Strips the colons and compares the results as integers: "08:30" gives 830 and "17:00" gives
     * 1700, which passes, while an end equal to or before the begin shows the error. The null
     * check covers calls made before initParams binds the view.
     */
    public final void validateTimeRange() {
        String start = getBeginTimeText().replaceAll(":", "");
        String end = getEndTimeText().replaceAll(":", "");
        if (timeErrorView != null) {
            // 开始或结束时间未选择时不做比较
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                timeErrorView.setVisibility(View.GONE);
            } else if (Integer.parseInt(end) <= Integer.parseInt(start)) {
                timeErrorView.setVisibility(View.VISIBLE);
                timeErrorView.setText("(" + getStringRes(R.string.start_may_not_exceed_the_end_time) + ")");
            } else {
                timeErrorView.setVisibility(View.GONE);
            }
        }
    }

    public final String getBeginTimeText() {
        return beginTimeView.getText().toString();
    }

    public final String getEndTimeText() {
        return endTimeView.getText().toString();
    }

    /**
     * Keys "0" to "6" run from Sunday to Saturday and match the repeat cycle format; onCreate
     * calls this before reading the arguments because preselection looks labels up in this map.
     */
    public final void initDayLabels() {
        // 设置所有的重复周期常量
        dayValueMap.put("0", getString(R.string.sunday));
        dayValueMap.put("1", getString(R.string.monday));
        dayValueMap.put("2", getString(R.string.tuesday));
        dayValueMap.put("3", getString(R.string.wednesday));
        dayValueMap.put("4", getString(R.string.thursday));
        dayValueMap.put("5", getString(R.string.friday));
        dayValueMap.put("6", getString(R.string.saturday));

        dayLabels.addAll(dayValueMap.values());
    }

    /**
     * Returns true only when an activity is attached and the toast was shown, and save uses this
     * result to decide whether to stop.
     */
    public final boolean showTip(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(false, message);
            return true;
        }
        return false;
    }

    /**
     * Cancel only closes the dialog, while confirm closes it and calls hideLoading, leaving
     * without saving the edits.
     */
    public final void showConfirmDialog(String message) {
        DialogBuilder builder = new DialogBuilder(getContext());
        builder.setMessage(message);
        builder.setMessageMargins(30, 30);
        builder.setButtonColor(R.color.themeColor);
        builder.setMessageVisible(true);
        builder.setCancelable(true);

        builder.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                hideLoading();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                hideLoading();
                break;
            // 关闭计划
            case R.id.close_plan:
                // Asks for confirmation when a time or any day has been chosen; otherwise it
                // closes at once.
                if (!TextUtils.isEmpty(getBeginTimeText()) || !TextUtils.isEmpty(getEndTimeText())
                        || selectedDays.size() > 0 || !TextUtils.isEmpty(getBeginTimeText())) {
                    showConfirmDialog(getString(R.string.exit_will_cancel_current_plan_edit));
                } else {
                    hideLoading();
                }
                break;
            // 开始时间
            case R.id.begin_time:
                toggleBeginTimeDialog();
                break;
            // 结束时间
            case R.id.end_time:
            // Tapping the error text opens the end time picker so the user can correct the range.
            case R.id.time_error:
                toggleEndTimeDialog();
                break;
            // 保存
            case R.id.save_btn:
                // 先检验开始和结束时间是否填写
                if (TextUtils.isEmpty(getBeginTimeText())) {
                    // Both times must be filled before saving; a missing one shows a tip and
                    // nothing is sent.
                    showTip("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
                    return;
                }
                if (TextUtils.isEmpty(getEndTimeText())) {
                    showTip("\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4");
                    return;
                }

                // 再检验重复周期
                // 将所选的周期弄成重复周期的字符串
                List<String> cycleNames = new ArrayList<>();
                // Reverse lookup from label to key, so the Monday label becomes "1"; the keys
                // follow the order of selectedDays, which is load order and then tap order.
                for (String day : selectedDays) {
                    for (String key : dayValueMap.keySet()) {
                        if (day.equals(dayValueMap.get(key))) {
                            cycleNames.add(key);
                        }
                    }
                }

                // With no days chosen, save stops only if the tip was shown; with no activity
                // attached, showTip returns false and saving goes on.
                if (cycleNames.size() == 0) {
                    if (showTip(getString(R.string.choose_plan_repeat_day))) {
                        return;
                    }
                }

                if (planBean == null) {
                    planBean = new NotificationPlanBean();
                }

                // An empty name falls back to the default plan name string; the watcher limits
                // typed names to 20 characters.
                planBean.setPlanName(TextUtils.isEmpty(planNameEdit.getText().toString()) ? getString(R.string.plan_name) : planNameEdit.getText().toString());

                // Times are stored without the colon, so "08:30" becomes "0830".
                String startTime = getBeginTimeText().replaceAll(":", "");
                String endTime = getEndTimeText().replaceAll(":", "");

                planBean.setBeginTime(startTime);
                planBean.setEndTime(endTime);
                planBean.setDeviceId(Integer.parseInt(deviceId));

                // 设置计划状态
                planBean.setPlanStatus(TextUtils.isEmpty(planBean.getPlanStatus()) ? "enable" : planBean.getPlanStatus());
                // 设置重复周期
                planBean.setRepeatCycle(cycleNames.toString().replace("[", "").replace("]", "").replaceAll(" ", ""));

                // The repeat cycle set above turns ["1", "3", "5"] into "1,3,5". The request wraps
                // the single plan in a list under "pushPlanList", with the tag that both event
                // handlers match on.
                Map<String, Object> paramsMap = new HashMap<>();

                List<NotificationPlanBean> planList = new ArrayList<>();
                planList.add(planBean);
                paramsMap.put("pushPlanList", planList);
                paramsMap.put("tag", "set_camera_push_plan_action");
                SessionManager.getInstance()
                        .getDefenseStore().getModuleManager()
                        .getSecurityDeviceModule()
                        .setPushPlan(paramsMap);
                // The save button stays disabled with the spinner shown until an event arrives;
                // only a failure turns it back on.
                saveLayout.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDayLabels();

        if (getArguments() != null) {
            // A missing deviceId argument becomes "0", which later parses as device 0.
            deviceId = getArguments().getString("deviceId", "0");
            String data = getArguments().getString("camera_push_plan_data");
            if (!TextUtils.isEmpty(data)) {
                planBean = GsonUtil.jsonToBean(data, NotificationPlanBean.class);
                if(planBean != null) {
                    String repeatCycle = planBean.getRepeatCycle();
                    // Seven comma-separated entries select every label; otherwise only entries
                    // that are keys in the map are selected, so "1,3" selects Monday and Wednesday
                    // and unknown entries are skipped.
                    String[] repeatCycles = repeatCycle.split(",");
                    if (repeatCycles.length == 7) {
                        selectedDays.addAll(dayValueMap.values());
                    } else {
                        for (String cycle : repeatCycles) {
                            if (dayValueMap.containsKey(cycle)) {
                                selectedDays.add(dayValueMap.get(cycle));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_push_plan_details;
    }

    @Override
    public void initViews() {
        // An existing plan fills the name and both times exactly as stored in the bean.
        if (planBean != null) {
            planNameEdit.setText(planBean.getPlanName());
            beginTimeView.setText(planBean.getBeginTime());
            endTimeView.setText(planBean.getEndTime());
        }

        repeatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the same list instances, so changes to selectedDays are what
        // setSelectedDates passes back to it.
        repeatAdapter = new DateChooseAdapter(dayLabels, selectedDays);

        repeatAdapter.bindToRecyclerView(repeatRecyclerView);
        // The item click listener is added as a touch listener on the RecyclerView, and it turns
        // taps into positions in dayLabels.
        repeatRecyclerView.addOnItemTouchListener(itemClickListener);
        // Runs once after loading, so a stored plan whose end is not after its begin shows the
        // error right away.
        validateTimeRange();
    }

    @Override
    public void initDefaults() {
        titlebar.setTitlePaddingLeft(15);
        applyStatusBarHeight(titlebar.getmViewStatus());
    }

    @Override
    public void initParams() {
        // With no view yet, nothing is bound, and the other view-based methods depend on these
        // fields being set here.
        if (getView() == null) {
            return;
        }

        titlebar = getView().findViewById(R.id.titlebar);
        planNameEdit = getView().findViewById(R.id.plan_name);
        beginTimeView = getView().findViewById(R.id.begin_time);
        endTimeView = getView().findViewById(R.id.end_time);
        timeErrorView = getView().findViewById(R.id.time_error);
        repeatRecyclerView = getView().findViewById(R.id.recycler_view);
        saveLayout = getView().findViewById(R.id.save_btn);
        progressBar = getView().findViewById(R.id.pb_tip);

        titlebar.setAction(this);
        // The back icon is hidden, so the close_plan case in onClick is the path that leaves with
        // a confirmation.
        titlebar.getmIvLeft().setVisibility(View.GONE);
        saveLayout.setOnClickListener(this);
        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        timeErrorView.setOnClickListener(this);
        planNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-applies the 20-character limit on every text change, including pasted text.
                TextLengthUtil.limitLength(planNameEdit, 20);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
