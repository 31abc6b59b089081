package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import creationextras.CreationExtras2
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {

    /**
     * The extras are ignored, so every model is built through its public no-argument constructor.
     */
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras2
    ): T {

        return ViewModelInstantiator.createViewModel(modelClass.java)
    }
}
