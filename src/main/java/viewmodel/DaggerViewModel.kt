package viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.ViewModelFactoryComposables

/**
 * The view model of type [VM] under [key] in the current ViewModelStoreOwner, created on first use
 * by the ViewModelFactory the enclosing provideViewModelFactory supplies, with a SavedStateHandle.
 */
@Composable
inline fun <reified VM : ViewModel> daggerViewModel(key: String? = null): VM {
    val factory = ViewModelFactoryComposables.currentViewModelFactory()
    return viewModel(
        key = key,
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                factory.create(extras.createSavedStateHandle()) as T
        },
    )
}
