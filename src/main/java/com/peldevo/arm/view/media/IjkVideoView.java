/*
 * Holds one IjkMediaPlayer at a time behind a small play and pause API and draws it on a
 * SurfaceView added as the only child. The surface and the player may appear in either order:
 * surfaceCreated attaches an existing player to the new surface, setVideoPath attaches a new
 * player to a surface that already exists, and surfaceDestroyed detaches it. The prepared flag
 * gates every call that needs a prepared player. startWhenPrepared carries a start request until
 * onPrepared. setVideoPath always releases the previous player first.
 */
package com.peldevo.arm.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an ijkplayer IMediaPlayer drawn on a SurfaceView. setVideoPath opens a new player and
 * prepares it; the prepared, error and completion listeners may be set after it, because they are read
 * when the player reports. start before the player is prepared starts it once prepared.
 */
public class IjkVideoView extends FrameLayout {
    /**
     * Null before any setVideoPath and after release.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * True only between this player's onPrepared and its release.
     */
    public boolean prepared;
    public boolean startWhenPrepared;
    /**
     * Kept so that a player created later can be given the surface at once.
     */
    public SurfaceHolder surfaceHolder;
    public IMediaPlayer.OnPreparedListener onPreparedListener;
    public IMediaPlayer.OnErrorListener onErrorListener;
    public IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public void setVideoPath(String path) {
        // release(false) keeps a pending start, so start followed by setVideoPath still plays the
        // new source once it is prepared.
        release(false);
        final IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Set before the listener runs, so a start called from inside the listener plays
                // at once instead of being deferred.
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (startWhenPrepared) {
                    // Cleared before mp.start so the request is used only once.
                    startWhenPrepared = false;
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Returns false when no listener is set.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(path);
            // prepareAsync returns at once; onPrepared above fires later.
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // Reported after the caller has set its listeners.
            post(new Runnable() {
                @Override
                public void run() {
                    // The mediaPlayer == player test drops the report if a later setVideoPath or
                    // release has already replaced this player.
                    if (mediaPlayer == player && onErrorListener != null) {
                        onErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        } else {
            // No player yet, or not yet prepared: the request is remembered and onPrepared carries
            // it out.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clears a pending start as well, so a pause before preparation means the video will not
        // start by itself.
        startWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Reports 0 while there is no player or it is still preparing.
        return mediaPlayer != null && prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        release(true);
    }

    /**
     * Stops and frees the player. clearTargetState also drops a start asked for before the player was
     * prepared.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // stop is called only on a prepared player; release is always called.
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }
}
