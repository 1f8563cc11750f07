/*
 * One hook with no arguments and no result, called from the SDK into the app.
 */
package com.galrivio.imetis.data;

/**
 * Called under manual auth when an upload got a 401, so the app can supply a new token.
 */
public interface RefreshTokenCallBack {
    void refreshToken();
}
