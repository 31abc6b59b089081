/*
 * Shows the payment methods for a booking or a ride. For a booking it keeps only the methods that
 * fit the booking's profile. The flags are read lazily from the arguments that newInstance writes.
 * Once the view is created, a booking list collects the service-type loading state. When loading
 * finishes, it copies cash and credit availability from the repository into the inherited flags
 * and pushes them into the adapter, so the adapter built with earlier values is updated in place.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.os.Bundle
import android.view.View
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.adapters.payment.PaymentMethodAdapter
import com.drabevia.android.taximagic.view.adapters.payment.CreditCardPaymentMethodAdapter

class BookingPaymentsListFragment : PaymentsListFragment() {

    /**
     * Defaults to true both when there are no arguments and when the key is absent, so a bare
     * instance behaves as a booking list.
     */
    private val isForBooking: Boolean by lazy { arguments?.getBoolean(EXTRA_FOR_BOOKING, true) ?: true }
    /**
     * Defaults to false, and it only affects the hint text.
     */
    private val isInRide: Boolean by lazy { arguments?.getBoolean(EXTRA_IN_RIDE, false) ?: false }
    private val bookingRepository = AppDependencies.bookingRepository
    private val serviceTypesRepository = AppDependencies.serviceTypesRepository

    /**
     * Acts only on FINISHED and ignores every other loading state. The cast holds because
     * createAdapter always builds a CreditCardPaymentMethodAdapter.
     */
    private fun onServiceTypesLoaded(state: LoadState) {
        if (state != LoadState.FINISHED) return

        cashAvailable = serviceTypesRepository.isCashAvailable()
        creditAvailable = serviceTypesRepository.isCreditAvailable()
        (adapter as CreditCardPaymentMethodAdapter).setCashAndCreditCardAvailability(cashAvailable,
            creditAvailable)
    }

    /**
     * Built from the inherited credit and corporate flags as they stand at creation, while cash
     * reaches the adapter only later through setCashAndCreditCardAvailability. requireArguments
     * throws if no arguments were set, and a missing show-default key means true.
     */
    override fun createAdapter(): PaymentMethodAdapter =
        CreditCardPaymentMethodAdapter(requireContext(),
            changePaymentMethodListener,
            creditAvailable,
            corporateAvailable,
            requireArguments().getBoolean(EXTRA_SHOW_DEFAULT, true))

    override fun buildPaymentMethodList(): List<CSPaymentMethod> {
        val fullList = super.buildPaymentMethodList()
        return if (isForBooking) {
            // The profile id is read again on each build, so a rebuilt list follows the current
            // profile.
            fullList.filter { it.availableForProfile(bookingRepository.profileId) }
        } else fullList
    }

    /**
     * Example: forBooking false with inRide true still shows the hint, and only both false give
     * null.
     */
    override val hintText: String? get() =
        if (isForBooking || isInRide) getString(R.string.payment_for_ride_hint) else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only booking lists follow service-type loading, so other lists never update availability
        // from the repository here.
        if (isForBooking) {
            collectWhenStarted(serviceTypesRepository.serviceTypesLoadingState,
                this@BookingPaymentsListFragment::onServiceTypesLoaded)
        }
    }

    companion object {
        private const val EXTRA_FOR_BOOKING = "for_booking"
        private const val EXTRA_IN_RIDE = "in_ride"
        private const val EXTRA_SHOW_DEFAULT = "show_default"

        /**
         * The list arguments of PaymentsListFragment plus the booking, in-ride and show-default
         * flags this fragment reads.
         */
        fun newInstance(
            selectedPaymentMethod: Int, cashAvailable: Boolean, creditAvailable: Boolean,
            corporateAvailable: Boolean, forBooking: Boolean, inRide: Boolean,
            showDefault: Boolean, allowSelectNothing: Boolean
        ) = BookingPaymentsListFragment().apply {
            arguments = PaymentsListFragment.createArguments(
                selectedPaymentMethod, cashAvailable, creditAvailable, corporateAvailable,
                allowSelectNothing
            ).apply {
                putBoolean(EXTRA_FOR_BOOKING, forBooking)
                putBoolean(EXTRA_IN_RIDE, inRide)
                putBoolean(EXTRA_SHOW_DEFAULT, showDefault)
            }
        }
    }
}
