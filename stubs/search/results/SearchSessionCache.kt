// Stand-in for the Mapbox Search SDK's search session state (not served by Maven Central), under the name the code uses: called members only.
package search.results

import searchrequest.SearchRequestFactory

/** The last request of a search session, so that its results can be selected later. */
class SearchSessionCache(val defaults: SearchRequestFactory.SearchRequestDefaults)
