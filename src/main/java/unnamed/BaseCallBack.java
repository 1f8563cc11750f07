/*
 * Request callbacks extend this: only onSuccess and convertResponse must be written, and the other
 * hooks default to doing nothing.
 */
package unnamed;

/**
 * Callback of a request. onStart runs on the main thread before the request is sent, convertResponse
 * on the network thread, then onSuccess or onError and last onFinish on the main thread.
 */
public abstract class BaseCallBack<T> implements Converter<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(ApiResponse2<T> response);

    public void onError(ApiResponse2<T> response) {
    }

    public void onFinish() {
    }
}
