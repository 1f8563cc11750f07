/*
 * Static helpers that build GET and POST requests through OkGoConfig, tag them, attach params, a
 * JSON body or files, and run them with a caller's callback. The two download helpers write the
 * response into a file and pass the FileCallback events on to the small listener interfaces
 * declared at the end. Each request gets its tag before execute, and cancelTag matches on that
 * tag. The download methods tag by file name or by a caller string, and the other methods accept
 * any object as the tag.
 */
package com.peldevo.getway.okgo;

import android.text.TextUtils;

import com.peldevo.getway.okgo.callbck.JsonCallback;
import com.just.agentweb.LogUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse2;
import unnamed.AppPaths;
import unnamed.FileCallback;
import unnamed.GetRequest;
import unnamed.HasBody;
import unnamed.OkGoConfig;
import unnamed.PostRequest;
import unnamed.ProgressFileCallback;
import unnamed.Progress;
import unnamed.Request;

/**
 * 描    述：网络请求配置
 */
public class OkGoHelper {

    /**
     * Cancels every pending request whose tag equals the given one, as set by request.tag in the
     * methods below. Passing a fileName cancels the downConfigurationFile download that used it.
     */
    public static void cancelTag(Object tag) {
        OkGoConfig.getInstance().cancelTag(tag);
    }

    //根据路径创建文件夹
    public static String createPath(String pathPth){
        // Creates the directory and any missing parents only when nothing exists at the path. The
        // mkdirs result is ignored, so the same path comes back whether or not creation worked.
        File fileDir = new File(pathPth);
        if (!fileDir.exists() && !fileDir.isDirectory()){
            fileDir.mkdirs();
        }
        return pathPth;
    }

    /**
     * 下载配置文件
     *
     * @param path     文件存储路径
     * @param fileName 文件名
     * @param downPath 下载路径
     * @param backListener 文件数据回调
     */
    public static void downConfigurationFile(String path, String fileName, String downPath, final FileDownLoadCallbackListener backListener) {
        // A null or empty path falls back to the app's download directory.
        if (TextUtils.isEmpty(path)) {
            path = AppPaths.DOWNLOAD_PATH;
        }
        String filePath = createPath(path);
        Request request = OkGoConfig.get(downPath);
        // The tag is the file name, so two downloads with the same fileName share a tag and one
        // cancelTag call cancels both.
        request.tag(fileName);
        ((GetRequest)request)
                .execute(new FileCallback(filePath, fileName) {
                    @Override
                    public void onSuccess(ApiResponse2<File> response) {
                        String size = "下载文件成功"+ response.body().length();
                        String absolutePath = "下载文件成功"+ response.body().getAbsolutePath();
                        // The listener is optional. It hears only success and, through onFailed,
                        // failure; onError below does not notify it.
                        if (backListener != null) {
                            backListener.onSuccess();
                        }
                    }
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        if (backListener != null) {
                            backListener.onError();
                        }
                        String message = "下载文件onFailed出错"+ msg;
                    }
                    @Override
                    public void onError(ApiResponse2<File> response) {
                        // Only delegates to FileCallback, so backListener is not told about
                        // failures that arrive here.
                        super.onError(response);
                        String message = "下载文件出错"+ response.getMessage();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    //下载文件
    public static void downloadFile(String tag, String path, String folder, String name, String fileName, final DownloadCallbackListener callBack){
        // Keeps the extension of fileName, from its last dot to the end, and appends it to name.
        // For example, name "report" with fileName "a.b.pdf" gives "report.pdf". A fileName with
        // no dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String finalName = name + fileName.substring(fileName.lastIndexOf("."),fileName.length());
        Request request  = OkGoConfig.get(path);
        request.tag(tag);
        ((GetRequest)request).execute(new ProgressFileCallback(folder,finalName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                // callBack is required here, unlike the listener above, because every override
                // calls it without a null check.
                callBack.onStart();
            }
            @Override
            public void onSuccess(ApiResponse2<File> response) {
                String size = "DDDDD"+ response.body().length();
                response.body().getAbsolutePath();
                callBack.onSuccess();
            }
            @Override
            public void onError(ApiResponse2<File> response) {
                super.onError(response);
                callBack.onError(response);
                LogUtils.e("下载文件出错", "DDDDD"+ response.getMessage());
            }
            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // progress.fraction is passed through unchanged, so the listener gets whatever
                // range Progress uses.
                callBack.downloadProgress(progress.fraction);
                LogUtils.e("文件下载的进度","DDDDD"+progress.fraction);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }
        });
    }

    /**
     * Attaches params to a GET and runs it. The JsonCallback adds its headers in onStart and
     * parses the body in convertResponse.
     */
    public static <T> void getRequets(String path, Object tag, Map<String, String> params, JsonCallback<T> callback) {
        Request request = OkGoConfig.get(path);
        request.tag(tag);
        request.params(params);
        ((GetRequest)request).execute(callback);
    }

    /**
     * Same flow as getRequets, but with params attached to a POST.
     */
    public static <T> void postFormRequest(String path, Object tag, Map<String, String> params, JsonCallback<T> callback) {
        Request request = OkGoConfig.post(path);
        request.tag(tag);
        request.params(params);
        ((PostRequest)request).execute(callback);
    }

    /**
     * Adds every file in fileList under the single part name "files" next to the params. It builds
     * exactly the same request as uploadFiles.
     */
    public static <T> void postFormFileRequest(String path, Object tag, Map<String, String> params, List<File> fileList, JsonCallback<T> callback) {
        Request request = OkGoConfig.post(path);
        request.tag(tag);
        request.params(params);
        HasBody bodyRequest = (PostRequest)request;
        bodyRequest.addFileParams("files", fileList);
        ((PostRequest)bodyRequest).execute(callback);
    }

    /**
     * Sends jsonParams as the body through upJson, and no params map is attached.
     */
    public static <T> void postJsonRequest(String path, Object tag, String jsonParams, JsonCallback<T> callback) {
        Request request = OkGoConfig.post(path);
        request.tag(tag);
        HasBody bodyRequest = (PostRequest)request;
        bodyRequest.upJson(jsonParams);
        ((PostRequest)bodyRequest).execute(callback);
    }

    public static <T> void uploadFiles(String path, Object tag, Map<String, String> params, List<File> fileList, JsonCallback<T> callback) {
        Request request = OkGoConfig.post(path);
        request.tag(tag);
        request.params(params);
        HasBody bodyRequest = (PostRequest)request;
        bodyRequest.addFileParams("files", fileList);
        ((PostRequest)bodyRequest).execute(callback);
    }

    /**
     * Sends one file under the part name "file", unlike the list-based helpers, which use "files".
     */
    public static <T> void zipRequest(String path, Object tag, Map<String, String> params, File file, JsonCallback<T> callback) {
        Request request = OkGoConfig.post(path);
        request.tag(tag);
        request.params(params);
        HasBody bodyRequest = (PostRequest)request;
        bodyRequest.addFile("file", file);
        ((PostRequest)bodyRequest).execute(callback);
    }
    /**
     * Reports only the outcome of downConfigurationFile, with no payload.
     */
    public interface FileDownLoadCallbackListener {
        void onSuccess();

        void onError();
    }

    /**
     * Mirrors the ProgressFileCallback overrides in downloadFile. onError carries the raw
     * response.
     */
    public interface DownloadCallbackListener {
        void onSuccess();
        void downloadProgress(float progress);
        void onFinish();
        void onStart();
        void onError(ApiResponse2 response);
    }
}
