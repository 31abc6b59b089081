/*
 * Wraps a possibly null network Profile and exposes its fields through read-only computed
 * properties. When the profile or a nested part is missing, each property gives null, false or a
 * default. Nothing is cached, so each access reads the profile again.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.Company
import com.drabevia.android.taximagic.data.model.network.Profile
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.UserAttributesJson

class UserProfile(val profile: Profile?) {
    val isNeedToAcceptTos: Boolean
        get() = java.lang.Boolean.TRUE == profile?.isNeedToAcceptTos
    val id: String?
        get() = profile?.userAttributes?.id

    val userAttributes: UserAttributes
        get() {
            val userAttributesJson: UserAttributesJson? = profile?.userAttributes
            // A new UserAttributes is built on every read, even when the JSON is null.
            return UserAttributes(userAttributesJson)
        }
    val referralCode: String?
        get() = profile?.referralData?.referralCode
    val rewardValue: Double?
        get() = profile?.referralData?.rewardValue
    val referralValue: Double?
        get() = profile?.referralData?.referralValue
    val referralUrl: String?
        get() = profile?.referralData?.referral_url
    val isReferralDetailsAvailable: Boolean
        get() = profile?.referralData != null
    val company: Company?
        get() = profile?.company
    val defaultServiceType: String?
        get() = userAttributes.defaultServiceType ?: profile?.defaultServiceType
    val defaultTips: Tips
        get() {
            val tipValue: Double = profile?.defaultTip ?: 0.0
            // Percent tips are stored as a fraction and shown as a whole percentage
            val valueToSet: Double =
                if (Tips.TipsMode.getModeByName(profile?.defaultTipType) == Tips.TipsMode.PERCENT) tipValue * 100.0 else tipValue
            // toInt truncates, so a fraction of 0.125 becomes 12.5 and then 12. A missing tip
            // gives 0.
            return AppDependencies.tipsRepository.createTips(valueToSet.toInt(), profile?.defaultTipType)
        }
}
