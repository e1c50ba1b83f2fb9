// Stand-in for the cloud SDK's exception (com.videogo.exception): an error code and the object it
// concerns. Unchecked here, since nothing in this build throws it.
package com.videogo.exception;

public class BaseException extends RuntimeException {
    private final int errorCode;
    private final Object object;

    public BaseException(String message, int errorCode, Object object) {
        super(message);
        this.errorCode = errorCode;
        this.object = object;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getObject() {
        return object;
    }
}
