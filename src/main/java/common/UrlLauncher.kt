/*
 * Extension helpers that open a URL with an ACTION_VIEW intent, reporting the outcome through
 * callbacks, and that suffix a string with the current nanoTime.
 */
package common

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

object UrlLauncher {

    @JvmStatic
    @SuppressLint("QueryPermissionsNeeded")
    fun Context.openUrl(
        url: String,
        onSuccess: () -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ContextCompat.startActivity(this, intent, null)
            // onSuccess runs only if startActivity did not throw, for example when an activity
            // could handle the URL.
            onSuccess()
        } catch (error: Exception) {
            errorCallback(error)
        }
    }

    @JvmStatic
    fun String.withTimestamp(): String {
        // For example, "font" becomes "font_" followed by the nanoTime value.
        return "${this}_${System.nanoTime()}"
    }
}
