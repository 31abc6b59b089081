package jobs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.BusinessProfileActivity
import com.drabevia.android.taximagic.view.activity.DeleteAccountConfirmationActivity
import com.drabevia.android.taximagic.view.activity.ProfileActivity
import com.drabevia.android.taximagic.view.activity.VerifyBusinessProfileEmailActivity
import com.drabevia.android.taximagic.view.activity.VerifyDeleteAccountActivity
import com.drabevia.android.taximagic.view.activity.VerifyPhoneActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.drawer
import start.returningRider
import start.tap

/**
 * The account jobs of a signed-in rider, from the home drawer: the phone number, the WAV default,
 * the business profile and its e-mail, deleting the account, and referring a friend. Codes are read from what the
 * backend stand-in prints as the SMS or mail it sends; what the app changed is read back from the stand-in.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** A new number is saved unverified; the texted code verifies it (a wrong one first), and the status check agrees. */
    @Test
    fun aNewPhoneNumberIsVerifiedByTheTextedCode() {
        val rider = profile()
        assertTrue(phone.heard.contains("GET /users/phone_verification/check -> 200"))
        phone.step("type:etPhoneNumber=2125550199")
        phone.tap("Save")
        assertTrue(phone.find("verifyButton")!!.isShown)
        phone.step("click:verifyButton")
        assertTrue(phone.current is VerifyPhoneActivity)
        enterWrongThenRightCode(code("SMS to 12125550199"))
        assertTrue(phone.current is ProfileActivity)
        assertFalse(phone.find("verifyButton")!!.isShown)
        assertTrue(rider.call("GET", "users/phone_verification/check").contains("\"verified\":true"))
    }

    /** A rider whose profile has no referral details sees the Profile form, and Save saves an edit at the stand-in. */
    @Test
    fun aRiderWithoutReferralDetailsSeesTheProfile() {
        phone.backend.referrals = false
        val rider = profile()
        phone.step("type:etLastName=Lovelace")
        phone.tap("Save")
        assertTrue(rider.call("GET", "v2/users/profile").contains("\"last_name\":\"Lovelace\""))
    }

    /** The WAV switch makes a wheelchair-accessible cab the rider's default at the stand-in. */
    @Test
    fun aWheelchairAccessibleCabBecomesTheDefault() {
        val rider = profile()
        phone.find("wavDefaultSwitch")!!.performClick()
        phone.step("wait:1000")
        assertTrue((phone.find("wavDefaultSwitch") as SwitchCompat).run { isChecked && isEnabled })
        assertTrue(rider.call("GET", "v2/users/profile").contains("\"default_service_type\":\"wav\""))
    }

    /** A business profile is made (an invalid e-mail refused first), renamed, and deleted. */
    @Test
    fun aBusinessProfileIsMadeRenamedAndDeleted() {
        val rider = profile()
        phone.step("click:businessProfileContainer")
        phone.step("type:aetName=Acme")
        phone.step("type:aetEmail=ada-acme.test")
        phone.tap("Save")
        assertEquals(phone.app.getString(R.string.reset_password_enter_valid_email), (phone.find("tilEmail") as TextInputLayout).error)
        businessProfile()
        phone.step("back")
        phone.step("type:aetName=Acme Ltd")
        phone.tap("Save")
        assertTrue(rider.call("GET", "v2/users/profile").contains("\"name\":\"Acme Ltd\""))
        phone.step("click:tvDelete")
        phone.tap(phone.app.getString(R.string.delete_profile))
        assertTrue(phone.current is ProfileActivity)
        assertFalse(rider.call("GET", "v2/users/profile").contains("Acme"))
    }

    /** The code mailed to the business e-mail verifies it (a wrong one first). */
    @Test
    fun theBusinessEmailIsVerifiedByTheMailedCode() {
        val rider = profile()
        phone.step("click:businessProfileContainer")
        businessProfile()
        enterWrongThenRightCode(code("MAIL to ada@acme.test"))
        assertTrue(phone.current is BusinessProfileActivity)
        assertFalse(phone.find("verifyButton")!!.isShown)
        assertTrue(rider.call("GET", "v2/users/profile").contains("\"verified\":true"))
    }

    /** The mailed deletion code (a wrong one first) leads to the confirmation; the account is gone, the app at the welcome. */
    @Test
    fun theAccountIsDeleted() {
        val rider = profile()
        phone.step("click:tvDeleteAccount")
        assertTrue(phone.current is VerifyDeleteAccountActivity)
        enterWrongThenRightCode(code("account deletion code"))
        assertTrue(phone.current is DeleteAccountConfirmationActivity)
        phone.step("click:btnDelete")
        assertTrue(phone.find("welcomeSigninButton")!!.isShown)
        assertTrue(rider.call("GET", "v2/users/profile").contains("not_authorized"))
    }

    /** Refer and earn shows the rider's referral code as a QR code, and shares it with the link. */
    @Test
    fun aFriendIsReferredByQrCodeOrShare() {
        phone.backend.configs["share_referral_code"] = true
        phone.returningRider()
        phone.drawer(phone.app.getString(R.string.refer_and_earn))
        val referral = qrText((phone.find("ivReferralQrCode") as ImageView).drawable)
        assertTrue(referral, referral.startsWith("REF"))
        check(phone.find("btnShare")!!.performClick())
        val share = shadowOf(phone.current).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("$referral ${phone.backend.baseUrl}r/$referral"))
    }

    private fun profile(): Rider = phone.returningRider().also { phone.drawer(phone.app.getString(R.string.profile)) }

    /** On the business profile screen: a name and a valid e-mail saved make the profile, and the e-mail's code screen opens. */
    private fun businessProfile() {
        phone.step("type:aetName=Acme")
        phone.step("type:aetEmail=ada@acme.test")
        phone.tap("Save")
        assertTrue(phone.current is VerifyBusinessProfileEmailActivity)
    }

    /** The code last sent where the stand-in's log names [to]. */
    private fun code(to: String) = Regex("$to.* is (\\d+)").findAll(phone.heard).last().groupValues[1]

    /** A mistyped code is refused with the screen's alert; the right one is then typed (the sixth digit submits it). */
    private fun enterWrongThenRightCode(code: String) {
        phone.step("type:etCode=" + code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        assertTrue(phone.texts().contains(phone.app.getString(R.string.phone_verification_failed)))
        phone.tap("OK")
        phone.step("type:etCode=$code")
    }

    /** The text a QR code image holds, read as a phone's scanner would. */
    private fun qrText(d: Drawable): String {
        val b = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        d.setBounds(0, 0, b.width, b.height)
        d.draw(Canvas(b))
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }
}
