/*
 * Sends a profile update built from the job's JSON input and applies the server's reply on the
 * device. The constructor parses the "body" input into attributes, and executeRequest sends them
 * through userService. onSuccess stores the default tip, saves the returned user, records any
 * default service type, tells the session manager when the phone number changed and posts a
 * UserProfileResult. onFailure posts a UserProfileResult with the code and message instead.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.data.model.UserAttributes
import com.drabevia.android.taximagic.data.model.json.UserAttributesJson
import com.drabevia.android.taximagic.util.AnalyticsLogger
import events.UserProfileResult
import prefs.PassengerPreferences
import prefs.TipsFactory
import retrofit2.Response

class UpdateUserProfileJob(context: Context, params: WorkerParameters) : CSJob(context, params) {

    private var attributes: UserAttributes?

    init {
        // Parsed once, when the worker is built; a missing "body" input throws here.
        attributes = moshi().adapter(UserAttributes::class.java).fromJson(inputData().getString("body")!!)
    }

    override fun onSuccess(respBody: UserAttributesJson?) {

        // set default tip
        val tips = attributes!!.defaultTips
        // A value of -1 skips saving and logging the tip, and this step runs even when the reply
        // has no body.
        if (tips.value != -1) {
            TipsFactory.setDefaultTips(tips)
            AnalyticsLogger.logEvent("payment", "defaultTip", tips.stringValue)
        }

        if (respBody == null)
            return

        // Checked before saveUser, so the comparison uses the phone number stored before this
        // reply.
        val isNumberChanged = respBody.phoneNumber != AppDependencies.accountStore().phoneNumber()

        val user = User(respBody.id,
                respBody.firstName,
                respBody.lastName,
                respBody.emailAddress,
                respBody.phoneNumber,
                respBody.isReadOnly ?: false,
                respBody.countryId,
                respBody.blocks)
        user.defaultServiceType = respBody.defaultServiceType

        AppDependencies.accountStore().saveUser(user)
        // Stored only when the reply carries a default service type.
        user.defaultServiceType?.let { PassengerPreferences.setDefaultServiceType(it) }

        if (isNumberChanged) {
            AppDependencies.sessionManager().onPhoneNumberChanged()
        }

        eventBus().post(UserProfileResult(user))
    }

    override fun onFailure(resultCode: Int, message: String?) {
        eventBus().post(UserProfileResult(resultCode, message))
    }

    override fun executeRequest(): Response<UserAttributesJson> {
        return AppDependencies.userService().updateUser(attributes).execute()
    }

}
