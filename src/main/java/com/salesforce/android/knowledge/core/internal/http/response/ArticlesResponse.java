package com.salesforce.android.knowledge.core.internal.http.response;

import java.util.List;

/**
 * The body of the REST API's knowledgeArticles: one page of article summaries (read with Gson).
 */
public class ArticlesResponse {
    public List<Article> articles;
    public String currentPageUrl;
    public String nextPageUrl;
    public int pageNumber;

    public static class Article {
        public String id;
        public String articleNumber;
        public String title;
        public String summary;
        public String urlName;
        public String lastPublishedDate;
    }
}
