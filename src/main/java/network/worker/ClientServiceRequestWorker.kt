/*
 * Decodes error bodies as ClientServiceErrors and uses only the first entry, keeping it in csError
 * and turning it into the message and title that BaseRequestWorker returns.
 */
package network.worker

import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import com.squareup.moshi.JsonAdapter

abstract class ClientServiceRequestWorker<T> : BaseRequestWorker<T, ClientServiceErrors>() {
    /**
     * Keeps its previous value when the body is null or the list is empty.
     */
    var csError: ClientServiceError? = null
        private set

    final override fun errorAdapter(): JsonAdapter<ClientServiceErrors> {
        return moshi.adapter(ClientServiceErrors::class.java)
    }

    override fun onErrorParsed(errors: ClientServiceErrors?) {
        errors?.errors?.firstOrNull()?.let {
            csError = it
            if (it.technicalDetails != null) {
                // Both code and reason must match; this case sets only the message, leaving any
                // earlier title in place.
                if ("failed_authorization_not_fatal" == it.technicalDetails?.code
                    && "payment_method" == it.technicalDetails?.reason
                ) {
                    setErrorMessage(
                        TaxiMagicApplication.application.getString(
                            R.string.preauth_error_short
                        )
                    )
                } else {
                    setErrorMessage(it.technicalDetails?.description)
                    setErrorTitle(it.title)
                }
            } else {
                // Without technical details the title is left untouched.
                setErrorMessage(it.description)
            }
        }
    }
}
