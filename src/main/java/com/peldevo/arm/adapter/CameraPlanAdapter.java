/*
 * Renders notification plans as swipeable RecyclerView rows showing name, time range, an enable
 * switch and the weekdays the plan repeats on. onBindViewHolder delegates to bindPlan, which
 * formats the row, wires the switch, row-tap and delete callbacks to the two listener interfaces,
 * and registers the row with the swipe item manager. Listeners should be set before rows bind,
 * since tap and delete handlers are attached only when itemListener is non-null at bind time. When
 * ConfigManager reports that editing is not allowed, the switch and delete area are hidden, and
 * rows for plans not marked "enable" hide their content.
 */
package com.peldevo.arm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.peldevo.arm.view.assembly.SwitchButton;
import com.peldevo.getway.entity.NotificationPlanBean;
import com.galrivio.imetis.R;

import java.util.Arrays;
import java.util.List;

import unnamed.ConfigManager;

/**
 * 报警计划列表⼦项适配
 */
public class CameraPlanAdapter extends RecyclerSwipeAdapter<BaseViewHolder> {
    public List<NotificationPlanBean> plans;
    public FragmentActivity activity;
    public String[] weekDayNames;
    public OnPlanSwitchListener switchListener;
    public OnPlanItemListener itemListener;

    public CameraPlanAdapter(@Nullable List<NotificationPlanBean> plans, FragmentActivity activity) {
        this.plans = plans;
        this.activity = activity;
        // Indexed by repeat-cycle value modulo 7, so 0 and 7 both show the first entry. The order
        // must match the day numbering in getRepeatCycle (0 Sunday to 6 Saturday, as the plan editor sets it).
        weekDayNames = new String[]{activity.getString(R.string.sun),
                activity.getString(R.string.mon),
                activity.getString(R.string.the_second),
                activity.getString(R.string.wed),
                activity.getString(R.string.thursday),
                activity.getString(R.string.fri),
                activity.getString(R.string.sat)};
    }

    /**
     * Strips colons and compares the times as integers, returning true when the end is not after
     * the start. "22:00" and "06:00" give 2200 and 600, so the result is true and the row is
     * labelled as crossing midnight. Equal times also return true, and any parse failure,
     * including a null argument, returns false.
     */
    public final boolean isTimeInOrder(String t1, String t2) {
        boolean result = false;
        try {
            t1 = t1.replaceAll(":", "");
            t2 = t2.replaceAll(":", "");
            int i1 = Integer.parseInt(t1);
            int i2 = Integer.parseInt(t2);
            if (i2 <= i1) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public void bindPlan(final BaseViewHolder holder, NotificationPlanBean bean, final int pos) {
        /**
         * 计划名称
         */
        holder.setText(R.id.tvPlanName, bean.getPlanName());
        /**
         * 计划时间
         */
        if (isTimeInOrder(bean.getBeginTime(), bean.getEndTime())) {
            holder.setText(R.id.tvPlanTime, bean.getBeginTime() + "—" + bean.getEndTime() + "(" + activity.getResources().getString(R.string.time_cross_midnight) + ")");
        } else {
            holder.setText(R.id.tvPlanTime, bean.getBeginTime() + "—" + bean.getEndTime());
        }

        /**
         * 计划状态
         */
        boolean isEnabled = "enable".equals(bean.getPlanStatus()) ? true : false;
        ((SwitchButton) holder.getView(R.id.switchButton)).setCheckedImmediately(isEnabled);

        /**
         * 计划重复周期
         */
        String[] arry = bean.getRepeatCycle().split(",");
        // The sort is on strings, which matches numeric order for single-digit days, so "3,1,5"
        // displays Mon Wed Fri. Exactly seven entries show "always" without checking which days
        // they are.
        Arrays.sort(arry);
        if (arry.length == 7) {
            holder.setText(R.id.tvPlanCycle, activity.getString(R.string.always));
        } else {
            String displayCycle = "";
            StringBuilder sb = new StringBuilder();
            for (String i : arry) {
                // Empty entries, such as one from a leading comma, are skipped; a non-numeric
                // entry throws NumberFormatException out of bindPlan, since nothing here catches
                // it.
                if (TextUtils.isEmpty(i)) {
                    continue;
                }
                int j = Integer.parseInt(i);
                // Taking the value modulo 7 lets 7 share the Sunday entry, so "0,3,7" shows Sun
                // Wed Sun.
                sb.append(weekDayNames[j % 7]).append(" ");
            }
            displayCycle = sb.toString();
            holder.setText(R.id.tvPlanCycle, displayCycle);
        }

        holder.setOnCheckedChangeListener(R.id.switchButton, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchListener != null) {
                    // The position is read when the switch changes rather than taken from the pos
                    // captured at bind, so it stays correct after rows move.
                    switchListener.onPlanSwitched(buttonView, isChecked, holder.getLayoutPosition());
                }
            }
        });

