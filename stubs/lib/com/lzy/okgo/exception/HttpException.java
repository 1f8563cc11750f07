/* Stand-in for OkGo's HttpException (OkGo is not served): the error the request layer in package unnamed gives a
   callback when the server answers with a status outside 2xx. */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
