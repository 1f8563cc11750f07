/*
 * Full-screen, frameless dialog that pages through a list of events. onCreate reads the events
 * from the "list" argument and the start index from "pos". onCreateView inflates the layout and
 * makes the close views dismiss the dialog. onViewCreated builds an adapter over the events, sets
 * up the pager with it and scrolls to the start index, and onResume stretches the window to fill
 * the screen.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldevo.arm.R;
import com.peldevo.arm.adapter.recyclerview.CommonAdapter;
import com.peldevo.arm.adapter.recyclerview.base.ViewHolder;
import com.peldevo.getway.entity.CommunityNewModel;

import java.util.List;

import unnamed.RecyclerViewHelper;

public class NewsDialog extends DialogFragment {
    public List<CommunityNewModel.EventsBean> events;
    public RecyclerViewPager pager;
    public TextView closeView;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog); //dialog透底


        // Arguments are required here: without them this throws, and a missing "pos" starts at the
        // first item.
        events = getArguments().getParcelableArrayList("list");
        getArguments().getParcelableArrayList("aglist");
        position = getArguments().getInt("pos", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title bar is dropped before the fragment's view is placed in the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout attributes are not applied; onResume sets
        // the window size instead.
        View view = inflater.inflate(R.layout.dialog_news_fragment, null);

        pager = view.findViewById(R.id.rv);
        closeView = view.findViewById(R.id.tv_close);

        view.findViewById(2131297270).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is on screen; this view and the close view below
                // behave the same.
                if (NewsDialog.this.getDialog().isShowing())
                    NewsDialog.this.getDialog().dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDialog.this.getDialog().isShowing())
                    NewsDialog.this.getDialog().dismiss();
            }
        });
        return view;
    }




    @Override
    public void onResume() {
        super.onResume();
        // With the decor padding removed, MATCH_PARENT in both directions makes the content reach
        // the screen edges.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CommonAdapter adapter = new CommonAdapter<CommunityNewModel.EventsBean>(getActivity(), R.layout.item_new_simple, events) {
            @Override
            public void convert(ViewHolder viewHolder, CommunityNewModel.EventsBean item, int position) {

            }
        };

        RecyclerViewHelper.setupRecyclerView(getContext(), pager, true, adapter);
        RecyclerViewHelper.initPager(pager);
        // Opens the pager at the index taken from "pos", after the adapter and pager setup above.
        pager.scrollToPosition(position);
    }
}
