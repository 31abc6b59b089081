package ad.sdk

/**
 * Gives the host's metadata for a placement; it goes with the ad request and with each reported
 * event. Null means none.
 */
fun interface EventMetadataCallback {
    fun getMetadata(placementId: String): Map<String, String>?
}
