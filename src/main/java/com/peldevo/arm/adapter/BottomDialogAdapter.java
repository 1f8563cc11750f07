/*
 * Lists bottom-menu items, each drawn with its name and color resource, and reports taps through
 * ItemClickListener. The adapter itself is attached as the one click listener when a view is
 * created. Each bind stores the current position as the view's tag, and onClick reads that tag
 * back to know which item was tapped.
 */
package com.peldevo.arm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.arm.R;
import com.peldevo.arm.entity.BottomDialogBean;

import java.util.ArrayList;

/**
 * <p>
 * Summary:BottomDialog的适配器
 */
public class BottomDialogAdapter extends RecyclerView.Adapter<BottomDialogAdapter.ItemViewHolder> implements View.OnClickListener {

    /**
     * The list is held by reference, so changes the caller makes to it show after the next notify
     * call.
     */
    public ArrayList<BottomDialogBean> items;
    public Context context;
    public ItemClickListener listener;

    public BottomDialogAdapter(Context mContext, ArrayList<BottomDialogBean> list) {
        this.items = list;
        this.context = mContext;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder onholder, int i) {
        onholder.titleView.setText(items.get(i).getItemName());
        // The tag is rewritten on every bind because recycled views move between positions, and
        // onClick needs it to be an Integer.
        onholder.itemView.setTag(i);
        // Every row but the last shows descView, so with 3 items only index 2 hides it.
        if (i == items.size() - 1) {
            onholder.descView.setVisibility(View.GONE);
        } else {
            onholder.descView.setVisibility(View.VISIBLE);
        }
        // getItemColorId must return a color resource id.
        onholder.titleView.setTextColor(context.getResources().getColor(items.get(i).getItemColorId()));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_bottom_menu_item,viewGroup,false);
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set.
        if (null != listener) {
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descView;

        public ItemViewHolder(View item) {
            super(item);
            titleView =  item.findViewById(R.id.set_bottom_menu_item_name);
            descView = item.findViewById(R.id.set_bottom_menu_item_desc);
        }
    }
}
