/*
 * Binds user search results, one user per row: nickname, avatar loaded with a fixed placeholder
 * and error image, and login name.
 */
package com.peldevo.arm.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.getway.entity.User;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequestOptions;
import unnamed.UrlConfig;

/**
 * 搜索用户列表
 */
public class InviteSearchAdapter extends BaseQuickAdapter<User,BaseViewHolder> {

    public InviteSearchAdapter(List<User> data) {
        super(2131493169,data);
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {
        String portrait = item.getHeadimgurl();
        UrlConfig.identity(portrait);
        // Registers this view with the adapter's child-click callback, so taps on it reach code
        // outside the adapter.
        helper.addOnClickListener(2131297657);
        helper.setText(2131297679,item.getNickName());
        ImageLoader2.with(mContext)
                .load(portrait)
                .apply(new ImageRequestOptions()
                        .placeholder(2131558404)
                        .error(2131558404))
                .into((ImageView) helper.getView(2131296721));

        helper.setText(2131297668,item.getLoginName());



    }
}
