package jobs

import com.drabevia.android.taximagic.view.activity.ProfileActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.drawer
import start.returningRider

/** The home drawer's account items (jobs 64 and 56), opened by a signed-in rider with a card on file. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** 64: Profile shows the rider's name and e-mail. */
    @Test
    fun profileShowsTheRidersNameAndEmail() {
        phone.returningRider(card = true)
        phone.drawer("Profile")
        assertTrue(phone.current is ProfileActivity)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Ada", "Lee", "ada@example.test")))
    }

    /** 56: Credit cards lists the card on file. */
    @Test
    fun creditCardsListsTheCardOnFile() {
        phone.returningRider(card = true)
        phone.drawer("Credit cards")
        assertTrue(phone.current is MenuPaymentsMethodActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "4242" in it })
    }
}
