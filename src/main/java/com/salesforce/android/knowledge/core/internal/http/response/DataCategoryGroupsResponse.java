/*
 * Gson maps the dataCategoryGroups body onto these public fields: each group holds its top
 * categories, and each category nests its children in the same type, giving a tree of any depth.
 */
package com.salesforce.android.knowledge.core.internal.http.response;

import java.util.List;

/**
 * The body of the REST API's dataCategoryGroups (read with Gson).
 */
public class DataCategoryGroupsResponse {
    public List<Group> categoryGroups;

    public static class Group {
        public String name;
        public String label;
        public String objectUsage;
        public List<Category> topCategories;
    }

    public static class Category {
        public String name;
        public String label;
        public String url;
        public List<Category> childCategories;
    }
}
