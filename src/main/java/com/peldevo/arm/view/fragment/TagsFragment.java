/*
 * Shows a list of string tags as wrapping chips and reports which ones are selected. newInstance
 * passes the list through the arguments, onCreate copies it into tags, and initParams binds it to
 * a TagAdapter in a flexbox RecyclerView. Selection lives in the adapter as a Boolean list
 * parallel to its data, toggled by item clicks and read back by getSelectedTags.
 */
package com.peldevo.arm.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldevo.arm.R;
import com.peldevo.arm.adapter.TagAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class TagsFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public TagAdapter adapter;
    /**
     * Backing list handed to the adapter; filled in onCreate before initParams uses it.
     */
    public List<String> tags = new ArrayList<>();
    public static TagsFragment newInstance(ArrayList<String> list) {

        Bundle args = new Bundle();
        args.putStringArrayList("list", list);
        TagsFragment fragment = new TagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires initParams to have run, since adapter is null before that.
     */
    public List<String> getSelectedTags() {
        List<String> selectedTags;
        List<String> allTags = adapter.getData();
        selectedTags = new ArrayList<>();
        List<Boolean> mSelectedPositions = adapter.getSelectedStates();
        // Walks the state list by index and takes the tag at the same index; data [a, b, c] with
        // states [true, false, true] yields [a, c]. The state list must not be longer than the
        // data.
        for (int i = 0; i < mSelectedPositions.size(); i++) {
           if (mSelectedPositions.get(i)){
               selectedTags.add(allTags.get(i));
           }
        }
        return selectedTags;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    public void updateTags(List<String> tags, List<Boolean> selectedPosition) {
        // States are set before the new data, so they are already in place when the adapter
        // rebinds.
        adapter.setSelectedStates(selectedPosition);
        adapter.setNewData(tags);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<String> list = getArguments().getStringArrayList("list");
            // A missing argument bundle leaves tags empty.
            tags.addAll(list);
        }
    }


    @Override
    public void initParams() {
        // Nothing is set up if the fragment has no view yet.
        if (getView() != null) {
            recyclerView = getView().findViewById(R.id.rv_tags);

            // Rows that wrap onto new lines, packed toward the start edge.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

            recyclerView.setLayoutManager(flexboxLayoutManager);
            adapter = new TagAdapter(tags);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                  // Clicks toggle only while the adapter reports itself selectable; otherwise they
                  // are ignored.
                  if (TagsFragment.this.adapter.isSelectable()) {
                    TagsFragment.this.adapter.toggleSelection(position);
                  }


                }
          });


        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tags;
    }
}
