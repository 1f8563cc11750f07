/*
 * A singleton created by the first getInstance; later calls return it and ignore their dirPath.
 * prepareAudio first ends any current recording through release, then sets source, format, encoder
 * and file before prepare and start, the order MediaRecorder requires.
 */
package unnamed;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records the talk button's voice with MediaRecorder: each prepareAudio starts a new AMR file in the
 * directory given to the first getInstance, and tells the listener once recording runs.
 */
public class AudioRecorder {
    public static AudioRecorder instance;
    public final String dirPath;
    public MediaRecorder mediaRecorder;
    public String currentFilePath;
    public OnAudioPrepared listener;

    public interface OnAudioPrepared {
        void onAudioPrepared();
    }

    public AudioRecorder(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * Synchronized so concurrent first calls create a single recorder.
     */
    public static synchronized AudioRecorder getInstance(String dirPath) {
        if (instance == null) {
            instance = new AudioRecorder(dirPath);
        }
        return instance;
    }

    public void setOnAudioPreparedListener(OnAudioPrepared listener) {
        this.listener = listener;
    }

    public void prepareAudio() {
        release();
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID name gives each recording its own file, so none is overwritten;
            // currentFilePath keeps pointing at the last one after release.
            currentFilePath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(currentFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            if (listener != null) {
                listener.onAudioPrepared();
            }
        } catch (IOException | RuntimeException e) {
            // No microphone, or it is busy: nothing is recorded.
            e.printStackTrace();
            // Frees a recorder that was built but failed, so the microphone is not held; stop
            // throws for an unstarted recorder, so release deletes the file.
            release();
        }
    }

    public void release() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any audio came in: the file holds no recording.
                new File(currentFilePath).delete();
            }
            // Runs even when stop threw, so the recorder is freed in both cases.
            mediaRecorder.release();
            // Nulled so a second release does nothing.
            mediaRecorder = null;
        }
    }
}
