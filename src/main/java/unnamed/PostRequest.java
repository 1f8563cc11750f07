/*
 * Collects an optional JSON string and a list of files next to the inherited parameters, and
 * chooses the body in buildRequest, which Request.execute calls. JSON takes precedence over
 * everything else. Files switch the body to multipart. Otherwise the parameters are form-encoded.
 * Each builder method returns this so calls can be chained.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST. The body is the JSON text given to upJson; otherwise multipart/form-data when files were
 * added (the parameters become text parts), otherwise a urlencoded form of the parameters.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> implements HasBody<PostRequest<T>> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Null until upJson is called; once set, params and files are ignored when the body is built.
     */
    private String json;
    /**
     * Parallel to files: fileKeys.get(i) is the form field name of files.get(i). addFile keeps
     * both lists the same length, and a key may repeat.
     */
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public PostRequest<T> addFile(String key, File file) {
        // A null file is dropped together with its key, which keeps the two lists aligned.
        if (file != null) {
            fileKeys.add(key);
            files.add(file);
        }
        return this;
    }

    @Override
    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (files != null) {
            for (File file : files) {
                addFile(key, file);
            }
        }
        return this;
    }

    @Override
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder buildRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // Guessed from the file name alone. A name the JDK does not recognise, for example
                // one without an extension, falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                // The whole file is read into memory here, so a failed read throws
                // UncheckedIOException out of buildRequest. execute catches it and delivers it to
                // onError.
                multipart.addFormDataPart(fileKeys.get(i), file.getName(), RequestBody.create(mediaType, snapshot(file)));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }

    /** The file's bytes as they are now: a log file that the app is still writing may grow while it is sent. */
    private static byte[] snapshot(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
