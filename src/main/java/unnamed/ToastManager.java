/*
 * Shows toasts one after another through the main-thread handler. enqueue posts the addition, so
 * the queue and current are touched on the main thread, and starts showNext when nothing is on
 * screen. showNext attaches the next toast's view to its window manager and schedules hideCurrent
 * and the following showNext after that toast's duration, so the queue drains itself. cancelAll
 * drops pending timers and queued toasts and removes the toast on screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.util.LinkedList;

/**
 * Shows Toast2 toasts one at a time, in the order they were enqueued, each for its duration.
 */
public class ToastManager {

    public static ToastManager instance;

    public final LinkedList<Toast2> queue = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Toast2 current;

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void enqueue(final Toast2 toast) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue.add(toast);
                if (current == null) {
                    showNext();
                }
            }
        });
    }

    public void showNext() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        WindowManager windowManager = current.getWindowManager();
        try {
            windowManager.addView(current.getView(), current.createLayoutParams());
            // viewAttached tells hideCurrent whether there is a view to remove; it stays false
            // when addView was refused.
            current.viewAttached = true;
            current.setShowTimeMillis(System.currentTimeMillis());
        } catch (RuntimeException e) {
            // The window was refused (no overlay or toast window allowed): skip this toast.
            e.printStackTrace();
        }
        // Scheduled even when addView failed, so a refused toast still takes up its duration
        // before the next one is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideCurrent();
                showNext();
            }
        }, current.getDuration());
    }

    public void hideCurrent() {
        if (current != null && current.viewAttached) {
            current.viewAttached = false;
            try {
                current.getWindowManager().removeView(current.getView());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        current = null;
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        hideCurrent();
    }
}
