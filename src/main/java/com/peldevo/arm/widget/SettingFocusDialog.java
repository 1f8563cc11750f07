/*
 * Shows a bottom-anchored dialog where the user picks one of five fixed options and saves it to
 * per-account shared preferences under the key passed as scope. newInstance puts scope and the map
 * flag into the arguments, and onCreate reads them and opens the preferences. onCreateView binds
 * the views, then onViewCreated sets the title, fills items for the scope and calls setupList,
 * which marks the stored value in the adapter. In map mode a tap saves and closes at once;
 * otherwise the next button saves.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.R2;
import com.peldevo.arm.adapter.SelectItemAdapter;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecyclerViewHelper;
import unnamed.SessionManager;

public class SettingFocusDialog extends DialogFragment {
    public Unbinder binding;
    @BindView(R2.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R2.id.iv_close)
    public ImageView ivClose;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    public SharedPreferencesManager preferences;
    public String scope = "";
    public boolean mapShow;
    /**
     * Starts at -1, not at the stored value's index, so the first tap always passes the same-row
     * check, even on the row already shown as selected.
     */
    public int selectedIndex = -1;
    public List<String> items = new ArrayList<>();
    public SelectItemAdapter adapter;
    public static SettingFocusDialog newInstance(String scope, boolean map) {
        Bundle args = new Bundle();
        args.putString("from", scope);
        args.putBoolean("mapShow", map);
        SettingFocusDialog fragment = new SettingFocusDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after items is filled and preferences is opened. Scope must be one of the two known
     * keys, because the default value is read by index from items.
     */
    public final void setupList() {
        // The default, used when nothing is stored, is the third entry for the focus scope and the
        // fourth entry for any other scope.
        String currValue = (String) preferences.getData(scope,scope.equals("news_focus_scope")?items.get(2):items.get(3));
        adapter = new SelectItemAdapter(items,currValue);
        RecyclerViewHelper.setup(getContext(), rvContent, true, adapter);
        rvContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already selected does nothing.
                if (selectedIndex == position) {
                    return;
                }
                // The outer class is named because the callback's adapter parameter hides the
                // field.
                SettingFocusDialog.this.adapter.setSelectedItem(items.get(position));
                selectedIndex = position;
                // In map mode the next button is hidden, so the tap itself saves, reports
                // completion and closes.
                if (mapShow){
                    saveSelection();
                    onFinished(true);
                    dismiss();
                }
            }
        });
    }

    /**
     * Writes the adapter's current selection under the scope key. Any other scope writes nothing.
     */
    public void saveSelection(){
        String selectedValue = adapter.getSelectedItem();
        switch (scope){
            case "news_focus_scope":
                preferences.putData("news_focus_scope",selectedValue);
                CommonUtils.FindIntMethodInString(selectedValue);
                break;
            case "news_times_scope":
                preferences.putData("news_times_scope",selectedValue);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFloating);
        // Preferences are opened per account id, so each account keeps its own choices.
        preferences = SharedPreferencesManager.getInstance(getContext(), SessionManager.getInstance().getAccountId());
        if (getArguments() != null){
            // Without arguments, scope stays empty and mapShow stays false.
            scope = getArguments().getString("from");
            mapShow = getArguments().getBoolean("mapShow",false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not applied here;
        // onResume sets the window size instead.
        View view = inflater.inflate(R.layout.fragment_setting_focus, null);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so view code must not run after this.
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // Done in onResume, once the dialog window exists, to pin it to the bottom at full
            // width and content height with no padding.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        switch (scope){
            case "news_focus_scope":
                tvTitle.setText("新闻关注范围");
                    // Map mode hides the next button and its divider because selection is saved on
                    // tap.
                    if (mapShow){
                        tvTitle.setText("距离范围");
                        viewLine.setVisibility(View.GONE);
                        tvNext.setVisibility(View.GONE);
                    }
                items.add("500M");
                items.add("1KM");
                items.add("10KM");
                items.add("30KM");
                items.add("50KM");
                break;
            case "news_times_scope":
                tvTitle.setText("新闻时间范围");
                    if (mapShow){
                        tvTitle.setText("时间范围");
                        viewLine.setVisibility(View.GONE);
                        tvNext.setVisibility(View.GONE);
                    }
                items.add("1天");
                items.add("3天");
                items.add("5天");
                items.add("7天");
                items.add("9天");
                break;
        }
        setupList();
    }

    /**
     * Close dismisses and reports false; next saves, confirms and dismisses.
     */
    @OnClick({R2.id.tv_next, R2.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                saveSelection();
                onConfirm();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                onFinished(false);
                break;
            default:
                break;
        }
    }

    public final void onFinished(boolean confirm) {
    }

    public final void onConfirm() {

    }

    @BindView(R2.id.tv_next)
    public TextView tvNext;
    @BindView(R2.id.view_line)
    public View viewLine;
}
