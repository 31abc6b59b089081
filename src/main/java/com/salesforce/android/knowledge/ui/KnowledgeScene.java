package com.salesforce.android.knowledge.ui;

/**
 * The screens of the Knowledge UI; SCENE_NONE stands for no screen (an empty navigation stack).
 */
public enum KnowledgeScene {
    SCENE_NONE,
    SCENE_HOME,
    SCENE_CATEGORY_DETAIL,
    SCENE_ARTICLE_LIST,
    SCENE_ARTICLE_DETAIL,
    SCENE_SEARCH
}
