/*
 * Extends UserAttributesJson with conversion between its stored default tip fields and a Tips
 * object. One constructor writes a Tips into the tip value and type, another then adds profile
 * details, and a third copies from a UserAttributesJson. getDefaultTips rebuilds a Tips from the
 * stored pair through TipsFactory.
 */
package com.drabevia.android.taximagic.data.model;

import com.drabevia.android.taximagic.data.model.json.UserAttributesJson;

import tips.TipsFactory;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class UserAttributes extends UserAttributesJson {
    public UserAttributes() {
    }


    /**
     * Passes the stored value and type string as they are, so a dollar tip arrives as its cent
     * figure.
     */
    public final Tips getDefaultTips() {
        return TipsFactory.INSTANCE.create(getDefaultTip(), getDefaultTipType());
    }


    public UserAttributes(Tips tips) {
        this();
        // If tips is null, the tip fields stay as the no-arg constructor left them.
        if (tips != null) {
            setDefaultTip(tips.getValue());
            setDefaultTipType(tips.getMode().getTitle());
            // dollar tips are stored in cents
            if (tips.getMode() == Tips.TipsMode.DOLLAR) {
                // Example: value 5 with mode DOLLAR stores 500. Any other mode keeps the value
                // unchanged.
                setDefaultTip(getDefaultTip() * 100);
            }
        }
    }


    public UserAttributes(String firstName, String lastName, Integer countryId, String phoneNumber, String emailAddress, String latitude, String longitude, Tips tips) {
        // Runs the Tips constructor first, so the tip fields are set before the profile details
        // are written.
        this(tips);
        setFirstName(firstName);
        setLastName(lastName);
        setCountryId(countryId);
        setPhoneNumber(phoneNumber);
        setEmailAddress(emailAddress);
        setLatitude(latitude);
        setLongitude(longitude);
    }


    public UserAttributes(UserAttributesJson userAttributesJson) {
        this();
        String defaultServiceType = null;
        setId(userAttributesJson == null ? null : userAttributesJson.getId());
        setFirstName(userAttributesJson == null ? null : userAttributesJson.getFirstName());
        setLastName(userAttributesJson == null ? null : userAttributesJson.getLastName());
        setCountryId(userAttributesJson == null ? null : userAttributesJson.getCountryId());
        setPhoneNumber(userAttributesJson == null ? null : userAttributesJson.getPhoneNumber());
        setEmailAddress(userAttributesJson == null ? null : userAttributesJson.getEmailAddress());
        setLatitude(userAttributesJson == null ? null : userAttributesJson.getLatitude());
        setLongitude(userAttributesJson == null ? null : userAttributesJson.getLongitude());
        setReadOnly(userAttributesJson == null ? null : userAttributesJson.isReadOnly());
        // If the source is null, the default tip is -1 and every other copied field is null. The
        // tip is copied as stored, without the ×100 step.
        setDefaultTip(userAttributesJson == null ? -1 : userAttributesJson.getDefaultTip());
        setDefaultTipType(userAttributesJson == null ? null : userAttributesJson.getDefaultTipType());
        if (userAttributesJson != null) {
            defaultServiceType = userAttributesJson.getDefaultServiceType();
        }
        setDefaultServiceType(defaultServiceType);
    }
}
