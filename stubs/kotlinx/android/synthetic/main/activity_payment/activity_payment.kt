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

val Activity.feeDescriptionTextview: TextView get() = findViewById(R.id.feeDescriptionTextview) as TextView
val Activity.fareEditText: EditText get() = findViewById(R.id.fareEditText) as EditText
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar) as Toolbar
val Activity.payNowButton: Button get() = findViewById(R.id.payNowButton) as Button
val Activity.magicCreditInfoButton: Button get() = findViewById(R.id.magicCreditInfoButton) as Button
val Activity.curbCreditInfoTextview: TextView get() = findViewById(R.id.curbCreditInfoTextview) as TextView
val Activity.docFeeInfoButton: Button get() = findViewById(R.id.docFeeInfoButton) as Button
val Activity.docFeeInfoTextview: TextView get() = findViewById(R.id.docFeeInfoTextview) as TextView
val Activity.tipAmountTextview: TextView get() = findViewById(R.id.tipAmountTextview) as TextView
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar) as ProgressBar
val Activity.paymentContainer: ViewGroup get() = findViewById(R.id.paymentContainer) as ViewGroup
val Activity.curbCreditAmountTextview: TextView get() = findViewById(R.id.curbCreditAmountTextview) as TextView
val Activity.docFeeAmountTextview: TextView get() = findViewById(R.id.docFeeAmountTextview) as TextView
val Activity.totalAmountTextview: TextView get() = findViewById(R.id.totalAmountTextview) as TextView
