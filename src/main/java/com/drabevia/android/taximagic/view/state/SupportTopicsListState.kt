/*
 * Sealed outcome of loading data category trees: success carrying the list, or failure, with no
 * progress state.
 */
package com.drabevia.android.taximagic.view.state

import com.salesforce.android.knowledge.core.model.DataCategoryTree

sealed class SupportTopicsListState {

    /**
     * Being a data class, two successes are equal when their lists are equal.
     */
    data class CategoriesSuccess(val list: List<DataCategoryTree>): SupportTopicsListState()
    class CategoriesFailed: SupportTopicsListState()

}
