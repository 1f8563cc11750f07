/*
 * Lets the user pick, add and edit server addresses within one group of a persisted list of
 * address groups, then hands the pick back to the host-debug fragment. onCreate loads all groups
 * from Paper under "host_manager" and reads the group index and current address from the
 * arguments. onViewCreated turns that group into HostEntity rows and marks the row equal to the
 * current address. Tapping a row moves the single selection, while long-pressing a row or tapping
 * the add icon opens the edit row. Confirm validates the text, checks it for duplicates, updates
 * both the rows and the stored group, and writes every group back; OK passes the chosen address on
 * and closes.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.peldevo.arm.adapter.HostUrlAdapter;
import com.peldevo.arm.entity.HostEntity;
import com.peldevo.arm.view.commons.BaseActivity;
import com.peldevo.arm.view.fragment.HostDebugManagerFragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecyclerViewHelper;
import unnamed.ToastUtils;

/**
 * 调试模式下的地址管理
 */
public class HostDialog extends DialogFragment {


    /**
     * The views below are bound in onCreateView and cleared in onDestroyView, so they can only be
     * used between those two calls.
     */
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.rv_host)
    public RecyclerView rvHost;
    @BindView(R.id.et_host)
    public EditText etHost;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.rl_edit)
    public RelativeLayout rlEdit;
    @BindView(R.id.btn_ok)
    public Button btnOk;

    /**
     * Position of the group inside hostGroups that this dialog edits; group 6 is exempt from the
     * URL format check on confirm.
     */
    public int index;
    /**
     * Address currently in use; the row whose text equals it starts out chosen.
     */
    public String hostUrl;
    /**
     * Scratch flag for the duplicate scan on confirm; it is reset to false right after being
     * reported, so the next confirm starts clean.
     */
    public boolean duplicateFound;
    /**
     * All stored address groups; only the group at index is read or changed here, but the whole
     * list is written back after each successful add or edit.
     */
    public List<List<String>> hostGroups;
    public List<HostEntity> hostEntities = new ArrayList<>();
    public HostUrlAdapter adapter;
    public Unbinder binding;
    /**
     * Row currently chosen, or -1 when none, so a tap can unmark the previous row without scanning
     * the list.
     */
    public int selectedIndex = -1;
    /**
     * Set to "add" by the add icon, "edit" by a long press and empty by cancel; confirm appends
     * only in "add" mode and otherwise overwrites the row at editIndex.
     */
    public String mode = "";
    public int editIndex = -1;

    /**
     * The arguments read in onCreate are only supplied here, and onCreate reads them without a
     * null check, so the dialog must be built through this method.
     */
    public static HostDialog newInstance(String hostUrl, int index) {
        Bundle argument = new Bundle();
        argument.putString("hostUrl", hostUrl);
        argument.putInt("index", index);


        HostDialog dialog = new HostDialog();
        dialog.setArguments(argument);
        return dialog;
    }

    /**
     * 设置按钮的属性显示
     *
     * @param height1 编辑模式的按钮
     * @param height2 列表模式的按钮
     */
    public void setButtonsVisibility(int height1, int height2) {
        // The parameters are View visibility constants, not heights: the first shows or hides the
        // edit row and the second the OK button, so the two modes pass them swapped, e.g.
        // (VISIBLE, GONE) while editing.
        rlEdit.setVisibility(height1);
        btnOk.setVisibility(height2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Loaded here so the list is ready before onViewCreated builds rows from it.
        hostGroups = Paper.book().read("host_manager");
        hostUrl = getArguments().getString("hostUrl");
        index = getArguments().getInt("index");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_host_address, null);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The dialog takes 90% of the screen width and is as tall as its content, e.g. a 1080 px
        // wide screen gives 972 px; this is done in onResume because the dialog window exists by
        // then.
        window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 校验是否合规的地址的方法
     */
    public final boolean isValidUrl(String url) {
        String pattern = "(http|ftp|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&amp;:/~+#]*[\\w\\-@?^=%&amp;/~+#])?";
        return url.matches(pattern);
    }

    @OnClick({R.id.iv_add, R.id.btn_cancel, R.id.btn_confirm, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Add mode: empty the input and show the edit row in place of OK.
            case R.id.iv_add:
                ivAdd.setVisibility(View.INVISIBLE);
                etHost.setText("");
                setButtonsVisibility(View.VISIBLE, View.GONE);
                mode = "add";
                break;
            case R.id.btn_cancel:
                ivAdd.setVisibility(View.VISIBLE);
                setButtonsVisibility(View.GONE, View.VISIBLE);
                mode = "";
                break;
            case R.id.btn_confirm:
                String trim = etHost.getText().toString().replaceAll(" ", "");
                // Blank or all-space input stops here; any other text must pass isValidUrl unless
                // the group index is 6.
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast("输入不能为空");
                } else {
                    //前缀 强制校验
                    if (!isValidUrl(trim) && index != 6) {
                        ToastUtils.showToast("请检查地址是否有误");
                        return;
                    }

                    // Saving an edit unchanged just closes the edit row; without this early
                    // return, the duplicate scan below would find the entry's own value and report
                    // it as already existing. mode stays "edit" in this case.
                    if (mode.equals("edit") && trim.equals(adapter.getData().get(editIndex).getHostUrl())) {
                        etHost.setText("");
                        ivAdd.setVisibility(View.VISIBLE);
                        setButtonsVisibility(View.GONE, View.VISIBLE);
                        return;
                    }

                    // Scans the stored group, not the rows, for an exact match; the first hit is
                    // enough.
                    for (String s : hostGroups.get(index)) {
                        if (s.equals(trim)) {
                            duplicateFound = true;
                            break;
                        }
                    }

                    if (duplicateFound) {
                        ToastUtils.showToast("该地址已存在");
                        duplicateFound = false;
                        return;
                    } else {
                        // The new row and the stored group both grow by one at the end, which
                        // keeps row positions equal to group positions, as edits through editIndex
                        // rely on.
                        if (mode.equals("add")) {
                            HostEntity hostEntity = new HostEntity();
                            hostEntity.setChoosed(false);
                            hostEntity.setHostUrl(trim);
                            hostEntities.add(hostEntity);
                            adapter.notifyItemInserted(hostEntities.size() - 1);
                            hostGroups.get(index).add(trim);
                        } else {
                            // An edit replaces the row text and the stored entry at the same
                            // position and leaves the row's chosen state alone.
                            adapter.getData().get(editIndex).setHostUrl(trim);
                            adapter.notifyItemChanged(editIndex);
                            hostGroups.get(index).set(editIndex, trim);
                        }

                        // Persists the whole group list so the change outlives the dialog.
                        Paper.book().write("host_manager", hostGroups);
                        etHost.setText("");
                        ivAdd.setVisibility(View.VISIBLE);
                        setButtonsVisibility(View.GONE, View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_ok:
                // The first chosen row wins, and null is passed on if no row is chosen. The
                // receiver is the fragment registered under HostDebugManagerFragment's class name,
                // which must be present in the activity.
                String selectedHostUrl = null;
                for (HostEntity hostEntity : hostEntities) {
                    if (hostEntity.isChoosed()) {
                        selectedHostUrl = hostEntity.getHostUrl();
                        break;
                    }
                }

                ((HostDebugManagerFragment) ((BaseActivity) getActivity()).findFragmentByTag(HostDebugManagerFragment.class.getName())).updateSelectedHostUrl(selectedHostUrl);

                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds one row per stored address in the same order, so row position i matches group
        // position i.
        int size = hostGroups.get(index).size();
        for (int i = 0; i < size; i++) {
            HostEntity hostEntity = new HostEntity();
            hostEntity.setHostUrl(hostGroups.get(index).get(i));
            hostEntities.add(hostEntity);
            // The row equal to the current address starts chosen and becomes selectedIndex; with
            // no match, selectedIndex stays -1.
            if (hostUrl.equals(hostGroups.get(index).get(i))) {
                hostEntity.setChoosed(true);
                selectedIndex = i;
            }
        }


        adapter = new HostUrlAdapter(hostEntities);
        // Stops simultaneous touches from being dispatched to two rows at once.
        rvHost.setMotionEventSplittingEnabled(false);
        RecyclerViewHelper.initRecyclerView(getContext(), rvHost, false, adapter);
        rvHost.addOnItemTouchListener(itemClickListener);
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Tapping the chosen row does nothing; otherwise the old row is unmarked and redrawn
            // before the new one is marked, so at most one row is chosen.
            if (selectedIndex == position) {
                return;
            }

            if (selectedIndex != -1) {
                HostDialog.this.adapter.getData().get(selectedIndex).setChoosed(false);
                HostDialog.this.adapter.notifyItemChanged(selectedIndex);
            }

            HostDialog.this.adapter.getData().get(position).setChoosed(true);
            HostDialog.this.adapter.notifyItemChanged(position);
            selectedIndex = position;
        }

        @Override
        public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // A long press opens edit mode with the row's text filled in; editIndex ties the later
            // confirm to this position.
            setButtonsVisibility(View.VISIBLE, View.GONE);
            ivAdd.setVisibility(View.INVISIBLE);

            mode = "edit";
            String s = HostDialog.this.adapter.getData().get(position).getHostUrl();
            etHost.setText(s);
            editIndex = position;
        }
    };
}
