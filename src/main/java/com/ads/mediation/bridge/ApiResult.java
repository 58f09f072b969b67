/*
 * Holds the outcome of a request: either a result plus an optional error listener, or a
 * RequestError, never both from these constructors. isSuccess looks only at exception, so a
 * success can still carry a null result.
 */
package com.ads.mediation.bridge;

import android.support.annotation.Nullable;

public class ApiResult<T> {
    public interface ResponseListener<T>{
        void onResponse(T response);
    }
    public interface ErrorListener{
        void onErrorResponse(RequestError error);
    }

    @Nullable
    public final T result;
    @Nullable
    public final ErrorListener error;
    @Nullable
    public final RequestError exception;
    /**
     * The only mutable field; nothing in this class reads or sets it after construction.
     */
    public boolean cancelled = false;

    public ApiResult(RequestError exception) {
        this.result = null;
        this.error = null;
        this.exception = exception;
    }

    public ApiResult(@Nullable T result, @Nullable ErrorListener error) {
        this.result = result;
        this.error = error;
        this.exception = null;
    }

    public static <T> ApiResult<T> ofResult(@Nullable T result, @Nullable ErrorListener error) {
        return new ApiResult<>(result, error);
    }

    public static <T> ApiResult<T> ofError(RequestError error) {
        return new ApiResult<>(error);
    }

    public boolean isSuccess(){
        return exception == null;
    }
}
