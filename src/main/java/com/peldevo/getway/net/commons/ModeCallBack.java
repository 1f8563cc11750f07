package com.peldevo.getway.net.commons;

/**
 * Every callback is a no-op, so subclasses override only the ones they need.
 */
public abstract class ModeCallBack<T> {

    public void onSuccess(T response) {
        // do nothing
    }


    public void onFailed(int code, String msg) {
        // do nothing
    }


    public void onFailed(int code, String msg,String error) {
        // do nothing
    }

}
