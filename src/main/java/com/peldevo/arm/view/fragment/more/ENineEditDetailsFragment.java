/*
 * Edits the address and phone number of a defense area. onCreate parses a JSON E911AddressBean
 * from the arguments, and initParams fills the form from it. On commit, onClick validates the
 * fields and sends them as a map to the defense area service under the action
 * "update_enine_defensearea_addresses_action". The reply arrives in handleEventSuccess or
 * handleEventFailure, which show a result dialog or a dialog offering a suggested address that can
 * be copied into the form. The state field holds a short state code, while tvProvince shows the
 * full name looked up in the e911_province.json asset.
 */
package com.peldevo.arm.view.fragment.more;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.peldevo.arm.entity.ENineAddressBean.E911AddressBean;
import com.peldevo.arm.entity.ENineAddressBean.E911AddressBean.ExamineAddressInfoBean;
import com.peldevo.arm.entity.ProvinceBean;
import com.peldevo.arm.entity.ProvinceBean.StatesBean;
import com.peldevo.arm.entity.UpDateE911AddressBean.SuggestAddressBean;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.widget.widget.WheelView;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.galrivio.logcontrolpanel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ProvinceWheelAdapter;
import unnamed.KeyboardUtils;
import unnamed.KeyboardStateObserver;
import unnamed.TextSpanHelper;
import unnamed.ToastUtils;
import unnamed.DialogBuilder;
import unnamed.SessionManager;
import unnamed.Logger2;

public class ENineEditDetailsFragment extends BaseEventFragment {
    @BindView(R.id.layout_title)
    public CustomTitlebar mCustomTitleBar;
    @BindView(R.id.address01)
    public TextView address1Label;
    @BindView(R.id.address02)
    public TextView address2Label;
    @BindView(R.id.province)
    public TextView stateLabel;
    @BindView(R.id.city)
    public TextView cityLabel;
    @BindView(R.id.zipcode)
    public TextView zipcodeLabel;
    @BindView(R.id.phone_name)
    public TextView phoneLabel;
    @BindView(R.id.chose_province)
    public RelativeLayout layoutProvince;
    @BindView(R.id.et_address_01)
    public EditText etAddress01;
    @BindView(R.id.et_address_02)
    public EditText etAddress02;
    @BindView(R.id.et_city)
    public EditText etCity;
    @BindView(R.id.province_tv)
    public TextView tvProvince;
    @BindView(R.id.et_zipcode_01)
    public EditText etZipcode01;
    @BindView(R.id.et_zipcode_02)
    public EditText etZipcode02;
    @BindView(R.id.service_desc)
    public TextView tvServiceDesc;
    @BindView(R.id.commit_layout)
    public RelativeLayout commitLayout;
    @BindView(R.id.tips)
    public ImageView ivTips;
    @BindView(R.id.et_phone_detail)
    public EditText etPhone;
    @BindView(R.id.et_confirm_phone_layout)
    public EditText etPhoneConfirm;
    @BindView(R.id.check_box)
    public CheckBox logCb;
    @BindView(R.id.zipcode_tips)
    public ImageView ivTips01;
    @BindView(R.id.rl_e911_phone_show_layout)
    public RelativeLayout rlShowPhoneLayout;
    @BindView(R.id.rl_e911_phone_edit_layout)
    public RelativeLayout rlEditPhoneLayout;
    @BindView(R.id.tv_e911_phone_show)
    public TextView tvPhone;
    @BindView(R.id.rl_e911_phone_confirm_edit_layout)
    public RelativeLayout rlPhoneConfirmLayout;
    @BindView(R.id.phone_number)
    public TextView confirmPhoneLabel;
    /**
     * Filled from the bean's address info in initParams. Of these, state and the two zip parts are
     * reassigned later, by the province picker and by accepting a suggestion.
     */
    public String address1 = "";
    public String address2 = "";
    /**
     * Short state code, not the display name. It is what the commit request sends as "state" and
     * what the suggestion dialog compares with the suggested state.
     */
    public String state = "";
    public String city = "";
    public String zipcode1 = "";
    public String zipcode2 = "";
    /**
     * Stored phone number. It is sent unchanged as "did" and saved locally whenever the bean does
     * not allow phone editing.
     */
    public String did = "";
    /**
     * Scratch value for the province wheel. It is copied into state only when the picker is
     * confirmed, so cancelling leaves state unchanged.
     */
    public String selectedState = "";
    /**
     * Parsed in onCreate from the "jsonBean" argument. initParams, onClick and the dialogs all
     * dereference it, so the fragment must be created with that argument, as newInstance does.
     */
    public E911AddressBean e911AddressBean;
    /**
     * Mirrors the consent checkbox. It starts true, so commit works until the box is first
     * unchecked.
     */
    public boolean commitEnabled = true;
    /**
     * Created on the first suggestion and reused afterwards. Each showSuggestDialog call gives it
     * a newly inflated content view.
     */
    public Dialog suggestDialog;

