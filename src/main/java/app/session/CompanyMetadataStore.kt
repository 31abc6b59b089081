package app.session

import com.drabevia.android.taximagic.data.model.network.MetadataItemJson

/**
 * In-memory cache of the business-ride metadata: the active items the company asks for
 * (GetCompanyMetadataJob), the values the user already gave (CompanyUserMetadataFetch, the
 * metadata screen) and their merge sent with a corporate booking.
 */
object CompanyMetadataStore {

    /**
     * Items still shown on the metadata screen, by key. Keys the server already holds a value for
     * are removed by CompanyUserMetadataFetch.
     */
    val metadata: MutableMap<String, MetadataItemJson>?
        @JvmName("metadataMap") get() = items

    private var items: MutableMap<String, MetadataItemJson>? = null

    private var savedValues: MutableMap<String, String>? = null

    /** Stores the company's active metadata items. */
    fun setMetadata(items: Map<String, MetadataItemJson>) {
        this.items = items.toMutableMap()
    }

    /** Stores values the server holds for the user; later values win over earlier ones. */
    fun saveMetadata(values: Map<String, String>) {
        val stored = savedValues ?: mutableMapOf<String, String>().also { savedValues = it }
        stored.putAll(values)
    }

    /**
     * Key to value for the booking request: the saved values plus what the user entered on the
     * metadata screen. Null when nothing is known.
     */
    fun getMetadata(): Map<String, String?>? {
        val items = metadata
        val saved = savedValues
        if (items == null && saved == null) {
            return null
        }
        val result = LinkedHashMap<String, String?>()
        saved?.let { result.putAll(it) }
        items?.forEach { (key, item) -> result[key] = item.value }
        return result
    }

    /** The items for the metadata screen. */
    fun metadataItems(): Map<String, MetadataItemJson>? = metadata

    /** True when every item still asked for has a non-blank value. */
    fun isComplete(): Boolean = metadata?.values?.all { !it.value.isNullOrBlank() } ?: true

    /**
     * True when the company asks for details the server does not hold yet: the booking step then opens the metadata
     * screen (NetworkAvailabilityChecker's Available); with nothing asked for the booking goes on without it.
     */
    fun isBookingAvailable(): Boolean = !metadata.isNullOrEmpty()

    /** Forgets the cached items and values, so they are fetched again for the next ride. */
    fun invalidate() {
        items = null
        savedValues = null
    }

    /** Clears everything, as on logout. */
    fun clear() {
        invalidate()
    }
}
