package logo

import cl.ClientState

val ClientState.logo: AnimationState
  get() = this.getPlugin("MAPBOX_LOGO_PLUGIN_ID")!!
