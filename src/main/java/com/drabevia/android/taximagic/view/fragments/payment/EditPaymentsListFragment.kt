/*
 * A payment list in which tapping a row opens an edit screen for that method instead of selecting
 * it. The row launches EditPaymentMethodActivity with the method's id. When that screen reports
 * RESULT_OK, EditPaymentResultCallback calls confirmSelection, which rebuilds the list. The
 * adapter is created with editing turned off while the active ride is in progress.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.view.activity.payment.EditPaymentMethodActivity
import com.drabevia.android.taximagic.view.adapters.payment.EditablePaymentMethodAdapter
import com.drabevia.android.taximagic.view.adapters.payment.PaymentMethodAdapter
import listeners.PaymentMethodChangeListener

class EditPaymentsListFragment() : PaymentsListFragment(), PaymentMethodChangeListener {
    private val activeRideRepository: ActiveRideRepository by lazy { AppDependencies.activeRideRepository }

    /**
     * This is registered in a property initializer because the Activity Result API accepts
     * registration only before the fragment is started.
     */
    private val editPaymentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult(), EditPaymentResultCallback(this))

    override fun onPaymentMethodSelected(paymentMethod: CSPaymentMethod) {
        editPaymentLauncher.launch(
            Intent(requireContext(), EditPaymentMethodActivity::class.java)
                .putExtra("payment_method_id", paymentMethod.id)
        )
    }

    override fun createAdapter(): PaymentMethodAdapter {
        val context = requireContext()
        // Editing is disabled while a ride is in progress
        val activeRide = activeRideRepository.getActiveRide()
        // With no active ride, or a ride not yet in progress, rideInProgress is false.
        val rideInProgress = activeRide != null && activeRide.isRideInProgress()
        return EditablePaymentMethodAdapter(context, this, !rideInProgress)
    }

    companion object
}
