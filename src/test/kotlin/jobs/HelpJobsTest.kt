package jobs

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.support.activity.SupportArticleActivity
import com.drabevia.android.taximagic.support.activity.SupportArticlesListActivity
import com.drabevia.android.taximagic.support.activity.SupportTopicsListActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.returningRider
import start.tap

/** The in-app help centre (the help screens) against the knowledge-base stand-in; nothing in the app opens it, so it is started as the README shows. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpJobsTest {
    private val phone = Phone()

    @Before
    fun openHelp() {
        phone.knowledge.category("Payments", "Payments and fares").category("Rides", "Your rides")
            .article("Payments", "Get a refund", "Ask for a refund from the ride's receipt.", "<p>Refunds take 5 days.</p>")
            .article("Payments", "Change your card", "Pick another card before you book.", "<p>Cards</p>")
            .article("Rides", "Lost an item", "Call the fleet from the trip details.", "<p>Lost items</p>")
        phone.returningRider()
    }

    private fun open() {
        phone.current.startActivity(Intent(phone.current, SupportTopicsListActivity::class.java))
        phone.settle()
    }

    @After
    fun close() = phone.close()

    /** Topics list the knowledge base's categories; a topic lists its articles only; an article shows its text. */
    @Test
    fun topicListsItsArticlesAndOneOpens() {
        open()
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Payments and fares", "Your rides")))
        phone.tap("Payments and fares")
        assertTrue(phone.current is SupportArticlesListActivity)
        assertTrue(phone.texts().toString(), phone.texts().containsAll(listOf("Get a refund", "Change your card")))
        assertFalse(phone.texts().contains("Lost an item"))
        phone.tap("Get a refund")
        assertTrue(phone.current is SupportArticleActivity)
        assertTrue(phone.texts().toString(), "Ask for a refund from the ride's receipt." in phone.texts())
    }

    /** A search from the topics lists the matching articles of every topic; one that matches nothing shows the empty label. */
    @Test
    fun searchListsMatchingArticles() {
        open()
        search("refund")
        assertTrue(phone.current is SupportArticlesListActivity)
        assertTrue(phone.texts().toString(), "Get a refund" in phone.texts() && "Lost an item" !in phone.texts())
        search("zebra")
        assertTrue(phone.texts().toString(), "No results found" in phone.texts() && "Get a refund" !in phone.texts())
    }

    /** The SDK's client sends the community token it is given; one the knowledge base refuses (401) brings no topics. */
    @Test
    fun aRefusedTokenBringsNoTopics() {
        phone.current.getSharedPreferences("curb", Context.MODE_PRIVATE).edit().putString("communityToken", "expired").commit()
        open()
        assertTrue(phone.texts().toString(), "No results found" in phone.texts() && "Your rides" !in phone.texts())
    }

    private fun search(query: String) {
        val item = (phone.find("toolbar") as Toolbar).menu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, true)
        phone.settle()
    }
}
