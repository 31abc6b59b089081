// Stand-in for the Mapbox Search SDK's history records store (not served by Maven Central), under the name the code uses: called members only.
package app.errors

import android.content.Context

/** The search history, kept in the application's files. */
class SearchHistoryStore(val context: Context)
