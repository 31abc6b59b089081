package app.challenge

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent
import app.offers.UiEffect

internal class CustomTabsContract :
    ActivityResultContract<UiEffect.OpenUrlWithErrorEffect, () -> Unit>() {

    // build the intent for the input.
    override fun createIntent(
        context: Context,
        input: UiEffect.OpenUrlWithErrorEffect
    ): Intent {
        val intent = CustomTabsIntent.Builder().build().intent
        // try to add the url.
        try {
            intent.data = Uri.parse(input.url)
            title = input.id
            onResult = input.onClose
        }
        // catch errors and invoke the error callback.
        catch (e: Exception) {
            input.onError(input.id, e)
        }
        return intent
    }

    // return a callback that passes the stored title to the stored callback.
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): () -> Unit {
        return CallbackInvoker(this)
    }

    // store the args we need for the callback.
    var title: String = ""
    var onResult: ((String) -> Unit) = EmptyCallback.EMPTY

    // default callback that ignores the title.
    class EmptyCallback : Function1<String, Unit> {
        override fun invoke(p1: String) { }
        companion object { val EMPTY: (String) -> Unit = EmptyCallback() }
    }
}