    /**
     * Current focus of the two phone fields, kept by their focus listeners. formatPhoneFields
     * reads these flags to choose between stripping spaces and formatting.
     */
    public boolean phoneFocused;
    public boolean phoneConfirmFocused;

    /**
     * Becomes true the first time the phone field gains focus and is never reset. From then on the
     * confirm row stays visible and commit requires both numbers to match.
     */
    public boolean needPhoneConfirm;

    /**
     * The JSON string is stored under "jsonBean" and parsed back into an E911AddressBean in
     * onCreate.
     */
    public static ENineEditDetailsFragment newInstance(String bean) {
        Bundle args = new Bundle();
        ENineEditDetailsFragment fragment = new ENineEditDetailsFragment();
        args.putString("jsonBean", bean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void handleEventFailure(EventFailure eventFailure) {
        // Only the update action is handled; other actions fall through to an empty default.
        switch (eventFailure.getAction()) {
            case "update_enine_defensearea_addresses_action":
                // Closes the loading indicator opened in onClick before the request was sent.
                dismissLoading();
                int code = eventFailure.getCode();
                // Codes 74301 and 74305 each get their own message, and every other code gets the
                // common failure text. isSuccess is false, so confirming only closes the dialog
                // and the form stays open for another try.
                if (74301 == code) {
                    showMessageDialog(getString(R.string.edit_e911_fail), false);
                } else if (74305 == code) {
                    showMessageDialog(getString(R.string.edit_e911_already_is_pending), false);
                } else {
                    showMessageDialog(getString(R.string.edit_e911_fail_common), false);
                }
                break;
            default:
        }
    }


    @Override
    public void handleEventSuccess(EventSuccess event) {
        switch (event.getAction()) {
            case "update_enine_defensearea_addresses_action":
                dismissLoading();
                // The payload is cast to SuggestAddressBean; a null payload is treated as plain
                // success below.
                SuggestAddressBean suggestAddressBean = (SuggestAddressBean) event.getData();
                if (suggestAddressBean != null) {
                    // A reply with neither state nor country counts as accepted: confirming the
                    // success dialog saves locally and closes the screen. Otherwise the reply is a
                    // suggested address, shown for review, and nothing is saved in that branch.
                    if (suggestAddressBean.getState() == null && suggestAddressBean.getE911Country() == null) {
                        showMessageDialog(getString(R.string.edit_e911_success), true);
                    } else {
                        showSuggestDialog(suggestAddressBean);
                    }
                } else {
                    showMessageDialog(getString(R.string.edit_e911_success), true);
                }
                break;
            default:
        }
    }

    public final void saveAddressLocally() {
        // Built from what the form currently shows, not from the request map. So state here is the
        // full name in tvProvince, while the request sent the short code.
        ExamineAddressInfoBean address = new E911AddressBean.ExamineAddressInfoBean();
        address.setAddress1(etAddress01.getText().toString());
        address.setAddress2(etAddress02.getText().toString());
        address.setCity(etCity.getText().toString());
        address.setState(tvProvince.getText().toString());
        // The zip parts are joined with "-" only when both are filled. For example, "12345" and
        // "6789" give "12345-6789", while "12345" and "" give "12345".
        if (!TextUtils.isEmpty(etZipcode01.getText()) && !TextUtils.isEmpty(etZipcode02.getText())) {
            address.setZip(etZipcode01.getText() + "-" + etZipcode02.getText());
        } else {
            address.setZip(etZipcode01.getText().toString());
        }
        // Editable phones are stored as bare digits with all spaces removed; otherwise the
        // original did is kept.
        if (e911AddressBean.isIsPhoneEdit()) {
            address.setDID(etPhone.getText().toString().replaceAll(" ", ""));
        } else {
            address.setDID(did);
        }
        address.setAddressStatus(3);
        e911AddressBean.setExamineAddressInfo(address);
        // The bean, now carrying the examined address, is handed to the security device module,
        // and only then is "edit_e911_success_action" posted.
        SessionManager.getInstance().getDefenseStore().getDefenseAreaService().getSecurityDeviceModule()
                .saveE911Address(e911AddressBean);
        EventSuccess eventSuccess = new EventSuccess();
        eventSuccess.setAction("edit_e911_success_action");
        eventSuccess.postEvent();
    }

    /**
     * Looks up the states of the country code and compares each short name to key, ignoring case,
     * returning the first match's full name. For example, key "ab" matches short name "AB". It
     * returns "" when the country is unknown or no state matches, and key must be non-null once
     * any state is found.
     */
    public final String getProvinceName(String code, String key) {
        List<StatesBean> statesBeans = getStatesByCountry(code);
        for (int i = 0; i < statesBeans.size(); i++) {
            String shortName = statesBeans.get(i).getShortName();
            if (key.equalsIgnoreCase(shortName)) {
                return statesBeans.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Reads and parses the asset again on every call, so each name lookup and each picker opening
     * parses the file afresh. It returns the states of the first country whose code matches
     * ignoring case, or a new empty list if none does.
     */
    public final List<StatesBean> getStatesByCountry(String code) {
        String provinceJson = GsonUtil.getJsonFromAsset("e911_province.json", getActivity());
        List<ProvinceBean> provinceBeans = GsonUtil.jsonToList(provinceJson, ProvinceBean.class);
        for (int i = 0; i < provinceBeans.size(); i++) {
            if (code.equalsIgnoreCase(provinceBeans.get(i).getCountry())) {
                return provinceBeans.get(i).getStates();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_e911_address_details_layout;
    }

    @Override
    public void initDefaults() {
        mCustomTitleBar.setAction(this);
        // Pads the title bar by the status bar height taken from its status view.
        applyStatusBarHeight(mCustomTitleBar.getmViewStatus());
    }

    @Override
    public void initViews() {
        String contentOne = getString(R.string.information_description);
        tvServiceDesc.setText(contentOne);

        // Makes the privacy-policy phrase inside the description stand out in orange and passes
        // openPrivacyPage as its action.
        TextSpanHelper.getInstance().highlight(tvServiceDesc, getString(R.string.the_privacy_policy), false,
                "#FF9100", this::openPrivacyPage);

        // The checkbox gates commit through commitEnabled and swaps the button background to show
        // the enabled or disabled state.
        logCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            commitEnabled = isChecked;
            commitLayout.setBackgroundResource(isChecked ? R.drawable.corner_enabled_bg : R.drawable.corner_disabled_bg);
        });

        etPhoneConfirm.setOnEditorActionListener((v, actionId, event) -> {
            // Done or Enter on the confirm field clears its focus, which runs its focus listener
            // and so formats the number, then hides the keyboard. Returning true consumes the key
            // so the default editor action does not run.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                etPhoneConfirm.clearFocus();
                if (getActivity() != null) {
                    KeyboardUtils.hideSoftInput(getActivity(), etPhoneConfirm);
                }
                return true;
            }
            return false;
        });
    }

    // 1: phone field, 2: confirm field, 3: both; focused fields lose their spaces, others get formatted
    public final void formatPhoneFields(int focusLostIndex) {
        // Index 1 handles the phone field, 2 the confirm field and 3 both; any other value does
        // nothing. Empty fields, null views and a detached fragment are skipped. The cursor is
        // moved to the end after each setText because replacing the text resets the selection. For
        // example, a focused field holding "555 123 4567" becomes "5551234567".
        switch (focusLostIndex) {
            // Each field is handled on its own, by its own focus flag.
            case 3:
                if (getActivity() != null && etPhone != null && !TextUtils.isEmpty(etPhone.getText().toString())) {
                    etPhone.setText(phoneFocused ? etPhone.getText().toString().replaceAll(" ", "") : CommonUtils.displayFormatTenPhone(etPhone.getText().toString()));
                    etPhone.setSelection(etPhone.getText().toString().length());
                }
                if (getActivity() != null && etPhoneConfirm != null && !TextUtils.isEmpty(etPhoneConfirm.getText().toString())) {
                    etPhoneConfirm.setText(phoneConfirmFocused ? etPhoneConfirm.getText().toString().replaceAll(" ", "") : CommonUtils.displayFormatTenPhone(etPhoneConfirm.getText().toString()));
                    etPhoneConfirm.setSelection(etPhoneConfirm.getText().toString().length());
                }
                break;
            case 2:
                if (getActivity() != null && etPhoneConfirm != null && !TextUtils.isEmpty(etPhoneConfirm.getText().toString())) {
                    etPhoneConfirm.setText(phoneConfirmFocused ? etPhoneConfirm.getText().toString().replaceAll(" ", "") : CommonUtils.displayFormatTenPhone(etPhoneConfirm.getText().toString()));
                    etPhoneConfirm.setSelection(etPhoneConfirm.getText().toString().length());
                }
                break;
            case 1:
                if (getActivity() != null && etPhone != null && !TextUtils.isEmpty(etPhone.getText().toString())) {
                    etPhone.setText(phoneFocused ? etPhone.getText().toString().replaceAll(" ", "") : CommonUtils.displayFormatTenPhone(etPhone.getText().toString()));
                    etPhone.setSelection(etPhone.getText().toString().length());
                }
                break;
        }
    }

    @Override
    public void initListeners() {
        layoutProvince.setOnClickListener(this);
        commitLayout.setOnClickListener(this);
        ivTips.setOnClickListener(this);
        ivTips01.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus strips spaces so the user edits bare digits, and it reveals the confirm
        // row and sets needPhoneConfirm. Losing focus reformats through formatPhoneFields(1).
        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            phoneFocused = hasFocus;
            if (hasFocus) {
                etPhone.setText(etPhone.getText().toString().replaceAll(" ", ""));
                etPhone.setSelection(etPhone.getText().toString().length());
                needPhoneConfirm = true;
                rlPhoneConfirmLayout.setVisibility(View.VISIBLE);
            } else {
                formatPhoneFields(1);
            }
        });

        // Same stripping and formatting as the phone field, but focus here neither reveals
        // anything nor requires confirmation.
        etPhoneConfirm.setOnFocusChangeListener((v, hasFocus) -> {
            phoneConfirmFocused = hasFocus;
            if (hasFocus) {
                etPhoneConfirm.setText(etPhoneConfirm.getText().toString().replaceAll(" ", ""));
                etPhoneConfirm.setSelection(etPhoneConfirm.getText().toString().length());
            } else {
                formatPhoneFields(2);
            }
        });
        KeyboardStateObserver.observe(getActivity(), new KeyboardStateObserver.OnKeyboardStateListener() {
            @Override
            public void onKeyboardHide(int height) {
                // Hiding the keyboard clears focus from a focused phone field. Clearing focus runs
                // the focus listeners above, which update the flags and reformat the field that
                // lost focus.
                if (phoneFocused) {
                    etPhone.clearFocus();
                }
                if (phoneConfirmFocused) {
                    etPhoneConfirm.clearFocus();
                }
                if (phoneFocused) {
                    formatPhoneFields(3);
                }
                Logger2.verboseWithTag("keyBoardNiu", "keyBoardHide: " + height);
            }

            @Override
            public void onKeyboardShow(int height) {
                // Reformats both fields by their current flags: a focused field is stripped and an
                // unfocused one is formatted.
                formatPhoneFields(3);
                Logger2.verboseWithTag("keyBoardNiu", "keyBoardShow: " + height);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id: province picker, commit, the two tip icons and the back
        // icon.
        switch (v.getId()) {
            case R.id.add_shop_used_device_type_layout:
                showProvinceDialog();
                break;
            case R.id.btn_common_layout:
                // Commit is ignored while consent is unchecked. The checks then run in order, and
                // the first failure shows its toast and stops, so only one message appears per
                // tap. Address2 is never required.
                if (!commitEnabled) {
                    return;
                }
                if (TextUtils.isEmpty(etAddress01.getText())) {
                    ToastUtils.show(getString(R.string.please_input_address1));
                    return;
                }
                if (TextUtils.isEmpty(tvProvince.getText().toString())) {
                    ToastUtils.show(getString(R.string.please_select_state));
                    return;
                }
                if (TextUtils.isEmpty(etCity.getText())) {
                    ToastUtils.show(getString(R.string.please_input_city_name));
                    return;
                }
                if (TextUtils.isEmpty(etZipcode01.getText())) {
                    ToastUtils.show(getString(R.string.please_input_zip_code));
                    return;
                }
                // Phone checks run only when the number is editable. Spaces are removed before
                // each check, since replace and replaceAll both drop every space here. "555 123
                // 4567" passes as 10 digits, while "555 123" fails the length check.
                if (e911AddressBean.isIsPhoneEdit()) {
                    if (TextUtils.isEmpty(etPhone.getText().toString().replace(" ", ""))) {
                        ToastUtils.show(getString(R.string.phone_empty));
                        return;
                    }
                    if (etPhone.getText().toString().replaceAll(" ", "").length() != 10) {
                        ToastUtils.show(getString(R.string.please_inpute_ten_phone));
                        return;
                    }
                    // The two numbers must match only after the phone field has been focused;
                    // until then the confirm field is hidden and ignored.
                    if (needPhoneConfirm && !etPhone.getText().toString().replaceAll(" ", "").equals(etPhoneConfirm.getText().toString().replace(" ", ""))) {
                        ToastUtils.show(getString(R.string.edit_e911_two_phone_input_not_same));
                        return;
                    }
                }
                // Matched by dismissLoading in handleEventSuccess and handleEventFailure.
                showLoading();
                Map<String, Object> map = new HashMap<>();
                // The state sent is the short code held in state, not the text of tvProvince.
                // countryCode comes from the bean's stored address info and is not edited here.
                map.put("areaId", e911AddressBean.getAreaId());
                map.put("state", state);
                map.put("city", etCity.getText().toString());
                if (!TextUtils.isEmpty(etZipcode01.getText().toString())
                        && !TextUtils.isEmpty(etZipcode02.getText().toString())) {
                    map.put("zip", etZipcode01.getText().toString() + "-" + etZipcode02.getText().toString());
                } else {
                    map.put("zip", etZipcode01.getText().toString());
                }
                map.put("countryCode", e911AddressBean.getAddressInfo().getCountryCode());
                if (e911AddressBean.isIsPhoneEdit()) {
                    map.put("did", etPhone.getText().toString().replaceAll(" ", ""));
                } else {
                    map.put("did", did);
                }
                map.put("address1", etAddress01.getText().toString());
                map.put("address2", etAddress02.getText().toString());

                // The action string passed here is the one that handleEventSuccess and
                // handleEventFailure switch on.
                SessionManager.getInstance().getDefenseStore().getDefenseAreaService().upDateE911DefenseAreaAddress(map,
                        "update_enine_defensearea_addresses_action");
                break;
            case R.id.iv_tips:
            case R.id.iv_tips_01:
                // Both tip icons show the same help text, chosen by whether the phone is editable.
                // isSuccess is false, so confirming only closes the dialog.
                if (e911AddressBean.isIsPhoneEdit()) {
                    showMessageDialog(getString(R.string.edit_e911_phone_tips), false);
                } else {
                    showMessageDialog(getString(R.string.edit_e911_address_tips), false);
                }
                break;
            case R.id.iv_left:
                finishActivity();
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, e911AddressBean stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String jsonBean = bundle.getString("jsonBean");
            e911AddressBean = GsonUtil.jsonToBean(jsonBean, E911AddressBean.class);
        }
    }

    @Override
    public void initParams() {
        address1 = e911AddressBean.getAddressInfo().getAddress1();
        address2 = e911AddressBean.getAddressInfo().getAddress2();
        state = e911AddressBean.getAddressInfo().getState();
        city = e911AddressBean.getAddressInfo().getCity();
        String zipcode = e911AddressBean.getAddressInfo().getZip();
        // Splits the zip at its first hyphen. For example, "12345-6789" gives "12345" and "6789",
        // "1-2-3" gives "1" and "2-3", and "12345" gives "12345" and "".
        if (zipcode.contains("-")) {
            zipcode1 = zipcode.substring(0, zipcode.indexOf("-"));
            zipcode2 = zipcode.substring(zipcode1.length() + 1);
        } else {
            zipcode1 = zipcode;
            zipcode2 = "";
        }
        did = e911AddressBean.getAddressInfo().getDID();
        // Shows either the read-only phone row or the editable one. The confirm row starts hidden
        // and appears only when the phone field gains focus.
        if (e911AddressBean.isIsPhoneEdit()) {
            rlShowPhoneLayout.setVisibility(View.GONE);
            rlEditPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            rlShowPhoneLayout.setVisibility(View.VISIBLE);
            rlEditPhoneLayout.setVisibility(View.GONE);
        }
        rlPhoneConfirmLayout.setVisibility(View.GONE);
        etAddress01.setText(address1);
        etAddress02.setText(address2);
        // Turns the stored short state code into the display name for the stored country.
        tvProvince.setText(getProvinceName(e911AddressBean.getE911Country(), state));
        etCity.setText(city);
        etZipcode01.setText(zipcode1);
        etZipcode02.setText(zipcode2);
        if (e911AddressBean.isIsPhoneEdit()) {
            // Hyphens are removed before formatting. For example, "555-123-4567" is passed to
            // displayFormatTenPhone as "5551234567", and an empty did leaves the field blank.
            etPhone.setText(!TextUtils.isEmpty(did) ? CommonUtils.displayFormatTenPhone(did.replaceAll("-", "")) : "");
        } else {
            tvPhone.setText(!TextUtils.isEmpty(did) ? CommonUtils.displayFormatTenPhone(did.replaceAll("-", "")) : "");
        }
        // A trailing or embedded "*" is highlighted in red on each label to mark required input.
        // Address2 gets no star, matching the commit checks, which never require it.
        address1Label.setText(getString(R.string.e911_address_msg_01) + "*(e.g. 263 Rainbow AVE,SE):");
        String partMsg01 = "*";
        TextSpanHelper.getInstance().highlight(address1Label, partMsg01, false, "#ED1717", null);
        address2Label.setText(getString(R.string.e911_address_msg_02) + "(e.g. APT3):");
        stateLabel.setText(getString(R.string.e911_address_msg_03) + partMsg01);
        TextSpanHelper.getInstance().highlight(stateLabel, partMsg01, false, "#ED1717", null);
        cityLabel.setText(getString(R.string.e911_address_msg_04) + partMsg01);
        TextSpanHelper.getInstance().highlight(cityLabel, partMsg01, false, "#ED1717", null);
        zipcodeLabel.setText(getString(R.string.e911_address_msg_05) + partMsg01);
        TextSpanHelper.getInstance().highlight(zipcodeLabel, partMsg01, false, "#ED1717", null);
        phoneLabel.setText(getString(R.string.e911_address_msg_07) + partMsg01);
        TextSpanHelper.getInstance().highlight(phoneLabel, partMsg01, false, "#ED1717", null);
        confirmPhoneLabel.setText(getString(R.string.e911_address_msg_08) + partMsg01);
        TextSpanHelper.getInstance().highlight(confirmPhoneLabel, partMsg01, false, "#ED1717", null);
    }

    /**
     * One confirm button, no cancel button. Only the confirm handler saves and finishes, and only
     * when isSuccess is true, so closing the dialog any other way leaves the form open and
     * unsaved.
     */
    public void showMessageDialog(String msg, boolean isSuccess) {
        final DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setContentColor(R.color.global_color);
        builder.setCancelable(true);
        builder.setMessage(msg);
        builder.setMessageSize(18);
        builder.setMessagePadding(30, 30);
        builder.hideCancelButton();
        builder.setConfirmButton(getResources().getString(R.string.hint_result_confirm),
                v -> {
                    builder.dismiss();
                    if (isSuccess) {
                        saveAddressLocally();
                        finishActivity();
                    }
                });
        builder.show();
    }

    public void showSuggestDialog(SuggestAddressBean bean) {
        // The Dialog is kept across calls, but a fresh view is inflated each time and set as its
        // content below.
        if (suggestDialog == null) {
            suggestDialog = new Dialog(getActivity(), R.style.AnimationDialog);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_e911_suggest_dialog, null);

        // Each suggested field is drawn in themeColor when it differs from the user's input and in
        // white when equal. The input is trimmed before comparing, but the suggestion is not. Each
        // block runs only while the fragment is attached, because its colors come from the
        // activity's resources.
        if (getActivity() != null) {
            if (!etAddress01.getText().toString().trim().equals(bean.getAddress1())) {
                ((TextView) view.findViewById(R.id.suggest_address1_tv)).setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            } else {
                ((TextView) view.findViewById(R.id.suggest_address1_tv)).setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }

        if (getActivity() != null) {
            if (!etAddress02.getText().toString().trim().equals(bean.getAddress2())) {
                ((TextView) view.findViewById(R.id.suggest_address2_tv)).setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            } else {
                ((TextView) view.findViewById(R.id.suggest_address2_tv)).setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }

        if (getActivity() != null) {
            if (!etCity.getText().toString().trim().equals(bean.getCity())) {
                ((TextView) view.findViewById(R.id.suggest_city_tv)).setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            } else {
                ((TextView) view.findViewById(R.id.suggest_city_tv)).setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }

        if (getActivity() != null) {
            // Compares the short code in state with the suggested state, not the displayed full
            // name.
            if (!state.equals(bean.getState())) {
                ((TextView) view.findViewById(R.id.suggest_province_tv)).setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            } else {
                ((TextView) view.findViewById(R.id.suggest_province_tv)).setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }

        if (getActivity() != null) {
            String zipcode = "";
            // The zip is rebuilt exactly as in the commit request, so the comparison matches what
            // was sent.
            if (!TextUtils.isEmpty(etZipcode01.getText().toString())
                    && !TextUtils.isEmpty(etZipcode02.getText().toString())) {
                zipcode = etZipcode01.getText().toString() + "-" + etZipcode02.getText().toString();
            } else {
                zipcode = etZipcode01.getText().toString();
            }
            if (!zipcode.trim().equals(bean.getZip())) {
                ((TextView) view.findViewById(R.id.suggest_zipcode_tv)).setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            } else {
                ((TextView) view.findViewById(R.id.suggest_zipcode_tv)).setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }

        if (getActivity() != null) {
            String phone = "";
            // Compares the phone as sent: bare digits when editable, otherwise the stored did.
            if (e911AddressBean.isIsPhoneEdit()) {
                phone = etPhone.getText().toString().replaceAll(" ", "");
            } else {
                phone = did;
            }
            if (!phone.trim().equals(bean.getDID())) {
                ((TextView) view.findViewById(R.id.suggest_phone_tv)).setTextColor(getActivity().getResources().getColor(R.color.themeColor));
            } else {
                ((TextView) view.findViewById(R.id.suggest_phone_tv)).setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }


        ((TextView) view.findViewById(R.id.suggest_address1_tv)).setText(bean.getAddress1());
        ((TextView) view.findViewById(R.id.suggest_address2_tv)).setText(bean.getAddress2());
        ((TextView) view.findViewById(R.id.suggest_city_tv)).setText(bean.getCity());
        // The suggested state is shown by its full name, looked up under the suggested country
        // rather than the current one.
        String province = getProvinceName(bean.getE911Country(), bean.getState());
        ((TextView) view.findViewById(R.id.suggest_province_tv)).setText(province);
        ((TextView) view.findViewById(R.id.suggest_zipcode_tv)).setText(bean.getZip());
        ((TextView) view.findViewById(R.id.suggest_phone_tv)).setText(!TextUtils.isEmpty(bean.getDID()) ? CommonUtils.displayFormatTenPhone(bean.getDID().replaceAll("-", "")) : "");

        // Accepting copies address, state, country, city and zip into the form, but not the phone,
        // and does not resubmit; the user must commit again. The country is written into the bean,
        // so later name lookups and the province picker use the suggested country. The zip is
        // split at its first hyphen, as in initParams.
        view.findViewById(R.id.suggest_save_address_layout).setOnClickListener(v -> {
            etAddress01.setText(bean.getAddress1());
            etAddress02.setText(bean.getAddress2());
            state = bean.getState();
            e911AddressBean.setE911Country(bean.getE911Country());
            tvProvince.setText(getProvinceName(e911AddressBean.getE911Country(), state));
            etCity.setText(bean.getCity());
            String zipcode = bean.getZip();
            if (zipcode.contains("-")) {
                zipcode1 = zipcode.substring(0, zipcode.indexOf("-"));
                zipcode2 = zipcode.substring(zipcode1.length() + 1);
            } else {
                zipcode1 = zipcode;
                zipcode2 = "";
            }

            etZipcode01.setText(zipcode1);
            etZipcode02.setText(zipcode2);
            suggestDialog.cancel();
        });
        // Cancel, close and tapping outside all just cancel the dialog, leaving the form as it
        // was.
        view.findViewById(R.id.suggest_cancel_tv).setOnClickListener(v -> suggestDialog.cancel());
        // Starts a call to the number from getServicePhone.
        view.findViewById(R.id.suggest_call).setOnClickListener(v -> CommonUtils.startSystemCall(getActivity(), false, getServicePhone()));
        view.findViewById(R.id.suggest_close_iv).setOnClickListener(v -> suggestDialog.cancel());
        suggestDialog.setContentView(view);
        Window window = suggestDialog.getWindow();
        // The suggestion dialog fills the screen from the bottom; the province picker below uses
        // the same setup but wraps its height.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        suggestDialog.setCanceledOnTouchOutside(true);
        suggestDialog.show();
    }

    public void showProvinceDialog() {
        // Seeding selectedState from state means confirming without scrolling keeps the current
        // state.
        selectedState = state;
        // A new picker Dialog and wheel are built on every call.
        Dialog provinceDialog = new Dialog(getActivity(), R.style.AnimationDialog);
        List<StatesBean> provinceBeans = getStatesByCountry(e911AddressBean.getE911Country());
        ProvinceWheelAdapter adapter = new ProvinceWheelAdapter(provinceBeans);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_province_select_dialog, null);
        WheelView wv = view.findViewById(R.id.wheelview);
        wv.setAdapter(adapter);
        // Each wheel move records the short name at the selected index.
        wv.setOnItemSelectedListener(index -> selectedState = provinceBeans.get(index).getShortName());
        // Preselects the row whose short name equals state exactly, with case counted, unlike the
        // case-insensitive match in getProvinceName. With no match, the wheel keeps its default
        // position.
        for (int i = 0; i < provinceBeans.size(); i++) {
            if (provinceBeans.get(i).getShortName().equals(state)) {
                wv.setCurrentItem(i);
            }
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> provinceDialog.cancel());
        // Confirm commits the wheel choice to state and refreshes the displayed name, while Cancel
        // discards it.
        view.findViewById(R.id.tv_confrim).setOnClickListener(v -> {
            provinceDialog.cancel();
            state = selectedState;
            tvProvince.setText(getProvinceName(e911AddressBean.getE911Country(), state));
        });
        provinceDialog.setContentView(view);
        Window window = provinceDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        provinceDialog.setCanceledOnTouchOutside(true);
        provinceDialog.show();
    }
}
