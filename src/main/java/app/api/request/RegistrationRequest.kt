/*
 * Registers a user by posting a RegistrationBody to the client service and returns the created
 * RegistrationUser.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.data.model.network.RegistrationUser
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class RegistrationRequest(private val body: RegistrationBody, private val password: String
): ClientServiceRequestWorker<RegistrationUser>() {

    override fun performRequest(): Response<RegistrationUser>? = AppDependencies.getCsService()?.registerUser(body)?.execute()

    /**
     * After the base parsing runs, a null csError means no service error object was parsed. In
     * that case the title and message are cleared to null.
     */
    override fun parseErrorResponse(response: Response<RegistrationUser>?) {
        super.parseErrorResponse(response)

        if (csError == null) {
            setErrorTitle(null)
            setErrorMessage(null)
        }
    }
}
