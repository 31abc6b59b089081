// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_coam (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_coam

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.maps.MapView
import com.drabevia.android.taximagic.R

/**
 * Each access looks the view up anew and fails at once on a missing id, while the plugin caches
 * views per activity and gives null instead; only Activity receivers exist here, whereas the
 * plugin also offers these properties on Fragment and View.
 */
val Activity.switchProfile: SwitchCompat get() = findViewById<SwitchCompat>(R.id.switchProfile)!!
val Activity.tvProfileType: TextView get() = findViewById<TextView>(R.id.tvProfileType)!!
val Activity.tvAdvbWarning: TextView get() = findViewById<TextView>(R.id.tvAdvbWarning)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.tvDropoffLbl: TextView get() = findViewById<TextView>(R.id.tvDropoffLbl)!!
val Activity.tvDropoffAddress: TextView get() = findViewById<TextView>(R.id.tvDropoffAddress)!!
val Activity.pickupLbl: TextView get() = findViewById<TextView>(R.id.pickupLbl)!!
val Activity.tvPickupText: TextView get() = findViewById<TextView>(R.id.tvPickupText)!!
val Activity.tvFare: TextView get() = findViewById<TextView>(R.id.tvFare)!!
val Activity.tvBookNow: TextView get() = findViewById<TextView>(R.id.tvBookNow)!!
val Activity.btnBookLater: Button get() = findViewById<Button>(R.id.btnBookLater)!!
val Activity.btnStreetHail: Button get() = findViewById<Button>(R.id.btnStreetHail)!!
val Activity.tvPayment: TextView get() = findViewById<TextView>(R.id.tvPayment)!!
val Activity.ivPayment: ImageView get() = findViewById<ImageView>(R.id.ivPayment)!!
val Activity.tvDriverNote: TextView get() = findViewById<TextView>(R.id.tvDriverNote)!!
val Activity.ibExpand: ImageButton get() = findViewById<ImageButton>(R.id.ibExpand)!!
val Activity.fabMyLocation: FloatingActionButton get() = findViewById<FloatingActionButton>(R.id.fabMyLocation)!!
val Activity.rgServiceType: RadioGroup get() = findViewById<RadioGroup>(R.id.rgServiceType)!!
val Activity.mapView: MapView get() = findViewById<MapView>(R.id.mapView)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.drawerLayout: DrawerLayout get() = findViewById<DrawerLayout>(R.id.drawerLayout)!!
val Activity.drawerList: ListView get() = findViewById<ListView>(R.id.drawerList)!!
val Activity.bgAar: View get() = findViewById<View>(R.id.bgAar)!!
val Activity.tvAarRidesRemains: TextView get() = findViewById<TextView>(R.id.tvAarRidesRemains)!!
val Activity.tvAarBalance: TextView get() = findViewById<TextView>(R.id.tvAarBalance)!!
val Activity.ivAlert: ImageView get() = findViewById<ImageView>(R.id.ivAlert)!!
val Activity.tvAarBalanceDelayed: TextView get() = findViewById<TextView>(R.id.tvAarBalanceDelayed)!!
val Activity.pbPickup: ProgressBar get() = findViewById<ProgressBar>(R.id.pbPickup)!!
val Activity.bgAddress: View get() = findViewById<View>(R.id.bgAddress)!!
val Activity.tvEta: TextView get() = findViewById<TextView>(R.id.tvEta)!!
val Activity.tvEtaPickup: TextView get() = findViewById<TextView>(R.id.tvEtaPickup)!!
val Activity.divider: View get() = findViewById<View>(R.id.divider)!!
val Activity.tvFareLabel: TextView get() = findViewById<TextView>(R.id.tvFareLabel)!!
val Activity.fareProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.fareProgress)!!
val Activity.rbShared: RadioButton get() = findViewById<RadioButton>(R.id.rbShared)!!
val Activity.rbWav: RadioButton get() = findViewById<RadioButton>(R.id.rbWav)!!
val Activity.rbTaxi: RadioButton get() = findViewById<RadioButton>(R.id.rbTaxi)!!
val Activity.rbLimo: RadioButton get() = findViewById<RadioButton>(R.id.rbLimo)!!
val Activity.ivPickupPin: ImageView get() = findViewById<ImageView>(R.id.ivPickupPin)!!
val Activity.bgBottomContainer: View get() = findViewById<View>(R.id.bgBottomContainer)!!
