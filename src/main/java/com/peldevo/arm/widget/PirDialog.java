/*
 * Bottom dialog for choosing a device's PIR level among low, middle and high, stored in status as
 * 0, 50 or 100. onViewCreated sets the three check boxes and labels from the starting status, then
 * attaches listeners. Checking a box selects it, disables it, clears and re-enables the other two,
 * updates status and sends the level through the session's action requester. Request results
 * arrive over EventBus, where a failure for set_pir_action shows its error message as a toast. The
 * next view resends the current level, and the close view dismisses.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldevo.arm.R;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.Device;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils;
import unnamed.SessionManager;

public class PirDialog extends DialogFragment {

    @BindView(R.id.cb_status01)
    public CheckBox cbStatus01;
    @BindView(R.id.cb_status02)
    public CheckBox cbStatus02;
    @BindView(R.id.cb_status03)
    public CheckBox cbStatus03;

    @BindView(R.id.tv_close)
    public ImageView tv_close;
    @BindView(R.id.tv_next)
    public TextView tvNext;


    public Unbinder unbinder;
    public Device device;
    public TextView status01Text;
    public TextView status02Text;
    public TextView status03Text;
    public float status = 0;//0低50中100高

    /**
     * The device travels as a Serializable argument and status as a float; onCreate reads both
     * back.
     */
    public static PirDialog newInstance(Device data, float status) {
        Bundle args = new Bundle();
        args.putSerializable("device", data);
        args.putFloat("status", status);
        PirDialog fragment = new PirDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_style); //dialog透底
        // Registered for the whole fragment lifetime, matching the unregister in onDestroy, so
        // results are received even while the view is being recreated.
        EventBus.getDefault().register(this);
        // Without arguments, device stays null and submitPirLevel needs it, so the dialog needs a
        // device argument as newInstance provides.
        if (getArguments() != null){
            device = (Device) getArguments().getSerializable("device");
            status = getArguments().getFloat("status", 0);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pir_fragment, null);

        unbinder = ButterKnife.bind(this, view);
        // The labels are looked up directly, so unbind does not clear them.
        status01Text = view.findViewById(R.id.tv_status01);
        status02Text = view.findViewById(R.id.tv_status02);
        status03Text = view.findViewById(R.id.tv_status03);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initial state is applied before the listeners below exist, so opening the dialog
        // sends no request.
        if (status == 0) {
            applyCheckBoxState(true, false, false, false, true, true);
            applyLabelSelected(true, false, false);
        } else if (status == 50) {
            applyCheckBoxState(false, true, false, true, false, true);
            applyLabelSelected(false, true, false);
        } else if (status == 100) {
            applyCheckBoxState(false, false, true, true, true, false);
            applyLabelSelected(false, false, true);
        } else {
            // Any other value, such as 75, is reset to 0, so status always holds one of the three
            // levels that submitPirLevel maps.
            status = 0;
            applyCheckBoxState(true, false, false, false, true, true);
            applyLabelSelected(true, false, false);
        }
        cbStatus01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other boxes inside applyCheckBoxState fires their listeners with
                // false; this check makes those calls do nothing.
                if (isChecked) {
                    // Disabling the box just checked means a tap cannot uncheck it, so exactly one
                    // level stays selected.
                    applyCheckBoxState(true, false, false, false, true, true);
                    applyLabelSelected(true, false, false);
                    status = 0;
                    submitPirLevel();
                }
            }
        });
        cbStatus02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applyCheckBoxState(false, true, false, true, false, true);
                    applyLabelSelected(false, true, false);
                    status = 50;
                    submitPirLevel();
                }
            }
        });
        cbStatus03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applyCheckBoxState(false, false, true, true, true, false);
                    applyLabelSelected(false, false, true);
                    status = 100;
                    submitPirLevel();
                }
            }
        });


    }

    /**
     * Each pair of flags sets one box's checked and enabled state, in the order low, middle, high.
     */
    public final void applyCheckBoxState(boolean checked1, boolean checked2, boolean checked3, boolean enabled1, boolean enabled2, boolean enabled3) {
        cbStatus01.setChecked(checked1);
        cbStatus01.setEnabled(enabled1);
        cbStatus02.setChecked(checked2);
        cbStatus02.setEnabled(enabled2);
        cbStatus03.setChecked(checked3);
        cbStatus03.setEnabled(enabled3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSuccess(EventSuccess event) {
        String action = event.getAction();
        action.equals("set_pir_action");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFailure(EventFailure event) {
        String action = event.getAction();
        // Only failures of the PIR request are shown; failures for other actions are ignored here.
        if (action.equals("set_pir_action")) {
            ToastUtils.show(event.getErrorMsg());
        }
    }

    @OnClick({R.id.tv_close, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next:
                // Sends the currently selected level again without changing the boxes.
                submitPirLevel();
                break;
        }
    }

    public final void submitPirLevel() {
        Map<String, String> params = new HashMap<>();
        params.put("oemDeviceId", device.getOEMDeviceId());
        params.put("oem", device.getOEM());
        params.put("areaId",SessionManager.getInstance().getAreaId());
        // A status outside 0, 50 and 100 adds no pirLevel, which onViewCreated rules out by
        // resetting status.
        if (status == 0)
            params.put("pirLevel", "low");
        else if (status == 50)
            params.put("pirLevel", "middle");
        else if (status == 100)
            params.put("pirLevel", "high");

        // The action name must match the one checked in eventFailure for errors to reach the
        // toast.
        SessionManager.getInstance().getActionRequester().sendAction(params, "set_pir_action");

    }

    /**
     * Marks the label beside the chosen box as selected and clears the other two.
     */
    public final void applyLabelSelected(boolean selected1, boolean selected2, boolean selected3) {
        status01Text.setSelected(selected1);
        status02Text.setSelected(selected2);
        status03Text.setSelected(selected3);
    }
}
