/*
 * Creates a Promise from a query, search options and callback.
 */
package search.engine;

import app.callbacks.Promise;
import com.mapbox.search.SearchOptions;
import com.drabevia.android.taximagic.view.viewmodel.ZipGeocodeCallback;

public interface SearchRequestFactory {
    Promise createRequest(String query, SearchOptions options, ZipGeocodeCallback callback);
}
