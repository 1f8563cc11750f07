/*
 * Turns a JSON push message into a system notification in two steps. showPush parses the message
 * and fills the shared builder with title, text, icon, vibration, light and sound. For custom
 * pushes it also attaches an expanded layout, and in both cases it posts a message to a
 * main-looper handler. handleMessage then sets the image, click intent, priority and category,
 * posts the notification under a new id and resets the per-notification fields. The builder,
 * layout and icon fields carry state between the two steps.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.peldevo.arm.entity.FirmPushInfo;
import com.peldevo.foundation.BeanParser;

public class FirmwareNotifier implements Handler.Callback {
    public Context context;
    public NotificationManager notificationManager;
    public Handler handler;
    private final static String CHANNEL_ID    = "FIRMWARE_NOTIFY_ID";
    private final static String CHANNEL_NAME  = "FIRMWARE_NOTIFY_NAME";
    /**
     * Static, so ids keep rising across instances. Each notification is posted under the current
     * value, which is then incremented, so a new one does not replace an earlier one.
     */
    public static        int  notificationId  = 1;
    public        Notification notification  = null;
    public FirmPushInfo         pushInfo;
    public RemoteViews          bigContentView;
    public Bitmap               largeIcon;
    public NotificationCompat.Builder builder;

    public FirmwareNotifier(Context context) {
        this.context = context;
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // calls showPush.
        handler = new Handler(Looper.getMainLooper(), this);
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public void showPush(String message) {
        pushInfo = BeanParser.getBeanFromJson(message, FirmPushInfo.class);
        // If parsing yields null, nothing is shown and no message is posted.
        if (pushInfo == null){
            return;
        }
        // Pattern: no delay, vibrate 1000 ms, pause 1000 ms, vibrate 1000 ms.
        long[] vibrates = new long[]{0, 1000, 1000, 1000};
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(R.mipmap.app_logo);
        builder.setContentTitle(pushInfo.getTitle());
        builder.setContentText(pushInfo.getContent());
        builder.setAutoCancel(true);
        if (pushInfo.isCustom()) {
            bigContentView = new RemoteViews(context.getPackageName(), R.layout.not_deafult_content_view);
            bigContentView.setTextViewText(R.id.rnt, pushInfo.getTitle());
            bigContentView.setTextViewText(R.id.rnc, pushInfo.getContent());
            builder.setCustomBigContentView(bigContentView);
            // A what of 1 makes handleMessage fill the custom layout's image, and a what of 0
            // skips that step. The obj value is never read.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "";
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "";
            handler.sendMessage(msg);
        }
        // When showPush runs on the main thread, the handler cannot process the message until this
        // method returns, so these settings reach the built notification.
        builder.setVibrate(vibrates).setLights(Color.WHITE, 1000, 1000);
        builder.setDefaults(Notification.DEFAULT_ALL).setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.yuyin));
    }


    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = new Intent();
        PendingIntent pendingIntent;
        // Only custom pushes create bigContentView, so only a what of 1 touches it.
        if (msg.what == 1) {
            // Without a large icon, a default image resource fills the layout's image view.
            if (largeIcon != null) {
                bigContentView.setImageViewBitmap(R.id.rr, largeIcon);
            } else {
                bigContentView.setImageViewResource(R.id.rr, R.mipmap.img_default_topic_ry);
            }
            builder.setLargeIcon(largeIcon);
        }
        // The intent is empty and uses request code 0. FLAG_UPDATE_CURRENT makes every
        // notification share and update one PendingIntent.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        builder.setCategory(Notification.CATEGORY_MESSAGE);
        notification = builder.build();
        notificationManager.notify(notificationId, notification);
        notificationId++;
        largeIcon = null;
        bigContentView = null;
        // Clears per-notification state. A fresh builder is created for the next notification.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
