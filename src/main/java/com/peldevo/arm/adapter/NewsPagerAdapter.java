/*
 * Binds news posts to rows with the author's nickname, the content, the publish time formatted by
 * CommonUtils.showTimeHHMM, and the post's image file.
 */
package com.peldevo.arm.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.getway.entity.NewsModel;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequestManager;
import unnamed.UrlConfig;

public class NewsPagerAdapter extends BaseQuickAdapter<NewsModel,BaseViewHolder> {
    public NewsPagerAdapter(@Nullable List<NewsModel> data) {
        super(2131493172,data);
    }

    @Override
    public void convert(BaseViewHolder holder, NewsModel item) {
      holder.setText(2131297053,item.getNickName())
                .setText(2131297049,item.getContent())
                .setText(2131297108, CommonUtils.showTimeHHMM(item.getPublishTime()));

        ImageRequestManager manager = ImageLoader2.with(mContext);
        String fileName = item.getFileName();
        UrlConfig.identity(fileName);
        // This request sets no placeholder or error image, so the view shows nothing of its own
        // until the image arrives.
        manager.load(fileName)
                .into((ImageView) holder.getView(2131297052));

    }
}
