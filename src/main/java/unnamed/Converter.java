/*
 * BaseCallBack implements this, so each request callback parses its own answer.
 */
package unnamed;

import okhttp3.Response;

/**
 * Turns the raw answer into the callback's type. Runs on the network thread.
 */
public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
