/*
 * Stand-in for the GDT (Tencent Youlianghui) ad SDK, which no registry serves: only the members the
 * app calls. No network: a splash shows a placeholder (an empty view) and is over at once.
 */
package com.qq.e.comm.util;

/** Why an ad could not be served. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
