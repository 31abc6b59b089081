package logo

import com.mapbox.maps.plugin.logo.generated.LogoSettings

object LogoSettingsNoOp : (LogoSettings.Builder) -> Unit {
  override fun invoke(builder: LogoSettings.Builder) {
    // Leaves the default logo settings unchanged.
  }
}
