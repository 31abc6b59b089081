package deeplink

import android.net.Uri

/**
 * Holds the deep link a forwarded launch came with, and the traffic source read from it, until
 * the launch has used them.
 */
class DeepLinkManager private constructor() {

    private var source: String? = null

    private var pendingUri: Uri? = null

    fun getSource(): String? = source

    fun setSource(source: String?) {
        this.source = source
    }

    fun getPendingUri(): Uri? = pendingUri

    fun setPendingUri(uri: Uri?) {
        pendingUri = uri
    }

    companion object {
        private val instance = DeepLinkManager()

        @JvmStatic
        fun getInstance(): DeepLinkManager = instance
    }
}
