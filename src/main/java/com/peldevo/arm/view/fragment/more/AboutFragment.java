package com.peldevo.arm.view.fragment.more;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.arm.activity.DebugActivity;
import com.peldevo.arm.activity.WebShowActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.foundation.CommonUtils;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.galrivio.logcontrolpanel.R;

import unnamed.ActivityNavigator;
import unnamed.DialogBuilder;
import unnamed.KeyboardUtils;
import unnamed.MarketUtils;
import unnamed.MetisEventReporter;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.UrlConfig;

public class AboutFragment extends BaseFragment {
    public RelativeLayout rlAboutUs;
    public RelativeLayout rlScore;
    public RelativeLayout rlPermission;
    public RelativeLayout rlPrivacy;
    public TextView tvVersion;
    /**
     * Static-resources root from initParams; the permission and privacy URLs append a region
     * segment and a page name to it.
     */
    public String baseUrl;
    public TextView tvCopyright;
    public ImageView ivLogo;
    public DialogBuilder passwordDialog;
    /**
     * Mirrors the dialog's edit text through the TextWatcher, and is reset to empty each time a
     * dialog is built so earlier input cannot match.
     */
    public String password = "";
    /**
     * Uptimes of the last five logo taps, oldest at index 0. The slots start at zero, which stays
     * older than the 1200 ms window once the device has been up that long, so fewer than five taps
     * never open the dialog.
     */
    public long[] clickTimes = new long[5];

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    /**
     * Returns early while the current dialog is showing, so repeated bursts of logo taps do not
     * stack dialogs. Otherwise it builds a new dialog with an edit field on every call.
     */
    public void showPasswordDialog() {
        if(passwordDialog == null){
            passwordDialog = new DialogBuilder(getActivity());
        }
        if(passwordDialog.isShowing()){
            return;
        }
        password = "";
        passwordDialog = new DialogBuilder(getActivity());
        passwordDialog.setIcon(2131558866);
        passwordDialog.setLineColor(R.color.tool_line);
        passwordDialog.setAccentColor(R.color.global_color);
        passwordDialog.setEditVisible(true);
        passwordDialog.setCancelable(false);
        passwordDialog.setNegativeButton(getResources().getString(2131755392), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });
        passwordDialog.setPositiveButton(getResources().getString(2131755645), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a match it navigates first and then dismisses. On a mismatch the dialog stays
                // open for another try: the soft keyboard is hidden only when the edit text exists
                // and the activity is attached, and a toast is shown.
                if (!TextUtils.isEmpty(password) && "<debug-password>".equals(password)) {
                    ActivityNavigator.start(getContext(), DebugActivity.class);
                    passwordDialog.dismiss();
                } else {
                    if (passwordDialog.getEditText() != null && isActivityAttached(getActivity())) {
                        KeyboardUtils.hideSoftInput(getActivity(), passwordDialog.getEditText());
                    }
                    ToastUtils.showWithIcon("Honey, wrong password", 2131558835);
                }
            }
        });
        // Only afterTextChanged does work; the other two callbacks are required by the TextWatcher
        // interface.
        passwordDialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString();
            }
        });
        passwordDialog.show();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Region segment used when the market is USCN; any other market value gets "/CA".
        String bigbalne = "/US";
        switch (viewId) {
            // Same id as rlAboutUs in initParams. It records a config event and hides the activity
            // loading indicator, and opens nothing.
            case 2131296463:
                SessionManager.getInstance().getConfigStore().recordEvent("check_app_about_us_version_action");
                hideActivityLoading();
                return;
            case 2131296844:
                finishActivity();
                return;
            case 2131297364: //权限
                // Example: when getMarketOrDefault("USCN") returns USCN, the part after baseUrl is
                // /US_PermissionAndService.html?language=<language mark>&devicetype=android. Any
                // other result gives /CA_PermissionAndService.html with the same query.
                String permissionUrl = baseUrl + ("USCN".equals(getMarketOrDefault("USCN")) ? bigbalne : "/CA") + "_PermissionAndService.html?language=" + CommonUtils.getLanguageMark() + "&devicetype=android";
                Bundle b = new Bundle();
                // The built URL reaches WebShowActivity in the bundle under the key fromwhere.
                b.putString("fromwhere", permissionUrl);
                ActivityNavigator.startWithBundle(getContext(), WebShowActivity.class, b);
                return;
            case 2131297350: //隐私
                String privacyUrl = baseUrl + ("USCN".equals(getMarketOrDefault("USCN")) ? bigbalne : "/CA") + "_PrivateProtective.html?language=" + CommonUtils.getLanguageMark() + "&devicetype=android";
                Bundle b1 = new Bundle();
                b1.putString("fromwhere", privacyUrl);
                ActivityNavigator.startWithBundle(getContext(), WebShowActivity.class, b1);
                return;
            // Same id as rlScore: opens the market first, then reports the event. It ends with
            // break rather than return, but nothing follows the switch, so the effect is the same.
            case 2131296637:
                MarketUtils.openMarket(getActivity());
                MetisEventReporter.reportEvent(null
                        , "event_app_score_setting_enter_times"
                        , "点击setting页面“去评分”"
                        , EVENT_LEVEL.INFO
                        , ""
                        , ""
                        , false, false);
                break;

            // Logo tap: drops the oldest time by shifting left and appends now. Example: taps at
            // uptime 1000, 1200, 1400, 1600 and 1800 leave 1000 at index 0, and 1000 >= 1800 -
            // 1200 = 600 opens the dialog. If the first of those taps had been at 500, the check
            // fails.
            case 2131296839: {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1200)) {  //1200ms内
                    showPasswordDialog();
                }
            }
        }
    }

    @Override
    public void initViews() {
        tvVersion.setText(CommonUtils.getVersionFullName(getContext()));
        String format = String.format(getResources().getString(2131755751), CommonUtils.getCopyRightYear());
        tvCopyright.setText(format);
    }

    @Override
    public void initListeners() {
        // One listener serves all five views, so adding a clickable view needs both a registration
        // here and a case in onClick.
        rlAboutUs.setOnClickListener(this);
        rlScore.setOnClickListener(this);
        rlPermission.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        // Sizes the title bar's status view to the status bar and hands this fragment to the title
        // bar as its action.
        CustomTitlebar titlebar = (CustomTitlebar) getActivity().findViewById(2131296276);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    @Override
    public void initParams() {
        baseUrl = UrlConfig.getStaticResourcesUrl();
        // These lookups go through the activity, so they only find views already attached to its
        // window.
        rlAboutUs = (RelativeLayout) getActivity().findViewById(2131296463);
        rlScore = (RelativeLayout) getActivity().findViewById(2131296637);
        rlPermission = (RelativeLayout) getActivity().findViewById(2131297364);
        rlPrivacy = (RelativeLayout) getActivity().findViewById(2131297350);
        tvVersion = (TextView) getActivity().findViewById(2131296363);
        TextView tvAppName = (TextView) getActivity().findViewById(2131297656);
        tvCopyright = (TextView) getActivity().findViewById(2131297231);
        ivLogo = (ImageView) getActivity().findViewById(2131296839);
    }

    @Override
    public int getLayoutId() {
        return 2131493028;
    }

}
