/*
 * Routes two callbacks to one host. As a template handler, it passes the template's Android
 * attribute to the host as a system action. As a map-loaded callback, it forwards the event to the
 * host's onMapLoaded.
 */
package com.drabevia.android.taximagic.view.activity

import actions.SystemActionHandler
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadedCallback
import session.SessionStore
import templates.TemplateContext
import templates.TemplateHandler

class MapTemplateLoadedHandler (val host: Any) : MapLoadedCallback, TemplateHandler {

    override fun handleTemplate(templateContext: TemplateContext) {
        val systemActionHandler: SystemActionHandler = host as SystemActionHandler
        val context: TemplateContext.Standard = templateContext as TemplateContext.Standard
        val action = context.attributes["Android"] as? String
        if (SessionStore.isValid(action) && systemActionHandler.handleAction(action, null)) {
            context.onActionHandled()
        }
        // complete runs in every case, while onActionHandled runs only when the action is valid
        // and the host handled it.
        context.complete()
    }

    override fun run(mapLoaded: MapLoaded) {
        val pinView = host as MapBaseActivity<*>
        pinView.onMapLoaded()
    }

}
