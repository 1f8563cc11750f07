/*
 * Shows the current defense area's address and phone on an emergency-call screen and prepares a
 * SIP call through LinphoneManager. initParams runs setUpScreen, which loads the area and SIP
 * account from SessionManager into the fields and then calls startRegistration. startRegistration
 * attaches a fresh CoreListenerStub and starts the core. When the core turns on, the listener
 * places the call, and each registration failure moves on to the next entry of hostList. Tapping
 * the call layout checks the network, asks for confirmation and checks RECORD_AUDIO before opening
 * OutCallActivity; when offline, or when setup throws, a dialog offering a 911 system dial is
 * shown instead.
 */
package com.peldevo.arm.view.fragment.more;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.peldevo.arm.activity.OutCallActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;
import com.just.agentweb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.GlobalState;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

import unnamed.ActivityHelper;
import unnamed.PermissionResultListener;
import unnamed.DialogBuilder;
import unnamed.LinphoneManager;
import unnamed.SessionManager;
import unnamed.NetworkUtils;

public class ENineShowFragment extends BaseEventFragment implements PermissionResultListener {

    public CustomTitlebar titlebar;
    public TextView addressView;
    public TextView phoneView;
    public LinearLayout callLayout;
    /**
     * Assigned in setUpScreen and read by requestPermission and onPermissionResult, so those paths
     * rely on setUpScreen having got past its first line.
     */
    public SharedPreferencesManager prefs;
    /**
     * Created on the first showPermissionDeniedDialog call, then dismissed and reconfigured on
     * each later call rather than rebuilt.
     */
    public DialogBuilder dialog;

    @Override
    public void handleEventSuccess(EventSuccess event) {

    }

