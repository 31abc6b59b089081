/*
 * Turns Knowledge UI events into analytics calls: each public method packs its arguments into a
 * map under fixed data keys and posts it with a fixed event tag through AnalyticsRegistry.emit.
 * All methods are static and keep no state, so they can be called in any order from anywhere. The
 * tags named USER_ and RESPONSE_ pair up by name, but nothing here ties one to the other.
 */
package com.salesforce.android.knowledge.ui;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsRegistry;

/**
 * The Knowledge UI's analytics events: each is posted, under its tag with its data, to the listeners in
 * {@link AnalyticsRegistry} (the Live Agent logger's hook among them).
 */
public final class KnowledgeUIAnalyticsEmit {
    /**
     * Event tags, each the constant's name with a KNOWLEDGE_ prefix; listeners see only these
     * strings, so changing a value changes what they receive.
     */
    public static final String USER_INITIALIZE_CLIENT = "KNOWLEDGE_USER_INITIALIZE_CLIENT";
    public static final String RESPONSE_INITIALIZED_CLIENT = "KNOWLEDGE_RESPONSE_INITIALIZED_CLIENT";
    public static final String USER_LAUNCH = "KNOWLEDGE_USER_LAUNCH";
    public static final String RESPONSE_LAUNCHED = "KNOWLEDGE_RESPONSE_LAUNCHED";
    public static final String USER_CLOSE = "KNOWLEDGE_USER_CLOSE";
    public static final String RESPONSE_CLOSED = "KNOWLEDGE_RESPONSE_CLOSED";
    public static final String USER_NAVIGATE_BACK = "KNOWLEDGE_USER_NAVIGATE_BACK";
    public static final String RESPONSE_LOADED_SUPPORT_HOME_VIEW = "KNOWLEDGE_RESPONSE_LOADED_SUPPORT_HOME_VIEW";
    public static final String USER_SELECT_CATEGORY_HEADER = "KNOWLEDGE_USER_SELECT_CATEGORY_HEADER";
    public static final String RESPONSE_EXPANDED_CATEGORY_HEADER = "KNOWLEDGE_RESPONSE_EXPANDED_CATEGORY_HEADER";
    public static final String RESPONSE_COLLAPSED_CATEGORY_HEADER = "KNOWLEDGE_RESPONSE_COLLAPSED_CATEGORY_HEADER";
    public static final String USER_SELECT_CATEGORY_DETAIL = "KNOWLEDGE_USER_SELECT_CATEGORY_DETAIL";
    public static final String RESPONSE_LOADED_CATEGORY_DETAIL_VIEW = "KNOWLEDGE_RESPONSE_LOADED_CATEGORY_DETAIL_VIEW";
    public static final String USER_SELECT_ARTICLE_LIST = "KNOWLEDGE_USER_SELECT_ARTICLE_LIST";
    public static final String RESPONSE_LOADED_ARTICLE_LIST_VIEW = "KNOWLEDGE_RESPONSE_LOADED_ARTICLE_LIST_VIEW";
    public static final String USER_SHOW_MORE_ARTICLES = "KNOWLEDGE_USER_SHOW_MORE_ARTICLES";
    public static final String RESPONSE_LOADED_MORE_ARTICLES = "KNOWLEDGE_RESPONSE_LOADED_MORE_ARTICLES";
    public static final String USER_SELECT_ARTICLE_DETAILS = "KNOWLEDGE_USER_SELECT_ARTICLE_DETAILS";
    public static final String RESPONSE_LOADED_ARTICLE_DETAIL_VIEW = "KNOWLEDGE_RESPONSE_LOADED_ARTICLE_DETAIL_VIEW";
    public static final String USER_SELECT_SEARCH_VIEW = "KNOWLEDGE_USER_SELECT_SEARCH_VIEW";
    public static final String RESPONSE_LOADED_SEARCH_VIEW = "KNOWLEDGE_RESPONSE_LOADED_SEARCH_VIEW";
    public static final String USER_INPUT_SEARCH_TERM = "KNOWLEDGE_USER_INPUT_SEARCH_TERM";
    public static final String USER_CLEAR_SEARCH_TERM = "KNOWLEDGE_USER_CLEAR_SEARCH_TERM";
    public static final String RESPONSE_LOADED_SEARCH_RESULT = "KNOWLEDGE_RESPONSE_LOADED_SEARCH_RESULT";
    public static final String USER_MINIMIZE = "KNOWLEDGE_USER_MINIMIZE";
    public static final String RESPONSE_MINIMIZED = "KNOWLEDGE_RESPONSE_MINIMIZED";
    public static final String USER_MAXIMIZE = "KNOWLEDGE_USER_MAXIMIZE";
    public static final String RESPONSE_MAXIMIZED = "KNOWLEDGE_RESPONSE_MAXIMIZED";
    public static final String USER_MOVE_THUMBNAIL = "KNOWLEDGE_USER_MOVE_THUMBNAIL";

