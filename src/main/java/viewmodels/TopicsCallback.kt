package viewmodels

import com.salesforce.android.knowledge.core.model.DataCategoryTree

/**
 * Hands the help topics (or the failure to load them) to the topics screen's view model.
 */
class TopicsCallback(private val viewModel: TopicsViewModel) {
    fun onCategoriesLoaded(categories: List<DataCategoryTree>) {
        viewModel.onCategoriesLoaded(categories)
    }

    fun onError() {
        viewModel.onCategoriesFailed()
    }
}
