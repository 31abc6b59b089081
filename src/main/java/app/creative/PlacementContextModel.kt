/*
 * Carries a page instance GUID and a token for a placement.
 */
package app.creative

public data class PlacementContextModel(
    val pageInstanceGuid: String,
    val token: String
)
