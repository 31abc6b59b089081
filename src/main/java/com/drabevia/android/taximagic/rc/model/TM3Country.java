/*
 * Holds one country record read from a JSON object: name, short code, id and phone prefix. update
 * replaces all four fields on every call, so a key missing from the new object clears a previous
 * value rather than keeping it. toString gives a "(code) name" label built from the current
 * fields.
 */
package com.drabevia.android.taximagic.rc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TM3Country {

    private final String CODE_KEY = "code";
    private final String COUNTRY_ID_KEY = "id";
    private final String NAME_KEY = "name";
    private final String PHONE_PREFIX_KEY = "phone_prefix";

    private String name = "";
    /**
     * Starts null, unlike the other fields, and stays null until update runs, so the no-arg
     * constructor leaves getPhonePrefix returning null.
     */
    private String phonePrefix;
    private String countryId = "";
    private String code = "";

    public TM3Country(JSONObject obj) throws JSONException {
        update(obj);
    }

    public TM3Country() {
    }

    public void update(JSONObject obj) throws JSONException {
        update(obj, false);
    }

    /**
     * Each key that is missing or holds the text "null" becomes "", so every getter returns a
     * non-null value after any update. For {"name":"Peru","code":"null"}, name is "Peru" and code,
     * id and prefix are all "". The modifying flag is not read.
     */
    public void update(JSONObject obj, boolean modifying) throws JSONException {
        if (obj.has(NAME_KEY) && !obj.getString(NAME_KEY).equals("null")) {
            this.name = obj.getString(NAME_KEY);
        } else {
            this.name = "";
        }
        if (obj.has(CODE_KEY) && !obj.getString(CODE_KEY).equals("null")) {
            this.code = obj.getString(CODE_KEY);
        } else {
            this.code = "";
        }
        if (obj.has(COUNTRY_ID_KEY) && !obj.getString(COUNTRY_ID_KEY).equals("null")) {
            this.countryId = obj.getString(COUNTRY_ID_KEY);
        } else {
            this.countryId = "";
        }
        if (obj.has(PHONE_PREFIX_KEY) && !obj.getString(PHONE_PREFIX_KEY).equals("null")) {
            this.phonePrefix = obj.getString(PHONE_PREFIX_KEY);
        } else {
            this.phonePrefix = "";
        }
    }

    public String toString() {
        return "("+this.code+") " + this.name;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPhonePrefix() {
        return this.phonePrefix;
    }
}
