/*
 * Binds users into two invitation lists chosen by type: "invite" rows style a status label and
 * "partake" rows style an action button. Every row loads the avatar with a fixed placeholder and
 * error image and sets the login name. The type branch then styles the status view from
 * inviteStatus, and a final user-type check picks the name shown in the main text.
 */
package com.peldevo.arm.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.getway.entity.User;
import com.just.agentweb.R;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequestOptions;
import unnamed.ScreenUtils;
import unnamed.UrlConfig;

/**
 * 我邀请你的  或者 你邀请我的  列表
 */
public class InviteAdapter extends BaseQuickAdapter<User,BaseViewHolder> {

    /**
     * Compared with equals, so it must be non-null; any value other than "invite" or "partake"
     * skips all status styling.
     */
    public String type;

    public InviteAdapter(List<User> data,String type) {
        super(2131493168,data);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {
        String portrait = item.getHeadimgurl();
        UrlConfig.identity(portrait);
        ImageLoader2.with(mContext)
                .load(portrait)
                .apply(new ImageRequestOptions()
                        .placeholder(2131558404)
                        .error(2131558404))
                .into((ImageView) helper.getView(2131296721));

        helper.setText(2131297668,item.getLoginName());

        if (type.equals("invite")){
            helper.setVisible(2131297038,true);

            helper.setText(2131297100,item.getNickName());

            // "application" shows a waiting label and "consent" an accepted label, each on its own
            // background. Any other status leaves the label as this row last had it.
            if ("application".equals(item.getInviteStatus())){
                helper
                       .setText(2131297038,"等待中").setBackgroundRes(2131297038, 2131231121);

            }else if ("consent".equals(item.getInviteStatus())){
                helper.setText(2131297038,"已接受").setBackgroundRes(2131297038, 2131231119);
            }

        }else if (type.equals("partake")){
            helper.setVisible(2131297598,true);
            // The nickname is wrapped in a colored font tag and followed by fixed text meaning
            // "invited you"; the user-type check at the end replaces this text.
            helper.setText(2131297100, Html.fromHtml("<font color=\"#1FC39A\">"+item.getNickName()+"</font>"+"邀请了你"));


            TextView tv = helper.getView(2131297598);

            // "application" gives the accept-invitation action with 6 dp side padding. "consent"
            // gives accepted, and any other status gives waiting in grey, both with 12 dp. Every
            // case has 4 dp top and bottom padding.
            if ("application".equals(item.getInviteStatus())){

                tv.setPadding(ScreenUtils.dpToPx(6),ScreenUtils.dpToPx(4),ScreenUtils.dpToPx(6),ScreenUtils.dpToPx(4));

                helper
                       .setText(2131297598,"接受邀请").setBackgroundRes(2131297598, 2131231138)
                       .setTextColor(2131297598,mContext.getResources().getColor(R.color.white));

            }else if ("consent".equals(item.getInviteStatus())){

                tv.setPadding(ScreenUtils.dpToPx(12),ScreenUtils.dpToPx(4),ScreenUtils.dpToPx(12),ScreenUtils.dpToPx(4));

                helper.setText(2131297598,"已接受").setBackgroundRes(2131297598, 2131231138)
                      .setTextColor(2131297598,mContext.getResources().getColor(R.color.white));
            }else{

                tv.setPadding(ScreenUtils.dpToPx(12),ScreenUtils.dpToPx(4),ScreenUtils.dpToPx(12),ScreenUtils.dpToPx(4));

                helper.setText(2131297598,"等待中").setBackgroundRes(2131297598, 2131231139)
                      .setTextColor(2131297598,mContext.getResources().getColor(com.galrivio.logcontrolpanel.R.color.colorD0D0D0));

            }

            // Registers the button with the adapter's child-click callback, so taps on it are
            // handled by code outside this adapter.
            helper.addOnClickListener(2131297598);
        }

        // This runs after the type branch, so it overrides the main text set there. Users of type
        // "notGalriVioUser" show their login name there, and the separate login-name view is
        // hidden.
        if (item.getUserType().equals("notGalriVioUser")){
            helper.setGone(2131297668,false);
            helper.setText(2131297100,item.getLoginName());
        }else{
            helper.setGone(2131297668,true);
            helper.setText(2131297100,item.getNickName());
        }

    }
}
