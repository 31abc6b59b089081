/*
 * Models a cancellation message response whose content sits inside a nested action object with a
 * factor and a message. The outer getFactor and getMessage reach through action and return null
 * when it is missing, so callers need not null-check action themselves.
 */
package com.drabevia.android.taximagic.data.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class CancellationMessageResponse {
    private CancellationMessageResponse.Action action;

    public final CancellationMessageResponse.Action getAction() {
        return this.action;
    }

    /**
     * Returns null when action is null, otherwise action's factor, which may also be null. The
     * field is read once into a local before the check.
     */
    public final String getFactor() {
        CancellationMessageResponse.Action current = this.action;
        String factor;
        if(current != null) {
            CancellationMessageResponse.Action action = current;
            factor = action.getFactor();
        } else {
            factor = null;
        }

        return factor;
    }

    /**
     * Same path as getFactor: a missing action gives null instead of a NullPointerException.
     */
    public final String getMessage() {
        CancellationMessageResponse.Action current = this.action;
        String message;
        if(current != null) {
            CancellationMessageResponse.Action action = current;
            message = action.getMessage();
        } else {
            message = null;
        }

        return message;
    }

    public final void setAction(CancellationMessageResponse.Action action) {
        this.action = action;
    }

    /**
     * A nested object under the action key; both of its strings keep their JSON names.
     */
    @JsonClass(generateAdapter = true)
    public static final class Action {
        private String factor;
        private String message;

        public final String getFactor() {
            return this.factor;
        }

        public final String getMessage() {
            return this.message;
        }

        public final void setFactor(String factor) {
            this.factor = factor;
        }

        public final void setMessage(String message) {
            this.message = message;
        }
    }
}