    /**
     * Keys of the data map; DATA_LABEL serves both the category labels and the label sent with
     * minimize and maximize.
     */
    public static final String DATA_COMMUNITY_URL = "communityUrl";
    public static final String DATA_CATEGORY_GROUP = "dataCategoryGroup";
    public static final String DATA_ROOT_CATEGORY = "rootDataCategory";
    public static final String DATA_HAS_CORE_CLIENT = "hasCoreClient";
    public static final String DATA_HAS_IMAGE_PROVIDER = "hasImageProvider";
    public static final String DATA_LABEL = "label";
    public static final String DATA_NAME = "name";
    public static final String DATA_ARTICLE_ID = "articleId";
    public static final String DATA_TITLE = "title";
    public static final String DATA_FROM = "from";
    public static final String DATA_TO = "to";
    public static final String DATA_SEARCH_TERM = "searchTerm";

    /**
     * No instances; everything is static.
     */
    private KnowledgeUIAnalyticsEmit() {
    }

    /**
     * Builds a fresh map from alternating key, value arguments, so the same key given twice keeps
     * the later value; each key must be a String or the cast throws ClassCastException.
     */
    private static void emit(String tag, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        // Runs only while a full pair remains: with three arguments the first pair is kept and the
        // stray third is dropped; with none the map is empty, as for the events that take no data.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        // Each call passes its own new map, even when it is empty.
        AnalyticsRegistry.emit(tag, data);
    }

    /**
     * Five pairs; the two booleans are boxed to Boolean in the map, and null strings go in as null
     * values, which HashMap accepts.
     */
    public static void userInitializeClient(String communityUrl, String dataCategoryGroup, String rootDataCategory,
                                            boolean hasCoreClient, boolean hasImageProvider) {
        emit(USER_INITIALIZE_CLIENT, DATA_COMMUNITY_URL, communityUrl, DATA_CATEGORY_GROUP, dataCategoryGroup,
                DATA_ROOT_CATEGORY, rootDataCategory, DATA_HAS_CORE_CLIENT, hasCoreClient,
                DATA_HAS_IMAGE_PROVIDER, hasImageProvider);
    }

    public static void responseInitializedClient() {
        emit(RESPONSE_INITIALIZED_CLIENT);
    }

    public static void userLaunch() {
        emit(USER_LAUNCH);
    }

    public static void responseLaunched() {
        emit(RESPONSE_LAUNCHED);
    }

    public static void userClose() {
        emit(USER_CLOSE);
    }

    public static void responseClosed() {
        emit(RESPONSE_CLOSED);
    }

    /**
     * Sends the enum constants' names, for example from SCENE_ARTICLE_DETAIL to SCENE_HOME; from
     * and to must not be null, since name() is called on them.
     */
    public static void userNavigateBack(KnowledgeScene from, KnowledgeScene to) {
        emit(USER_NAVIGATE_BACK, DATA_FROM, from.name(), DATA_TO, to.name());
    }

