package logo

import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

val MapPluginProviderDelegate.logo: AnimationState
  get() = this.getPlugin("MAPBOX_LOGO_PLUGIN_ID")!!
