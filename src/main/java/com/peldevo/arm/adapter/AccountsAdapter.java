/*
 * Binds family-member rows in one of two modes, set in the constructor or through updateData. In
 * select mode a row only swaps its action area for a radio button. Otherwise a guide row invites
 * the user to add a family, and user rows show an avatar, a name, an owner badge and a highlight
 * state. Clicks go out through AccountActionListener using adapter position minus one, the same
 * index that selectedMap uses. A one-time long-press tip is tied to adapter position 2 and gated
 * by a saved per-login flag.
 */
package com.peldevo.arm.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.arm.R;
import com.peldevo.getway.entity.User;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequestOptions;
import unnamed.SessionManager;
import unnamed.UrlConfig;

public class AccountsAdapter extends BaseQuickAdapter<User, BaseViewHolder> {


    /**
     * Zero means the long-press tip has not been placed yet, and this class only ever changes it
     * to 2.
     */
    public int guidePosition;

    public boolean selectMode;


    public AccountsAdapter(List<User> datas, Context context, boolean selectMode) {
        super(R.layout.layout_tocker, datas);
        this.selectMode = selectMode;
    }

    /**
     * Keyed by adapter position minus one; an absent key reads as false, which gives the white
     * background.
     */
    public SparseBooleanArray selectedMap = new SparseBooleanArray();

    public AccountActionListener listener;

    @Override
    public void convert(final BaseViewHolder holder, final User data) {
        // Select mode binds only these two visibilities, and name, avatar and listeners stay as
        // the recycled row last had them.
        if (selectMode) {
            holder.getView(R.id.rightTwo).setVisibility(View.GONE);
            holder.getView(R.id.select_radio).setVisibility(View.VISIBLE);
        } else {
            if (data.isNeedGuide()) {
                holder.getView(R.id.rightTwo).setVisibility(View.VISIBLE);
                holder.getView(R.id.select_radio).setVisibility(View.GONE);


                TextView tvFamilyMemberName = holder.getView(R.id.tvFamilyMemberName);
                TextView tvLoginName = holder.getView(R.id.tvLoginName);
                ImageView ivFamilyMemberAvatar = holder.getView(R.id.ivFamilyMemberAvatar);
                ImageLoader2.with(mContext)
                        .load(R.drawable.icon_no_room)
                        .apply(new ImageRequestOptions().placeholder(R.drawable.icon_people)
                                .error(R.drawable.icon_people))
                        .into(ivFamilyMemberAvatar);

                tvFamilyMemberName.setText(mContext.getResources().getString(R.string.add_a_new_family));
                tvLoginName.setVisibility(View.VISIBLE);
                // The long-click listener is cleared because a recycled view may still carry one
                // from a user row.
                holder.getView(R.id.rightTwo).setOnLongClickListener(null);
                holder.getView(R.id.rightTwo).setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onGuideClick();
                    }
                });

