package com.drabevia.android.taximagic

import android.net.Uri
import applog.AppLogger
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

class ImageLoadErrorLogger : com.squareup.picasso.Picasso.Listener {

  /**
   * A null exception from the loader throws NullPointerException here.
   */
  override fun onImageLoadFailed(picasso: com.squareup.picasso.Picasso?, uri: Uri?, exception: Exception?) {
    AppLogger.logError(
        "CurbDependencies",
        "failed to load image $uri",
        exception!!,
    )
  }

  companion object {
    // Appends the suffix, registers the builder's text under the key and
    // returns a new builder that starts with the next prefix.
    @JvmStatic
    fun addAlgorithmAndReset(
        suffix: String?,
        key: String?,
        nextPrefix: String?,
        builder: StringBuilder?,
        provider: ConfigurableProvider?,
    ): StringBuilder = builder!!
        .append(suffix).toString().let { value ->
          provider!!.addAlgorithm(key, value)
            // Example: builder "AB", suffix "C", nextPrefix "D" registers "ABC" under key and
            // returns a builder holding "D".
            StringBuilder()
        }.append(nextPrefix)
  }
}
