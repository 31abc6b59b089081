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

val Activity.switchProfile: SwitchCompat get() = findViewById(R.id.switchProfile) as SwitchCompat
val Activity.tvProfileType: TextView get() = findViewById(R.id.tvProfileType) as TextView
val Activity.tvAdvbWarning: TextView get() = findViewById(R.id.tvAdvbWarning) as TextView
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose) as ImageView
val Activity.tvDropoffLbl: TextView get() = findViewById(R.id.tvDropoffLbl) as TextView
val Activity.tvDropoffAddress: TextView get() = findViewById(R.id.tvDropoffAddress) as TextView
val Activity.pickupLbl: TextView get() = findViewById(R.id.pickupLbl) as TextView
val Activity.tvPickupText: TextView get() = findViewById(R.id.tvPickupText) as TextView
val Activity.tvFare: TextView get() = findViewById(R.id.tvFare) as TextView
val Activity.tvBookNow: TextView get() = findViewById(R.id.tvBookNow) as TextView
val Activity.btnBookLater: Button get() = findViewById(R.id.btnBookLater) as Button
val Activity.btnStreetHail: Button get() = findViewById(R.id.btnStreetHail) as Button
val Activity.tvPayment: TextView get() = findViewById(R.id.tvPayment) as TextView
val Activity.ivPayment: ImageView get() = findViewById(R.id.ivPayment) as ImageView
val Activity.tvDriverNote: TextView get() = findViewById(R.id.tvDriverNote) as TextView
val Activity.ibExpand: ImageButton get() = findViewById(R.id.ibExpand) as ImageButton
val Activity.fabMyLocation: FloatingActionButton get() = findViewById(R.id.fabMyLocation) as FloatingActionButton
val Activity.rgServiceType: RadioGroup get() = findViewById(R.id.rgServiceType) as RadioGroup
val Activity.mapView: MapView get() = findViewById(R.id.mapView) as MapView
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar) as Toolbar
val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout) as DrawerLayout
val Activity.drawerList: ListView get() = findViewById(R.id.drawerList) as ListView
val Activity.bgAar: View get() = findViewById(R.id.bgAar) as View
val Activity.tvAarRidesRemains: TextView get() = findViewById(R.id.tvAarRidesRemains) as TextView
val Activity.tvAarBalance: TextView get() = findViewById(R.id.tvAarBalance) as TextView
val Activity.ivAlert: ImageView get() = findViewById(R.id.ivAlert) as ImageView
val Activity.tvAarBalanceDelayed: TextView get() = findViewById(R.id.tvAarBalanceDelayed) as TextView
val Activity.pbPickup: ProgressBar get() = findViewById(R.id.pbPickup) as ProgressBar
val Activity.bgAddress: View get() = findViewById(R.id.bgAddress) as View
val Activity.tvEta: TextView get() = findViewById(R.id.tvEta) as TextView
val Activity.tvEtaPickup: TextView get() = findViewById(R.id.tvEtaPickup) as TextView
val Activity.divider: View get() = findViewById(R.id.divider) as View
val Activity.tvFareLabel: TextView get() = findViewById(R.id.tvFareLabel) as TextView
val Activity.fareProgress: ProgressBar get() = findViewById(R.id.fareProgress) as ProgressBar
val Activity.rbShared: RadioButton get() = findViewById(R.id.rbShared) as RadioButton
val Activity.rbWav: RadioButton get() = findViewById(R.id.rbWav) as RadioButton
val Activity.rbTaxi: RadioButton get() = findViewById(R.id.rbTaxi) as RadioButton
val Activity.rbLimo: RadioButton get() = findViewById(R.id.rbLimo) as RadioButton
val Activity.ivPickupPin: ImageView get() = findViewById(R.id.ivPickupPin) as ImageView
val Activity.bgBottomContainer: View get() = findViewById(R.id.bgBottomContainer) as View
