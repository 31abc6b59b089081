/*
 * Builds the app's user from several network shapes (login response, user JSON, registration data)
 * and converts it to and from UserAttributes for profile edits. Each constructor copies a
 * different subset of fields. The eight-argument constructor delegates to the seven-argument one
 * and then adds blocks. token is declared here and is set only by the login constructor.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.BookingBlocks
import com.drabevia.android.taximagic.data.model.network.LoginResponse
import com.drabevia.android.taximagic.data.model.network.RegistrationUser
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.data.model.network.UserJson

class User : UserJson {

    constructor()

    constructor(id: String?,
                firstName: String?,
                lastName: String?,
                email: String?,
                phoneNumber: String?,
                readOnly: Boolean,
                countryId: Int?,
                blocks: List<BookingBlocks.UnresolvedBlocks>?) : this(id, firstName, lastName, email, phoneNumber, readOnly, countryId) {
        this.blocks = blocks
    }

    constructor(id: String?,
                firstName: String?,
                lastName: String?,
                email: String?,
                phoneNumber: String?,
                readOnly: Boolean,
                countryId: Int?) {
        this.id = id
        this.firstName = firstName
        this.lastName = lastName
        this.email = email
        this.phoneNumber = phoneNumber
        this.isReadOnly = readOnly
        this.countryId = countryId
    }

    var token: String? = null

    /**
     * Only id and token are set; names, contact details and company are not filled here.
     */
    constructor(userJson: LoginResponse) {
        this.id = userJson.id
        this.token = userJson.token
    }

    /**
     * Also copies company and defaultServiceType, but not blocks or token.
     */
    constructor(userJson: UserJson) {

        this.id = userJson.id
        this.firstName = userJson.firstName
        this.lastName = userJson.lastName
        this.email = userJson.email
        this.phoneNumber = userJson.phoneNumber
        this.isReadOnly = userJson.isReadOnly
        this.countryId = userJson.countryId
        this.company = userJson.company
        this.defaultServiceType = userJson.defaultServiceType
    }

    /**
     * A null isReadOnly in the registration data is treated as false.
     */
    constructor(user: RegistrationUser) {

        this.id = user.id
        this.firstName = user.firstName
        this.lastName = user.lastName
        this.email = user.email
        this.phoneNumber = user.phoneNumber
        this.isReadOnly = user.isReadOnly ?: false
        this.countryId = user.countryId
        this.defaultServiceType = user.defaultServiceType
        this.company = user.company
    }

    /**
     * Passes null for the two slots after email, attaches the given tips, and sets id after
     * construction.
     */
    fun getUserAttributes(tips: Tips?): UserAttributes {
        val userAttr = UserAttributes(firstName, lastName, countryId, phoneNumber, email,
                null, null, tips)

        userAttr.id = this@User.id
        return userAttr
    }

    fun setUserAttributes(attrs: UserAttributes) {

        // Throws if attrs has no id. Company, defaultServiceType and token are left unchanged.
        id = attrs.id!!
        firstName = attrs.firstName
        lastName = attrs.lastName
        countryId = attrs.countryId
        phoneNumber = attrs.phoneNumber
        email = attrs.emailAddress
        isReadOnly = attrs.isReadOnly ?: false
    }

    /**
     * With no company, co-pay counts as disabled.
     */
    val isCoPayEnabled: Boolean
        get() = if (company != null) company!!.isCoPayEnabled else false
}
