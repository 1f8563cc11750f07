/*
 * Builds a GET from the inherited url and params, putting each non-null parameter into the query
 * string.
 */
package unnamed;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET; the parameters go into the query string.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // Parameters already in url stay; e.g. a=1 and b=null on ".../list" give ".../list?a=1",
        // with values percent-encoded.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).get();
    }
}
