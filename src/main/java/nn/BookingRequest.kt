/*
 * Realm-persisted booking choices, with metadata kept as a list of key-value records and offered
 * to callers as a map.
 */
package nn

import com.drabevia.android.taximagic.db.model.BookingLocation
import io.realm.RealmList
import io.realm.RealmObject
import java.util.HashMap

/**
 * Every parameter has a default, so a no-argument constructor also exists for Realm to use.
 */
open class BookingRequest(
    var carType: String = "",
    var providerId: String = "",
    var providerName: String = "",
    var paymentMethodId: Int = 0,
    var numberOfPassengers: Int = 0,

    var pickUp: BookingLocation? = null,
    var dropOff: BookingLocation? = null,
    var specialInstructions: String? = null,

    var payPalDeviceData: String? = null,

    var toAirport: Boolean = false,
    var profileId: Int? = null

) : RealmObject() {

    var estimateId: Long = 0

    var metadata: RealmList<KeyValue>? = null

    var secondaryPaymentMethodId: Int = 0

    /**
     * Null when no metadata list is set, and empty when the list is empty.
     */
    val metadataMap: HashMap<String, String?>?
        get() {
            if (metadata == null) {
                return null
            }

            val metadataHashMap = HashMap<String, String?>()

            // A repeated key keeps its last value: keys a, a with values 1, 2 give a to 2.
            for (keyValue in metadata!!) {
                metadataHashMap[keyValue.key] = keyValue.value
            }

            return metadataHashMap
        }
}
