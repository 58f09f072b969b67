package com.ads.mediation.bridge;

/**
 * Why a NetClient request failed: the HTTP status (or -1 when no answer came) and a message.
 */
public class ErrorInfo {

    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message=" + message + '}';
    }
}
