/*
 * Looks up the logo plugin by id; throws NullPointerException if it is not registered.
 */
package logo

import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

val MapPluginProviderDelegate.logo: com.mapbox.maps.plugin.logo.LogoPlugin
  get() = this.getPlugin("MAPBOX_LOGO_PLUGIN_ID")!!
