/*
 * Builds a Mapbox logo view for a context. It sets the logo drawable when it resolves, uses
 * wrap-content frame layout params and bottom-start gravity, and passes four density-scaled values
 * to d.
 */
package logo

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mapbox.maps.plugin.logo.LogoViewImpl
import com.drabevia.android.taximagic.R

object LogoViewFactory : (Context) -> LogoViewImpl {
  override fun invoke(context: Context): LogoViewImpl {
    val logoView = LogoViewImpl(context, null, 0, 0)
    logoView.apply {
      val logoDrawable = resources.getDrawable(R.drawable.mapbox_logo_icon, null)
      logoDrawable?.let { setImageDrawable(it) }
      // At density 2.75, 4 * 2.75 = 11.0 gives 11 px; toInt truncates rather than rounds.
      val density = this.context.resources.displayMetrics.density
      layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      // START follows layout direction, so in right-to-left locales the logo sits bottom-right.
      setLogoGravity(Gravity.BOTTOM or Gravity.START)
      // Same 4dp margin on every side.
      d(
        (4 * density).toInt(),
        (4 * density).toInt(),
        (4 * density).toInt(),
        (4 * density).toInt()
      )
    }
    return logoView
  }
}
