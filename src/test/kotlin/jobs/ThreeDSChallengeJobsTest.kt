package jobs

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.AddCreditCardActivity
import com.drabevia.android.taximagic.view.activity.payment.MenuPaymentsMethodActivity
import com.ul.emvco3ds.sdk.spec.SDKNotInitializedException
import org.junit.After
import org.junit.Assert.assertFalse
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
import start.tap
import utils.SDKStates

/** 57, adding a card, with the 3-D Secure SDK's part in it (issue 16). */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThreeDSChallengeJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    /** The rider fills in the add-card screen (from the drawer's Credit cards) and taps Add. */
    private fun addCard(number: String, cvv: String = "123") {
        phone.returningRider(card = true)
        phone.drawer("Credit cards")
        phone.tap("Add payment method")
        phone.step("click:btnAddCard")
        assertTrue(phone.current is AddCreditCardActivity)
        for (s in listOf("etCardNumber=$number", "expirationEditText=12/30", "cvvEditText=$cvv", "zipCodeEditText=60606",
                "etAddress=233 S Wacker Dr", "etCity=Chicago", "etState=IL")) phone.step("type:$s")
        phone.step("click:btnAddCreditCard")
        phone.settle(3000)
    }

    /** 57 from the app's start: the SDK stopped at its start (ThreeDSJobsTest); asking it for its versions throws, uncaught (a crash). */
    @Test
    fun addingACardEndsWhereTheSdkIsNotInitialised() {
        val crash = arrayOfNulls<Throwable>(1)
        val main = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash[0] = e }
        try { addCard("4242 4242 4242 4242") } finally { Thread.currentThread().uncaughtExceptionHandler = main }
        assertTrue("${crash[0]}", crash[0] is SDKNotInitializedException)
        assertFalse(phone.heard.toString(), "tokenized" in phone.heard)
    }

    /** 57 behind the SDK's licence gate: a card that needs no 3-D Secure is tokenized and saved; a short CVV is caught first. */
    @Test
    fun aFrictionlessCardIsTokenizedAndSaved() {
        pastTheGate()
        addCard("4242 4242 4242 4242", cvv = "12")
        assertTrue(phone.texts().toString(), phone.current.getString(R.string.cvv_invalid) in phone.texts())
        phone.step("type:cvvEditText=123")
        phone.step("click:btnAddCreditCard")
        phone.settle(3000)
        assertTrue(phone.heard.toString(), "card ending 4242 tokenized" in phone.heard)
        assertTrue(phone.current is MenuPaymentsMethodActivity)
    }

    /**
     * 57 behind the gate, a card its issuer wants checked: the app asks the SDK for a transaction for the directory server and
     * version the backend sent; the SDK's component supplies no transactions manager (issue 16), so none comes and the add ends in the card error.
     */
    @Test
    fun aCardThatNeedsAChallengeGetsNoTransaction() {
        pastTheGate()
        addCard("4000 0000 0000 3220")
        assertTrue(phone.heard.toString(), "card ending 3220 tokenized" in phone.heard && "3ds/authentications" !in phone.heard)
        assertTrue(phone.texts().toString(), phone.current.getString(R.string.way2i_card_error_generic) in phone.texts())
    }

    /** The facade as its initialize leaves it once the licence check has passed: the test sets the state, as no start can. */
    private fun pastTheGate() {
        val service = AppDependencies.garsatiaWrapper.threeDS2Service
        val delegate = service.javaClass.getDeclaredField("sdkState\$delegate").apply { isAccessible = true }.get(service)
        kotlin.properties.ObservableProperty::class.java.getDeclaredField("value").apply { isAccessible = true }
            .set(delegate, SDKStates.Initialized)
    }
}