    public static void responseLoadedSupportHomeView(String dataCategoryGroup, String rootDataCategory) {
        emit(RESPONSE_LOADED_SUPPORT_HOME_VIEW, DATA_CATEGORY_GROUP, dataCategoryGroup, DATA_ROOT_CATEGORY, rootDataCategory);
    }

    /**
     * The category events from here to responseLoadedMoreArticles all send the same two keys,
     * label and name, and differ only by tag.
     */
    public static void userSelectCategoryHeader(String label, String name) {
        emit(USER_SELECT_CATEGORY_HEADER, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void responseExpandedCategoryHeader(String label, String name) {
        emit(RESPONSE_EXPANDED_CATEGORY_HEADER, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void responseCollapsedCategoryHeader(String label, String name) {
        emit(RESPONSE_COLLAPSED_CATEGORY_HEADER, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void userSelectCategoryDetail(String label, String name) {
        emit(USER_SELECT_CATEGORY_DETAIL, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void responseLoadedCategoryDetailView(String label, String name) {
        emit(RESPONSE_LOADED_CATEGORY_DETAIL_VIEW, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void userSelectArticleList(String label, String name) {
        emit(USER_SELECT_ARTICLE_LIST, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void responseLoadedArticleListView(String label, String name) {
        emit(RESPONSE_LOADED_ARTICLE_LIST_VIEW, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void userShowMoreArticles(String label, String name) {
        emit(USER_SHOW_MORE_ARTICLES, DATA_LABEL, label, DATA_NAME, name);
    }

    public static void responseLoadedMoreArticles(String label, String name) {
        emit(RESPONSE_LOADED_MORE_ARTICLES, DATA_LABEL, label, DATA_NAME, name);
    }

    /**
     * The article id and title go under articleId and title; responseLoadedArticleDetailView sends
     * the same pair of keys.
     */
    public static void userSelectArticleDetails(String articleId, String title) {
        emit(USER_SELECT_ARTICLE_DETAILS, DATA_ARTICLE_ID, articleId, DATA_TITLE, title);
    }

    public static void responseLoadedArticleDetailView(String articleId, String title) {
        emit(RESPONSE_LOADED_ARTICLE_DETAIL_VIEW, DATA_ARTICLE_ID, articleId, DATA_TITLE, title);
    }

    public static void userSelectSearchView() {
        emit(USER_SELECT_SEARCH_VIEW);
    }

    public static void responseLoadedSearchView() {
        emit(RESPONSE_LOADED_SEARCH_VIEW);
    }

    /**
     * String.valueOf takes the Object overload here, so a null term is sent as the text "null" and
     * any CharSequence, such as an Editable, is sent as a String of its current text.
     */
    public static void userInputSearchTerm(CharSequence searchTerm) {
        emit(USER_INPUT_SEARCH_TERM, DATA_SEARCH_TERM, String.valueOf(searchTerm));
    }

    public static void userClearSearchTerm() {
        emit(USER_CLEAR_SEARCH_TERM);
    }

    public static void responseLoadedSearchResult() {
        emit(RESPONSE_LOADED_SEARCH_RESULT);
    }

    /**
     * Sends the article id with a label under the same label key the category events use;
     * responseMinimized carries no data.
     */
    public static void userMinimize(String articleId, String label) {
        emit(USER_MINIMIZE, DATA_ARTICLE_ID, articleId, DATA_LABEL, label);
    }

    public static void responseMinimized() {
        emit(RESPONSE_MINIMIZED);
    }

    public static void userMaximize(String articleId, String label) {
        emit(USER_MAXIMIZE, DATA_ARTICLE_ID, articleId, DATA_LABEL, label);
    }

    public static void responseMaximized() {
        emit(RESPONSE_MAXIMIZED);
    }

    /**
     * Carries no data, so listeners learn only that the thumbnail moved, not where.
     */
    public static void userMoveThumbnail() {
        emit(USER_MOVE_THUMBNAIL);
    }
}
