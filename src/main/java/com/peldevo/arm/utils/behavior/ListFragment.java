/*
 * Builds its list in code: a RecyclerView whose layout manager checks the fragment before allowing
 * vertical scrolling, and whose adapter makes a fixed number of numbered rows from the tab title.
 * Both flags are plain fields read live, so setting one takes effect at the next scroll or the
 * next resume, without rebuilding the view.
 */
package com.peldevo.arm.utils.behavior;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One tab page under the collapsible header: a list of rows named after the tab. The list can be
 * locked against scrolling, and reloads its rows each time it is shown while auto refresh is on.
 */
public class ListFragment extends Fragment {
    /**
     * Rows per page; getItemCount always returns this.
     */
    public static final int ROWS = 30;

    public String title;
    public boolean scrollLocked;
    public boolean autoRefresh;
    /**
     * Null until onCreateView has run.
     */
    public RecyclerView recyclerView;

    /**
     * The title goes into the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static ListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setScrollLocked(boolean locked) {
        this.scrollLocked = locked;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment created without newInstance has no arguments; the check keeps it from
        // throwing here.
        title = getArguments() == null ? "" : getArguments().getString("title");
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()) {
            @Override
            public boolean canScrollVertically() {
                // Checked on every scroll attempt, so locking the list while it is showing stops
                // scrolling at once.
                return !scrollLocked && super.canScrollVertically();
            }
        });
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 16 dp converted to pixels by hand: at a density of 2.0 that is 32 px on each
                // side.
                int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            // Rows are numbered from 1: position 0 in a tab titled A reads "A 1".
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(title + " " + (position + 1));
            }

            @Override
            public int getItemCount() {
                return ROWS;
            }
        });
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a resume before the view exists; the refresh only rebinds the same fixed
        // rows.
        if (autoRefresh && recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
