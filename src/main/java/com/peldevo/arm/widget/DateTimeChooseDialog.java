/*
 * Bottom dialog with two wheels for picking an hour and a minute. newInstance stores an initial
 * "H:M" string in the arguments, onCreateView reads it back, and onViewCreated attaches the
 * adapters and listeners and then moves the wheels to the parsed time. Each wheel selection stores
 * the adapter's item text in hourValue or minuteValue and forwards it to the callback. setCallback
 * may be called before or after the dialog is shown.
 */
package com.peldevo.arm.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldevo.arm.R;
import com.peldevo.arm.widget.widget.WheelView;

import unnamed.HourAdapter;
import unnamed.MinuteAdapter;

public class DateTimeChooseDialog extends DialogFragment {

    public WheelView hourWheel, minuteWheel;
    public HourAdapter hourAdapter;
    public MinuteAdapter minuteAdapter;

    public String hourValue, minuteValue;
    public String timerData;
    public TimeSelectListener callback;

    public interface TimeSelectListener{
        void onHourSelected(String hour);
        void onMinuteSelected(String minute);
    }

    public void setCallback(TimeSelectListener callback) {
        this.callback = callback;
    }

    public static DateTimeChooseDialog newInstance(String timerData) {
        Bundle args = new Bundle();
        args.putString("wheel_timer_data", timerData);
        DateTimeChooseDialog fragment = new DateTimeChooseDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, leaving the look to the BottomDialog
        // theme.
        setStyle(STYLE_NO_FRAME, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_choose_time, null);

        if (getArguments() != null) {
            //非空判断，参数校验
            timerData = getArguments().getString("wheel_timer_data");
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.minute);

        hourAdapter = new HourAdapter();
        minuteAdapter = new MinuteAdapter();
        hourWheel.setAdapter(hourAdapter);
        minuteWheel.setAdapter(minuteAdapter);

        hourWheel.setOnItemSelectedListener(hourListener);

        minuteWheel.setOnItemSelectedListener(minuteListener);

        // Runs last because it needs both wheels found and given their adapters.
        setTimeFromString(timerData);
    }

    public void setTimeFromString(String timerData) {
        try {
            if (!TextUtils.isEmpty(timerData)) {
                // Splits at the first colon: "08:30" gives hourText "08" and minuteText "30",
                // parsed to 8 and 30 and used directly as wheel indices. With no colon, indexOf
                // returns -1 and substring throws. That exception and any parse failure are
                // swallowed, leaving the wheels where they were.
                String hourText = timerData.substring(0, timerData.indexOf(":"));
                String minuteText = timerData.substring(hourText.length() + 1);

                int hour = Integer.parseInt(hourText);
                int minute = Integer.parseInt(minuteText);
                hourWheel.setCurrentItem(hour);
                minuteWheel.setCurrentItem(minute);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Created with the fragment, but it reads hourAdapter, which exists only once onViewCreated
     * has run.
     */
    public WheelView.OnItemSelectedListener hourListener = new WheelView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            hourValue = hourAdapter.getItem(index);
            if (callback !=null) callback.onHourSelected(hourValue);
        }
    };

    public WheelView.OnItemSelectedListener minuteListener = new WheelView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            minuteValue = minuteAdapter.getItem(index);
            if (callback !=null) callback.onMinuteSelected(minuteValue);
        }
    };
}
