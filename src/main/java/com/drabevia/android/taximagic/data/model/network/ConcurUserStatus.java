/*
 * Moshi model carrying two flags read from the JSON keys is_concur_user and toggle_state; the
 * generated adapter fills the private fields, and the getters and setters expose them to the rest
 * of the app.
 */
package com.drabevia.android.taximagic.data.model.network;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ConcurUserStatus {
    @Json(name = "is_concur_user")
    private boolean isConcurUser;
    @Json(name = "toggle_state")
    private boolean isToggleState;

    public boolean isConcurUser() {
        return isConcurUser;
    }

    public void setConcurUser(boolean concurUser) {
        isConcurUser = concurUser;
    }

    public boolean isToggleState() {
        return isToggleState;
    }

    public void setToggleState(boolean toggleState) {
        isToggleState = toggleState;
    }
}
