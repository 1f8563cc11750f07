/*
 * Wraps a VideoView together with a cover image and play and full-screen control images, inflated
 * into this RelativeLayout and configured from XML attributes. After setAction is called, clicks
 * on the video, the cover and both controls are forwarded with videoTag to one VideoClickListener.
 * playVideo loads videoUri and starts playback. The completion callback restores the play image
 * and the cover, and the error callback restarts playback. onMeasure replaces dimensions measured
 * under AT_MOST with a fixed 200 by 360 pixel default.
 */
package com.peldevo.arm.view.assembly;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.peldevo.arm.R;
import com.videogo.util.LogUtil;

/**
 * 视频播放器
 */
public class CustomVideoView extends RelativeLayout implements View.OnClickListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    public final static String TAG = CustomVideoView.class.getSimpleName();
    public RelativeLayout rootLayout;
    public VideoView videoView;
    public ImageView controlPlayView, coverView, controlFullView;
    /**
     * Drawable resource ids read from XML; 0 means no image.
     */
    public int controlPlayId, controlPauseId, controlFullId;
    /**
     * The source handed to the VideoView by playVideo; it must be assigned before that call.
     */
    public Uri videoUri;

    /**
     * Passed back unchanged with every click; it stays null until setVideoTag is called.
     */
    public String videoTag = null;

    public CustomVideoView (Context context) {
        this(context, null);
    }

    public CustomVideoView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initAttributes(context, attrs);
    }

    public final void initViews (Context context) {
        // With a non-null root, inflate attaches the layout and returns that root, so rootLayout
        // is this view itself.
        rootLayout = (RelativeLayout) inflate(context, 2131493331, this);
        videoView = (VideoView) findViewById(R.id.vv_main);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        controlPlayView = (ImageView) findViewById(R.id.iv_play_controller);
        controlFullView = (ImageView) findViewById(R.id.iv_full_controller);
    }

    public interface VideoClickListener {
        void onVideoClick (String videoTag, View v);
    }

    public VideoClickListener listener = null;

    /**
     * The listener is stored before the four views are wired. Clicks that happen before this call
     * are not routed anywhere.
     */
    public void setAction (VideoClickListener listener) {
        this.listener = listener;

        videoView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        controlPlayView.setOnClickListener(this);
        controlFullView.setOnClickListener(this);
    }

    @Override
    public void onClick (View v) {
        // videoTag is read at click time, so a later setVideoTag affects every subsequent click.
        listener.onVideoClick(videoTag, v);
    }

    public final void initAttributes (Context context, AttributeSet attrs) {
        // Reads indices 0 to 2 of the CustomTitlebar styleable array, whose meaning follows that
        // array's declaration order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitlebar);
        // play, pause and full screen control images
        controlPlayId = a.getResourceId(2, 0);
        // The pause id is only stored for getControlPauseId; no view is given that image here.
        controlPauseId = a.getResourceId(1, 0);
        controlFullId = a.getResourceId(0, 0);

        // Only the play and full-screen controls get images here, and a zero id hides the control.
        setControlImage(controlPlayView, controlPlayId);
        setControlImage(controlFullView, controlFullId);
        a.recycle();
    }

    /**
     * Shared rule for the control images: 0 hides the view with GONE, otherwise the drawable is
     * loaded and shown.
     */
    public final void setControlImage (ImageView controlView, int imageId) {
        if (imageId == 0) {
            controlView.setVisibility(GONE);
        } else {
            controlView.setVisibility(VISIBLE);
            controlView.setImageResource(imageId);
        }
    }

    /**
     * Applies one visibility to the root, the video and both controls. The cover changes only when
     * becoming VISIBLE while nothing plays. For example, passing GONE leaves the cover's own state
     * as it was, though the cover is still hidden along with the root.
     */
    public void setCustomVisibility (int visibility) {
        rootLayout.setVisibility(visibility);
        videoView.setVisibility(visibility);
        if (visibility == VISIBLE && !videoView.isPlaying()) {
            coverView.setVisibility(visibility);
        }
        controlPlayView.setVisibility(visibility);
        controlFullView.setVisibility(visibility);
    }

    public void setCoverView (int coverImage) {
        coverView.setImageResource(coverImage);
    }

    public int getControlPlayId () {
        return controlPlayId;
    }

    public int getControlPauseId () {
        return controlPauseId;
    }

    public int getControlFullId () {
        return controlFullId;
    }

    /**
     * Updates both the stored id and the full-screen control image, so passing 0 hides that
     * control.
     */
    public void setControlFullId (int controlFullId) {
        this.controlFullId = controlFullId;
        setControlImage(controlFullView, controlFullId);
    }

    public String getVideoTag () {
        return videoTag;
    }

    public void setVideoTag (String videoTag) {
        this.videoTag = videoTag;
    }

    @Override
    public void onCompletion (MediaPlayer mediaPlayer) {
        // After playback ends, shows the play image again and brings the cover back over the
        // video.
        setControlImage(controlPlayView, controlPlayId);
        coverView.setVisibility(VISIBLE);
    }

    @Override
    public boolean onError (MediaPlayer mediaPlayer, int i, int i1) {
        // Restarts from videoUri through playVideo, then returns false to report the error as not
        // handled.
        playVideo();
        return false;
    }

    @Override
    public boolean onInfo (MediaPlayer mediaPlayer, int what, int i1) {
        // Only logs the info code, then returns false.
        LogUtil.v(TAG, "what:" + what);
        return false;
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children and sets a size first. That size stands when neither
        // dimension is AT_MOST.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // These are raw pixels, not dp.
        int width = 200, height = 360; // 默认设置为 200：360 的大小

        // For example, an AT_MOST width with an EXACTLY 600 height gives 200 by 600. Both AT_MOST
        // gives 200 by 360, whatever the parent offers.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSpecSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, height);
        }
    }


    /**
     * 播放视频
     */
    public final void playVideo () {
        // Setting the URI on every call makes the VideoView open the source again, so playback
        // starts from the beginning.
        videoView.setVideoURI(videoUri);
        videoView.start();
    }
}
