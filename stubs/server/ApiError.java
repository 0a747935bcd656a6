// Part of the backend stand-in (see BackendServer): a business error, answered as error > 0 with its message.
package server;

public class ApiError extends Exception {
    public final int error;
    public final Object data;

    public ApiError(String message) {
        this(1, message, null);
    }

    public ApiError(int error, String message, Object data) {
        super(message);
        this.error = error;
        this.data = data;
    }

    /** A missing or stale login key: the screens open the login screen on this message. */
    public static ApiError relogin() {
        return new ApiError("请重新登录");
    }
}
