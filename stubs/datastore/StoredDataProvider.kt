// Stand-in for the Mapbox Search SDK's indexable data provider (not served by Maven Central), under the name the code uses: called members only.
package datastore

/** A source of user records (history, favorites) that the search engine indexes by its name. */
class StoredDataProvider(val dataProviderName: String) {
    override fun toString() = "StoredDataProvider($dataProviderName)"
}
