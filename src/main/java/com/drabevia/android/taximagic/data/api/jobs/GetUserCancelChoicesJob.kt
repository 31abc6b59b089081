package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.Choice
import com.drabevia.android.taximagic.data.model.UserCancelChoices
import com.drabevia.android.taximagic.rc.state.AppState
import events.UserCancelChoicesEvent
import retrofit2.Response

internal class GetUserCancelChoicesJob(context: Context, workerParams: WorkerParameters) : RCJob(context, workerParams) {

  /**
   * Resolved from string resources when the job is constructed.
   */
  private val lastCancelOption: String = context.getString(R.string.other_ellipsis)

  /**
   * Sends the session user id with the value stored under "userPasswordKey" in encrypted
   * preferences; the !! throws if that lookup returns null.
   */
  override fun fetch(): Response<UserCancelChoices> {
    return AppDependencies.activeRideService()
      .getUserCancelChoices(
        AppDependencies.userSession().userId(),
        AppDependencies.encryptedPreferences().getString("userPasswordKey", "")!!
      )
      .execute()
  }

  override fun onSuccess(responseObject: Any) {
    val choices = responseObject as UserCancelChoices
    AppState.getInstance().apply {
      // Clearing first makes each successful run replace the earlier list rather than add to it.
      clearCancelChoices()
      // A null choiceHolders adds nothing, leaving only the final option.
      choices.choiceHolders?.forEach {
        addCancelChoice(it.cancelChoice)
      }

      // The "other" option is always appended last, after the server's choices.
      addCancelChoice(Choice(lastCancelOption))
    }

    // The event is only a signal; listeners read the choices from AppState.
    eventBus().post(UserCancelChoicesEvent())
  }

  override fun onError(errorCode: Int, errorMessage: String) {
    eventBus().post(UserCancelChoicesEvent(errorCode, errorMessage))
  }

}
