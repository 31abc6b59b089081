package jobs

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import async.Task2
import androidx.appcompat.widget.Toolbar
import com.drabevia.android.taximagic.AppDependencies
import com.salesforce.android.knowledge.core.KnowledgeConfiguration
import com.salesforce.android.knowledge.core.internal.client.KnowledgeClientImpl
import com.salesforce.android.knowledge.core.model.ArticleSummary
import com.salesforce.android.knowledge.core.requests.ArticleListRequest
import com.salesforce.android.knowledge.ui.KnowledgeUI
import com.salesforce.android.knowledge.ui.KnowledgeUIClient
import com.salesforce.android.knowledge.ui.KnowledgeUIConfiguration
import com.salesforce.android.knowledge.ui.R
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity
import com.salesforce.android.service.common.liveagentlogging.internal.service.LiveAgentLoggingService
import http.AuthTokenProvider
import http.AuthenticatedUser
import httpimpl.OkHttpClientWrapper
import liveagentlogging.LiveAgentLoggingConfiguration
import liveagentlogging.LiveAgentLoggingStandIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.returningRider
import start.tap

/** The help-centre SDK's own UI; nothing in the app opens it, so it is opened as the README shows. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpUiJobsTest {
    private val phone = Phone()
    private val logging = LiveAgentLoggingStandIn().start()
    private lateinit var core: KnowledgeClientImpl
    private lateinit var ui: KnowledgeUIClient

    @Before
    fun createClient() {
        phone.knowledge.category("All", "All").category("Payments", "Payments and fares", "All")
            .article("Payments", "Get a refund", "Ask for a refund from the ride's receipt.", "<p>Refunds take 5 days.</p>")
            .article("Payments", "Change your card", "Pick another card before you book.", "<p>Cards are kept safe.</p>")
        phone.returningRider()
        phone.coverScreens = true
        // the logging server the SDK's default endpoint names is the stand-in; as the phone's system does, a bind to
        // the logging service creates it (with the bind's configuration) and hands its binder over
        LiveAgentLoggingConfiguration.DEFAULT_ENDPOINTS[0] = logging.baseUrl
        val bind = Intent(phone.app, LiveAgentLoggingService::class.java).putExtra("com.salesforce.android.service.common.liveagentlogging.LiveAgentLoggingConfiguration",
            LiveAgentLoggingConfiguration(LiveAgentLoggingConfiguration.Builder().apply { endpoints += logging.baseUrl }))
        shadowOf(phone.app as Application).setComponentNameAndServiceForBindService(ComponentName(phone.app, LiveAgentLoggingService::class.java),
            Robolectric.buildService(LiveAgentLoggingService::class.java, bind).create().get().onBind(bind))
        // README: the UI client on a core client of the app's community setting
        val prefs = phone.app.getSharedPreferences("curb", Context.MODE_PRIVATE)
        val config = KnowledgeConfiguration.builder(prefs.getString("communityURL", null)!!)
            .withAuthConfig(AuthTokenProvider { prefs.getString("communityToken", null) }, AuthenticatedUser { AppDependencies.userDataRepository.id }).build()
        core = KnowledgeClientImpl.builder(config).httpClient(OkHttpClientWrapper(AppDependencies.okHttpClient)).build(phone.current)
        ui = KnowledgeUI.configure(KnowledgeUIConfiguration.create(config, "Help", "All")).createClient(core)
    }

    @After
    fun close() { logging.stop(); phone.close() }

    /** The knowledge home opens over the app's screen in KnowledgeActivity with its categories (the children of its root category, read from the cache database); its search finds an article, which opens; back goes back to the home, whose close button closes it. */
    @Test
    fun homeSearchArticleBackAndClose() {
        ui.launchHome(phone.current)
        phone.settle()
        assertTrue(phone.texts().toString(), phone.current is KnowledgeActivity && "Payments and fares" in phone.texts())
        phone.step("click:knowledge_home_search")
        phone.step("type:knowledge_search_term=refund")
        phone.tap("Get a refund")
        assertTrue(page().contains("Refunds take 5 days."))
        phone.step("back")
        phone.step("back")
        phone.step("click:knowledge_home_close")
        assertFalse(phone.current is KnowledgeActivity)
    }

    /** An article's detail in ArticleWebView (its body from the knowledge base); a link to an article the knowledge base lacks shows the error, one to another article opens that one. */
    @Test
    fun articleShowsAndItsLinkOpensAnother() {
        ui.launchArticle(phone.current, article("refund"))
        phone.settle()
        assertTrue(page().contains("Refunds take 5 days."))
        val web = phone.find("knowledge_article_webview") as WebView
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, phone.knowledge.baseUrl + "articles/kA99")
        phone.settle()
        assertTrue(phone.find("knowledge_error")!!.isShown)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, phone.knowledge.baseUrl + "articles/kA02")
        phone.settle()
        assertTrue(page(), page().contains("Cards are kept safe."))
    }

    /** An article read once is kept in the cache database: with the knowledge base unreachable it opens from there; one never read shows the network error. */
    @Test
    fun articleReadOnceOpensOffline() {
        val card = article("card")
        ui.launchArticle(phone.current, article("refund"))
        phone.settle()
        phone.step("back")
        phone.knowledge.stop()
        ui.launchArticle(phone.current, article("refund"))
        phone.settle()
        assertTrue(page().contains("Refunds take 5 days."))
        phone.step("back")
        ui.launchArticle(phone.current, card)
        phone.settle()
        assertTrue(phone.find("knowledge_network_error")!!.isShown)
    }

    /** The article's minimise puts a small view of it over the app's screen; a tap on it brings the article back. */
    @Test
    fun minimiseAndBack() {
        ui.launchArticle(phone.current, article("refund"))
        phone.settle()
        (phone.find("knowledge_article_toolbar") as Toolbar).menu.performIdentifierAction(R.id.knowledge_action_minimize, 0)
        phone.settle()
        assertFalse(phone.current is KnowledgeActivity)
        phone.tap("Get a refund")
        assertTrue(phone.current is KnowledgeActivity && page().contains("Refunds take 5 days."))
    }

    /** The UI's usage (app and device first, then the analytics of the home opening) reaches the logging server. */
    @Test
    fun usageIsLogged() {
        ui.launchHome(phone.current)
        phone.settle(4000)
        assertTrue(logging.types().toString(), logging.types().containsAll(listOf("deviceInfo", "battery", "KNOWLEDGE_USER_LAUNCH")))
    }

    private fun article(query: String): ArticleSummary {
        var found: ArticleSummary? = null
        core.submit(ArticleListRequest.builder().searchTerm(query).build()).onResult(Task2.ResultHandler { _, list -> found = list.articles[0] })
        phone.settle(500)
        return found!!
    }

    private fun page(): String = shadowOf(phone.find("knowledge_article_webview") as WebView).lastLoadDataWithBaseURL?.data ?: ""
}
