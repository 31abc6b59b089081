/*
 * Realm-persisted rider profile: string id, optional names, contact details and read-only flag,
 * plus integer country id.
 */
package nn

import io.realm.RealmObject

open class RiderProfile(
    var id: String = "",
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    /**
     * Optional phone number
     */
    var phoneNumber: String? = null,
    var readOnly: Boolean? = null,
    var countryId: Int = 0

) : RealmObject()
