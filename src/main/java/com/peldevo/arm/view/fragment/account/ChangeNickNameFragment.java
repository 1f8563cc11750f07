/*
 * Edits a sub-user's nickname. newInstance packs the User into the arguments, onCreate reads its
 * nickname, initParams finds the views and adds a text watcher, and initViews fills the field.
 * Each edit works out whether the text has content, recolors and enables the title bar's right
 * button, and shows the clear button. Clicking the right button sends the trimmed name; success
 * closes the activity and failure shows a toast.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.User;
import com.galrivio.logcontrolpanel.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.EditTextHelper;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class ChangeNickNameFragment extends BaseEventFragment {
    public TextView rightButton;
    public EditText nickNameInput;
    public ImageView clearButton;
    /**
     * Stays "" when there are no arguments or no user in them, so the field then starts empty.
     */
    public String nickName = "";
    /**
     * True when the input has at least one character other than a space; it controls both the
     * color and the clickability of the right button.
     */
    public boolean nickNameValid;
    public CustomTitlebar titlebar;

    public User user;

    public static ChangeNickNameFragment newInstance(final User user) {
        Bundle args = new Bundle();
        // putSerializable requires User to be Serializable; onCreate reads it back under the same
        // "user" key.
        args.putSerializable("user", user);
        ChangeNickNameFragment fragment = new ChangeNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493044;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            user = (User) args.getSerializable("user");
            if (user == null) {
                return;
            }
            nickName = user.getNickName();
        }
    }

    @Override
    public void initViews() {
        // Relies on initParams having run first, since nickNameInput is assigned there.
        nickNameInput.setText(nickName);
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initParams() {
        // All these views are looked up through the activity, not through the fragment's own view.
        titlebar = (CustomTitlebar) getActivity().findViewById(2131296461);
        applyStatusBarHeight(titlebar.getmViewStatus());
        rightButton = titlebar.getmTvRight();
        nickNameInput = (EditText) getActivity().findViewById(2131296631);
        clearButton = (ImageView) getActivity().findViewById(2131297142);

        titlebar.setAction(this);
        clearButton.setOnClickListener(this);
        addNickNameWatcher();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296844: {
                finishActivity();
            }
            break;

            case 2131297142: {
                nickNameInput.setText("");
            }
            break;

            case 2131297707: {
                Map<String, String> params = new HashMap<>();
                // Only leading and trailing whitespace is trimmed, e.g. "  a b " is sent as "a b".
                params.put("name", nickNameInput.getText().toString().trim());
                SessionManager.getInstance().getActionRequester().updateSubUser(
                        "update_sub_user_action", params, null);
                // Shown after the request starts; both event handlers hide it again, whatever the
                // action.
                showActivityLoading();
            }
            break;
        }
    }

    @Override
    public void handleEventSuccess(final EventSuccess event) {
        hideActivityLoading();
        if ("update_sub_user_action".equals(event.getAction())) {
            finishActivity();
        }
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        hideActivityLoading();
        if ("update_sub_user_action".equals(event.getAction())) {
            ToastUtils.showToast(getResString(2131755895), 2131558835);
        }
    }

    public final void updateRightButton() {
        if (nickNameValid) {
            rightButton.setTextColor(
                    getResources().getColor(R.color.themeColor));
        } else {
            rightButton.setTextColor(getResources().getColor(R.color.color999999));
        }
        rightButton.setClickable(nickNameValid);

        // INVISIBLE rather than GONE, so the clear button keeps its space when the field is empty.
        clearButton.setVisibility(nickNameInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public final void addNickNameWatcher() {
        nickNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the limit of 20 to EditTextHelper.limitLength on every text change.
                EditTextHelper.limitLength(nickNameInput, 20);
                if (s != null) {
                    // Only space characters are removed for the check: "   " is invalid, while " x
                    // " is valid.
                    String t = s.toString().replaceAll(" ", "");
                    nickNameValid = t.length() > 0;
                } else {
                    nickNameValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Android calls afterTextChanged after onTextChanged, so the button update sees
                // the nickNameValid value just computed.
                updateRightButton();
            }
        });
    }
}
