/*
 * A push-to-talk button. A press prepares the audio recorder and starts an audio helper. While
 * isRecording is true, a background thread adds 0.1 to recordTime every 100 ms and posts random
 * voice levels. Releasing the press schedules the recorder's release after 300 ms and then resets
 * the fields. Talk mode enters through setIsDeviceTalkOpen(true), which posts a message that
 * switches the button to the recording look and starts the timer thread. The UI thread and the
 * timer thread share isRecording, recordTime and state. Touches do nothing beyond the default
 * button behavior until setPermissionOk(true) is called.
 */
package com.peldevo.arm.view.assembly.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.peldevo.arm.R;

import unnamed.AudioHelper;
import unnamed.AudioRecorder;
import unnamed.Logger2;

public class AudioRecorderButton extends AppCompatButton implements AudioRecorder.OnAudioPrepared {
    /**
     * setState also accepts -1, which greys the button out, though no constant names that value.
     */
    private static final int STATE_PREPARE = 0;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    /**
     * Codes for messages handled by stateHandler on the thread that built the button.
     */
    private static final int MSG_TALKING = 0x109;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGED = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;   //录音太短，消失
    private static final int MSG_DIALOG_RELEASE = 0x113;  //释放
    private boolean hasIcon; //是否附带图标

    private Drawable[] compoundDrawables;  //按钮的drawable
    /**
     * drawableWidth is the combined width of the text, the side drawable and its padding, not the
     * drawable alone. onLayout computes it and onDraw uses it.
     */
    private float textWidth,drawableWidth;

