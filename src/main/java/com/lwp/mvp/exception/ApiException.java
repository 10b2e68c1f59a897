package com.lwp.mvp.exception;

/**
 * A request that failed: no answer, a bad answer or an error code from the server.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
