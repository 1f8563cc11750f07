/*
 * Shows a help page where each of four section titles has an icon drawn in place of the "%s" in
 * its text. initData hands the title bar's status view to DynamicSetStatusBarHeight and makes the
 * left icon close the activity. It then calls setSpannedIcon once per title, each with its own
 * text and image id.
 */
package com.peldevo.arm.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.peldevo.arm.R;
import com.peldevo.arm.view.assembly.CustomTitlebar;
import com.peldevo.arm.view.commons.BaseMiddleActivity;

public class CameraSettingHelpActivity extends BaseMiddleActivity {

    @BindView(R.id.tv_sound_title) public TextView tvSound;
    @BindView(R.id.tv_alert_title) public TextView tvAlert;
    @BindView(R.id.tv_notification_title) public TextView tvNotification;
    @BindView(R.id.tv_plan_title) public TextView tvPlan;
    @BindView(R.id.custom_titlebar) public CustomTitlebar customTitlebar;

    /**
     * Draws imgId over the whole of matcher where it first occurs in the resource string. For
     * example, "%s" at index 4 spans indices 4 to 6.
     */
    public final void setSpannedIcon(TextView textView, String matcher, int stringId, int imgId) {
        String text = getResources().getString(stringId);
        // If the text does not contain matcher, indexOf gives -1 and setSpan throws, so every
        // string passed in must contain it.
        int location = text.indexOf(matcher);
        // The span covers only the matcher's characters. They render as the image while the rest
        // of the text stays as plain text.
        ImageSpan imageSpan = new ImageSpan(this, imgId);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(imageSpan, location, location + matcher.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    @Override public void initData(Bundle savedInstanceState) {
        DynamicSetStatusBarHeight(customTitlebar.getmViewStatus());

        customTitlebar.getmIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Each call pairs one title view with its own string and icon. All four use "%s" as the
        // placeholder.
        setSpannedIcon(tvSound, "%s", 2131755796, 2131558629);
        setSpannedIcon(tvAlert, "%s", 2131755791, 2131558540);
        setSpannedIcon(tvNotification, "%s", 2131755798,
            2131558626);
        setSpannedIcon(tvPlan, "%s", 2131755802, 2131558795);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_camera_setting_help;
    }
}
