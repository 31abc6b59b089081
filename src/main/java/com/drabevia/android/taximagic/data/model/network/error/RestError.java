/*
 * Moshi fills this error body through a generated adapter; its only state is the nested
 * ErrorDetails, set and read through the accessors.
 */
package com.drabevia.android.taximagic.data.model.network.error;

import com.squareup.moshi.JsonClass;

/**
 * Error body returned by the API.
 */

@JsonClass(generateAdapter = true)
public final class RestError extends Error {
    // Top level error tag
    private ErrorDetails error;

    @Override
    public String toString() {
        // Each value is null-guarded, so a body with no error object prints type: 'null', message:
        // 'null' rather than throwing.
        return "RestError{" +
                "type: '" + (null != this.error ? this.error.getType() : null) + '\'' +
                ", message: '" + (null != this.error ? this.error.getMessage() : null) + '\'' +
                '}';
    }

    public ErrorDetails getError() {
        return error;
    }

    public void setError(ErrorDetails error) {
        this.error = error;
    }
}
