/*
 * Stores two vehicle rows through the app's ContentResolver, reads them back filtered by service
 * type, then checks that a URI for an unheld table makes query throw; each test's Phone is closed
 * afterwards.
 */
package jobs

import android.content.ContentValues
import android.net.Uri
import com.drabevia.android.taximagic.data.RCContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Phone
import start.PhoneRunner

/** The legacy content provider: what goes into its vehicles table is what a ContentResolver query answers. */
@RunWith(PhoneRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentProviderJobsTest {
    private val phone = Phone()

    @After
    fun close() = phone.close()

    @Test
    fun vehiclesStoredAreTheVehiclesQueried() {
        phone.launch()
        val resolver = phone.app.contentResolver
        // Both cabs share heading and position, so only the id and the service type tell the two
        // rows apart.
        val cab = { id: String, type: String -> ContentValues().apply {
            put("vehicle_id", id); put("heading", "90"); put("latitude", "40.7"); put("longitude", "-74.0"); put("service_type", type) } }
        assertEquals(2, resolver.bulkInsert(RCContract.Vehicles.contentUri, arrayOf(cab("7", "taxi"), cab("9", "sedan"))))
        // The "?" is bound to "taxi", so only vehicle 7 should match; generateSequence reads rows
        // until moveToNext fails, and use closes the cursor.
        val ids = resolver.query(RCContract.Vehicles.contentUri, arrayOf("vehicle_id"), "service_type = ?", arrayOf("taxi"), null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("7"), ids)
        // a table it does not hold is refused
        assertThrows(UnsupportedOperationException::class.java) {
            resolver.query(Uri.parse("content://${RCContract.CONTENT_AUTHORITY}/drivers"), null, null, null, null)
        }
    }
}
