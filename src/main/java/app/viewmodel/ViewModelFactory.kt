/*
 * A singleton factory that ignores the creation extras and builds any requested ViewModel by
 * reflection through its public no-argument constructor.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {

        return ViewModelInstantiator.createViewModel(modelClass.java)
    }
}
