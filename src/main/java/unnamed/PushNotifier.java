/*
 * Turns a JSON push payload into a posted system notification. executePushBusiness parses the
 * payload into the shared pushInfo field and fills the shared builder. Most pushes go straight to
 * a main-looper Handler as message what 0. A camera_video push with a compressed image URL first
 * downloads the image on an IO task, decrypting it when flagged, and then sends what 1.
 * handleMessage picks click parameters from the message, attaches a one-shot broadcast
 * PendingIntent and posts under the static notifyId; dispatchStatistic reports download failures
 * and delivery time, but only when the payload has video info.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.peldevo.arm.entity.IMetisInfoMsg;
import com.peldevo.arm.entity.NotifyClickParams;
import com.peldevo.arm.entity.PushInfo;
import com.peldevo.arm.entity.VideoInfo;
import com.peldevo.arm.service.BroadCastReceiver.NotificationBroadcastReceiver;

import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.foundation.AsyncTool;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.GsonUtil;
import com.peldevo.foundation.event.EventSuccess;
import com.galrivio.imetis.constant.EVENT_LEVEL;
import com.videogo.openapi.EZGlobalSDK;

import java.io.IOException;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PushNotifier implements Handler.Callback {
    public Context context;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public PushInfo pushInfo;
    /**
     * Static and incremented after each post, so it is shared by all instances and gives each
     * notification its own id and PendingIntent request code; the first post uses 1, the next 2.
     */
    public static int notifyId = 1;

    /**
     * Bound to the main looper with this object as callback, so both the direct path and the
     * download thread end up in handleMessage on the main thread.
     */
    public Handler handler;
    /**
     * Set only for camera_video pushes delivered with type "fcm"; handleMessage fills or hides its
     * image and then clears it.
     */
    public RemoteViews bigContentView;
    /**
     * Written by the download task, then read and cleared by handleMessage.
     */
    public Bitmap largeIcon;

    /**
     * The channel is created before the builder that names "AIjia_Id". On Android 8.0+ a channel's
     * sound is fixed once it is created, so sound is set here and is put on the builder only below
     * O, in handleMessage.
     */
    public PushNotifier(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper(), this);
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 以上
            NotificationChannel notificationChannel = new NotificationChannel("AIjia_Id", "AIjia", NotificationManager.IMPORTANCE_HIGH);
            // android.resource URI made of the package name and a numeric resource id;
            // handleMessage builds the same path again for pre-O devices.
            String path = "android.resource://" + context.getPackageName() + "/" + 2131689474;
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                if (uri != null) {
                    // If setting the sound throws, the error is only printed and the channel is
                    // still created without a sound.
                    try {
                        AudioAttributes attributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build();
                        notificationChannel.setSound(uri, attributes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
        builder = new NotificationCompat.Builder(context, "AIjia_Id");
    }

    /**
     * Entry point for a received push; pushType names the delivery route, and "fcm" also enables
     * the expanded custom layout. It returns silently if the JSON does not parse, or if an earlier
     * handleMessage on this instance has already consumed the builder.
     */
    public void executePushBusiness(final String pushData, final String pushType) {
        pushInfo = BeanParser.getBeanFromJson(pushData, PushInfo.class);
        if (pushInfo == null) {
            return;
        }

        // Duration is reported only when a push type is known, because the type is recorded in the
        // statistic.
        if (!TextUtils.isEmpty(pushType)) {
            //  推送时长
            reportPushDuration(pushInfo, pushType);
        }

        String message = "executePushBusiness data " + pushData;

        pushInfo.getMsgLevel();
        // msgType chooses the branch below and is later matched again in handleMessage's switch.
        String msgType = pushInfo.getMsgType();

        if (builder == null) {
            return;
        }

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(2131558401);
        builder.setContentTitle(pushInfo.getTitle());
        builder.setContentText(pushInfo.getAlert());
        builder.setAutoCancel(true);

        // Only camera_video pushes that have msgInfo and a non-empty compressed image URL take the
        // download path; every other push is sent straight to handleMessage as what 0.
        if ("camera_video".equals(msgType) && pushInfo.getMsgInfo() != null && !TextUtils.isEmpty(pushInfo.getMsgInfo().getImgCompressURL())) {
            if (!TextUtils.isEmpty(pushType) && pushType.equals("fcm")) {
                // The layout's two text views get the title and alert as written here; its image
                // view is filled or hidden later in handleMessage.
                bigContentView = new RemoteViews(context.getPackageName(), 2131492951);
                bigContentView.setTextViewText(R.id.msg_content, pushInfo.getTitle());
                bigContentView.setTextViewText(R.id.msg_title, pushInfo.getAlert());
                builder.setCustomBigContentView(bigContentView);
            }

            // Network I/O cannot run on the main thread, so the download runs as an IO-bound task.
            // After either a response or an IOException it sends what 1, so the notification is
            // still posted, without a large icon if the image failed.
            AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
                @Override
                public void run() {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder().url(pushInfo.getMsgInfo().getImgCompressURL()).build();
                    try {
                        Response response = okHttpClient.newCall(request).execute();
                        if (response.isSuccessful() && response.body() != null) {
                            byte[] datas = response.body().bytes();
                            if (datas.length > 0) {
                                // Encrypted images are decrypted with the message's oemPin before
                                // decoding; a null result leaves largeIcon null and is reported as
                                // a failed download.
                                if (pushInfo.getMsgInfo().getIsEncryption() == 1) {
                                    String pin = pushInfo.getMsgInfo().getOemPin();
                                    datas = EZGlobalSDK.getInstance().decryptData(datas, pin);
                                }
                                // decodeByteArray returns null for bytes that are not a decodable
                                // image, which is also counted as a failure below.
                                largeIcon = datas != null ? BitmapFactory.decodeByteArray(datas, 0, datas.length) : null;
                                if (largeIcon == null) {
                                    //  图片下载失败统计
                                    dispatchStatistic("push_pic_download_failed_times", "记录推送图片无法下载时失败的日志", EVENT_LEVEL.ERROR, null, "unkown", "datas.length>0===" + response.body().toString(), false, false, "statistics");
                                }
                            } else {
                                largeIcon = null;
                                dispatchStatistic("push_pic_download_failed_times", "记录推送图片无法下载时失败的日志", EVENT_LEVEL.ERROR, null, "unkown", "datas.length<=0===" + response.body().toString(), false, false, "statistics");
                            }
                        } else {
                            dispatchStatistic("push_pic_download_failed_times", "记录推送图片无法下载时失败的日志", EVENT_LEVEL.ERROR, null, "unkown", "response.isSuccessful() is failed", false, false, "statistics");
                        }

                        Message m = new Message();
                        // handleMessage reads only what; arg1 matches the obtainMessage(1, 1, 0)
                        // sent from the catch branch.
                        m.arg1 = 1;
                        m.what = 1;
                        handler.sendMessage(m);
                    } catch (IOException e) {
                        dispatchStatistic("push_pic_download_failed_times", "记录推送图片无法下载时失败的日志", EVENT_LEVEL.ERROR, null, "unkown", "from catch", false, false, "statistics");
                        e.printStackTrace();
                        handler.sendMessage(handler.obtainMessage(1, 1, 0));
                    }
                }
            });
        } else {
            // what 0 carries the message type in obj, for the switch in handleMessage.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = msgType;
            handler.sendMessage(msg);
        }
    }

    /**
     * Computes the delay from the video's beginTime to now with periodOfUTCTime. It sends that
     * delay with the notification id, push type and the begin time formatted by getZeroUTC. Any
     * exception, such as an unparsable beginTime, only skips the report, so the notification still
     * proceeds.
     */
    public final void reportPushDuration(PushInfo pushInfo, String type) {
        if (pushInfo != null && pushInfo.getMsgInfo() != null && pushInfo.getMsgInfo().getVideoInfo() != null) {
            try {
                String notificationId = pushInfo.getMsgInfo().getNotificationId();
                String beginTime = pushInfo.getMsgInfo().getVideoInfo().getBeginTime();
                int duration = CommonUtils.periodOfUTCTime(beginTime, System.currentTimeMillis());
                IMetisInfoMsg msg = new IMetisInfoMsg();
                msg.setNotificationId(notificationId);
                msg.setDuration(duration);
                msg.setPushType(type);
                msg.setStartTime(CommonUtils.getZeroUTC(new Date(CommonUtils.getStartTimeFromData(beginTime))));
                dispatchStatistic("event_notification_service_log", "APP推送消息送达时长统计", EVENT_LEVEL.INFO, msg, "", "", false, false, "statistics");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the camera identity from the pushInfo field, not from msg, so it must run after
     * executePushBusiness has set that field; without video info nothing is reported. Empty or
     * null OEM device id and OEM become empty strings. type "log" selects reportDeviceEvent and
     * any other value selects reportDeviceMessage; every call in this class passes "statistics".
     */
    public final void dispatchStatistic(String eventId, String eventName, EVENT_LEVEL level, IMetisInfoMsg msg, String error, String description, boolean logSwitch, boolean isAsync, String type) {
        if (pushInfo != null && pushInfo.getMsgInfo() != null && pushInfo.getMsgInfo().getVideoInfo() != null) {
            VideoInfo videoInfo = pushInfo.getMsgInfo().getVideoInfo();
            IPCameraBo cameraBo = new IPCameraBo();
            if (TextUtils.isEmpty(videoInfo.getOemDeviceId())) {
                cameraBo.setOEMDeviceId("");
            } else {
                cameraBo.setOEMDeviceId(videoInfo.getOemDeviceId());
            }
            if (TextUtils.isEmpty(videoInfo.getOem())) {
                cameraBo.setOEM("");
            } else {
                cameraBo.setOEM(videoInfo.getOem());
            }
            if (type.equals("log")) {
                MetisEventReporter.reportDeviceEvent(cameraBo, eventId, eventName, level, msg, error, description, logSwitch, isAsync);
            } else {
                MetisEventReporter.reportDeviceMessage(cameraBo, eventId, eventName, level, msg, error, description, logSwitch, isAsync);
            }
        }
    }

    /**
     * what 0 maps the message type to a click type: camera kinds 0, inviteUser 2, removeUser 3,
     * e911Verify 4. inviteUser and removeUser also post a refresh event carrying pushInfo, while
     * e911Verify posts only an action. An unknown or null type leaves params unfilled, but the
     * notification is still posted.
     */
    @Override
    public boolean handleMessage(Message msg) {
        NotifyClickParams params = new NotifyClickParams();
        switch (msg.what) {
            case 0:
                if (msg.obj != null) {
                    String msgType = (String) msg.obj;
                    switch (msgType) {
                        case "camera":
                        case "camera_pir":
                        case "camera_video": {
                            fillClickParams(params, 0);
                        }
                        break;
                        case "inviteUser": {
                            EventSuccess success = EventSuccess.newInstance();
                            success.setData(pushInfo);
                            success.setType("notification_invite_user");
                            success.setAction("refresh_defense_list_action");
                            success.postEvent();
                            fillClickParams(params, 2);
                        }
                        break;
                        case "removeUser": {
                            EventSuccess success = EventSuccess.newInstance();
                            success.setData(pushInfo);
                            success.setType("notification_remove_user");
                            success.setAction("refresh_defense_list_action");
                            success.postEvent();
                            fillClickParams(params, 3);
                        }
                        break;
                        case "e911Verify": {
                            EventSuccess success = EventSuccess.newInstance();
                            success.setAction("push_e911_edit_status_action");
                            success.postEvent();
                            fillClickParams(params, 4);
                        }
                        break;
                    }
                }
                break;
            // Image path with click type 1: big_pic gets the downloaded bitmap, or the view is
            // hidden when no bitmap arrived; a null largeIcon simply means no large icon.
            case 1: {
                if (bigContentView != null) {
                    if (largeIcon != null) {
                        bigContentView.setImageViewBitmap(R.id.big_pic, largeIcon);
                    } else {
                        bigContentView.setViewVisibility(R.id.big_pic, View.GONE);
                    }
                }
                builder.setLargeIcon(largeIcon);
                fillClickParams(params, 1);
            }

            break;

        }

        // A click is delivered to NotificationBroadcastReceiver with the params as JSON under
        // "MESSAGE". Using notifyId as the request code keeps each notification's PendingIntent
        // separate, and FLAG_ONE_SHOT lets it fire only once.
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("MESSAGE", GsonUtil.GsonString(params));
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        // High priority matters before Android 8.0; from 8.0 on, the channel's IMPORTANCE_HIGH
        // decides.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(contentIntent);
        // Below Android 8.0 there is no channel, so the sound has to go on the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String path = "android.resource://" + context.getPackageName() + "/" + 2131689474;
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                builder.setSound(uri);
            }
        }
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        Notification notification = builder.build();
        notificationManager.notify(notifyId, notification);
        // Incremented after posting, so the next notification does not replace this one.
        notifyId++;

        // Clearing builder makes the instance single-use: a later executePushBusiness stops at its
        // builder null check.
        largeIcon = null;
        bigContentView = null;
        builder = null;
        return false;
    }

    /**
     * Puts the whole pushInfo, serialised again as JSON, into the click payload next to the
     * numeric click type chosen in handleMessage.
     */
    public final void fillClickParams(NotifyClickParams params, int type) {
        params.setJsonData(BeanParser.getBeanToJson(pushInfo));
        params.setType(type);
    }
}
