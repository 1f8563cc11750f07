/*
 * A dialog showing the outcome of adding a camera, passed as "ok" or "fail" through newInstance
 * arguments. onCreate reads the value back, onCreateView finds the text view, onViewCreated picks
 * the message, and onResume sizes the window to 70% of the screen width. "ok" closes itself after
 * one second, while "fail" stays open until the user dismisses it.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class AddDeviceResultDialog extends DialogFragment {

    public TextView resultText;
    public String result;

    /**
     * The result goes into arguments so it survives fragment re-creation. Any value other than
     * "ok" or "fail" leaves the text as inflated.
     */
    public static AddDeviceResultDialog newInstance(String result) {
        Bundle args = new Bundle();
        args.putString("result", result);
        AddDeviceResultDialog fragment = new AddDeviceResultDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 2131821251);
        // Arguments are null when the fragment is constructed directly; result then stays null and
        // onViewCreated sets no text.
        if (getArguments() != null) {
            result = getArguments().getString("result");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(2131492973, null);
        ImageView resultIcon = v.findViewById(2131296882);
        resultText = v.findViewById(2131297720);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Truncated to an int, so a 1080 px wide screen gives a 756 px dialog.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(result)) {
            switch (result) {
                case "ok":
                    resultText.setText("攝像頭添加成功");
                    // The no-argument Handler posts to the current thread's looper, which is the
                    // main thread here. dismissAllowingStateLoss is used because the delayed run
                    // can land after state is saved, where a plain dismiss would throw.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AddDeviceResultDialog.this.dismissAllowingStateLoss();
                        }
                    }, 1000);
                    break;
                case "fail":
                    // The failure text says the camera was added but not configured, and there is
                    // no auto-dismiss.
                    resultText.setText("摄像头添加成功但未配置成功，请重新配置");
                    break;
            }
        }
    }
}
