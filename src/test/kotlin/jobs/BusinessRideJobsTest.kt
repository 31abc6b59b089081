package jobs

import android.location.Location
import android.view.ViewGroup
import android.widget.EditText
import backend.BackendStandIn
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.activity.BaseConfirmPickupActivity
import com.drabevia.android.taximagic.view.activity.CoamActivity
import com.drabevia.android.taximagic.view.activity.CompanyMetadataActivity
import com.drabevia.android.taximagic.view.activity.SplitFareDetailsActivity
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner
import start.Rider
import start.bookedRideId
import start.openCoam
import start.tap

/**
 * Section B of the job list, business rides: a rider whose company has added them (a "b2b" profile at the backend,
 * which brings the company's payment method) books with it from the service-type screen (Coam). Each test runs in a
 * sandbox of its own (its own instrumented package), as a fresh launch of the app would.
 */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BusinessRideJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    @Test @Config(instrumentedPackages = ["fresh.expense_fields"])
    fun expenseFieldsGoWithTheBusinessRide() {
        phone.backend.companyFields += mapOf("cost_center" to "Cost center", "project" to "Project")
        val rider = companyRider(card = true)
        openCoam()
        payWith("Acme Corp")
        phone.step("click:tvBookNow")
        assertTrue(phone.current is CompanyMetadataActivity)
        assertTrue(phone.texts().toString(), phone.app.getString(R.string.company_ride_info, "Acme Corp") in phone.texts() && "Cost center" in phone.texts())
        fill("Cost center", "CC-4711")
        fill("Project", "Harbor bridge")
        phone.step("click:btnNext")
        phone.step("click:btnConfirm")
        phone.step("wait:2000")
        val ride = rider.json(rider.call("GET", "v1/rides/${rider.bookedRideId()}/ride_history_detail"))
        assertEquals("""{"cost_center":"CC-4711","project":"Harbor bridge"}""", ride["company_metadata"].toString())
    }

    @Test @Config(instrumentedPackages = ["fresh.split_fare"])
    fun subsidisedRideBookedFromTheFareDetails() {
        // the company's riders have subsidised rides (the account's feature flag), three each
        phone.backend.features += "subsidized_ride"
        phone.backend.subsidizedRides = 3
        // fare quotes here hold for five minutes
        phone.backend.configs["estimates_timeout"] = 300
        // the company pays: no card of the rider's own
        val rider = companyRider(card = false)
        openCoam()
        payWith("Acme Corp")
        phone.step("click:tvBookNow")
        assertTrue(phone.current is BaseConfirmPickupActivity)
        phone.step("click:btnConfirm")
        assertTrue(phone.current is SplitFareDetailsActivity)
        assertTrue(phone.texts().toString(), phone.app.getString(R.string.fare_value, "$", 13.9) in phone.texts() && phone.app.getString(R.string.fare_expired) !in phone.texts())
        assertEquals("3", (phone.find("tvAarBalanceValue") as android.widget.TextView).text.toString())
        phone.step("click:btnConfirmOnMap")
        phone.step("wait:2000")
        val ride = rider.json(rider.call("GET", "v1/users/active_ride?ride_id=${rider.bookedRideId()}"))
        assertEquals("corporate", ride["payment_type"]?.jsonPrimitive?.content)
        assertEquals(2, rider.json(rider.call("GET", "v1/users/subsidies"))["rides_remaining"]!!.jsonPrimitive.int)
    }

    @Test @Config(instrumentedPackages = ["fresh.zone_notice"])
    fun areaNoticeShownWhileBooking() {
        phone.backend.zoneNotices += BackendStandIn.ZoneNotice("zm-wacker", 41.8789, -87.6359, 1.0,
            "Lower Wacker closed", "Pickups on Upper Wacker Dr only")
        Rider(phone, "ada@example.test").signUp().addCard().signIn()
        openCoam()
        // the phone's location fix comes in: the rider stands at the pickup, in the notice's area
        AppDependencies.locationManager.locationFlow.value = Location("fused").apply { latitude = 41.8790; longitude = -87.6360; accuracy = 10f }
        phone.settle()
        phone.show("located")
        assertTrue(phone.texts().toString(), "Lower Wacker closed" in phone.texts() && "Pickups on Upper Wacker Dr only" in phone.texts())
        phone.step("click:okButton")
        assertTrue(phone.texts().toString(), "Lower Wacker closed" !in phone.texts())
        assertTrue("the notice is recorded as seen", "record_zone_message_view?zone_message_id=zm-wacker" in phone.heard)
    }

    /** A rider whose company (Acme Corp) has added them: its "b2b" profile at the backend brings its payment method. */
    private fun companyRider(card: Boolean): Rider {
        val rider = Rider(phone, "ada@example.test").signUp()
        if (card) rider.addCard()
        val id = rider.json(rider.call("GET", "v2/users/profile"))["user_profile"]!!.jsonObject["user_attributes"]!!.jsonObject["id"]!!.jsonPrimitive.content
        rider.call("POST", "v1/users/$id/profiles", """{"profile_type":"b2b","name":"Acme Corp","email":"ada@acme.test"}""")
        return rider.signIn()
    }

    /** Started, then Coam opened for the pickup, with a service type that one fleet serves here (so no fleet is chosen). */
    private fun openCoam() {
        phone.openCoam()
        phone.tap("Black car")
    }

    private fun payWith(label: String) {
        phone.step("click:tvPayment")
        phone.tap(label)
        phone.step("click:action_done")
        assertTrue(phone.current is CoamActivity)
    }

    /** Types into the field of the row that shows [label]. */
    private fun fill(label: String, text: String) {
        ((phone.find(label) ?: error("no field '$label'")).parent as ViewGroup).findViewById<EditText>(R.id.etInput)!!.setText(text)
        phone.settle(300)
    }
}
