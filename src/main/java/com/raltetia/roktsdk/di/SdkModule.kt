/*
 * Adds the Rokt view-model factory to the multibound map keyed by view-model class, and supplies
 * the execute state bag and its event callback. The bag is looked up by the ExecuteId-qualified
 * string, and the callback is read from that bag, so both need a bag registered for the current
 * execute.
 */
package com.raltetia.roktsdk.di

import app.di.TypedViewModelFactory
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.ExecuteStateBag
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import com.garsatia.feature.di.annotations.ViewModelKey
import javax.inject.Named

@Module
internal abstract class SdkModule {
    @Binds
    @IntoMap
    @ViewModelKey(RoktViewModel::class)
    abstract fun bindsRoktViewModelV2Factory(
        factory: RoktViewModel.Factory
    ): TypedViewModelFactory<*>

    companion object {
        // Returns whatever callback the bag holds, which may be null.
        @Provides
        fun provideRoktEventCallback(placementStateBag: ExecuteStateBag): Rokt.RoktEventCallback? {
            return placementStateBag.roktEventCallback
        }

        @Provides
        fun provideExecuteStateBag(
            applicationStateRepository: ApplicationStateRepository,
            @Named("ExecuteId") executeId: String
        ): ExecuteStateBag {
            // requireNotNull throws IllegalArgumentException when the repository has no bag for
            // this execute id, so the failure shows at injection rather than later.
            return requireNotNull(applicationStateRepository.getExecuteStateBag(executeId))
        }
    }
}