    private AudioRecorder audioRecorder;
    private AudioHelper audioHelper;
    /**
     * It starts at STATE_NORMAL, so a first setState(STATE_NORMAL) changes nothing.
     */
    private int state = STATE_NORMAL;
    private boolean isRecording = false;
    private boolean isTalkOpen = false;
    /**
     * Seconds of recording as counted by the timer thread. resetRecord sets it back to 0.
     */
    private float recordTime ;
    private boolean enabled = true;
    /**
     * False by default, so every touch reports onCancel until setPermissionOk(true).
     */
    private boolean permissionOk;


    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderButton);
        // Index 0 of the AudioRecorderButton styleable. It defaults to true when the attribute is
        // absent.
        hasIcon = a.getBoolean(0, true);
        // This must come after hasIcon is read, because initDrawables only captures the drawables
        // when hasIcon is true.
        initDrawables();

        audioHelper = new AudioHelper(context);
        audioRecorder = AudioRecorder.getInstance(Environment.getExternalStorageDirectory()+"/HomeSecurity/recorder_audios");//filepath为存放音频文件的路径名称
        // Registering this button makes the recorder's prepared callback set isRecording through
        // onAudioPrepared.
        audioRecorder.setOnAudioPreparedListener(this);

    }

    public final void initDrawables() {
        if (hasIcon) {
            compoundDrawables = getCompoundDrawables();
        }
    }

    /**
     * 录音计时并刷新音量的Runnable
     */
    private Runnable recordTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds 0.1 for every 100 ms tick until isRecording turns false, which resetRecord,
            // setIsDeviceTalkOpen(false) and onDetachedFromWindow do. Six ticks bring it to about
            // the 0.6 threshold in finishRecord.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    recordTime += 0.1;
                    // The view is not touched from this thread. Each tick only posts a message for
                    // the handler to apply.
                    stateHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so handleMessage
     * runs where the button was created.
     */
    private Handler stateHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TALKING:
                    audioHelper.start();
                    break;
                case MSG_VOICE_CHANGED:
                    // Math.random() is in [0,1), so the level is in [1,7) before the cast, giving
                    // 1 to 6. For example, 0.5 gives 1 + 3 = 4.
                    audioHelper.updateVoiceLevel((int)(1 + Math.random()*6));
                    break;
                // Only setIsDeviceTalkOpen(true) sends this. Each message starts another timer
                // thread and sets isRecording true.
                case MSG_AUDIO_PREPARED:
                    isRecording = true;
                    Logger2.verbose("===isRecording  "+isRecording);
                    setState(STATE_RECORDING);
                    //开启录音计时线程
                    new Thread(recordTimerRunnable).start();
                    break;
                // The dismiss and release messages do the same work: stop the helper, then release
                // the recorder.
                case MSG_DIALOG_DIMISS:
                    releaseAudio();
                    audioRecorder.release();
                    break;
                case MSG_DIALOG_RELEASE:
                    releaseAudio();
                    audioRecorder.release();
                    break;
                default:
                    break;
            }
        }
    };

    private void setDrawable(int drawable){
        Drawable mDrawable=getResources().getDrawable(drawable);
        // setCompoundDrawables draws only drawables with bounds, hence the intrinsic size set
        // here. The other three sides are cleared.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        setCompoundDrawables(mDrawable, null, null, null);
    }

    /**
     * 准备好录音的监听事件
     */
    @Override
    public void onAudioPrepared() {
        // This only sets the flag; the timer thread is started solely by MSG_AUDIO_PREPARED.
        isRecording = true;
        Logger2.verbose("===MSG_AUDIO_PREPARED      isRecording="+isRecording);
    }

    /**
     * 开始录制音频
     */
    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.prepareAudio();
        }
        // The helper starts on a later pass of the handler, while the PREPARE look is applied at
        // once.
        stateHandler.sendEmptyMessage(MSG_TALKING);
        setState(STATE_PREPARE);
    }

    public void setState(int state) {
        // Setting the current state again skips all redrawing and helper state changes.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case -1:
                    setBackgroundResource(R.drawable.button_recorder_gray);
                    setDrawable(R.mipmap.ic_voice);
                    setTextColor(getResources().getColor(com.galrivio.logcontrolpanel.R.color.colorC4C4C4));
                    break;
                case STATE_PREPARE:
                    if (hasIcon) {
                        setBackgroundResource(R.drawable.button_recorder_recording);
                        setDrawable(R.mipmap.ic_voice_talking);
                        setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    } else {
                        setBackgroundResource(0);
                    }
                    audioHelper.showState("prepare");
                    break;
                case STATE_NORMAL:
                    if (hasIcon) {
                        setBackgroundResource(R.drawable.button_voice_status);
                        setDrawable(2131558665);
                        setTextColor(getResources().getColor(com.galrivio.logcontrolpanel.R.color.themeColor));
                    } else {
                        setBackgroundResource(0);
                    }
                    // The helper shows "talking" only while isRecording; otherwise only the look
                    // changes.
                    if(isRecording){
                        audioHelper.showState("talking");
                    }
                    break;
                case STATE_RECORDING:
                    if (hasIcon) {
                        setBackgroundResource(R.drawable.button_recorder_recording);
                        setDrawable(R.mipmap.ic_voice_talking);
                        setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    } else {
                        setBackgroundResource(0);
                    }
                    if(isRecording){
                        audioHelper.showState("talking");
                    }
                    break;
            }
        }
    }

    public void releaseAudio() {
        if (audioHelper != null) {
            audioHelper.stop();
        }
    }

    /**
     * 结束录音
     */
    public void finishRecord() {
        // Cases: a recordTime of 0.5 takes the too-short dismiss path. A recordTime of 0.7 in
        // STATE_RECORDING shows "finish" and then releases. A recordTime of 0.7 in any other state
        // only releases. Each path acts 300 ms later.
        if (!isRecording || recordTime < 0.6f) {
            //录音太短，消失
            stateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 300);
        } else if (state == STATE_RECORDING) { //正常录制结束
            audioHelper.showState("finish");
            stateHandler.sendEmptyMessageDelayed(MSG_DIALOG_RELEASE, 300);
        } else {  //取消录音
            //释放
            stateHandler.sendEmptyMessageDelayed(MSG_DIALOG_RELEASE, 300);
        }
    }

    /**
     * 重置录音
     */
    public void resetRecord() {
        // Clearing isRecording ends the timer loop after its current sleep.
        isRecording = false;
        isTalkOpen = false;
        setState(STATE_NORMAL);
        recordTime=0f;
    }

    @Override
    public void onDraw(Canvas canvas) { //覆盖此方法，将按钮的内容画到居中位置
        if (hasIcon) { //要手动画出按钮的内容，因为我们使用了pading
            // This shifts the content by half the space left over, centering it. onLayout trace: a
            // width of 300, text of 80, a drawable of 40 and padding of 10 give a drawableWidth of
            // 130 and a right padding of 170. The shift is then (300-130)/2 = 85.
            canvas.translate((getWidth() - drawableWidth) / 2f, 0);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (hasIcon) {
            textWidth = getPaint().measureText(getText().toString());
            // Index 0 is the left drawable and index 2 the right one. The left one wins when both
            // are set.
            Drawable ld = compoundDrawables[0];
            Drawable rd = compoundDrawables[2];
            Drawable drawable = (ld != null) ? ld : rd;
            if (drawable != null) {
                int drawableWidth = drawable.getIntrinsicWidth();
                int compoundPadding = getCompoundDrawablePadding();
                this.drawableWidth = textWidth + drawableWidth + compoundPadding;
                int padding = (int) (getWidth() - this.drawableWidth);
                // Right padding shrinks the content area to exactly the text-plus-drawable width,
                // so the drawable sits next to the text before onDraw translates it.
                setPadding(0, 0, padding, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {  //不可用的时候直接交给父类处理
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // This check runs before the action switch, so down, move and up events all report
        // onCancel while permission is missing.
        if(!permissionOk){
            if (recordListener != null) {
                recordListener.onCancel();//取消录音
            }
            return super.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger2.verbose("1===down===");
                startRecord();
                // onStart is reported only when talk mode is not already open.
                if (!isTalkOpen) {
                    if (recordListener != null) {
                        recordListener.onStart();//开始录音
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Logger2.verbose("1===move===");
                if (isRecording) {
                    // A move switches to the recording look only when both isRecording and
                    // isTalkOpen are true.
                    if(isTalkOpen){  //只有当开启对讲之后才允许手动触屏本地对讲
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger2.verbose("1===up===");
                // finishRecord must read isRecording and recordTime before resetRecord clears
                // them. Reversed, every release would take the too-short path.
                finishRecord();
                resetRecord();
                if (recordListener != null) {
                    recordListener.onFinish();//结束录音
                }
                break;
            // Other actions, such as cancel, finish and reset the same way as ACTION_UP but report
            // no onFinish.
            default:
                finishRecord();
                resetRecord();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setisEnable(boolean isEnable) {
        enabled = isEnable;
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the timer thread's loop once the view leaves the window.
        isRecording = false;
        super.onDetachedFromWindow();
    }

    public void setIsDeviceTalkOpen(boolean isOpen) {
        isTalkOpen = isOpen;
        // Closing talk mode clears isRecording, which stops the timer, but it leaves state and
        // recordTime as they are.
        isRecording = isOpen;
        if (isOpen) {
            stateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
        }
    }

    public void setPermissionOk(boolean permissionOk) {
        this.permissionOk = permissionOk;
    }

    public void setText(String text) {
        // text must be non-null, since equals is called on it.
        if (text.equals(getText().toString())) {
            return; //如果文字没有变，就不再请求布局
        }
        super.setText(text);
        // The new layout pass lets onLayout remeasure the text and recompute the padding.
        requestLayout();  //有时候设置文字时需要重新布局
    }

    /**
     * 录音完成后的回调
     */
    public interface RecordListener {
        void onStart();//开始录音

        void onFinish();//结束录音

        void onCancel();//取消录音
    }

    /**
     * Null until setOnLongTouchListening is called. Every call through it is null-checked.
     */
    private RecordListener recordListener;

    public void setOnLongTouchListening(RecordListener recordListener2) {
        this.recordListener = recordListener2;
    }

}
