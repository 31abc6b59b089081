package knowledge

import com.salesforce.android.knowledge.core.model.DataCategoryGroup

/**
 * Receives the answer of a category request: the top categories of every group go to the collector, in order.
 */
class CategoryCallbackWrapper(private val collector: CategoryCollector) {
    fun onResult(groups: List<DataCategoryGroup>) {
        collector.onResult(groups.flatMap { it.topCategories })
    }

    fun onError(error: Throwable) {
        collector.onError(error)
    }
}
