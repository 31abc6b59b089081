package com.salesforce.android.knowledge.core.internal.http.response;

/**
 * One entry of the error list the Knowledge REST API answers a refused request with
 * ({@code [{"errorCode": ..., "message": ...}]}).
 */
public class ErrorResponse {
    public static final String INVALID_SEARCH = "INVALID_SEARCH";

    public String errorCode;
    public String message;

    /** A search term the server refuses (too short, or only wildcards). */
    public boolean isInvalidSearch() {
        return INVALID_SEARCH.equals(errorCode);
    }
}
