/*
 * Gathers the search data source, history and favorite stores, session cache and settings as
 * static fields that start null until assigned.
 */
package search.engine;

import datasource.SearchDataSource;
import records.FavoriteRecordsStore;
import records.HistoryRecordsStore;
import search.results.SearchSessionCache;

public final class SearchRegistry {

    /**
     * This instance carries no state, because every field is static.
     */
    public static final SearchRegistry INSTANCE = new SearchRegistry();

    public static SearchDataSource searchEngine;

    public static HistoryRecordsStore historyStore;

    public static FavoriteRecordsStore favoriteStore;

    public static SearchSessionCache locationStore;

    public static SearchSettings settings;
}
