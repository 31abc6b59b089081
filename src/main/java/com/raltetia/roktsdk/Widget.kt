package com.raltetia.roktsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.roktsdk.ui.RoktScreen

/**
 * Embedded placeholder the host puts in its layout and passes to [Rokt.execute]. A placement is
 * shown either by the Compose layout (addViewV2) or by the legacy view ([widget], addView).
 */
class Widget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first use, so the Compose path never inflates the legacy layout.
     */
    @get:JvmName("getWidget")
    internal val widget: WidgetLegacy by lazy { WidgetLegacy(context) }

    /**
     * Shows the legacy view as the only child.
     */
    internal fun addView() {
        removeAllViews()
        addView(widget, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the placement [pluginId] of the execute [executeId] as the only child.
     */
    internal fun addViewV2(
        viewName: String,
        executeId: String,
        pluginId: String,
        location: String?,
        attributes: Map<String, String>,
        timeStampedViewName: String?,
        partnerAppConfigMode: PartnerAppConfigMode?,
        partnerCacheConfig: PartnerCacheConfig?,
    ) {
        removeAllViews()
        val composeView = ComposeView(context).apply {
            setContent {
                RoktScreen(
                    viewName = viewName,
                    executeId = executeId,
                    pluginId = pluginId,
                    attributes = attributes,
                    location = location,
                    timeStampedViewName = timeStampedViewName,
                    partnerAppConfigMode = partnerAppConfigMode,
                    partnerCacheConfig = partnerCacheConfig,
                )
            }
        }
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
