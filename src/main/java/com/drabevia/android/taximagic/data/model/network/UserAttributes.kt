/*
 * Holds user profile and default tip attributes on top of UserAttributesJson, built empty, from
 * individual fields, from a Tips value alone, or by copying another UserAttributesJson. The field
 * constructor first runs the tip constructor, so tip fields are set before the personal fields.
 * getDefaultTips passes the stored tip value and type to the tips repository's createTips.
 */
package com.drabevia.android.taximagic.data.model.network

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.Tips
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserAttributes : UserAttributesJson {
    constructor()
    constructor(
        firstName: String?,
        lastName: String?,
        countryId: Int?,
        phoneNumber: String?,
        email: String?,
        lat: String?,
        lon: String?,
        defaultTip: Tips?
    ) : this(defaultTip) {
        this.firstName = firstName
        this.lastName = lastName
        this.countryId = countryId
        this.phoneNumber = phoneNumber
        this.emailAddress = email
        this.latitude = lat
        this.longitude = lon
    }

    constructor(defaultTip: Tips?) {
        defaultTip?.let {
            defaultTipType = it.mode.title
            // Dollar tips are stored in cents, percent tips as-is
            if (it.mode == Tips.TipsMode.DOLLAR) {
                // A dollar value of 5 is stored as 500, while a percent value of 15 stays 15.
                defaultTipValueCentsOrPercent = it.value * 100
            } else {
                defaultTipValueCentsOrPercent = it.value
            }
        }

    }

    constructor(json: UserAttributesJson?) {
        id = json?.id
        firstName = json?.firstName
        lastName = json?.lastName
        countryId = json?.countryId
        phoneNumber = json?.phoneNumber
        emailAddress = json?.emailAddress
        latitude = json?.latitude
        longitude = json?.longitude
        isReadOnly = json?.isReadOnly
        // A null source or a null tip value falls back to -1, unlike the other fields, which
        // simply copy null.
        defaultTipValueCentsOrPercent = json?.defaultTipValueCentsOrPercent ?: -1
        defaultTipType = json?.defaultTipType
        defaultServiceType = json?.defaultServiceType
    }

    fun getDefaultTips(): Tips {
        return AppDependencies.tipsRepository.createTips(defaultTipValueCentsOrPercent, defaultTipType)
    }
}
