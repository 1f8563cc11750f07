/*
 * Screen for editing the tag of one defense area. newInstance stores the area id under the "from"
 * argument; initParams reads it back, prefills the text field with the area's current tag and
 * lists three suggested tags in a wrapping flex layout, where tapping one replaces the field text.
 * Tapping the right title-bar button sends the cleaned tag to the defense store under the
 * "update_defense_areaname_or_tag_action" key and shows a loading indicator. The event handlers
 * match that same key to hide the indicator, then close the activity on success or toast the error
 * on failure. onResume refocuses the field and, when it already holds text, moves the cursor to
 * the end and opens the keyboard after a delay.
 */
package com.peldevo.arm.view.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldevo.arm.adapter.DefenseTagAdapter;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseEventFragment;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.just.agentweb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.KeyboardUtils;

public class DefenseTagFragment extends BaseEventFragment {

    @BindView(R.id.title_bar)
    public CustomTitlebar titleBar;

    @BindView(R.id.tag_et)
    public EditText tagEt;

    @BindView(R.id.tag_recycle_view)
    public RecyclerView tagRecyclerview;


    @BindView(R.id.recommend_tag_tv)
    public TextView recommendTagTv;

    /**
     * Stays empty until initParams copies the argument in, and remains empty when no arguments are
     * attached.
     */
    public String areaId = "";
    public String tag = "";
    public DefenseTagAdapter tagAdapter;

    public static DefenseTagFragment newInstance(String areaId) {
        Bundle args = new Bundle();
        args.putString("from", areaId);

        DefenseTagFragment fragment = new DefenseTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleEventFailure(EventFailure event) {
        String action = event.getAction();
        // Events for other actions are ignored, so this handler reacts only to events carrying the
        // update action key sent from onClick.
        if (action.equals("update_defense_areaname_or_tag_action")) {
            // This is called on both failure and success, pairing with the showActivityLoading
            // call made before the request in onClick.
            hideActivityLoading();
            if (event.getCode() == 74122) {
                ToastUtils.show(event.getErrorMsg());
            } else {
                ToastUtils.show(event.getErrorMsg());
            }
        }
    }

    @Override
    public void handleEventSuccess(EventSuccess event) {
        String action = event.getAction();
        if (action.equals("update_defense_areaname_or_tag_action")) {
            hideActivityLoading();
            finishActivity();
        }
    }

    public void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        // Selection.setSelection needs a Spannable; placing the cursor at text.length() puts it
        // after the last character, e.g. index 4 for "HOME".
        if (text instanceof Spannable) Selection.setSelection(text, text.length());
    }

    public final void showKeyboardDelayed(EditText view) {
        // Runs after 1000 ms; the getActivity check skips the call if the fragment is no longer
        // attached by then.
        view.postDelayed(() -> {
            if (getActivity() != null) {
                KeyboardUtils.showKeyboard(getActivity(), view);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;

            case R.id.tv_right:
                // All spaces are removed, not just the ends: "my home" is sent as "myhome", and an
                // entry of only spaces becomes empty and sends nothing.
                tag = tagEt.getText().toString().replace(" ", "");
                if (!TextUtils.isEmpty(tag)) {
                    // Loading is shown only when a request is actually sent, and it is hidden by
                    // whichever event handler receives the matching action.
                    showActivityLoading();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("areaId", areaId);
                    map.put("tag", tag);
                    // This action string is the key both handlers compare against; changing it on
                    // one side alone would leave the loading indicator showing.
                    SessionManager.getInstance().getDefenseStore().updateDefenseArea(map, "update_defense_areaname_or_tag_action");
                    InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                    // 隐藏软键盘
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(tagEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tagEt != null) {
            tagEt.requestFocus();
            // Text made only of spaces counts as empty, so the cursor move and the keyboard are
            // skipped; the field still gets focus.
            String trim = tagEt.getText().toString().trim().replace(" ", "");
            if (!TextUtils.isEmpty(trim)) {
                //把光标移动到最后
                moveCursorToEnd(tagEt);
                showKeyboardDelayed(tagEt);
            }
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initDefaults() {
        titleBar.setAction(this);
    }

    @Override
    public void initParams() {
        if (getActivity() != null && getArguments() != null) {
            // Reads the value that newInstance wrote under the "from" key.
            areaId = getArguments().getString("from");
            applyStatusBarHeight(titleBar.getmViewStatus());
        }
        recommendTagTv.setText(getStringRes(R.string.recommended_tag) + ":");
        // getTag is called on the result directly, so the store must hold an area for this id.
        DefenseArea area = SessionManager.getInstance().getDefenseStore().getDefenseArea("" + areaId);
        tagEt.setText(area.getTag());
        List<String> tags = new ArrayList<>();
        // Fixed suggestions; the click listener below indexes this same list by position.
        tags.add("HOME");
        tags.add("OFFICE");
        tags.add("HOUSE");

        // ROW with WRAP lays the suggestions out left to right and breaks onto a new line when a
        // row fills.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecyclerview.setLayoutManager(flexboxLayoutManager);
        tagRecyclerview.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        tagAdapter = new DefenseTagAdapter(tags);
        tagRecyclerview.setAdapter(tagAdapter);
        // Replaces the whole field text with the chosen tag rather than appending to it.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> tagEt.setText(tags.get(position)));

        tagEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.arm_activity_defense_tag_set;
    }
}
