/*
 * Shows a list of news items in a paging view inside a dialog, with a close control. onCreate
 * takes the parcelable list from the arguments. onCreateView inflates the layout and finds the
 * pager and close view. onViewCreated wraps the list in an adapter and passes it to
 * RecyclerViewHelper, and the close click notifies the listener and rewinds the pager.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldevo.arm.R;
import com.peldevo.arm.adapter.NewsPagerAdapter;
import com.peldevo.getway.entity.NewsModel;

import java.util.List;

import unnamed.RecyclerViewHelper;

public class CoverView extends DialogFragment {
    public RecyclerViewPager pager;
    public List<NewsModel> newsList;
    public TextView closeView;
    public CloseCallback listener;

    public interface CloseCallback {
        void onClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must exist and carry the list under "list"; with no arguments this
        // dereference throws.
        newsList = getArguments().getParcelableArrayList("list");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.custom_cover_view, null);
        pager = contentView.findViewById(R.id.recycler_pager);
        closeView = contentView.findViewById(R.id.cover_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not dismiss the dialog here; it only notifies the listener, if
                // one is set, and scrolls back to page 0 so the next showing starts on the first
                // item.
                if (listener != null) listener.onClose();
                if (pager.getCurrentPosition() != 0) pager.scrollToPosition(0);
            }
        });
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsPagerAdapter adapter = new NewsPagerAdapter(newsList);
        RecyclerViewHelper.setupPager(getContext(), pager, true, adapter);
        RecyclerViewHelper.configurePager(pager);
    }

}
