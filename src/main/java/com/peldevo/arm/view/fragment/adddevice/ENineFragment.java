/*
 * Shows the setup state of one area: its address, a status text and a clickable help link, or a
 * no-area prompt. initParams reads views from the host activity and the "fromwhere" and "areaId"
 * arguments. initViews and initDefaults then switch on whether the source is "setup" and whether
 * ConfigManager knows the area. In setup mode the setup layout and a title-bar right icon appear,
 * and that right action asks before closing. The event handlers are empty, so no request replies
 * affect this screen.
 */
package com.peldevo.arm.view.fragment.adddevice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevo.arm.view.assembly.CustomTitlebar1;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.arm.view.fragment.BaseFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.just.agentweb.R;

import unnamed.SpanClickHelper;
import unnamed.DialogBuilder;
import unnamed.SessionManager;
import unnamed.ConfigManager;

/**
 * Passes itself to the title bar through setAction, and handles its left and right icons in
 * onClick.
 */
public class ENineFragment extends BaseEventFragment implements CustomTitlebar1.ActionListener {

    public TextView nextButton;
    public RelativeLayout setupLayout;
    public TextView actionText;
    public TextView addressText;
    public TextView statusText;
    public TextView detailLabel;
    public String source;
    public String areaId;

    /**
     * Both values are read back in initParams.
     */
    public static ENineFragment newInstance(String fromWhere, String areaId) {
        Bundle args = new Bundle();
        args.putString("fromwhere", fromWhere);
        args.putString("areaId", areaId);
        ENineFragment fragment = new ENineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The full text is set first, and then only the common_url_253 substring becomes clickable, in
     * blue, opening the help page. It is used only when the area is known.
     */
    public final void showAgreementLink() {
        String fullText = getStringRes(R.string.common_read_agree);
        actionText.setText(fullText);
        SpanClickHelper.getInstance().setClickableText(actionText, getString(R.string.common_url_253), true,
                "#005AFF", new SpanClickHelper.OnSpanClickListener() {
                    @Override
                    public void onClick() {
                        openUrl("https://www.vendor.example/help/enter.html");
                    }
                });
    }

    /**
     * A new dialog is built on each call. Exit dismisses it and closes the activity, and cancel
     * only dismisses it.
     */
    public final void showConfirmDialog() {
        DialogBuilder dialog = new DialogBuilder(getActivity());
        dialog.setTitle("");
        dialog.setLeftBackgroundColor(R.color.white);
        dialog.setRightBackgroundColor(R.color.white);
        dialog.setLeftTextColor(com.galrivio.logcontrolpanel.R.color.tool_line);
        dialog.setRightTextColor(com.galrivio.logcontrolpanel.R.color.global_color);
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.common_device_info_quit_info));
        dialog.setMessagePadding(30, 30);
        dialog.setLeftButton(getResources().getString(R.string.common_cancel_set), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getResources().getString(R.string.common_exit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                closeActivity();
            }
        });
        dialog.show();
    }

    /**
     * Left icon finishes the activity. Right icon asks for confirmation in setup mode and finishes
     * otherwise. The setup button passes a uri built from SetUpOkFragment's class name to
     * onPhotoTaken.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_left) {
            if (id != R.id.iv_right) {
                if (id == R.id.btn_setup_on) {
                    onPhotoTaken(BaseFragment.buildUri(SetUpOkFragment.class.getName()));
                }
            } else if (source.equals("setup")) {
                showConfirmDialog();
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * The views stay null without an activity, and initViews and initListeners use them later.
     * source is never null after this, but areaId may be.
     */
    @Override
    public void initParams() {
        if (getActivity() != null) {
            nextButton = (TextView) getActivity().findViewById(R.id.btn_setup_on);
            setupLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_setup_on);
            actionText = (TextView) getActivity().findViewById(R.id.tv_support_desc);
            addressText = (TextView) getActivity().findViewById(R.id.tv_area_address);
            detailLabel = (TextView) getActivity().findViewById(R.id.tv_area_detail);
            statusText = (TextView) getActivity().findViewById(R.id.tv_auto_arm);
        }
        if (getArguments() != null) {
            source = getArguments().getString("fromwhere");
            if (source == null) {
                source = "";
            }
            areaId = getArguments().getString("areaId");
        } else {
            source = "";
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess eventSuccess) {
    }

    @Override
    public void handleEventFailure(EventFailure eventFailure) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_e9;
    }

    @Override
    public void initViews() {
        if (source.equals("setup")) {
            setupLayout.setVisibility(View.VISIBLE);
        } else {
            setupLayout.setVisibility(View.GONE);
        }
        if (getContext() != null) {
            // A known area shows its address, the detail label, a red status colour and the link.
            // An unknown area shows the no-area text in bold and a gray status colour.
            if (ConfigManager.getInstance().containsArea(areaId)) {
                DefenseArea defenseArea = SessionManager.getInstance().getDataManager().getDefenseArea(areaId);
                // The address text is only changed when both the area and its address exist.
                if (defenseArea != null && defenseArea.getAFAddress() != null) {
                    if (TextUtils.isEmpty(defenseArea.getAFAddress().getAddressLine())) {
                        addressText.setText("");
                    } else {
                        addressText.setText(defenseArea.getAFAddress().getAddressLine());
                    }
                    addressText.getPaint().setFakeBoldText(false);
                }
                detailLabel.setVisibility(View.VISIBLE);
                statusText.setTextColor(getContext().getResources().getColor(com.galrivio.logcontrolpanel.R.color.red_f4333c));
                showAgreementLink();
            } else {
                addressText.setText(getStringRes(R.string.common_no_area_zone));
                addressText.getPaint().setFakeBoldText(true);
                detailLabel.setVisibility(View.GONE);
                actionText.setText(getStringRes(R.string.common_select_area_zone));
                statusText.setTextColor(getContext().getResources().getColor(com.galrivio.logcontrolpanel.R.color.color999999));
            }
        }
    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initDefaults() {
        CustomTitlebar1 titlebar = (CustomTitlebar1) getActivity().findViewById(R.id.main_nav_bar);
        applyStatusBarHeight(titlebar.getmViewStatus());
        titlebar.setTilte(getStringRes(R.string.common_setup));
        if (source.equals("setup")) {
            // The right icon appears only in setup mode.
            titlebar.setRightIcon(2131558779);
        }
        titlebar.setAction(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
