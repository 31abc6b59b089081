package knowledge

import com.salesforce.android.knowledge.core.model.DataCategoryTree
import viewmodels.TopicsCallback

/**
 * Collects the categories into the given list, which then goes to the topics callback; a failure only tells it.
 */
class CategoryCollector(
    private val categories: ArrayList<DataCategoryTree>,
    private val callback: TopicsCallback
) {
    fun onResult(result: List<DataCategoryTree>) {
        categories.addAll(result)
        callback.onCategoriesLoaded(categories)
    }

    fun onError(error: Throwable) {
        callback.onError()
    }
}
