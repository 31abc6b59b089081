// Stand-in for the Mapbox Search SDK's request options (not served by Maven Central), under the names the code uses: called members only.
package searchrequest

object SearchRequestFactory {
    /** The defaults a search request starts from. */
    object SearchRequestDefaults
}
