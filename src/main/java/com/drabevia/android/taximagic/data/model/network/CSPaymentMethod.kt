/*
 * Models one saved payment method as the server sends it, plus a factory for a local cash entry
 * that has id 0 and no card data. The brand and type strings are turned into the CreditCardBrand
 * enum and into boolean checks, and equality and hashing use only id and type. Default status is
 * kept in two places, the isDefault flag and the defaultTypes list of AccountType values, and the
 * is-default and unset methods read and update both together.
 */
package com.drabevia.android.taximagic.data.model.network

import android.content.Context
import android.text.TextUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.common.util.AccountType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CSPaymentMethod(
    var id: Int,
    var label: String?,
    var type: String?,
    var description: String?,
    var brand: String?,
    @Json(name = "last4")
    var lastFour: String?,
    @Json(name = "default")
    var isDefault: Boolean,
    @Json(name = "default_types")
    var defaultTypes: MutableList<String>?,
    @Json(name = "profile_to_show")
    var profileToShow: ProfileToShow?
) {

    companion object {
        /**
         * Builds a cash entry from localized strings; because equality uses only id and type, any
         * two results of this factory are equal.
         */
        fun Cash(context: Context): CSPaymentMethod {
            return CSPaymentMethod(
                0,
                context.getString(R.string.cash),
                TYPE_CASH,
                context.getString(R.string.cash_payment_method),
                BRAND_CASH,
                null,
                false,
                null,
                null)
        }

        const val BRAND_CASH = "Cash"

        const val TYPE_CORPORATE = "corporate"
        const val TYPE_APPLE_PAY = "apple_pay"
        const val TYPE_CASH = "cash"
        const val TYPE_CREDIT_CARD = "credit_card"
        const val TYPE_PAYPAL = "paypal"
    }

    fun addDefaultType(type: AccountType)
    {
        // The list is created on first use; adding the same type twice stores it twice.
        if (defaultTypes == null)
            defaultTypes = ArrayList()

        defaultTypes!!.add(type.value)
    }

    fun availableForProfile(profileId: Int?) : Boolean
    {
        // A method with no profileToShow is offered to every profile; otherwise it is offered only
        // to the profile whose id matches.
        return this.profileToShow == null || this.profileToShow!!.id == profileId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance never equals this one.
        if (other == null || CSPaymentMethod::class.java != other.javaClass) return false

        val that = other as CSPaymentMethod?

        return if (id != that!!.id) false else if (type != null) type == that.type else that.type == null
    }

    /**
     * Matches case-insensitively, so a brand of "Visa" gives VISA; a null, empty or unlisted brand
     * gives UNKNOWN.
     */
    val brandType: CreditCardBrand get()
    {
        if (TextUtils.isEmpty(this.brand))
            return CreditCardBrand.UNKNOWN

        when (brand?.lowercase())
        {
            "visa" -> return CreditCardBrand.VISA

            "mastercard" -> return CreditCardBrand.MASTERCARD

            "american express" -> return CreditCardBrand.AMERICAN_EXPRESS

            "discover" -> return CreditCardBrand.DISCOVER

            "paypal" -> return CreditCardBrand.PAYPAL

            "jcb" -> return CreditCardBrand.JCB

            "diners" -> return CreditCardBrand.DINERS
        }

        return CreditCardBrand.UNKNOWN
    }

    enum class CreditCardBrand(val label: String)
    {
        VISA("VISA"),
        MASTERCARD("MC"),
        AMERICAN_EXPRESS("AMEX"),
        DISCOVER("DISC"),
        PAYPAL("PayPal"),
        JCB("JCB"),
        DINERS("Diners"),
        UNKNOWN("")
    }

    fun isCash(): Boolean {
        return TYPE_CASH == this.type
    }

    fun isCorporate(): Boolean {
        return TYPE_CORPORATE == this.type
    }

    fun isCreditCard(): Boolean {
        // A corporate type also counts as a credit card here.
        return TYPE_CREDIT_CARD == this.type || TYPE_CORPORATE == this.type
    }

    fun isDefaultBusiness(): Boolean {

        return defaultTypes != null && (defaultTypes!!.contains(AccountType.USER.value) || defaultTypes!!.contains(AccountType.B2B.value))
    }

    fun isDefaultPersonal(): Boolean {

        // True when PERSONAL is listed, or when the isDefault flag is set and no business type is
        // listed, so a default with no list is treated as personal.
        return (defaultTypes != null && defaultTypes!!.contains(AccountType.PERSONAL.value)) || (!isDefaultBusiness() && this.isDefault)
    }

    fun isMasterCard(): Boolean {
        return CreditCardBrand.MASTERCARD === brandType
    }

    fun isPaypal(): Boolean {
        return CreditCardBrand.PAYPAL === brandType
    }

    override fun toString(): String {
        return "CSPaymentMethod{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    /**
     * Combines the same two fields as equals; for id 5 and a null type the result is 31 * 5 + 0 =
     * 155.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    fun unsetDefaultBusiness()
    {
        // The flag is computed before the business types are removed, so if USER or B2B was listed
        // and PERSONAL was not, isDefault becomes false.
        isDefault = isDefaultPersonal()

        this.defaultTypes?.let {
            it.remove(AccountType.USER.value)
            it.remove(AccountType.B2B.value)
        }
    }

    fun unsetDefaultPersonal()
    {
        // Keeps isDefault only while a business type is still listed, then drops PERSONAL from the
        // list.
        isDefault = isDefaultBusiness()

        this.defaultTypes?.let {
            it.remove(AccountType.PERSONAL.value)
        }
    }

    fun getTypeForNewRelic() : String
    {
        // credit_card and paypal get display labels; any other type is returned as is, and a null
        // type gives an empty string.
        return when(this.type)
               {
                   TYPE_CREDIT_CARD->
                       "Credit Card"

                   TYPE_PAYPAL->
                       "PayPal"

                   else->
                       this.type ?: ""
               }
    }
}