    @Override
    public void handleEventFailure(EventFailure event) {
        // Only this failure action is handled, and it leads to the same fallback dialog as an
        // offline tap.
        if (event.getAction().equals("call_911_error_action")) {
            show911ErrorDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_bar_signup;
    }

    // defaults used until the session's SIP settings are loaded
    public String host                 = "sip.voice.example:10000";
    public String sipNumber            = "15550100001";
    public String pin                  = "SIP_PIN_PLACEHOLDER";
    public String pstnNumber           = "15550100002";
    /**
     * Overwritten only when the current area has an AFAddress; whatever value remains is saved
     * under DISPLAY_ADDRESS and shown by setUpScreen.
     */
    public String address              = "Sample Rd,Sample City,00000,100";
    /**
     * Cleared and passed to startCall each time the core reports GlobalState.On, so it is always
     * empty when the call starts.
     */
    public HashMap<String, String> params     = new HashMap<>();
    /**
     * Replaced in setUpScreen by the SIP account's host list; selectHost indexes into it with
     * attemptCount.
     */
    public List<String> hostList              = new ArrayList<>();
    public int attemptCount = 0;
    /**
     * Set to true by the failure handler and back to false at the start of selectHost, even when
     * the index is out of range, so once a failure has been handled the next failure passes the
     * !retrying test again.
     */
    public boolean retrying = false;
    /**
     * Starts true and is cleared on the first registration failure.
     */
    public boolean canRetry = true;

    @Override
    public void initViews() {
    }

    @Override
    public void initDefaults() {
        // The titlebar is looked up on the activity, not on this fragment's view.
        titlebar = getActivity().findViewById(R.id.titlebar);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setAction(this);
    }

    public final void requestMicPermission() {
        if (getActivity() != null) {
            // The preference key records an earlier denial; requestPermission uses it to choose
            // between asking again and showing the settings dialog.
            requestPermission("voice_init_permission", Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_enine_call) {
            if (isActivityAlive(getActivity())) {
                // An offline tap skips the confirmation and goes straight to the dialog offering a
                // system 911 dial.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showCallConfirmDialog();
                } else {
                    show911ErrorDialog();
                }
            }
        } else if (id == R.id.layout_enine_title_back) {
            goBack();
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            startActivity(new Intent(getActivity(), OutCallActivity.class));
        } else {
            // Records the denial so that the next request consults
            // shouldShowRequestPermissionRationale before prompting again.
            prefs.putData("voice_init_permission", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the reset at the start of startRegistration, so the listener built there is
        // detached together with the fragment.
        LinphoneManager.getInstance().removeListener(listener);
        LinphoneManager.getInstance().clearAccounts();
    }

    public final void selectHost(int attempt) {
        retrying = false;
        String message = "==->" + attempt;
        // An index at or past the end of hostList does nothing, which ends the retries. An empty
        // or null list ends them on the first failure.
        if((hostList != null) && (hostList.size() > 0) && (attempt < hostList.size())){
            host = hostList.get(attempt);
            startRegistration();
        }
    }

    public final void requestPermission(final String spKey, String permission) {
        // When RECORD_AUDIO is already granted, the call screen opens without any prompt.
        if (CommonUtils.permissionIsGranted(getActivity(), permission)) {
            startActivity(new Intent(getActivity(), OutCallActivity.class));
        } else {
            boolean needOpenPermissionDenyDialog = (boolean) prefs.getData(spKey, false);
            if (!needOpenPermissionDenyDialog) {
                ((BaseActivity) getActivity()).askPermission(this, permission);
            } else {
                // After a denial, the prompt is shown again only while Android says a rationale
                // applies. Once it returns false, as it does after a permanent denial, the user is
                // sent to the settings dialog instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                    ((BaseActivity) getActivity()).askPermission(this, permission);
                } else {
                    showPermissionDeniedDialog();
                }
            }
        }
    }

    public final void startRegistration(){
        // Dropping the previous listener before a retry keeps only the new one reacting, so a
        // single failure cannot advance attemptCount twice or start two calls.
        LinphoneManager.getInstance().removeListener(listener);
        LinphoneManager.getInstance().clearAccounts();

        listener = new CoreListenerStub() {
            @Override
            public void onGlobalStateChanged(Core core, GlobalState state, String message) {
                super.onGlobalStateChanged(core, state, message);
                // The call is placed from this callback, not from startRegistration, and it uses
                // whatever host selectHost or setUpScreen last chose.
                if (state == GlobalState.On) {
                    String info = state + "===" + message;
                    params.clear();
                    LinphoneManager.getInstance().setDebugMode(true);
                    LinphoneManager.getInstance().startCall(sipNumber, pin, host, pstnNumber, params);
                } else {
                    LinphoneManager.getInstance().setDebugMode(false);
                }

            }

            @Override
            public void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState cstate, String message) {
                super.onRegistrationStateChanged(core, config, cstate, message);
                String info = cstate.toString()+ "==注册"+attemptCount+"="+message;
                if (cstate == RegistrationState.Ok) {
                    // Registration success lets the manager accept; a failure below turns this off
                    // again.
                    LinphoneManager.getInstance().setAccepting(true);
                }
                // Each failure advances to the next host. With three hosts, index 0 is tried first
                // (set in setUpScreen), then failures try 1 and 2, and a failure on 2 moves
                // attemptCount to 3, where selectHost stops. attemptCount is never reset, so it
                // only counts upward for this instance.
                if (cstate == RegistrationState.Failed) {
                    LinphoneManager.getInstance().setAccepting(false);
                    // retry the registration with the next host
                    if(!retrying || canRetry) {
                        canRetry = false;
                        retrying = true;
                        attemptCount = attemptCount + 1;
                        selectHost(attemptCount);
                    }
                }
            }
        };
        // Starting the core is what eventually triggers onGlobalStateChanged and
        // onRegistrationStateChanged on the listener above.
        LinphoneManager.getInstance().startCore(listener);
    }

    public final void show911ErrorDialog() {
        // A new dialog is built on each call, so repeated failures can stack dialogs.
        DialogBuilder d911 = new DialogBuilder(getActivity());
        d911.setTitle("");
        d911.setNegativeBackground(R.color.white);
        d911.setPositiveBackground(R.color.white);
        d911.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        d911.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        d911.setShowTwoButtons(true);
        d911.setContent(getResString(R.string.enine_not_network));
        d911.setContentMargins(30, 30);
        d911.setNegativeButton(getResources().getString(R.string.cancel), v -> d911.dismiss());
        d911.setPositiveButton(getResString(R.string.enine_reltry), v -> {
            d911.dismiss();
            if (isActivityAlive(getActivity())) {
                // The positive button dials 911 through CommonUtils.startSystemCall rather than
                // retrying over SIP.
                CommonUtils.startSystemCall(getActivity(), false, "911");
            }
        });
        d911.show();
    }

    /**
     * Any exception here is caught in initParams, printed, and the dialog offering a system dial
     * of 911 is shown. Every later step, including startRegistration, is then skipped.
     */
    public final void setUpScreen() {
        prefs = SharedPreferencesManager.getInstance(getActivity());
        addressView = getActivity().findViewById(R.id.tv_enine_fragment_address);
        phoneView = getActivity().findViewById(R.id.tv_enine_fragment_phone);
        callLayout = getActivity().findViewById(R.id.layout_enine_call);
        // The button is enabled and styled before any data loads, but it only responds to taps
        // once the click listener is attached further down.
        callLayout.setEnabled(true);
        callLayout.setBackgroundResource(R.drawable.icon_btn_background_yellow);
        DefenseArea currentDefenseArea = SessionManager.getInstance().getDefenseStore().getCurrentArea();
        if(currentDefenseArea != null){
            if (currentDefenseArea.getAFAddress() != null) {
                // An empty address line clears both the view and the field. When the area or its
                // AFAddress is null, the default address is kept.
                if (TextUtils.isEmpty(currentDefenseArea.getAFAddress().getAddressLine())) {
                    addressView.setText("");
                    address = "";
                } else {
                    address = currentDefenseArea.getAFAddress().getAddressLine();
                    addressView.setText(address);
                }
            }
        }

        // If the account's list is null or empty, host keeps its previous value and failed
        // registrations are not retried.
        hostList.clear();
        hostList = SessionManager.getInstance().getDefenseStore().getSipAccount().getmHostList();
        if(hostList != null && hostList.size() > 0) {
            host = hostList.get(0);
        }
        // Unlike the PSTN number, these are taken without null checks.
        sipNumber = SessionManager.getInstance().getDefenseStore().getSipAccount().getSipNumber();
        pin = SessionManager.getInstance().getDefenseStore().getSipAccount().getPin();
        // The PSTN number is the country code followed by the DID, for example "1" + "5550100" =
        // "15550100". It is set only when every part is present; otherwise the default stays.
        if(currentDefenseArea != null && currentDefenseArea.getAFAddress() != null &&
                SessionManager.getInstance().getDefenseStore().getCurrentArea().getAFAddress().getPSTN()!= null&&
                SessionManager.getInstance().getDefenseStore().getCurrentArea().getAFAddress().getPSTN().getCountryCode()!= null &&
                SessionManager.getInstance().getDefenseStore().getCurrentArea().getAFAddress().getPSTN().getDID()!= null) {
            pstnNumber = SessionManager.getInstance().getDefenseStore().getCurrentArea().getAFAddress().getPSTN().getCountryCode() +
                    SessionManager.getInstance().getDefenseStore().getCurrentArea().getAFAddress().getPSTN().getDID();
        }
        prefs.putData("DISPLAY_ADDRESS", address);
        addressView.setText(address);
        if (currentDefenseArea != null && currentDefenseArea.getAFAddress() != null
                && currentDefenseArea.getAFAddress().getPSTN() != null) {
            // The display shows only the formatted DID, without the country code used for
            // pstnNumber.
            phoneView.setText(LinphoneManager.formatPhoneNumber(SessionManager.getInstance().getDefenseStore().getCurrentArea().getAFAddress().getPSTN().getDID()));
        }

        // If anything above throws, this line is never reached, so taps on the call layout do
        // nothing.
        callLayout.setOnClickListener(this);

        String info = "\n" + host + "\n" +  sipNumber + "\n" +  pin + "\n" +  pstnNumber + "\n" + "911" + "\n";

        // Registration starts as soon as the screen is set up, before the user taps call.
        startRegistration();
    }

    public final void showPermissionDeniedDialog() {
        if(dialog != null){
            dialog.dismiss();
        }else {
            dialog = new DialogBuilder(getActivity());
        }
        dialog.setContentLayout(R.layout.dialog_permission_deny);
        dialog.setTitle("");
        // The dialog cannot be cancelled by tapping outside it; it closes through the close icon
        // or the settings button.
        dialog.setCancelable(false);
        dialog.setMessage(getResString(R.string.login_permission_message));
        dialog.setShowTwoButtons(false);
        dialog.setOnCloseListener(v -> dialog.dismiss());
        dialog.setSingleButton(getResString(R.string.login_permission_settings), v -> {
            if (getActivity() != null) {
                ActivityHelper.openAppSettings(getActivity());
                // The dialog is dismissed only when the activity still exists.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void showCallConfirmDialog(){
        DialogBuilder callDialog = new DialogBuilder(getActivity());
        callDialog.setTitle("");
        callDialog.setNegativeBackground(R.color.white);
        callDialog.setPositiveBackground(R.color.white);
        callDialog.setNegativeTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        callDialog.setPositiveTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        callDialog.setShowTwoButtons(true);
        callDialog.setContent(getString(R.string.enine_call_confirmation));
        callDialog.setContentMargins(30, 30);
        callDialog.setNegativeButton(getResources().getString(R.string.cancel), view -> callDialog.dismiss());
        callDialog.setPositiveButton(getResources().getString(R.string.yes), view -> {
            callDialog.dismiss();
            // Only a confirmed Yes leads to the permission check and then to the call screen.
            requestMicPermission();
        });
        callDialog.show();
    }

    @Override
    public void initParams() {
        try {
            // A failure during setup falls back to the 911 system-dial dialog while the activity
            // is alive.
            setUpScreen();
        } catch (Exception e) {
            e.printStackTrace();
            if (isActivityAlive(getActivity())) {
                show911ErrorDialog();
            }
        }
    }


    public CoreListenerStub listener = null;

}