                // Returning here skips all user-row binding for the guide entry.
                return;
            }

            holder.getView(R.id.rightTwo).setVisibility(View.VISIBLE);
            holder.getView(R.id.select_radio).setVisibility(View.GONE);

            ImageView ivFamilyMemberAvatar = holder.getView(R.id.ivFamilyMemberAvatar);
            TextView tvFamilyMemberName = holder.getView(R.id.tvFamilyMemberName);
            ImageView ivOwnerMaster = holder.getView(R.id.ivOwnerMaster);
            TextView tvLoginName = holder.getView(R.id.tvLoginName);

            String headimgurl = data.getHeadimgurl();
            UrlConfig.identity(headimgurl);

            holder.addOnClickListener(R.id.right);

            // Registered users show their nickname, and others show their login name.
            tvFamilyMemberName.setText(data.isRegistered() ? data.getNickName() : data.getLoginName());
            ImageLoader2.with(mContext)
                    .load(headimgurl)
                    .apply(new ImageRequestOptions().placeholder(R.drawable.icon_people)
                            .error(R.drawable.icon_people))
                    .into(ivFamilyMemberAvatar);
            tvLoginName.setVisibility(View.GONE);

            // Long press and the tip apply only to other users' rows while logged in, so the
            // current account's own row gets neither.
            if (SessionManager.getInstance().getActionRequester().isLoggedIn()
                    && !SessionManager.getInstance().getServerParams().getAccountId().equals(String.valueOf(data.getAccountId()))) {
                if (guidePosition == 0) {
                    //只是展示一次提示信息
                    if (mData.size() > 1) {
                        // The tip needs more than one item and is tied to adapter position 2. It
                        // is tried only once, because guidePosition is no longer 0 afterwards.
                        if (holder.getAdapterPosition() == 2) {
                            guidePosition = holder.getAdapterPosition();
                            showLongClickTip(holder.getView(R.id.guideView), data.getCurrentAreaId());
                        }
                    }
                }

                holder.getView(R.id.rightTwo).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            // Positions are shifted down by one, so adapter position 3 is reported
                            // as 1.
                            listener.onAccountLongClick(holder.getAdapterPosition() - 1, String.valueOf(data.getAccountId()),
                                    data.getLoginName(), data.isRegistered());
                        }
                        return true;
                    }
                });
            } else {
                holder.getView(R.id.rightTwo).setOnLongClickListener(null);
                // The argument is true only when the tip has been placed and this row is that same
                // row.
                holder.setGone(R.id.guideView, guidePosition == 0 ? false :
                        guidePosition != holder.getAdapterPosition() ? false : true);
            }

            // The argument is true for unregistered users, so DeviceReNameTV depends only on
            // registration.
            holder.setGone(R.id.DeviceReNameTV, !data.isRegistered());

            holder.getView(R.id.rightTwo).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAccountClick(holder.getView(R.id.rightTwo), holder.getAdapterPosition() - 1);
                }
            });

            // The owner badge shows only for an exact "master" login type, and a null type hides
            // it.
            if ("master".equals(data.getAppLoginType())) {
                ivOwnerMaster.setVisibility(View.VISIBLE);
            } else {
                ivOwnerMaster.setVisibility(View.GONE);
            }
            if (!selectedMap.get(holder.getAdapterPosition() - 1)) {
                holder.itemView.setBackgroundResource(R.color.white);
            } else {
                holder.itemView.setBackgroundResource(R.color.item_click_color);
            }
        }


    }

    public final void showLongClickTip(View guideView, int currentAreaId) {
        //提示用户长安实现的交互
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(mContext);
        // The flag is stored per login name and defaults to true. The tip also needs the session's
        // area id to match the row's, compared as strings, so "12" matches 12. Clearing the flag
        // before the tip is shown means it appears once per login name, and the guide hides again
        // after 3000 ms.
        if ((Boolean) sharedPreferencesManager.getData("family_member_long_click_tipstoast" + SessionManager.getInstance().getLoginName(), Boolean.TRUE)
                && SessionManager.getInstance().getAreaId().equals(String.valueOf(currentAreaId))) {
            sharedPreferencesManager.putData("family_member_long_click_tipstoast" + SessionManager.getInstance().getLoginName(), Boolean.FALSE);
            guideView.setVisibility(View.VISIBLE);
            guideView.postDelayed(()->guideView.setVisibility(View.GONE), 3000);
        }
    }

    public void setItemSelected(boolean selected, int position) {
        // notifyDataSetChanged rebinds every row, so a row that was highlighted before also loses
        // its color.
        selectedMap.put(position, selected);
        notifyDataSetChanged();
    }

    public void updateData(List<User> users, boolean selectMode) {
        // The mode is set before the new data, so the rebinding from setNewData already uses it.
        this.selectMode = selectMode;
        setNewData(users);
    }

    public void setmOnItemClickListener(AccountActionListener listener) {
        this.listener = listener;
    }

    public interface AccountActionListener {

        void onGuideClick();

        void onAccountClick(View view, int position);

        void onAccountLongClick(int position, String cid, String loginName, boolean isAssociated);
    }
}
