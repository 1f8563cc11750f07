/*
 * Lets the user invite a family member either by phone number with a country code or by email
 * address. Each submit path checks the input, switches the button area into its sending state and
 * passes the login name and area id to sendInvite. The two event handlers react only to the action
 * that sendInvite uses as its tag. A success slides in a confirmation panel, and a failure
 * restores the buttons and shows a toast or dialog chosen by error code. mCountryCode, which the
 * picker sets, and mAreaId, read from the arguments, are the state that the submit and send steps
 * share.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldevo.arm.utils.ClearEditText;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.just.agentweb.R;

import java.util.HashMap;

import unnamed.CountryCodePicker;
import unnamed.DensityUtils;
import unnamed.DialogBuilder;
import unnamed.EmailInputFilter;
import unnamed.KeyboardUtils;
import unnamed.Logger2;
import unnamed.MarketUtils;
import unnamed.SessionManager;
import unnamed.TextValidator;
import unnamed.ToastUtils;

public class AddFamilySelectFragment extends BaseEventFragment implements CountryCodePicker.OnCodeSelectedListener {
    /**
     * Created in initParams; onViewClicked checks for null because a tap could arrive before it
     * exists.
     */
    public CountryCodePicker mCodePicker;

    @BindView(2131296504)
    public LinearLayout codeLayout;
    /**
     * mFrom picks which step layout initParams shows, and mAreaId is sent with every invite; both
     * stay "" when there are no arguments.
     */
    public String mFrom = "";
    public String mAreaId = "";
    /**
     * Phone invites use this as their prefix; it starts as "1" until onCodeSelected replaces it.
     */
    public String mCountryCode = "1";
    /**
     * Holds the last value passed to sendInvite: a bare email, or the country code and number
     * joined by a comma.
     */
    public String mInviteeLoginName;

    @BindView(2131297443)
    public RelativeLayout stepOneLayout;

    @BindView(2131297445)
    public RelativeLayout stepTwoLayout;

    @BindView(2131296608)
    public ClearEditText emailEt;

    @BindView(2131296507)
    public TextView codeTv;

    @BindView(2131297151)
    public ClearEditText phoneEt;

    @BindView(2131296714)
    public CustomTitlebar goBackTv;

    @BindView(2131297150)
    public TextView phoneBtn;

    @BindView(2131296607)
    public TextView emailBtn;

    @BindView(2131297651)
    public LinearLayout tvGeneratedPhone = null;

    @BindView(2131297650)
    public LinearLayout tvGeneratedEmail = null;

    @BindView(2131296648)
    public RelativeLayout mFamilyInviteSuccessRl = null;

    @BindView(2131296649)
    public LinearLayout mFamilyInvitingRl = null;

    @BindView(2131296975)
    public LinearLayout mLlInviteSuccessOk = null;

    @Override
    public int getLayoutId() {
        return 2131493067;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();
        // The expression is 0 only when the action is exactly "invite_email_friends", so events
        // for any other action return here untouched.
        if (((action.hashCode() == 2134793532 && action.equals("invite_email_friends")) ? (char) 0 : (char) 65535) != 0) {
            return;
        }
        // Type 1 is Animation.RELATIVE_TO_SELF, so the panel slides up from one of its own heights
        // below its place to its resting spot over 280 ms.
        final TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(280L);
        // The panel appears 380 ms after the event arrives, so the fragment may already be unbound
        // by then.
        this.mFamilyInviteSuccessRl.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may already be unbound when the delayed task runs
                if (AddFamilySelectFragment.this.mFamilyInviteSuccessRl == null || AddFamilySelectFragment.this.goBackTv == null) {
                    return;
                }
                AddFamilySelectFragment.this.mFamilyInviteSuccessRl.setVisibility(View.VISIBLE);
                AddFamilySelectFragment.this.mFamilyInviteSuccessRl.startAnimation(translateAnimation);
                AddFamilySelectFragment addFamilySelectFragment = AddFamilySelectFragment.this;
                // Puts the buttons back into their idle state, so the form is ready again if the
                // user returns to it.
                addFamilySelectFragment.setLoadingState(true, 2131230839, addFamilySelectFragment.getStringRes(2131755332));
                // The titlebar loses its left icon and title and gains a right icon, whose click
                // listener from initParams closes the activity.
                AddFamilySelectFragment.this.goBackTv.setRightIcon(2131558779);
                AddFamilySelectFragment.this.goBackTv.setLeftIcon(0);
                AddFamilySelectFragment.this.goBackTv.setTilte("");
            }
        }, 380L);
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        String action = event.getAction();
        if (((action.hashCode() == 2134793532 && action.equals("invite_email_friends")) ? (char) 0 : (char) 65535) != 0) {
            return;
        }
        // Restores the buttons before any message is shown, so the user can retry after every
        // failure code.
        setLoadingState(true, 2131230839, getStringRes(2131755332));
        // Codes 73225 and 74110 share one blocking dialog, and 74126 gets its own dialog; the
        // remaining listed codes get toasts.
        switch (event.getCode()) {
            case 73225:
            case 74110:
                showErrorDialog(getStringRes(2131755108));
                return;
            case 74012:
                ToastUtils.show(getStringRes(2131755143));
                return;
            case 74013:
                ToastUtils.show(getStringRes(2131755618));
                return;
            case 74126:
                showErrorDialog(getStringRes(2131755331));
                return;
            case 74205:
                ToastUtils.show(getStringRes(2131755931));
                return;
            default:
                // Any code not listed above, including unknown server codes, falls back to one
                // generic toast.
                ToastUtils.show(getStringRes(2131755063));
                return;
        }
    }

    // Shows the submit buttons when idle and the "sending" views otherwise
    public final void setLoadingState(boolean isLoading, int drawable, String inviteStr) {
        // 0 is View.VISIBLE and 8 is View.GONE, so true shows both submit buttons and hides both
        // generated layouts, and false does the reverse.
        this.emailBtn.setVisibility(isLoading ? 0 : 8);
        this.phoneBtn.setVisibility(isLoading ? 0 : 8);
        this.tvGeneratedEmail.setVisibility(isLoading ? 8 : 0);
        this.tvGeneratedPhone.setVisibility(isLoading ? 8 : 0);
    }

    @Override
    public void initDefaults() {
        // Starts in the idle state with the email and phone buttons visible.
        setLoadingState(true, 2131230839, getStringRes(2131755332));
    }

    public final void adjustLayoutHeight() {
        // Does nothing while the fragment has no activity.
        if (getActivity() != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.heightPixels;
            // This looks the layout up in the activity's view tree, not only in the fragment's own
            // view.
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(2131296362);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = -DensityUtils.dp2px(getActivity(), 18.0f);
            // The width of -1 (MATCH_PARENT) stays, and the height is half of what remains after
            // subtracting 54 dp. For example, on a 1920 px screen where dp2px returns 162 for 54,
            // the height is (1920 - 162) / 2 = 879 px.
            layoutParams.height = (i - DensityUtils.dp2px(getActivity(), 54.0f)) / 2;
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initParams() {
        if (getArguments() != null) {
            // getString returns null for a missing key, and that value replaces the "" default.
            this.mFrom = getArguments().getString("from");
            this.mAreaId = getArguments().getString("areaId");
            applyStatusBarHeight(this.goBackTv.getmViewStatus());
        }
        adjustLayoutHeight();
        // Step one is shown only when mFrom equals this string resource; every other value,
        // including "", shows step two.
        if (this.mFrom.equals(getStringRes(2131755060))) {
            this.stepOneLayout.setVisibility(View.VISIBLE);
            this.stepTwoLayout.setVisibility(View.GONE);
        } else {
            this.stepOneLayout.setVisibility(View.GONE);
            this.stepTwoLayout.setVisibility(View.VISIBLE);
        }
        // The left icon and the right icon both close the activity, so the titlebar icons that
        // handleEventSuccess sets also leave the screen.
        this.goBackTv.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFamilySelectFragment.this.closeActivity();
            }
        });
        this.goBackTv.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFamilySelectFragment.this.closeActivity();
            }
        });
        // Registers this fragment so that onCodeSelected receives the picked code.
        this.mCodePicker = new CountryCodePicker(getActivity());
        this.mCodePicker.setListener(this);
        // The input passes through the email filter and is then cut off at 40 characters.
        this.emailEt.setFilters(new InputFilter[]{new EmailInputFilter(), new InputFilter.LengthFilter(40)});
        this.emailEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH. A key event with code 1 also
                // submits. Returning true consumes the action so the keyboard does not handle it
                // as well.
                if (i == 3 || (keyEvent != null && keyEvent.getKeyCode() == 1)) {
                    AddFamilySelectFragment.this.submitEmail();
                    return true;
                }
                return false;
            }
        });
        this.phoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == 3 || (keyEvent != null && keyEvent.getKeyCode() == 1)) {
                    AddFamilySelectFragment.this.submitPhone();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCodeSelected(int i, String str) {
        // The bare code is stored for submitPhone, and the label shows it with a plus sign. For
        // example, picking "44" shows "+44" and later yields "44,<number>".
        this.mCountryCode = str;
        this.codeTv.setText("+" + str);
    }

    /**
     * Arguments set here are read in initParams under the keys "from" and "areaId".
     */
    public static AddFamilySelectFragment newInstance(Bundle bundle) {
        AddFamilySelectFragment addFamilySelectFragment = new AddFamilySelectFragment();
        addFamilySelectFragment.setArguments(bundle);
        return addFamilySelectFragment;
    }

    @OnClick({2131297150, 2131296607, 2131296504, 2131296975, 2131296648})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296504:
                CountryCodePicker codePicker = this.mCodePicker;
                if (codePicker != null) {
                    // The picker is shown anchored to the code layout.
                    codePicker.show(this.codeLayout);
                    return;
                }
                return;
            case 2131296607:
                submitEmail();
                return;
            case 2131296975:
                // If the session has a pending "Location_AddNewMember" action, it is posted before
                // the activity closes.
                if (SessionManager.getInstance().getActionRequester().hasPendingAction("Location_AddNewMember")) {
                    Logger2.logWithTag("ggggg", "okle");
                    MarketUtils.postEvaluationAction("Location_AddNewMember");
                }
                closeActivity();
                return;
            case 2131297150:
                submitPhone();
                return;
            default:
                // The success panel's id is also bound to this method but reaches this branch, so
                // a tap on it does nothing.
                return;
        }
    }

    public void submitPhone() {
        // Spaces are removed before validation. For example, "555 123 4567" becomes "5551234567",
        // and with the default code the login name becomes "1,5551234567".
        String replaceAll = this.phoneEt.getText().toString().replaceAll(" ", "");
        if (TextValidator.isPhoneNumber(replaceAll)) {
            // The invitee login name for phones is "<country code>,<number>"
            this.mInviteeLoginName = this.mCountryCode + "," + replaceAll;
            KeyboardUtils.hideKeyboard(getContext(), this.phoneEt);
            setLoadingState(false, 2131230840, getStringRes(2131755339));
            sendInvite(this.mInviteeLoginName);
            return;
        }
        // An invalid number leaves the buttons idle and sends nothing.
        ToastUtils.showWithIcon(getStringRes(2131755346), 2131558835);
    }

    public void submitEmail() {
        String replaceAll = this.emailEt.getText().toString().replaceAll(" ", "");
        // An empty field and a malformed address give the same message, and focus returns to the
        // field in both cases.
        if (TextUtils.isEmpty(replaceAll)) {
            showMessage(false, getStringRes(2131755473));
            this.emailEt.requestFocus();
        } else if (!TextValidator.isEmail(replaceAll)) {
            showMessage(false, getStringRes(2131755473));
            this.emailEt.requestFocus();
        } else {
            // Unlike phone invites, the address is sent without any country code.
            this.mInviteeLoginName = replaceAll;
            KeyboardUtils.hideKeyboard(getContext(), this.emailEt);
            setLoadingState(false, 2131230840, getStringRes(2131755339));
            sendInvite(this.mInviteeLoginName);
        }
    }

    public final void sendInvite(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The tag is the same action string that both event handlers filter on, for phone and
        // email invites alike.
        hashMap.put("tag", "invite_email_friends");
        hashMap.put("inviteesLoginName", str);
        // mAreaId is "" unless the arguments supplied one.
        hashMap.put("areaId", this.mAreaId);
        SessionManager.getInstance().getActionRequester().inviteFamilyMember(hashMap);
    }

    public final void showErrorDialog(String message) {
        final DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        dialogBuilder.setTitle("");
        dialogBuilder.setLeftButtonBackgroundColor(R.color.white);
        dialogBuilder.setRightButtonBackgroundColor(R.color.white);
        dialogBuilder.setLeftButtonTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialogBuilder.setRightButtonTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        // Shows one centred button and no title, with padded message text.
        dialogBuilder.setSingleButton(true);
        dialogBuilder.hideTitle();
        dialogBuilder.setMessage(message);
        dialogBuilder.setMessagePadding(30, 30);
        dialogBuilder.setPositiveButton(getResources().getString(2131755646), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is only dismissed; the fragment's state is left as handleEventFailure
                // set it.
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.show();
    }
}
