// Stand-in for the Mapbox Search SDK's favorites records store (not served by Maven Central), under the name the code uses: called members only.
package searchresults

import android.content.Context

/** The saved search results, kept in the application's files. */
class SearchResultStore(val context: Context)
