// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_payment (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_payment

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.drabevia.android.taximagic.R

/**
 * No view cache here, so each access calls findViewById, and a missing id throws at once instead
 * of giving null as the plugin's properties do.
 */
val Activity.feeDescriptionTextview: TextView get() = findViewById<TextView>(R.id.feeDescriptionTextview)!!
val Activity.fareEditText: EditText get() = findViewById<EditText>(R.id.fareEditText)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.payNowButton: Button get() = findViewById<Button>(R.id.payNowButton)!!
val Activity.magicCreditInfoButton: Button get() = findViewById<Button>(R.id.magicCreditInfoButton)!!
val Activity.curbCreditInfoTextview: TextView get() = findViewById<TextView>(R.id.curbCreditInfoTextview)!!
val Activity.docFeeInfoButton: Button get() = findViewById<Button>(R.id.docFeeInfoButton)!!
val Activity.docFeeInfoTextview: TextView get() = findViewById<TextView>(R.id.docFeeInfoTextview)!!
val Activity.tipAmountTextview: TextView get() = findViewById<TextView>(R.id.tipAmountTextview)!!
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Activity.paymentContainer: ViewGroup get() = findViewById<ViewGroup>(R.id.paymentContainer)!!
val Activity.curbCreditAmountTextview: TextView get() = findViewById<TextView>(R.id.curbCreditAmountTextview)!!
val Activity.docFeeAmountTextview: TextView get() = findViewById<TextView>(R.id.docFeeAmountTextview)!!
val Activity.totalAmountTextview: TextView get() = findViewById<TextView>(R.id.totalAmountTextview)!!
