package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
import start.Rider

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
        signedIn()
        drawer("Profile")
        assertTrue(phone.current is ProfileActivity)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Ada", "Lee", "ada@example.test")))
    }

    /** 56: Credit cards lists the card on file. */
    @Test
    fun creditCardsListsTheCardOnFile() {
        signedIn()
        drawer("Credit cards")
        assertTrue(phone.current is MenuPaymentsMethodActivity)
        assertTrue(phone.texts().toString(), phone.texts().any { "4242" in it })
    }

    private fun signedIn() {
        Rider(phone, "ada@example.test").signUp().addCard().signIn()
        phone.launch()
        phone.step("wait:3000")
    }

    /** Opens the drawer with the toolbar's button and taps the item with this text. */
    private fun drawer(item: String) {
        val toolbar = phone.find("toolbar") as Toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        phone.settle(300)
        val list = phone.find("drawerList") as ListView
        val position = (0 until list.adapter.count).first { p ->
            views(list.adapter.getView(p, null, list)).any { (it as? TextView)?.text?.toString()?.startsWith(item, true) == true }
        }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        phone.step("wait:1000")
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
