/*
 * Connects the Knowledge UI's analytics tags to the Live Agent logger. registerWith hooks one
 * shared translation onto every tag in TAGS. When a tag fires, the translation wraps it in a
 * KnowledgeEvent that carries the correlation id, the tag as its type, and a data map of the
 * logger's basic info merged with the event's own data. Tags not listed in TAGS are never
 * registered here.
 */
package com.salesforce.android.knowledge.ui.internal.logging;

import java.util.LinkedHashMap;
import java.util.Map;

import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;

import events.LogEvent;

/**
 * Turns the Knowledge UI's analytics events into Live Agent log events: each tag the UI emits becomes an
 * event of that type, with the event's data and the logger's basic information.
 */
class Translator {
    /**
     * Every tag listed here is registered by registerWith; a tag left out of this array produces
     * no log event.
     */
    static final String[] TAGS = {
            KnowledgeUIAnalyticsEmit.USER_INITIALIZE_CLIENT, KnowledgeUIAnalyticsEmit.RESPONSE_INITIALIZED_CLIENT,
            KnowledgeUIAnalyticsEmit.USER_LAUNCH, KnowledgeUIAnalyticsEmit.RESPONSE_LAUNCHED,
            KnowledgeUIAnalyticsEmit.USER_CLOSE, KnowledgeUIAnalyticsEmit.RESPONSE_CLOSED,
            KnowledgeUIAnalyticsEmit.USER_NAVIGATE_BACK, KnowledgeUIAnalyticsEmit.RESPONSE_LOADED_SUPPORT_HOME_VIEW,
            KnowledgeUIAnalyticsEmit.USER_SELECT_CATEGORY_HEADER, KnowledgeUIAnalyticsEmit.RESPONSE_EXPANDED_CATEGORY_HEADER,
            KnowledgeUIAnalyticsEmit.RESPONSE_COLLAPSED_CATEGORY_HEADER, KnowledgeUIAnalyticsEmit.USER_SELECT_CATEGORY_DETAIL,
            KnowledgeUIAnalyticsEmit.RESPONSE_LOADED_CATEGORY_DETAIL_VIEW, KnowledgeUIAnalyticsEmit.USER_SELECT_ARTICLE_LIST,
            KnowledgeUIAnalyticsEmit.RESPONSE_LOADED_ARTICLE_LIST_VIEW, KnowledgeUIAnalyticsEmit.USER_SHOW_MORE_ARTICLES,
            KnowledgeUIAnalyticsEmit.RESPONSE_LOADED_MORE_ARTICLES, KnowledgeUIAnalyticsEmit.USER_SELECT_ARTICLE_DETAILS,
            KnowledgeUIAnalyticsEmit.RESPONSE_LOADED_ARTICLE_DETAIL_VIEW, KnowledgeUIAnalyticsEmit.USER_SELECT_SEARCH_VIEW,
            KnowledgeUIAnalyticsEmit.RESPONSE_LOADED_SEARCH_VIEW, KnowledgeUIAnalyticsEmit.USER_INPUT_SEARCH_TERM,
            KnowledgeUIAnalyticsEmit.USER_CLEAR_SEARCH_TERM, KnowledgeUIAnalyticsEmit.RESPONSE_LOADED_SEARCH_RESULT,
            KnowledgeUIAnalyticsEmit.USER_MINIMIZE, KnowledgeUIAnalyticsEmit.RESPONSE_MINIMIZED,
            KnowledgeUIAnalyticsEmit.USER_MAXIMIZE, KnowledgeUIAnalyticsEmit.RESPONSE_MAXIMIZED,
            KnowledgeUIAnalyticsEmit.USER_MOVE_THUMBNAIL};

    /**
     * basicInfo and correlationId are captured once, so every event registered through this call
     * carries the same values until registerWith is called again.
     */
    void registerWith(final KbBasicInfo basicInfo, final String correlationId, AnalyticsHook analyticsHook) {
        AnalyticsHook.Translation translation = new AnalyticsHook.Translation() {
            @Override
            public LogEvent translate(String tag, Map<String, Object> data) {
                return new KnowledgeEvent(correlationId, tag, basicInfo, data);
            }
        };
        // The same translation instance serves all tags; the tag it receives becomes the event's
        // type.
        for (String tag : TAGS) {
            analyticsHook.register(tag, translation);
        }
    }

    /** A Knowledge UI usage event. */
    static class KnowledgeEvent extends LogEvent {
        private final String mType;
        /**
         * A LinkedHashMap keeps insertion order, so the basic-info keys come first in the
         * serialized data, followed by the event's own keys.
         */
        private final Map<String, Object> mData = new LinkedHashMap<>();

        KnowledgeEvent(String correlationId, String type, KbBasicInfo basicInfo, Map<String, Object> data) {
            super(correlationId);
            mType = type;
            mData.put("organizationId", basicInfo.organizationId);
            mData.put("deploymentId", basicInfo.deploymentId);
            mData.put("applicationUrl", basicInfo.applicationUrl);
            mData.put("inChat", basicInfo.inChat);
            // Added last, so an event data key named like one of the four basic-info keys
            // overwrites that value while keeping the key's earlier position.
            mData.putAll(data);
        }

        @Override
        public String getType() {
            return mType;
        }

        @Override
        public Map<String, Object> getData() {
            return mData;
        }
    }
}
