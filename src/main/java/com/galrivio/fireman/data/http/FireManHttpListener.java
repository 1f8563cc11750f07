package com.galrivio.fireman.data.http;

import com.galrivio.imetis.data.http.ImetisHttpListener;

/**
 * The log SDK's name for the tracking SDK's request listener (onSuccess / onError).
 */
public interface FireManHttpListener extends ImetisHttpListener {
}
