/*
 * Shows a single-choice list of three storage modes and saves the user's pick. onCreate reads the
 * current mode from the session's account, falling back to TF when it is empty. initParams fills
 * the list and builds an adapter that labels each mode and marks the current one. It also
 * registers a tap handler that changes the mode field, redraws the list, and writes the choice
 * both to the account and through updateStorageMode.
 */
package com.peldevo.arm.view.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.adapter.SelectItemAdapter;
import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RecyclerViewHelper;
import unnamed.SessionManager;

public class StorageModeFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public List<String> storageModes = new ArrayList<>();
    public SelectItemAdapter adapter;
    /**
     * Current mode key, one of Cloud, TF or Auto. The adapter compares each row against this field
     * whenever it binds, so the field must change before any redraw.
     */
    public String storageMode = "TF";
    /**
     * -1 means nothing has been tapped yet, so the first tap always saves, even on the row already
     * marked as selected.
     */
    public int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return 2131493106;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296844:
                ((SlidingMainActivity) getActivity()).closeTopFragment();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or null mode from the account falls back to TF, the same value as the field's
        // initializer.
        storageMode = SessionManager.getInstance().getAccountBo().getStorageMode();
        if (TextUtils.isEmpty(storageMode)) {
            storageMode = "TF";
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDefaults() {
        ((CustomTitlebar) getActivity().findViewById(2131297446)).setAction(this);
    }

    @Override
    public void initParams() {
        recyclerView = getView().findViewById(2131297299);
        // The list order fixes the positions the tap handler reads: 0 is Cloud, 1 is TF and 2 is
        // Auto.
        storageModes.add("Cloud");
        storageModes.add("TF");
        storageModes.add("Auto");
        adapter = new SelectItemAdapter(2131493149, storageModes, storageMode) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                switch (item) {
                    case "Cloud":
                        helper.setText(2131297679, "云存储");
                        break;
                    case "TF":
                        helper.setText(2131297679, "TF卡");
                        break;
                    // Any key other than Cloud or TF, which here means Auto, gets the third label.
                    default:
                        helper.setText(2131297679, "自动Auto");
                        break;
                }
                // Reads the fragment's field rather than anything stored in the adapter, so the
                // mark follows each tap once the list is redrawn.
                helper.setVisible(2131296812, StorageModeFragment.this.storageMode.equals(item));
            }
        };

        RecyclerViewHelper.setupRecyclerView(getContext(), recyclerView, false, adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Repeat taps on the last saved row are ignored. For example, tapping position 2
                // twice sets Auto once and makes a single update call.
                if (selectedPosition == i) {
                    return;
                }
                storageMode = storageModes.get(i);
                // Runs after storageMode is set, so the rebinding rows move the mark to the new
                // choice.
                StorageModeFragment.this.adapter.notifyDataSetChanged();
                selectedPosition = i;
                SessionManager.getInstance().getAccountBo().setStorageMode(storageMode);
                Map<String, String> map = new HashMap<>();
                map.put("storageMode", storageMode);
                SessionManager.getInstance().updateStorageMode(map);
            }
        });
    }

    @Override
    public void initListeners() {

    }
}
