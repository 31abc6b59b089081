package nn

import com.drabevia.android.taximagic.data.model.network.CurbLocation
import io.realm.RealmObject
import java.util.Locale

open class SavedLocation(
    curbLocation: CurbLocation? = null,
    userId: String? = null,
    title: String? = null,
    type: String? = null
) : RealmObject() {

    /**
     * Falls back to title, which may be null, when either street part is null or empty.
     */
    fun getFormattedAddress(): String? {
        if (internationalStreetName.isNullOrEmpty() ||
            internationalStreetNumber.isNullOrEmpty()) {
            return title
        }

        val addressString = String.format("%s %s", internationalStreetNumber, internationalStreetName)
        // Title is dropped when absent or already inside the address. Title "Home" with "12" and
        // "Main St" gives "Home, 12 Main St".
        if (title == null || addressString.contains(title!!)) {
            return addressString
        }
        return title + ", " + addressString
    }

    var id: Int = 0

    /**
     * User Id
     */
    var userId: String? = null

    /**
     * Location name
     */
    var title: String? = null

    var type: String? = null

    /**
     * The latitude of this place.
     */
    var latitude: Double = 0.toDouble()

    /**
     * The longitude of this place.
     */
    var longitude: Double = 0.toDouble()

    /**
     * The street number of this place.
     */
    var internationalStreetNumber: String? = null

    /**
     * The street name of this place.
     */
    var internationalStreetName: String? = null

    /**
     * The city of this place.
     */
    var city: String? = null

    /**
     * The state of this place.
     */
    var state: String? = null

    /**
     * The postal code of this place.
     */
    var postalCode: String? = null

    /**
     * The country code of the device's default locale.
     */
    var locale: String? = null

    /**
     * The human readable-address of this place.
     */
    var formattedShort: String? = null

    /**
     * Routable position latitude
     */
    var routableLatitude: Double = 0.toDouble()

    /**
     * Routable position longitude
     */
    var routableLongitude: Double = 0.toDouble()

    /**
     * POI name
     */
    var poiName: String? = null

    /**
     * Runs after the property initializers above, so these values replace their defaults.
     */
    init {
        this@SavedLocation.userId = userId
        this@SavedLocation.title = title
        this@SavedLocation.type = type
        // With a null curbLocation, coordinates stay 0.0 and address fields stay null.
        this@SavedLocation.latitude = curbLocation?.latitude ?: 0.0
        this@SavedLocation.longitude = curbLocation?.longitude ?: 0.0
        this@SavedLocation.internationalStreetNumber = curbLocation?.internationalStreetNumber
        this@SavedLocation.internationalStreetName = curbLocation?.internationalStreetName
        this@SavedLocation.city = curbLocation?.cityForRequest
        this@SavedLocation.state = curbLocation?.state
        this@SavedLocation.postalCode = curbLocation?.postalCode
        // The device's default country at creation time, not taken from curbLocation.
        this@SavedLocation.locale = Locale.getDefault().country
        this@SavedLocation.formattedShort = curbLocation?.formattedShort
        // Routable coordinates come from bookingLat/bookingLon, not latitude/longitude.
        this@SavedLocation.routableLatitude = curbLocation?.bookingLat ?: 0.0
        this@SavedLocation.routableLongitude = curbLocation?.bookingLon ?: 0.0
        this@SavedLocation.poiName = curbLocation?.poiName
    }
}
