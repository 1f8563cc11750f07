/*
 * start builds the dialog in code and shows it, showState and updateVoiceLevel change it while it
 * is up, and stop dismisses it and drops the views. stateRes outlives the dialog, so a state set
 * before start, or the last one set before stop, becomes the text of the next dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldevo.arm.R;

/**
 * The dialog shown while the talk button records: a microphone, the voice level (1 to 7) and the state
 * ("prepare", "talking" or "finish").
 */
public class AudioHelper {
    public static final int MAX_LEVEL = 7;
    public final Context context;
    public Dialog dialog;
    public ProgressBar levelBar;
    public TextView stateText;
    public int stateRes = R.string.talk_connecting;

    public AudioHelper(Context context) {
        this.context = context;
    }

    public void start() {
        // A second start while the dialog shows keeps the current dialog and views.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // 16 dp in pixels; the level bar is 8 times that, so 128 dp wide.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.mipmap.ic_voice_talking);
        layout.addView(icon);
        levelBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With max 7, level 7 fills the bar; ProgressBar clamps larger values to full.
        levelBar.setMax(MAX_LEVEL);
        layout.addView(levelBar, new LinearLayout.LayoutParams(padding * 8, LinearLayout.LayoutParams.WRAP_CONTENT));
        stateText = new TextView(context);
        stateText.setText(stateRes);
        layout.addView(stateText);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void showState(String state) {
        switch (state) {
            case "prepare":
                stateRes = R.string.talk_connecting;
                break;
            case "talking":
                stateRes = R.string.record_start_short;
                break;
            case "finish":
                stateRes = R.string.talk_ended;
                break;
            default:
                // Unknown states change nothing, including the stored text.
                return;
        }
        // Null before start and after stop; stateRes is still updated for the next start.
        if (stateText != null) {
            stateText.setText(stateRes);
        }
    }

    public void updateVoiceLevel(int level) {
        // Ignored while no dialog shows, since levelBar may be null then.
        if (dialog != null && dialog.isShowing()) {
            levelBar.setProgress(level);
        }
    }

    public void stop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already dismissed, so the next start builds fresh
        // views.
        dialog = null;
        stateText = null;
        levelBar = null;
    }
}
