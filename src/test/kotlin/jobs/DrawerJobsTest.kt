package jobs

import android.Manifest
import android.app.Application
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.ProfileActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.drawer
import start.returningRider
import start.tap

/** The home drawer's account items, opened by a signed-in rider with a card on file. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** Profile shows the rider's name and e-mail; an edit is saved at the stand-in (an invalid e-mail refused first). */
    @Test
    fun profileShowsAndSavesTheRidersNameAndEmail() {
        val rider = phone.returningRider(card = true)
        phone.drawer(phone.app.getString(R.string.profile))
        assertTrue(phone.current is ProfileActivity)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Ada", "Lee", "ada@example.test")))
        phone.step("type:etLastName=Lovelace")
        phone.step("type:etEmail=ada.example.test")
        phone.tap("Save")
        assertEquals(phone.app.getString(R.string.reset_password_enter_valid_email), (phone.find("tilEmail") as TextInputLayout).error)
        phone.step("type:etEmail=ada@lovelace.test")
        phone.tap("Save")
        assertTrue(rider.call("GET", "v2/users/profile").contains("\"last_name\":\"Lovelace\",\"email\":\"ada@lovelace.test\""))
    }

    /** An edit saved while the app has no location permission is saved at the stand-in all the same. */
    @Test
    fun profileEditIsSavedWithoutLocationPermission() {
        val rider = phone.returningRider()
        phone.drawer(phone.app.getString(R.string.profile))
        phone.step("type:etLastName=Lovelace")
        shadowOf(phone.app as Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        phone.tap("Save")
        assertTrue(rider.call("GET", "v2/users/profile").contains("\"last_name\":\"Lovelace\""))
    }

    /** Credit cards lists the card on file. */
    @Test
    fun creditCardsListsTheCardOnFile() {
        phone.returningRider(card = true)
        phone.drawer(phone.app.getString(R.string.credit_cards))
        assertTrue(phone.current is MenuPaymentsMethodActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "4242" in it })
    }
}
