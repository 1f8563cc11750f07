/*
 * Collects a feedback report (phone number, description, area, device, date range, problem
 * categories and attached images) and submits it with packed log files. onCreate asks for the
 * category list, initParams binds the activity's views and adds the tag and photo child fragments,
 * and initViews fills in defaults. onClick routes the area, device, date, submit and back taps. A
 * submit saves chosen images into the log folder, collects the log files, adds an RSA-encrypted
 * zip of the export folder, uploads that zip and sends the parameters; the outcome comes back as
 * "app_help_info" events. Choosing an area that has devices but no cached list starts a runnable
 * that polls every 500 ms.
 */
package com.peldevo.arm.view.fragment.more;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.assembly.SingleWheelPickDialog;
import com.peldevo.arm.view.assembly.calendar.CalendarView;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.arm.view.fragment.TagsFragment;
import com.peldevo.arm.view.fragment.account.PicChooseFragment;
import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.FeedBackProblemBean;
import com.galrivio.imetis.constant.EVENT_LEVEL;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.FeedbackLogHelper;
import unnamed.SpanTextHelper;
import unnamed.TextValidator;
import unnamed.ToastUtils;
import unnamed.DialogBuilder;
import unnamed.FeatureSwitchManager;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.ZipHelper;
import unnamed.NetworkUtils;
import unnamed.FileUtils;
import unnamed.RsaUtils;
import unnamed.FileIoHelper;
import unnamed.PhoneStateHelper;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseEventFragment {

    /**
     * Kept as a field so a second tap while the dialog is showing returns early instead of
     * stacking another dialog.
     */
    public Dialog dateDialog;// 日期选择器
    /**
     * Both labels are set by computeDateRange and compared in updateDateLabel; they stay null
     * until the user confirms a date.
     */
    public String startLabel;// 开始时间
    public String endLabel;// 结束时间

    public EditText phoneEdit;// 电话号码
    public EditText descriptionEdit;// 问题描述
    public CheckBox agreeCheckBox;// 协议选择
    public TextView commitButton;// 提交按钮

    public TextView areaText;// 区域控制器
    public TextView deviceText;// 设备控制器
    public TextView timeText;// 日期选择器

    public TextView statementText;// 描述标签
    public TextView deviceLabel;// 设备
    public TextView dateLabel;// 日期
    public TextView imagesTip;// 图片
    public TextView descCount;// 计数
    public TextView protocolText;// 隐私政策

    /**
     * An empty string means nothing chosen: getSelectedAreaId then falls back to the session's
     * area, and an empty device id yields no device ids at submit time.
     */
    public String selectedAreaId = "";// 当前所选区域的id
    public String selectedDeviceId = "";// 当前所选设备的id
    public ProgressBar deviceProgress;
    /**
     * Mirrors the agreement checkbox; the submit button is enabled only while this is true.
     */
    public boolean privacyAgreed;// 是否勾选同意隐私权政策
    /**
     * Both null means no date was picked, so submit and the calendar use today; startDate set with
     * endDate null means a single-day choice.
     */
    public Date startDate;// 开始Date
    public Date endDate;// 结束Date
    /**
     * Filled from the "get_feedback_problem_list" result and used to map selected tag texts back
     * to category ids.
     */
    public List<FeedBackProblemBean.ProblemFeedbackCategoryListBean> problemCategories;// 意见反馈问题列表

    /**
     * The image path is stored under "path" and later read by addPhotoFragment to seed the photo
     * picker.
     */
    public static FeedbackFragment newInstance(String feedbackImagePath) {
        FeedbackFragment newFragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("path", feedbackImagePath);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    /**
     * 日期选择器
     */
    public void showCalendarDialog() {
        if (dateDialog != null && dateDialog.isShowing()) return;
        if (getContext() == null) return;
        // A new dialog and view are built on every open, so no picker state survives except what
        // startDate and endDate carry back into setRange.
        dateDialog = new Dialog(getContext(), R.style.DialogWindowStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_calendar_dialog, null);
        ImageView close = dialogView.findViewById(R.id.cancel);
        Button confirm = dialogView.findViewById(R.id.confirm);
        CalendarView calendarView = dialogView.findViewById(R.id.calendarView);
        // With no earlier choice the calendar range starts today with an open end; otherwise it
        // reopens on the previous selection.
        if (startDate == null && endDate == null) {
            calendarView.setRange(new Date(), null);
        } else {
            calendarView.setRange(startDate, endDate);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();

                // Index 0 holds the start and index 1 the end of the selection, and either may be
                // null; when both are null the confirm tap is ignored and the dialog stays open.
                List<Date> selectDateList = calendarView.getTimeZone();
                if(selectDateList.get(0) == null && selectDateList.get(1) == null) return;
                dateDialog.dismiss();
                // computeDateRange below always overwrites this with the month/day form, so this
                // value is not what ends up shown.
                startLabel = CommonUtils.getDate2String(selectDateList.get(0).getTime());
                if (selectDateList.get(1) != null) {
                    long startTime = selectDateList.get(0).getTime();
                    long endTime = selectDateList.get(1).getTime();
                    // Example: a start on the 3rd at 10:00 and an end on the 5th give startDate
                    // the 3rd at 00:00:00 and endDate the 5th at 23:59:59.
                    computeDateRange(calendar, startTime, endTime);
                } else if (selectDateList.get(1) == null) {
                    long startTime = selectDateList.get(0).getTime();
                    // Passing the start twice makes both labels equal so updateDateLabel shows a
                    // single date; endDate is then cleared so submitFeedback and the next open
                    // treat the choice as one day.
                    computeDateRange(calendar, startTime, startTime);
                    endDate = null;
                }
                updateDateLabel();
            }
        });

        dateDialog.setContentView(dialogView);
        Window dialogWindow = dateDialog.getWindow();
        // Pins the dialog to the bottom of the screen at full width, sized to its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.show();
    }

    /**
     * 区域选择器
     */
    public void selectArea(String name, String areaId) {
        // This must run before selectedAreaId is overwritten. getSelectedAreaId still returns the previous area
        // here, so the device choice resets to "all devices" only when the area really changes.
        if (!getSelectedAreaId().equals(areaId))
            selectDevice(getString(R.string.all_devices), "");
        areaText.setText(name);
        selectedAreaId = areaId;
        // Enables the device picker and hides the spinner; the branch below reverses this only
        // when a device list still has to be fetched.
        setDeviceLoading(true, View.GONE);
        List<IPCameraBo> cameraBoList = getCachedDevices("myDevicesList", areaId);
        DefenseArea area = SessionManager.getInstance().getDefenseStore().getAreaById(selectedAreaId);
        // Fetches only when the area exists, has a non-zero device count and has no cached list.
        // The picker is disabled with the spinner shown, a "get_devices" request is sent, and the
        // poll starts at once on this thread and then repeats every 500 ms.
        if (area != null && area.getDeviceCount() != 0 && cameraBoList == null) {
            setDeviceLoading(false, View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("areaId", areaId);
            params.put("TYPE", "feedback");
            SessionManager.getInstance().getDefenseStore().getDeviceRequester().getAllDeviceInfo(params, "get_devices");
            runnable.run();
        }
    }

    /**
     * 设备选择器
     */
    public void selectDevice(String name, String deviceId) {
        // An empty deviceId stands for all devices; getSelectedDeviceIds then sends an empty
        // array.
        deviceText.setText(name);
        selectedDeviceId = deviceId;
    }

    /**
     * 更新日期文本
     */
    @SuppressLint("SetTextI18n")
    public final void updateDateLabel() {
        // Only called after computeDateRange has set both labels. Equal labels, meaning a single
        // day, show one date; otherwise the two are joined by a dash, as in "start—end".
        if (startLabel.equals(endLabel)) {
            timeText.setText(startLabel);
        } else
            timeText.setText(startLabel + "—" + endLabel);
    }

    /**
     * 提交意见反馈数据
     */
    public final void submitFeedback(List<File> files) {
        // Every value is sent as a string: the id lists as JSON int arrays and the dates as MM/dd
        // text in the device's time format.
        Map<String, String> params = new HashMap<>();
        params.put("deviceIds", GsonUtil.GsonString(getSelectedDeviceIds()));
        // With no date chosen the range is today to today; with only startDate set, that day is
        // used for both ends.
        if (startDate == null && endDate == null) {
            String dateFormat = CommonUtils.getDeviceTimeFormat(new Date(), "MM/dd");
            params.put("beginTime", dateFormat);
            params.put("endTime", dateFormat);
        } else {
            String startTime = CommonUtils.getDeviceTimeFormat(startDate, "MM/dd");
            String endTime = CommonUtils.getDeviceTimeFormat(endDate == null ? startDate : endDate, "MM/dd");
            params.put("beginTime", startTime);
            params.put("endTime", endTime);
        }
        params.put("categoryIds", GsonUtil.GsonString(getSelectedCategoryIds()));
        params.put("description", descriptionEdit.getText().toString());
        // The entered number is sent with a "1" prefix.
        params.put("phone", "1" + phoneEdit.getText().toString());
        params.put("appTimeZone", TimeZone.getDefault().getID());
        params.put("areaId", getSelectedAreaId());
        // Completion comes back as an "app_help_info" event handled in handleEventSuccess or
        // handleEventFailure, which also hide the loading shown in onClick.
        SessionManager.getInstance().getActionRequester().submitHelpInfo(params, files, "app_help_info");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 区域
            case R.id.tv_area:
                List<String> areaNameList = new ArrayList<>();
                List<DefenseArea> areaList = SessionManager.getInstance().getDefenseStore().getAreas();
                for (DefenseArea area : areaList) {
                    areaNameList.add(area.getAreaName());
                }
                // The dialog gets the full area list as JSON plus the current id for preselection;
                // the pick is applied through selectArea.
                final SingleWheelPickDialog areaDialog = SingleWheelPickDialog.newInstance(GsonUtil.GsonString(areaList), selectedAreaId, "areas");
                areaDialog.show(getChildFragmentManager(), "area");
                areaDialog.setListener((name, areaNo) -> selectArea(name, areaNo));
                break;
            // 设备
            case R.id.tv_device:
                // Reads the cache for the effective area, so before any area pick it uses the
                // session's area; with no cache the dialog gets an empty JSON list.
                List<IPCameraBo> deviceList = getCachedDevices("myDevicesList", getSelectedAreaId());
                SingleWheelPickDialog deviceDialog = SingleWheelPickDialog.newInstance(GsonUtil.GsonString(deviceList == null ?
                        new ArrayList<>() : deviceList), selectedDeviceId, "devices");
                deviceDialog.show(getChildFragmentManager(), "device");
                deviceDialog.setListener((name, deviceId) -> selectDevice(name, deviceId));
                break;
            // 日期
            case R.id.tv_time:
                showCalendarDialog();
                break;
            // 提交
            case R.id.tv_commit:
                String phone = phoneEdit.getText().toString();

                // An empty number and a badly formed number show different messages, and nothing
                // is sent in either case.
                if (TextUtils.isEmpty(phone)) {
                    showMessage(true, getString(R.string.please_input_phone_number));
                    return;
                }
                if (!TextValidator.isPhoneNumber(phone)) {
                    showMessage(false, getString(R.string.phone_format_error));
                    return;
                }

                // Without a usable context or network only a generic error toast is shown and
                // nothing is sent.
                if (isContextAvailable(getContext()) && NetworkUtils.isNetworkAvailable(getContext())) {
                    showActivityLoading();
                    List<File> files = new ArrayList<>();
                    try {
                        if (getFragmentManager() != null) {
                            Fragment fragment = getFragmentManager().findFragmentByTag(PicChooseFragment.class.getName());
                            if (fragment != null) {
                                List<String> pathList = ((PicChooseFragment) fragment).getSelectedPaths();
                                // Each selected image is decoded and saved as
                                // screen_about_<index>.jpg, for example screen_about_0.jpg, in the
                                // log folder, so they are listed with the logs below.
                                for (int j = 0; j < pathList.size(); j++) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(j));
                                    FileUtils.saveBitmap("screen_about_" + j + ".jpg", bitmap);
                                }
                            }
                        }
                        // listFiles returns null when the folder is missing, which leaves files
                        // empty. An exception while saving images skips this listing too, since
                        // both run in the same try.
                        File[] logFiles = new File(FeedbackLogHelper.logPath).listFiles();
                        if (logFiles != null) files.addAll(Arrays.asList(logFiles));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On success packLogFiles adds the encrypted zip to files as well as returning
                    // it, so the same zip is uploaded here and also sent with the feedback; on
                    // failure it returns null and files is left unchanged.
                    File packedFile = packLogFiles(files);
                    FeatureSwitchManager.uploadPackedLogs(packedFile, false);
                    submitFeedback(files);
                } else {
                    ToastUtils.showToast(getString(R.string.common_error));
                }
                break;
            // 返回按钮
            case R.id.iv_left:
                // Last case, so no break is needed.
                confirmExit();
        }
    }

    public void confirmExit() {
        // Blank or whitespace-only text with no attached photo leaves at once; otherwise the user
        // must confirm, so the draft is not discarded silently.
        if (TextUtils.isEmpty(descriptionEdit.getText().toString().trim()) && !hasAttachedPhotos()) {
            finishActivity();
        } else {
            DialogBuilder dialog = new DialogBuilder(getContext());
            dialog.setTitle(getString(R.string.leave_feedback));
            dialog.setMargins(30, 25);
            dialog.setCancelable(false);
            dialog.setPositiveButton(getString(R.string.quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finishActivity();
                }
            });
            dialog.setNegativeButton(getString(R.string.user_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        // Hides the loading for any failed action, not only the submit.
        hideActivityLoading();
        if ("app_help_info".equals(eventFailure.getAction())) {
            // The log folder is marked as uploaded even when the submit fails.
            FeedbackLogHelper.markUploaded(FeedbackLogHelper.logPath);
            switch (eventFailure.getCode()) {
                // Codes 74996 and 74997 each show their own message and close the screen on
                // confirm; any other code shows a retry message and keeps the form open.
                case 74996:
                    showConfirmDialog(getString(R.string.help_exist), new BaseFragment.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            finishActivity();
                        }
                    });
                    break;
                case 74997:
                    showConfirmDialog(getString(R.string.help_over_max_num), new BaseFragment.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            finishActivity();
                        }
                    });
                    break;
                default:
                    showMessage(false, getString(R.string.submit_failed_please_retry));
                    break;
            }
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
        if ("app_help_info".equals(eventSuccess.getAction())) {
            FeedbackLogHelper.markUploaded(FeedbackLogHelper.logPath);
            hideActivityLoading();
            showConfirmDialog(getString(R.string.wehave_deal_your_helpinfo), new BaseFragment.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finishActivity();
                }
            });
        } else if ("get_feedback_problem_list".equals(eventSuccess.getAction())) {
            // The payload is cast to FeedBackProblemBean without a check, so this action must
            // always carry that type.
            FeedBackProblemBean bean = (FeedBackProblemBean) eventSuccess.getData();
            List<Integer> mDefaultSelect = bean.getDefaultSelect();
            problemCategories = bean.getProblemFeedbackCategoryList();
            if (problemCategories == null) return;
            // Builds two lists in the same order as the categories. Example: categories with ids
            // 3, 7, 9 and defaults [7] give flags [false, true, false].
            List<Boolean> defaultList = new ArrayList<>();
            List<String> categoryDesList = new ArrayList<>();
            for (int i = 0; i < problemCategories.size(); i++) {
                defaultList.add(false);
                categoryDesList.add(problemCategories.get(i).getCategoryDes());
            }
            for (Integer id : mDefaultSelect) {
                for (int i = 0; i < problemCategories.size(); i++) {
                    if (id == problemCategories.get(i).getCategoryID())
                        defaultList.set(i, true);
                }
            }
            Fragment fragment = null;
            if (getFragmentManager() != null)
                fragment = getFragmentManager().findFragmentByTag(TagsFragment.class.getName());
            // The tag texts and default flags go to TagsFragment only when it is attached under
            // its class-name tag.
            if (fragment != null) ((TagsFragment) fragment).updateTags(categoryDesList, defaultList);
        }
    }

    /**
     * The same calendar is reused for both ends: the start is moved to 00:00:00 of its day and the
     * end to 23:59:59 of its day, so the range covers whole days. The labels use the month/day
     * format.
     */
    public final void computeDateRange(Calendar calendar, long startTime, long endTime) {
        calendar.setTimeInMillis(startTime);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 0, 0, 0);
        startDate = calendar.getTime();
        startLabel = CommonUtils.getDate2StringMD(startDate.getTime());
        calendar.setTimeInMillis(endTime);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 23, 59, 59);
        endDate = calendar.getTime();
        endLabel = CommonUtils.getDate2StringMD(endDate.getTime());
    }

    /**
     * Zips everything in the export folder, encrypts the zip and saves it under the save path. The
     * result is appended to logFiles and returned; an empty or missing folder, a failed zip,
     * unreadable bytes or an encryption error all return null.
     */
    public final File packLogFiles(List<File> logFiles) {
        File srcFile = new File(FeatureSwitchManager.getExportPath());
        if (srcFile.exists() && srcFile.listFiles().length > 0) {
            File[] files = srcFile.listFiles();
            String[] sources = new String[files.length];
            for (int k = 0; k < files.length; k++) {
                sources[k] = files[k].getAbsolutePath();
            }
            ZipHelper helper = new ZipHelper(FeatureSwitchManager.getZipBaseName() + ".zip");
            if (helper.zipFiles(sources)) {
                // The zip's path is read from ZipHelper's static zipFile after zipFiles succeeds,
                // so it depends on that call having set it.
                String zipPath = ZipHelper.zipFile.getAbsolutePath();
                // Keeps only the part after the last "/" so the encrypted copy has the same file
                // name as the zip.
                String newZipName = zipPath.substring(zipPath.lastIndexOf("/") + 1);
                byte[] data = FileIoHelper.readFileBytes(zipPath);
                if (data != null) {
                    try {
                        // The whole zip is encrypted with the Base64-decoded public key held by
                        // RsaUtils before it is saved.
                        data = RsaUtils.encrypt(data, Base64.decode(RsaUtils.publicKeyString, Base64.DEFAULT));
                        File file = FileIoHelper.saveBytes(data, FeatureSwitchManager.getSavePath(), newZipName);
                        if (file != null) logFiles.add(file);
                        return file;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void initDefaults() {
        // The title bar lives in the host activity; setAction registers this fragment with it.
        CustomTitlebar customTitlebar = getActivity().findViewById(R.id.title_bar);
        applyStatusBarHeight(customTitlebar.getmViewStatus());
        customTitlebar.setAction(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category list is requested during creation; it arrives as a
        // "get_feedback_problem_list" success event that feeds TagsFragment.
        requestProblemList();
    }

    @Override
    public void initParams() {
        PhoneStateHelper phoneStateHelper = PhoneStateHelper.from(this);
        phoneStateHelper.setDarkFont(true);
        phoneStateHelper.setFitSystem(true);
        phoneStateHelper.init();
        // Every view is looked up in the activity, not in this fragment's own view.
        statementText = getActivity().findViewById(R.id.tv_statement);
        deviceLabel = getActivity().findViewById(R.id.tv_feedback_device);
        dateLabel = getActivity().findViewById(R.id.tv_feedback_date);
        imagesTip = getActivity().findViewById(R.id.tv_add_images_tip);
        areaText = getActivity().findViewById(R.id.tv_area);
        deviceText = getActivity().findViewById(R.id.tv_device);
        deviceProgress = getActivity().findViewById(R.id.progress_device);
        timeText = getActivity().findViewById(R.id.tv_time);
        phoneEdit = getActivity().findViewById(R.id.et_phone_number);
        descriptionEdit = getActivity().findViewById(R.id.et_description);
        descCount = getActivity().findViewById(R.id.tv_desc_count);
        agreeCheckBox = getActivity().findViewById(R.id.cb_agree);
        protocolText = getActivity().findViewById(R.id.tv_feedback_protocol);
        commitButton = getActivity().findViewById(R.id.tv_commit);

        // The submit button follows the checkbox, so it stays unusable until the protocol is
        // accepted.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                privacyAgreed = isChecked;
                commitButton.setEnabled(privacyAgreed);
            }
        });

        areaText.setOnClickListener(this);
        deviceText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        // Starts with today's MM/dd, which matches what submitFeedback sends when no date is
        // picked.
        timeText.setText(CommonUtils.getDeviceTimeFormat(new Date(), "MM/dd"));

        // Both child fragments are added under their class names, which is how later lookups find
        // them by tag.
        addTagsFragment();
        addPhotoFragment();
    }

    @Override
    public void initListeners() {
        commitButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // Records an "event_feedback_times" info event each time the views are set up.
        MetisEventReporter.reportDeviceMessage(null, "event_feedback_times", "\u8fdb\u5165\u610f\u89c1\u53cd\u9988\u7684\u6b21\u6570", EVENT_LEVEL.INFO, null, "", "", false, false);
        // 手机号
        if (!SessionManager.getInstance().getLoginName().contains("@")) {
            phoneEdit.setText(SessionManager.getInstance().getLoginName());
        } else {
            try {
                String phoneNumber = SessionManager.getInstance().getActionRequester().getUserInfo().getPhoneNumber();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneEdit.setText(phoneNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 区域
        areaText.setText(SessionManager.getInstance().getDefenseStore().getCurrentArea().getAreaName());
        // 标签
        setRequiredLabel(statementText, getString(R.string.according_statement));
        setRequiredLabel(deviceLabel, getString(R.string.according_this_device));
        setRequiredLabel(dateLabel, getString(R.string.according_this_date));
        setRequiredLabel(imagesTip, getString(R.string.add_images));
        // 协议
        String protocol = getString(R.string.i_agree_feedback_protocol);
        protocolText.setText(protocol);
        SpanTextHelper.getInstance().setClickableSpan(protocolText, getString(R.string.feedback_protocol), false, "#FF9100",
                new SpanTextHelper.SpanClickListener() {
                    @Override
                    public void onClick() {
                        openPrivacyPage();
                    }
                });
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count, for example 42 characters as "42/500"; the limit
                // itself is not enforced here.
                descCount.setText(s.toString().length() + "/500");
            }
        });
    }

    /**
     * Falls back to the session's area while no area has been picked in this screen.
     */
    public final String getSelectedAreaId() {
        if (TextUtils.isEmpty(selectedAreaId)) return SessionManager.getInstance().getAreaId();
        return selectedAreaId;
    }

    public final void requestProblemList() {
        SessionManager.getInstance().getActionRequester().requestData(null, "get_feedback_problem_list");
    }

    public final int[] getSelectedCategoryIds() {
        Fragment fragment = null;
        if (getFragmentManager() != null)
            fragment = getFragmentManager().findFragmentByTag(TagsFragment.class.getName());
        if (fragment != null) {
            List<String> selectedTags = ((TagsFragment) fragment).getSelectedTags();
            // One slot per selected tag, matched by description text. A tag with no matching
            // category, or a missing category list, leaves its slot 0; with duplicate descriptions
            // the last match wins.
            int[] ids = new int[selectedTags.size()];
            for (int i = 0; i < selectedTags.size(); i++) {
                String tag = selectedTags.get(i);
                if (problemCategories == null) continue;
                for (FeedBackProblemBean.ProblemFeedbackCategoryListBean item : problemCategories) {
                    if (tag.equals(item.getCategoryDes())) ids[i] = item.getCategoryID();
                }
            }
            return ids;
        } else
            return new int[0];
    }

    public final int[] getSelectedDeviceIds() {
        // At most one device id is sent. Example: "15" becomes [15], while the "all devices"
        // choice gives an empty array.
        if (TextUtils.isEmpty(selectedDeviceId)) return new int[0];
        List<String> ids = new ArrayList<>();
        ids.add(selectedDeviceId);
        int[] tmpIds = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            tmpIds[i] = Integer.parseInt(ids.get(i));
        }
        return tmpIds;
    }

    /**
     * 是否添加了图片
     */
    public final boolean hasAttachedPhotos() {
        // Any failure, such as no fragment manager or picker, counts as no photos.
        try {
            Fragment fragment = getFragmentManager().findFragmentByTag(PicChooseFragment.class.getName());
            if (fragment != null)
                return ((PicChooseFragment) fragment).getSelectedPaths().size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加照片Fragment
     */
    public final void addPhotoFragment() {
        if (getFragmentManager() != null) {
            // Relies on the arguments set by newInstance to pass the initial image path into the
            // picker.
            Bundle bundle = getArguments();
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_photos, PicChooseFragment.newInstance(bundle.getString("path")),
                            PicChooseFragment.class.getName())
                    .commit();
        }
    }

    /**
     * 添加标签Fragment
     */
    public final void addTagsFragment() {
        if (getFragmentManager() != null) {
            ArrayList<String> tags = new ArrayList<>();
            // Seeds the tag fragment with six placeholder labels numbered 0 to 5; the real
            // categories arrive later through updateTags.
            for (int i = 0; i < 6; i++) {
                tags.add("测试数据OK" + i);
            }
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_tags, TagsFragment.newInstance(tags), TagsFragment.class.getName())
                    .commit();
        }
    }

    /**
     * 标签必要文本
     */
    public final void setRequiredLabel(TextView textView, String text) {
        // Prefixes the text with "*" and colors that asterisk "#ED1717" with no click action, for
        // example "Device" becomes "*Device".
        textView.setText(String.format("*%s", text));
        SpanTextHelper.getInstance().setClickableSpan(textView, "*", false, "#ED1717", null);
    }

    /**
     * 加载设备列表
     */
    public final void setDeviceLoading(boolean enable, int visibility) {
        // The first argument enables the device picker and the second sets the spinner's
        // visibility.
        deviceText.setEnabled(enable);
        deviceProgress.setVisibility(visibility);
    }

    /**
     * Created when the fragment is constructed and bound to that thread's looper; it drives the
     * device-list poll.
     */
    public final Handler handler = new Handler();
    /**
     * Counts poll passes and is reset to 0 when the eighth pass stops the poll.
     */
    public int countLoop = 0;
    // 每500ms检查一次设备列表，最多8次
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countLoop++;
            // Reposts itself before checking, so the poll keeps running until the eighth pass
            // removes it or the view is destroyed. The first pass runs at once, so eight passes
            // span about 3.5 seconds.
            handler.postDelayed(this, 500);
            List<IPCameraBo> cameraBoList = getCachedDevices("myDevicesList", selectedAreaId);
            final boolean hasDevices = cameraBoList != null;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With a cached list the picker is enabled, the spinner hidden and the text
                    // set to fishnet_dialog_ok; without one it stays disabled with the spinner and
                    // "all devices" text.
                    setDeviceLoading(hasDevices, hasDevices ? View.GONE : View.VISIBLE);
                    if(hasDevices) {
                        deviceText.setText(R.string.fishnet_dialog_ok);
                    } else {
                        deviceText.setText(R.string.all_devices);
                    }
                    // On the eighth pass the picker is re-enabled whatever the cache holds, and
                    // the pending repost is removed.
                    if (countLoop == 8) {
                        countLoop = 0;
                        setDeviceLoading(true, View.GONE);
                        handler.removeCallbacks(runnable);
                    }
                }
            });

        }
    };

    @Override
    public void onDestroyView() {
        // Stops the poll before the views go away, since each pass updates deviceText and the
        // spinner.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }
}
