/*
 * Builds image requests for ImageViews: each method passes a URL or a picture model to an image
 * request chain, sets the fallback picture and targets the view. Event and cover pictures go
 * through pictureModel, which wraps camera-stored pictures in an EZImageBean that carries the
 * device PIN with the URL and leaves plain file names as URL strings. downCoverPicture calls Glide
 * directly to fill the cache instead of drawing into a view.
 */
package com.peldevo.arm.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldevo.arm.R;
import com.peldevo.foundation.SocketEvent.HistoryNotificationDataBean;

import unnamed.ImageLoader2;
import unnamed.ImageRequestManager;
import unnamed.ImageRequestOptions;

/**
 * Image loading used by the lists and players: avatars, event pictures and icons, banners and camera
 * covers, from the URLs the server gives.
 */
public class GlideUtil {

    /**
     * Shows the image at url, with defaultResId while it loads and when it fails or url is empty.
     */
    public static void loadImage(ImageRequestManager manager, int defaultResId, String url, ImageView view) {
        // The same resource is given as both placeholder and error image, so loading and failure
        // look the same.
        manager.load(url)
                .apply(new ImageRequestOptions().placeholder(defaultResId).error(defaultResId))
                .into(view);
    }

    public static void showEventsPicture(Context context, HistoryNotificationDataBean bean, ImageView view) {
        ImageLoader2.with(context)
                .load(pictureModel(bean))
                .apply(new ImageRequestOptions().placeholder(R.mipmap.img_default_history).error(R.mipmap.img_default_history))
                .into(view);
    }

    public static void showEventsIcon(Context context, String url, ImageView view) {
        // Unlike the event picture, this sets no placeholder or error image.
        ImageLoader2.with(context).load(url).into(view);
    }

    public static void showBannerImageView(Context context, String url, ImageView view) {
        ImageLoader2.with(context).load(url).into(view);
    }

    public static void showCoverPicture(Context context, HistoryNotificationDataBean bean, ImageView view) {
        ImageLoader2.with(context)
                .load(pictureModel(bean))
                .apply(new ImageRequestOptions().placeholder(R.mipmap.img_default_cam).error(R.mipmap.img_default_cam))
                .into(view);
    }

    /**
     * Fetches the cover into the image cache ahead of time, so showing it later needs no download.
     * The view is left as it is.
     */
    public static void downCoverPicture(Context context, HistoryNotificationDataBean bean, ImageView view) {
        Glide.with(context).load(bean.getPicName()).preload();
    }

    /**
     * "ezvizurl" pictures are the camera's own, stored encrypted with the device PIN; others
     * ("filename") are plain URLs.
     */
    private static Object pictureModel(HistoryNotificationDataBean bean) {
        // The constant comes first, so a null type falls to the plain-URL branch instead of
        // throwing. For example, type "ezvizurl" yields an EZImageBean, and any other value or
        // null returns getPicName() unchanged.
        if ("ezvizurl".equals(bean.getPicNameType())) {
            EZImageBean image = new EZImageBean();
            image.setUrl(bean.getPicName());
            image.setPassword(bean.getOEMPin());
            return image;
        }
        return bean.getPicName();
    }
}
