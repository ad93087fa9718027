/*
 * Stand-in for Fast Android Networking's com.androidnetworking.error.ANError (library not served):
 * the HTTP status code and body of a failed reply (code 0 when no reply came), and the detail
 * "connectionError" or "responseFromServerError" as the library reports them.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
