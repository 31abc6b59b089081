/*
 * On click, opens a support email with the feedback subject and a body carrying the app version
 * and the stored user email.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import app.support2.SupportIntents

class RateExperienceShareClickListener(private val activity: RateYourExperienceActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null email is still formatted into the body, where it appears as the text null.
        val userEmail: String? = AppDependencies.userDataRepository.email
        val version = TaxiMagicApplication.application.getAppVersion()
        SupportIntents.sendSupportEmail(
            activity,
            activity.getString(R.string.curb_app_feedback),
            activity.getString(R.string.support_email_body_additional_info, version, userEmail)
        )
    }
}
