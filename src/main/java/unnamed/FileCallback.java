/*
 * Streams a download to disk in convertResponse, up to 8192 bytes per read, and posts progress
 * only when the whole percent changes; downloadProgress and onFailed are empty hooks for
 * subclasses.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the answer's body as destFileDir/destFileName (the folder is created when missing) and reports
 * the share written through downloadProgress on the main thread. A failed download leaves no file and
 * reaches onFailed with the HTTP code (-1 without an answer) and message.
 */
public abstract class FileCallback extends BaseCallBack<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        // contentLength() is -1 when the length is unknown, and then no progress is posted.
        long total = body.contentLength();
        long written = 0;
        int percent = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // E.g. total 100000: a first read of 8192 bytes gives 8 percent and fraction
                // 0.08192; reads within the same percent post nothing, so about 100 posts are made
                // in all.
                if (total > 0 && (int) (written * 100 / total) != percent) {
                    percent = (int) (written * 100 / total);
                    // A new Progress each time, because the Runnable reads it later on the main
                    // thread while the loop keeps writing.
                    final Progress progress = new Progress();
                    progress.fraction = written / (float) total;
                    Request.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(progress);
                        }
                    });
                }
            }
        } catch (IOException e) {
            // The partial file is removed before the exception goes on to the caller.
            file.delete();
            throw e;
        }
        return file;
    }

    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onError(ApiResponse2<File> response) {
        onFailed(response.code(), response.getMessage());
    }

    public void onFailed(int code, String msg) {
    }
}
