/*
 * Builds the per-widget dependency graph for one execute id. The id selects a PlacementStateBag
 * from ApplicationStateRepository, and that bag supplies the placement view data and both
 * callbacks. The view data in turn supplies the footer data and session id, so the providers form
 * a chain from repository to bag to view data. Everything except the timeout is cached for the
 * WidgetScope.
 */
package com.raltetia.roktsdk.internal.dagger.widget

import android.app.Activity
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.viewdata.FooterViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.internal.widget.PlacementStateBag
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
open class WidgetModule(private val activity: Activity, private val executeId: String) {
    @WidgetScope
    @Provides
    fun provideActivity(): Activity = activity

    @WidgetScope
    @Provides
    fun provideWidgetData(placementStateBag: PlacementStateBag): PlacementViewData {
        // requireNotNull throws if the bag has no view data yet, so this graph must be built only
        // after the placement view data is stored in the bag.
        return requireNotNull(placementStateBag.placementViewData)
    }

    @WidgetScope
    @Provides
    fun provideFooterViewData(placementViewData: PlacementViewData): FooterViewData? {
        return placementViewData.footerViewData
    }

    @WidgetScope
    @Provides
    @Named("ExecuteId")
    fun provideExecuteId(): String = executeId

    @WidgetScope
    @Provides
    @Named("SessionId")
    fun provideSessionId(placementViewData: PlacementViewData): String? {
        return placementViewData.sessionId
    }

    @WidgetScope
    @Provides
    fun provideExecuteStateBag(applicationStateRepository: ApplicationStateRepository): PlacementStateBag {
        // Throws if the repository holds no bag for this execute id, which is also the id exposed
        // as "ExecuteId".
        return requireNotNull(applicationStateRepository.getPlacementStateBag(executeId))
    }

    @WidgetScope
    @Provides
    fun provideRoktEventCallback(placementStateBag: PlacementStateBag): RoktLegacy.RoktLegacyEventCallback? {
        return placementStateBag.roktEventCallback
    }

    @WidgetScope
    @Provides
    fun providePlacementViewCallback(placementStateBag: PlacementStateBag): PlacementViewCallBack {
        return placementStateBag.viewCallback
    }

    @Provides
    @Named("RequestTimeoutMillis")
    fun provideRequestTimeoutMillis(preferenceUtil: PreferenceUtil): Long {
        // Passes 9000 ms as the default value for the "clientTimeoutMilliseconds" preference.
        return preferenceUtil.getLong("clientTimeoutMilliseconds", 9000L)
    }
}
