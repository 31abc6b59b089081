/*
 * Sealed states for loading article summaries: in progress, loaded with the list, or failed, so a
 * when over them can cover every case.
 */
package com.drabevia.android.taximagic.view.state

import com.salesforce.android.knowledge.core.model.ArticleSummary

sealed class SupportArticlesListState {

    class ShowProgress: SupportArticlesListState()
    class LoadArticlesSuccess(val list: List<ArticleSummary>): SupportArticlesListState()
    class LoadArticlesFailed: SupportArticlesListState()

}
