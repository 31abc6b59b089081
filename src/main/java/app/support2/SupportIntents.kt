/*
 * Builds support intents and emails customer support. supportIntent and otpSupportIntent only
 * return VIEW intents for URLs read from string resources, so callers must start them.
 * sendSupportEmail starts an email app chooser itself. sendVerificationHelp picks a subject and
 * body for the verification kind, then hands them to sendSupportEmail.
 */
package app.support2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication

object SupportIntents {
    @JvmStatic
    fun supportIntent(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW,
            Uri.parse(context.getString(R.string.support_url))
        )
    }

    @JvmStatic
    fun otpSupportIntent(context: Context): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(context.getString(R.string.support_url_otp_verification))
        )
    }

    @JvmStatic
    fun sendSupportEmail(context: Context, subject: String?, body: String?) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // A bare mailto: URI limits ACTION_SENDTO to email apps, and the recipient comes from
        // EXTRA_EMAIL instead.
        intent.data = Uri.parse("mailto:")
        // EXTRA_EMAIL takes a String array, even for a single address.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.customer_support_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_client_chooser)))
    }

    @JvmStatic
    fun sendVerificationHelp(context: Context, phoneVerification: Boolean) {
        // true selects the phone-verification texts, and false selects the device-verification
        // texts.
        if (phoneVerification) {
            val supportEmailSubject = context.getString(R.string.help_with_phone_verification)
            // The app version fills the format argument of the body template.
            val emailBody = context.getString(R.string.intl_phone_verification_email_body,
                TaxiMagicApplication.application.getAppVersion())
            sendSupportEmail(context, supportEmailSubject, emailBody)
        } else {
            val supportEmailSubject = context.getString(R.string.help_with_device_verification)
            val emailBody = context.getString(R.string.intl_device_verification_email_body,
                TaxiMagicApplication.application.getAppVersion())
            sendSupportEmail(context, supportEmailSubject, emailBody)
        }
    }
}
