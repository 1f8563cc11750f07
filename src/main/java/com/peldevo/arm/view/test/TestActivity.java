/*
 * A test screen where each wired button fires one fixed call: start the text typing animation,
 * queue a task on AsyncTool, delete devices through DeviceRepository or the security device
 * module, load the defense store, request an SMS auth code, or switch to SlidingMainActivity.
 * onCreate inflates the layout and initViews points every listed button at onClick, which picks
 * the action by view id. Between onStart and onStop the activity is registered with EventBus, so
 * its two @Subscribe methods receive EventSuccess and EventFailure only while it is started.
 */
package com.peldevo.arm.view.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.arm.utils.htextview.TyperTextView;
import com.peldevo.arm.view.SlidingMainActivity;
import com.peldevo.foundation.AsyncTool;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.request.AFUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.DeviceRepository;
import unnamed.SessionManager;

public class TestActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned in initViews and read by onClick, so it is null until onCreate has run initViews.
     */
    public TyperTextView typerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493312);
        // Must come after setContentView, because findViewById searches only the inflated layout;
        // earlier it would return null and setOnClickListener would throw.
        initViews();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with EventBus.getDefault().unregister(this) in onStop. Keep the two calls in matching lifecycle
        // callbacks so this activity is not left registered with EventBus after it stops.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initViews() {
        typerText = (TyperTextView) findViewById(2131297514);

        // Each registration sends clicks to onClick. An id registered here with no case there
        // falls to default and does nothing. An id missing from the layout makes findViewById
        // return null and crashes onCreate.
        findViewById(2131296360).setOnClickListener(this);
        findViewById(2131296708).setOnClickListener(this);
        findViewById(2131296706).setOnClickListener(this);
        findViewById(2131297553).setOnClickListener(this);
        findViewById(2131297585).setOnClickListener(this);
        findViewById(2131297771).setOnClickListener(this);
        findViewById(2131296707).setOnClickListener(this);
        findViewById(2131296565).setOnClickListener(this);
        findViewById(2131296777).setOnClickListener(this);
        findViewById(2131297380).setOnClickListener(this);
        findViewById(2131296336).setOnClickListener(this);
        findViewById(2131296460).setOnClickListener(this);
        findViewById(2131296569).setOnClickListener(this);
        findViewById(2131297362).setOnClickListener(this);
        findViewById(2131296335).setOnClickListener(this);
        findViewById(2131297366).setOnClickListener(this);
        findViewById(2131296369).setOnClickListener(this);
        findViewById(2131296372).setOnClickListener(this);
        findViewById(2131296589).setOnClickListener(this);
        findViewById(2131296367).setOnClickListener(this);
        findViewById(2131296438).setOnClickListener(this);
        findViewById(2131296514).setOnClickListener(this);
        findViewById(2131297360).setOnClickListener(this);
        findViewById(2131296781).setOnClickListener(this);
        findViewById(2131296568).setOnClickListener(this);

        EditText a = findViewById(2131296756);
        EditText b = findViewById(2131296757);
        EditText c = findViewById(2131296758);
        EditText d = findViewById(2131297774);


    }

    @Override
    public void onClick(View v) {
        // Dispatch is by raw id, so every case value must match an id registered in initViews.
        switch (v.getId()) {
            case 2131296360:
                typerText.animateText("hello word");
                break;
            case 2131296514:

                AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
                            @Override
                            public void run() {

                            }
                        }
                );
                break;

            case 2131296706:
                new DeviceRepository().deleteDevice("", "732488183", "oblatix", "camera");
                break;
            case 2131296438:
                SessionManager.getInstance().getDefenseStore().load("");
                break;
            case 2131296568:
                // Two delete calls on the same module that differ only in their second argument.
                SessionManager.getInstance().getDefenseStore().getModuleManager().getSecurityDeviceModule().deleteDevice("1001", "585736490", "oblatix", "camera");
                SessionManager.getInstance().getDefenseStore().getModuleManager().getSecurityDeviceModule().deleteDevice("1001", "732488183", "oblatix", "camera");

                break;
            case 2131297362:
                // Country code "86" and channel "sms" are passed together with the number; the
                // meaning of the final false flag is not visible here.
                SessionManager.getInstance().getActionRequester().requestAuthCode("", "86", "13800000000", "zh-chs", "sms", false);
                break;
            case 2131296781:

                // finish() after startActivity removes this screen from the back stack, so Back
                // from SlidingMainActivity does not return here.
                startActivity(new Intent(this, SlidingMainActivity.class));
                finish();

                break;

            case 2131297360:


                AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
                            @Override
                            public void run() {




                            }
                        }
                );

                break;

            case 2131296335:

                AFUser user = new AFUser();
                user.setPhoneCountryCode("86");
                user.setEmail("tester@mail.example");
                user.setNickName("测试用户");
                user.setHeadimgurl("");
                user.setPhoneNumber("13800000000");
                user.setPassword("<password>");

                break;
            default:
                break;
        }
    }

    @Subscribe
    public void eventSuccess(EventSuccess success) {
        // A null action would make the String switch throw NullPointerException.
        String tag = success.getAction();
        switch (tag) {

            case "0x1001":
                break;
            default:
                break;

        }
    }

    @Subscribe
    public void eventFailure(EventFailure failure) {
    }


}
