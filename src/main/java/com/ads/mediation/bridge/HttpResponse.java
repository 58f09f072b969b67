/*
 * Immutable HTTP response holder with a status code, a header list, a declared length and an
 * optional body stream.
 */
package com.ads.mediation.bridge;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * value object for an HTTP response
 */
public final class HttpResponse {
    public final int statusCode;
    public final List<NameValueHeader> headers;
    public final int contentLength;
    public final InputStream body;

    public HttpResponse(int statusCode, List<NameValueHeader> headers) {
        // The two-argument form means no body, with length -1 and a null stream.
        this(statusCode, headers, -1, null);
    }

    public HttpResponse(int statusCode, List<NameValueHeader> headers, int contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.body = body;
    }

    public final InputStream getBody() {
        return body;
    }

    public final List<NameValueHeader> getHeaders() {
        // Callers get a read-only view, though the public headers field still exposes the list
        // itself.
        return Collections.unmodifiableList(headers);
    }

    public final int getContentLength() {
        return contentLength;
    }

    public final int getStatusCode() {
        return statusCode;
    }

}
