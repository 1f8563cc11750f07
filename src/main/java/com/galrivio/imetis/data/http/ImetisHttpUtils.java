/*
 * Sends the SDKs' requests through one shared OkHttpClient: doPost, doGet and upZip only build a
 * body (form, JSON, text or multipart) and pass it to execute, which adds the optional headers,
 * picks a proxied or direct client and enqueues the call. Results reach callers only through
 * ImetisHttpListener, never as return values. Subclasses change only isEnableProxy and keep their
 * own singleton holder.
 */
package com.galrivio.imetis.data.http;

import android.util.SparseArray;

import com.galrivio.imetis.IMetis;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The SDKs' HTTP helper (the log SDK's FireManHttpUtils is this class). Requests run on OkHttp's
 * threads and the listener is called there; the headers are read when the call is made.
 */
public class ImetisHttpUtils {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Shared by all requests and subclasses; the direct-connection copy made in execute comes from
     * newBuilder, which keeps this client's connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The holder class is loaded only on the first getInstance call, so the singleton is created
     * lazily and once.
     */
    public static class HttpHolder {
        public static ImetisHttpUtils instance = new ImetisHttpUtils();
    }

    public static ImetisHttpUtils getInstance() {
        return HttpHolder.instance;
    }

    /**
     * Protected rather than private so FireManHttpUtils can extend it.
     */
    protected ImetisHttpUtils() {
    }

    /**
     * Whether requests may go through the system proxy (off means a direct connection).
     */
    protected boolean isEnableProxy() {
        return IMetis.getInstance().isEnableProxy();
    }

    /**
     * Posts the params as a form, or as a JSON object when isJson is set.
     */
    public void doPost(String url, ImetisHttpListener listener, Map<String, Object> params, boolean isJson) {
        RequestBody body;
        if (isJson) {
            body = RequestBody.create(JSON, new JSONObject(params).toString());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            // Each value becomes text through String.valueOf, so a null value is sent as "null".
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        execute(url, listener, body, null);
    }

    /**
     * Posts the text as JSON when isJson is set, otherwise as plain text.
     */
    public void doPost(String url, ImetisHttpListener listener, String content, SparseArray<ImetisHttpHeader> headers, boolean isJson) {
        execute(url, listener, RequestBody.create(isJson ? JSON : TEXT, content), headers);
    }

    /**
     * GET of url followed by the query built by map2Url.
     */
    public void doGet(String url, ImetisHttpListener listener, String query, SparseArray<ImetisHttpHeader> headers) {
        // The query is appended verbatim, so it must be empty or start with '?' as map2Url's
        // result does; the null body makes execute send a GET.
        execute(url + query, listener, null, headers);
    }

    /**
     * Multipart POST: each param as a form field, each file as a part under its map key.
     */
    public void upZip(String url, ImetisHttpListener listener, Map<String, Object> params, Map<String, File> files, SparseArray<ImetisHttpHeader> headers) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            // Each file is sent as application/octet-stream under its own file name; its bytes are
            // read when OkHttp writes the request, not here.
            multipart.addFormDataPart(e.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        execute(url, listener, multipart.build(), headers);
    }

    /**
     * "?k1=v1&k2=v2" with URL-encoded keys and values; "" for an empty map.
     */
    public static String map2Url(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // The first pair opens with '?' and later ones with '&', in the map's iteration
                // order; e.g. {a=1, b="x y"} gives "?a=1&b=x+y", since URLEncoder writes a space
                // as '+'.
                sb.append(sb.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private void execute(String url, final ImetisHttpListener listener, RequestBody body, SparseArray<ImetisHttpHeader> headers) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    ImetisHttpHeader header = headers.valueAt(i);
                    // header() replaces any earlier value for the same name, so the pair at the
                    // higher SparseArray index wins.
                    builder.header(header.getName(), header.getValue());
                }
            }
            // Without a body the builder stays a GET.
            if (body != null) {
                builder.post(body);
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // A bad URL (e.g. one never configured) fails like a request that could not be sent.
            listener.onError(e.toString());
            // In this branch the listener runs synchronously on the caller's thread, before
            // execute returns.
            return;
        }
        // The proxy switch is read on every call; when it is off, Proxy.NO_PROXY makes the copy
        // connect directly and ignore any system proxy.
        OkHttpClient client = isEnableProxy() ? CLIENT : CLIENT.newBuilder().proxy(Proxy.NO_PROXY).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts (30 s each, from CLIENT) arrive here as the
                // exception's text.
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into memory before the response is closed, so the
                // listener gets a plain String; a missing body counts as "".
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    listener.onSuccess(text);
                } else {
                    // e.g. "401 Unauthorized " followed by the server's body; the status code
                    // always leads the text.
                    listener.onError(response.code() + " " + response.message() + " " + text);
                }
            }
        });
    }
}
