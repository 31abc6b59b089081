package customtab

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * A link to open in a Custom Tab: onSuccess runs when the user comes back from the tab, onError
 * when the tab's intent could not be built for the url.
 */
class CustomTabRequest(
    val url: String,
    val onSuccess: () -> Unit,
    val onError: (Throwable) -> Unit,
)

/**
 * Opens [CustomTabRequest]s from a composable. launch throws ActivityNotFoundException when no
 * browser can show the tab.
 */
class CustomTabLauncher internal constructor(
    private val launcher: ActivityResultLauncher<CustomTabRequest>,
) {
    fun launch(request: CustomTabRequest) = launcher.launch(request)
}

@Composable
fun rememberCustomTabLauncher(): CustomTabLauncher {
    val contract = remember { CustomTabContract() }
    val launcher = rememberLauncherForActivityResult(contract) { request -> request?.onSuccess?.invoke() }
    return remember(launcher) { CustomTabLauncher(launcher) }
}

/**
 * Keeps the request being shown so its callback can be given back with the result.
 */
internal class CustomTabContract : ActivityResultContract<CustomTabRequest, CustomTabRequest?>() {
    private var pending: CustomTabRequest? = null

    override fun createIntent(context: Context, input: CustomTabRequest): Intent {
        pending = input
        val intent = CustomTabsIntent.Builder().build().intent
        try {
            intent.data = Uri.parse(input.url)
        } catch (e: Exception) {
            input.onError(e)
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CustomTabRequest? =
        pending.also { pending = null }
}
