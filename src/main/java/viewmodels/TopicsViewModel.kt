package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.view.state.SupportTopicsListState
import com.salesforce.android.knowledge.core.model.DataCategoryTree

/**
 * Holds the state of the help topics screen: the topics loaded, or that loading them failed.
 */
class TopicsViewModel : ViewModel() {
    private val state = MutableLiveData<SupportTopicsListState>()

    fun stateData(): LiveData<SupportTopicsListState> = state

    fun onCategoriesLoaded(categories: List<DataCategoryTree>) {
        state.value = SupportTopicsListState.CategoriesSuccess(categories)
    }

    fun onCategoriesFailed() {
        state.value = SupportTopicsListState.CategoriesFailed()
    }
}
