/*
 * A full-screen, frameless dialog fragment with a hold-to-talk icon and a close icon. Pressing or
 * dragging on the talk icon starts a ripple and reports onTalkStart once per press. Lifting or
 * cancelling stops the ripple and reports onTalkEnd. isTalking keeps each start paired with one
 * end. Lifting a finger off the close icon reports onDismiss and closes the dialog. The listener
 * is optional, and every call to it is null-checked.
 */
package com.peldevo.arm.view.assembly.voice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldevo.arm.R;
import com.peldevo.arm.widget.RippleView;

public class TalkDialog extends DialogFragment {
    private TextView talkStatusText;
    private ImageView talkIcon,closeIcon;
    private RippleView rippleView;
    /**
     * downY is the touch's y on the close icon at press time, and moveY is the vertical offset
     * from it during a drag.
     */
    private float downY,moveY;
    /**
     * MOVE events arrive many times per press; this flag makes the start work run once and the end
     * work run only after a start.
     */
    private boolean isTalking;

    public interface TalkListener{
        void onTalkStart();
        void onTalkEnd();
        void onDismiss();
    }

    private TalkListener talkListener;

    public void setTalkListener(TalkListener talkListener) {
        this.talkListener = talkListener;
    }

    /**
     * Its arguments are an empty Bundle.
     */
    public static TalkDialog newInstance() {

        Bundle args = new Bundle();

        TalkDialog fragment = new TalkDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the maxDialog theme, which the overview calls full-screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.maxDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes in dialog_talk_layout are not applied.
        return inflater.inflate(R.layout.dialog_talk_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view from onCreateView, so the guard covers a null inflate result.
        if (getView() == null) {
            return;
        }
        talkStatusText = getView().findViewById(R.id.talk_status);
        talkIcon= getView().findViewById(R.id.talk_icon);
        rippleView=getView().findViewById(R.id.rippleView);
        closeIcon=getView().findViewById(R.id.close_talk);
        // The listener fields are set when the fragment is constructed, so they exist before this
        // runs.
        talkIcon.setOnTouchListener(talkTouchListener);
        closeIcon.setOnTouchListener(closeTouchListener);
    }

    private View.OnTouchListener talkTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                // DOWN and MOVE share one branch: the pressed icon is set on every event, and the
                // start work is guarded by isTalking.
                case MotionEvent.ACTION_MOVE:
                    talkIcon.setImageResource(R.mipmap.icon_talk_press);
                    if(!isTalking){
                        rippleView.start();

                        isTalking=true;
                        talkStatusText.setText(getString(R.string.talking));
                        if(talkListener!=null){
                            talkListener.onTalkStart();
                        }
                    }
                    break;
                // ACTION_UP and ACTION_CANCEL both end the talk and send onTalkEnd.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    talkIcon.setImageResource(R.mipmap.icon_talk_normal);
                    // The status text resets even when no talk was active, for example after a
                    // cancel that came before any start.
                    talkStatusText.setText(getString(R.string.touch_button_talk));
                    if(isTalking){
                        rippleView.stop();
                        isTalking=false;
                        if(talkListener!=null){
                            talkListener.onTalkEnd();
                        }
                    }
                    break;
            }
            // Returning true consumes the touch, which is needed for the later MOVE and UP events
            // to reach this listener.
            return true;
        }
    };

    private View.OnTouchListener closeTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downY=event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY= event.getY()-downY;
                    break;
                // The dialog closes on lift however far the finger moved, since moveY is not
                // checked here.
                case MotionEvent.ACTION_UP:
                    if (talkListener!=null){
                        talkListener.onDismiss();
                    }
                    dismiss();
                    break;
            }
            return true;
        }
    };
}