        ((SwipeLayout) holder.getView(R.id.swipeLayout)).addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Plays a short shake on the delete area each time the row is swiped open.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.right));
            }
        });

        // Both handlers close the swipe before reporting, and read the layout position at tap
        // time.
        if (itemListener != null) {
            ((SwipeLayout) holder.getView(R.id.swipeLayout)).getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SwipeLayout) holder.getView(R.id.swipeLayout)).close();
                    int pos = holder.getLayoutPosition();
                    itemListener.onPlanItemClick((SwipeLayout) holder.getView(R.id.swipeLayout), pos);
                }
            });
            holder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SwipeLayout) holder.getView(R.id.swipeLayout)).close();
                    int pos = holder.getLayoutPosition();
                    itemListener.onPlanDelete(pos);
                }
            });
        }
        
        // In read-only mode, rows with an empty status are left unchanged; enabled plans keep
        // visible but disabled content, and all other statuses hide the content.
        if (!(ConfigManager.getInstance().canEdit())) {
            if (!TextUtils.isEmpty(bean.getPlanStatus())) {
                if ("enable".equals(bean.getPlanStatus())) {
                    holder.getView(R.id.switchButton).setVisibility(View.GONE);
                    holder.getView(R.id.right).setVisibility(View.GONE);
                    holder.getView(R.id.content).setVisibility(View.VISIBLE);
                    holder.getView(R.id.swipeLayout).setEnabled(false);
                    holder.getView(R.id.content).setEnabled(false);
                } else {
                    holder.getView(R.id.switchButton).setVisibility(View.GONE);
                    holder.getView(R.id.right).setVisibility(View.GONE);
                    holder.getView(R.id.content).setVisibility(View.GONE);
                }
            }
        }
        // Lets the swipe item manager track which position is open, so open and closed state
        // follows the data position across recycling.
        mItemManger.bindView(holder.itemView, pos);
    }

    public void setPlans(List<NotificationPlanBean> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without any notify call, so the caller must notify the adapter itself before
     * the list is read again.
     */
    public void replacePlans(List<NotificationPlanBean> plans){
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        // The constructor accepts a null list, and a null list makes this throw.
        return plans.size();
    }
    public void setOnCheckedChangeListener(OnPlanSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setOnItemClickListener(OnPlanItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindPlan(holder, plans.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_notification_plan, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe base which child view in every row is the SwipeLayout.
        return R.id.swipeLayout;
    }

    public interface OnPlanSwitchListener {
        public void onPlanSwitched(CompoundButton buttonView, boolean isChecked, int position);
    }

    /**
     * onPlanItemClick receives the row's SwipeLayout and current position; onPlanDelete receives
     * the position whose delete area was tapped.
     */
    public interface OnPlanItemListener {
        public void onPlanItemClick(View view, int pos);
        public void onPlanDelete(int pos);
    }
}
