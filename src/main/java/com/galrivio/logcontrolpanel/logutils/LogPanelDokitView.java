/*
 * Floating panel that, when created, reads the newest file in AppLogger's log directory once and
 * shows its last lines; it does not refresh. Its close button asks DokitViewManager to detach it,
 * which removes it from the activity and from the manager's per-activity list.
 */
package com.galrivio.logcontrolpanel.logutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrivio.logcontrolpanel.R;
import com.galrivio.logcontrolpanel.logutils.core.AbsDokitView;
import com.galrivio.logcontrolpanel.logutils.core.DokitViewLayoutParams;
import com.galrivio.logcontrolpanel.logutils.core.DokitViewManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import unnamed.AppLogger;

/**
 * The log list the floating icon opens: the last lines of the newest log file AppLogger wrote,
 * with a close control.
 */
public class LogPanelDokitView extends AbsDokitView {
    public static final int MAX_LINES = 200;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public View onCreateView(Context context, FrameLayout rootView) {
        // attachToRoot is false because AbsDokitView.attach adds the returned view to rootView
        // itself; inflating it attached would give it a parent twice.
        View view = LayoutInflater.from(context).inflate(R.layout.dk_log_panel, rootView, false);
        String log = readLatestLog();
        ((TextView) view.findViewById(R.id.dk_log_content)).setText(log.isEmpty() ? context.getString(R.string.dk_log_empty) : log);
        view.findViewById(R.id.dk_log_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the manager drops the panel from its list too, which lets
                // openLogList attach a new one later.
                DokitViewManager.getInstance().detach(LogPanelDokitView.this);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(FrameLayout rootView) {
    }

    @Override
    public void initDokitViewLayoutParams(DokitViewLayoutParams params) {
        // Fills the activity's content area.
        params.width = DokitViewLayoutParams.MATCH_PARENT;
        params.height = DokitViewLayoutParams.MATCH_PARENT;
    }

    /**
     * The last MAX_LINES lines of the most recently changed file in AppLogger's log path ("" when
     * there is none).
     */
    private static String readLatestLog() {
        String path = AppLogger.builder().getLogPath();
        // A null path or an unreadable directory leaves files null and the result "".
        File[] files = path == null ? null : new File(path).listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                // Directories are skipped; on equal modification times the first file listed is
                // kept.
                if (file.isFile() && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        if (latest == null) {
            return "";
        }
        try {
            // The whole file is read on the calling thread before trimming; any read error yields
            // "", so the panel shows its empty text.
            List<String> lines = Files.readAllLines(latest.toPath(), StandardCharsets.UTF_8);
            return String.join("\n", lines.subList(Math.max(0, lines.size() - MAX_LINES), lines.size()));
        } catch (IOException e) {
            return "";
        }
    }
}
