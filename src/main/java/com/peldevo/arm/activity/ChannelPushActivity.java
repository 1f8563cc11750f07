/*
 * Turns a notification tap into a broadcast and shows no UI. The intent's data string carries JSON
 * after "custom=", which becomes a PushInfo whose message type is mapped to a number. A
 * NotifyClickParams holding the PushInfo JSON and that number is sent to
 * NotificationBroadcastReceiver, and every path through onCreate ends in finish.
 */
package com.peldevo.arm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.arm.entity.NotifyClickParams;
import com.peldevo.arm.entity.PushInfo;
import com.peldevo.arm.service.BroadCastReceiver.NotificationBroadcastReceiver;
import com.peldevo.foundation.BeanParser;
import com.peldevo.foundation.GsonUtil;

public class ChannelPushActivity extends FragmentActivity {

    public int pushType = -1;

    public final String parseCustomData(Intent intent) {
        String customUri = "";
        try {
            if (intent != null) {
                String[] uriSplit = intent.getDataString().split("custom=");
                if (uriSplit.length > 1) {
                    customUri = uriSplit[1];
                }
            }
        } catch (NullPointerException e) {
            String message = "NullPointer," + e;
        }

        return customUri;
    }

    public final void fillClickParams(NotifyClickParams clickBuilder, PushInfo pushInfo,
        int pushType) {
        clickBuilder.setJsonData(BeanParser.getBeanToJson(pushInfo));
        clickBuilder.setType(pushType);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String customUri = parseCustomData(getIntent());

        if (TextUtils.isEmpty(customUri)) {
            finish();
            return;
        }
        PushInfo info = BeanParser.getBeanFromJson(customUri, PushInfo.class);
        if (info == null) {
            finish();
            return;
        }
        try {
            // A null msgType makes the switch throw. The catch below absorbs it, so pushType stays
            // -1 and is sent as it is.
            switch (info.getMsgType()) {
                case "camera_video":
                    pushType = 0;
                    break;
                case "camera":
                    pushType = 1;
                    break;
                // Invitation to join a family.
                case "inviteUser":              //邀请家庭成员消息
                    pushType = 2;
                    break;
                // Removal from a family.
                case "removeUser":              //从家庭移除事件消息
                    pushType = 3;
                    break;
                default:
                    break;
            }

            // Collapses the raw codes: both camera kinds become 1, invite stays 2, removal stays
            // 3, and an unknown type (still -1) becomes 0. For example, "camera_video" goes to 0
            // and then to 1.
            if (pushType == 0 || pushType == 1) {
                pushType = 1;
            } else if (pushType == 2) {
                pushType = 2;//邀请家庭成员消息
            } else if (pushType == 3) {
                pushType = 3;//从家庭移除事件消息
            } else {
                pushType = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotifyClickParams builder = new NotifyClickParams();
        fillClickParams(builder, info, pushType);

        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("MESSAGE", GsonUtil.GsonString(builder));
        sendBroadcast(intent);
        finish();
    }
}
