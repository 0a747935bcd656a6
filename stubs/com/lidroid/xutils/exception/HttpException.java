// Stand-in for xUtils 2's HttpException (not served by the registry): a failed request, with the HTTP status (0 when no answer came).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    /** HTTP status code of the answer, or 0 when the request failed before any answer (I/O error). */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
