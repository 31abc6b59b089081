/*
 * Dagger subcomponent scoped to one execute, built from the data, SDK, common, application and
 * execute modules. On top of SdkProvider it exposes a view-model factory, the plugin id and the
 * font store. A caller creates it through the nested factory, binding the instances that those
 * modules inject.
 */
package com.raltetia.roktsdk.di

import androidx.lifecycle.Lifecycle
import app.di.ViewModelFactory
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.di.application.AppProvider
import com.raltetia.roktsdk.di.application.ApplicationModule
import dagger.BindsInstance
import dagger.Subcomponent
import font.FontFamilyStore
import javax.inject.Named

/**
 * Execute-scoped dependency injection component.
 * Extends SdkProvider interface and provides access to all application dependencies.
 */
@Subcomponent(
    modules = [
        DataModule::class,
        SdkModule::class,
        CommonModule::class,
        ApplicationModule::class,
        ExecuteModule::class
    ]
)
internal interface RoktSdkComponent : SdkProvider {
    val viewModelFactory: ViewModelFactory
    val pluginId: String
    override fun getFontFamilyStore(): FontFamilyStore

    @Subcomponent.Factory
    interface Factory {
        /**
         * Two String instances are bound here; only the execute id carries the ExecuteId
         * qualifier, which lets Dagger tell it apart from the plugin id. The lifecycle defaults to
         * null.
         */
        fun create(
            @BindsInstance appProvider: AppProvider,
            @BindsInstance partnerInfo: PartnerDataInfo,
            @BindsInstance pluginId: String,
            @BindsInstance @Named("ExecuteId") executeId: String,
            @BindsInstance lifecycle: Lifecycle? = null,
        ): RoktSdkComponent
    }
}
