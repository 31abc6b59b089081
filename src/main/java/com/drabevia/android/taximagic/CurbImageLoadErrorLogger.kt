/*
 * Reports failed Picasso image loads to the app logger, and offers a static helper that registers
 * two algorithm entries on a Bouncy Castle provider.
 */
package com.drabevia.android.taximagic

import android.net.Uri
import applog.AppLogger
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

class CurbImageLoadErrorLogger : com.squareup.picasso.Picasso.Listener {

  override fun onImageLoadFailed(picasso: com.squareup.picasso.Picasso?, uri: Uri?, exception: Exception?) {
    // The tag is always "CurbDependencies", and exception!! throws NullPointerException when
    // Picasso passes a null exception.
    AppLogger.logError(
        "CurbDependencies",
        "failed to load image $uri",
        exception!!,
    )
  }

  companion object {
    // Registers two key/value pairs and returns an empty builder.
    @JvmStatic
    fun addAlgorithmPair(
        k1: String?,
        v1: String?,
        k2: String?,
        v2: String?,
        provider: ConfigurableProvider?,
    ): StringBuilder {
      provider!!.addAlgorithm(k1, v1)
      provider.addAlgorithm(k2, v2)
      return StringBuilder()
    }
  }
}
