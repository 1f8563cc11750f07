/*
 * A bottom-sheet list built from the BottomDialogBean items in the "BOTTOM_DIALOG_LIST" argument
 * and shown in a RecyclerView through BottomDialogAdapter, with this fragment as the click
 * listener. Clicking the last row dismisses the sheet; any other row reports its id and name to
 * ItemSelectedListener without dismissing. The ButterKnife binding is made in onCreateView and
 * released in onDestroyView, and window placement is set in onResume.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldevo.arm.adapter.BottomDialogAdapter;
import com.peldevo.arm.entity.BottomDialogBean;

import java.util.ArrayList;

public class BottomDialogFragment extends DialogFragment implements BottomDialogAdapter.ItemClickListener {

    public Unbinder unbinder;
    @BindView(2131297296)
    public RecyclerView recyclerView;

    public ItemSelectedListener itemListener;
    /**
     * Replaced by the argument list in onViewCreated, so it stays this empty list when the
     * fragment has no arguments.
     */
    public ArrayList<BottomDialogBean> items = new ArrayList<>();
    public BottomDialogAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131820545);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131492976, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // clear() empties only the old list object, which is then replaced. If the key is
            // missing the list becomes null and the adapter receives null.
            items.clear();
            items = getArguments().getParcelableArrayList("BOTTOM_DIALOG_LIST");
            adapter = new BottomDialogAdapter(getActivity(), items);
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(lm);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The last row acts as cancel: with three items, position 2 dismisses, while positions 0
        // and 1 report a selection and leave the sheet open for the listener to close.
        if (position == items.size() - 1) {
            BottomDialogFragment.this.dismiss();
        } else {
            if (itemListener != null)
                itemListener.onItemSelected(items.get(position).getItemId(), items.get(position).getItemName());
        }
    }

    public interface ItemSelectedListener {
        void onItemSelected(int itemId, String itemName);
    }

}
