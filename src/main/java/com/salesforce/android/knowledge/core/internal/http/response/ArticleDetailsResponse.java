package com.salesforce.android.knowledge.core.internal.http.response;

import java.util.List;

/**
 * The body of the REST API's knowledgeArticles/{id}: the article with its fields (read with Gson).
 */
public class ArticleDetailsResponse extends ArticlesResponse.Article {
    public String articleType;
    public String createdDate;
    public String lastModifiedDate;
    public int versionNumber;
    public List<LayoutItem> layoutItems;

    public static class LayoutItem {
        public String name;
        public String label;
        public String type;
        public String value;
    }
}
