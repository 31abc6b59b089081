/*
 * Drives the screen for an in-progress street-hail ride. It shows pairing status, the pairing
 * code, the dropoff, payment and tips, and turns each state emitted by InStreethailRideViewModel
 * into UI changes, dialogs or activity launches. onCreate starts the ride from the fragment
 * arguments, and onViewCreated wires the toolbar, drawer, cancel menu and observers. Results from
 * the rating and address-search activities come back through launchers registered at construction.
 * Several paths end in finishRide, which clears repository data and asks the activity-scoped
 * MainViewModel to navigate home.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.databinding.FragmentPairAndPayInARideBinding
import com.drabevia.android.taximagic.repository.BookingRepository
import com.drabevia.android.taximagic.repository.StreethailRepository
import com.drabevia.android.taximagic.service.ActiveRideForegroundService
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.activity.ChatOrPaymentClickListener
import com.drabevia.android.taximagic.view.activity.RateYourExperienceActivity
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog.ThemedAlertDialogBuilder
import com.drabevia.android.taximagic.view.fragments.WindowInsetsPaddingListener
import com.drabevia.android.taximagic.view.state.InStreethailRideViewState
import com.drabevia.android.taximagic.view.viewmodel.InStreethailRideViewModel
import com.drabevia.android.taximagic.view.viewmodel.MainViewModel
import com.drabevia.android.taximagic.util.DrawerMenuClickListener
import kotlinx.coroutines.launch
import logging.Logger2

open class BaseInStreetHailRideFragment : ResultFragment<FragmentPairAndPayInARideBinding>() {
    /**
     * Scoped to this fragment, so its state survives view recreation but not removal of the
     * fragment; mainViewModel below is shared with the host activity.
     */
    val viewModel: InStreethailRideViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Both repositories are resolved from AppDependencies on first use, not when the fragment is
     * constructed.
     */
    private val bookingRepository: BookingRepository by lazy { AppDependencies.bookingRepository }
    private val streethailRepository: StreethailRepository by lazy {
        AppDependencies.streethailRepository
    }
    /**
     * Prevents a second rating launch if ShowRatingScreen is delivered again, for example when the
     * LiveData re-emits to a recreated view; it is never reset, so it stays true even after a
     * cancelled rating.
     */
    private var rateScreenShown = false

    /**
     * Assigned in onViewCreated; reading it earlier would throw.
     */
    private lateinit var mDrawerToggle: ActionBarDrawerToggle

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires; any result other than RESULT_CANCELED ends the ride.
     */
    private val rateActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result: ActivityResult ->
        // Return from rate activity
        if (result.resultCode != Activity.RESULT_CANCELED) {
            finishRide()
        }
    }

    private val dropoffActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            finishDropoffAdded(result)
        }

    /**
     * Kept so later states can dismiss a dialog that is still showing; the cancellation dialog
     * reference is also nulled once the user answers it.
     */
    private var cancelledAlertDialog: ThemedAlertDialogBuilder? = null
    private var riderCancellationDialog: ThemedAlertDialogBuilder? = null

    private fun clearRiderCancellationDialog() {
        riderCancellationDialog = null
    }

    /**
     * The cast only holds because this is called solely from the ShowUserCancelMessage branch; the
     * progress dialog stays up until a later state such as FinishRide or ShowErrorMessage
     * dismisses it.
     */
    private fun onUserCancelConfirmed(state: InStreethailRideViewState) {
        showProgressDialog(null)
        val factor = (state as InStreethailRideViewState.ShowUserCancelMessage).cancelFactor
        viewModel.sendRiderCancelFactor(factor)
        riderCancellationDialog = null
    }

    /**
     * Results from this search arrive in finishDropoffAdded through dropoffActivityLauncher.
     */
    private fun launchDropoffAddressSearch() {
        val intent = AddressSearchActivity.newIntent(
            requireContext(),
            AddressSearchActivity.SearchMode.DROPOFF_PAIRING,
        )
        dropoffActivityLauncher.launch(intent)
    }

    /**
     * Only RESULT_OK with a CurbLocation extra forwards the dropoff; pbInfo is hidden again when
     * the view model reports DropOffAdded or DropOffAddingFailed.
     */
    private fun finishDropoffAdded(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            binding.pbInfo.visibility = View.VISIBLE
            (result.data?.getSerializableExtra(AddressSearchActivity.EXTRA_UPDATED_DROPOFF) as CurbLocation?)
                ?.let { viewModel.addDropOffAfterPairing(it) }
        }
    }

    /**
     * Reached from the rating result, the FinishRide state and several dialog buttons. The
     * streethail data is cleared synchronously, while booking data is cleared in a coroutine that
     * navigation does not wait for.
     */
    fun finishRide() {
        streethailRepository.clear(true)
        lifecycleScope.launch {
            bookingRepository.clearRideData()
        }
        Logger2.i(TAG, "finishRide")
        mainViewModel.navigateToHome()
    }

    /**
     * A null state is ignored; every handled state is logged by its class name first.
     */
    private fun handleViewState(state: InStreethailRideViewState?) {
        state?.run {
            Logger2.d(TAG, "handleViewState ${state::class.java.simpleName}")
            when (state) {
                is InStreethailRideViewState.ShowRatingScreen -> {
                    // hide dialog on leaving this state, if it still showing for some reason
                    riderCancellationDialog?.dismiss()
                    dismissProgressDialog()

                    val rideSummaryVal = state.rideSummary
                    val driverPhotoUrl = state.driverPhotoUrl
                    // The rating intent carries the summary under "ride_summary" and the photo URL
                    // under "photo_url".
                    if (!rateScreenShown) {
                        rateScreenShown = true
                        val intent = Intent(requireActivity(), RateYourExperienceActivity::class.java)
                            .putExtra("ride_summary", rideSummaryVal)
                            .putExtra("photo_url", driverPhotoUrl)
                        rateActivityLauncher.launch(intent)
                    }
                }
                is InStreethailRideViewState.UpdateTipsView -> {
                    setTipsVisible(state.isVisible)
                    binding.tvTips.text = state.tipsValue
                }
                is InStreethailRideViewState.ShowCanceledAlert -> {
                    // hide dialog on leaving this state, if it still showing for some reason
                    riderCancellationDialog?.dismiss()

                    // An empty message with canceledByUser false falls back to ride_code_failed.
                    // An empty message with canceledByUser true returns early, so no dialog is
                    // shown and the ride is not finished here.
                    var message = state.message
                    val canceledByUser = state.canceledByUser

                    riderCancellationDialog?.dismiss()
                    riderCancellationDialog = null

                    if (TextUtils.isEmpty(message) && !canceledByUser) {
                        message = getString(R.string.ride_code_failed)
                    }
                    if (message.isNullOrEmpty()) return
                    // Non-cancelable, so the only way out is OK, which finishes the ride.
                    cancelledAlertDialog = ThemedAlertDialogBuilder(requireContext()).apply {
                        setMessageHtml(message)
                        setNegativeButtonRes(R.string.ok) {
                            finishRide()
                        }
                        registerLifecycle(viewLifecycleOwner)
                        setCancelable(false) }
                    cancelledAlertDialog?.show()
                }
                is InStreethailRideViewState.FinishRide -> {
                    // Closes any cancellation alert still showing before leaving the screen.
                    cancelledAlertDialog?.dismiss()
                    dismissProgressDialog()

                    finishRide()
                }
                is InStreethailRideViewState.ShowUserCancelMessage -> {
                    dismissProgressDialog()
                    riderCancellationDialog?.dismiss()
                    // Confirming sends the chosen cancel factor to the view model; choosing to
                    // keep the ride only drops the dialog reference.
                    riderCancellationDialog = createCancelRideDialog(
                        state.message,
                        posListener = { onUserCancelConfirmed(state) },
                        onKeepRideClickListener = { clearRiderCancellationDialog() }
                    )
                }
                is InStreethailRideViewState.ShowErrorMessage -> {
                    // The progress dialog is dismissed even when the message is null and no toast
                    // appears.
                    dismissProgressDialog()

                    val message = state.message
                    if (message != null) {
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    }
                }
                is InStreethailRideViewState.UpdateUi -> {
                    // Makes the menu provider run onPrepareMenu again, so the cancel item follows
                    // the new pairing state.
                    requireActivity().invalidateOptionsMenu()

                    // infoBarOnly refreshes just the pairing area; the full refresh in
                    // updateRideDetails also ends by calling updatePairingStatus.
                    if (state.infoBarOnly) {
                        updatePairingStatus()
                    } else {
                        updateRideDetails()
                    }
                }
                is InStreethailRideViewState.DropOffAdded -> {
                    binding.pbInfo.visibility = View.GONE
                }
                is InStreethailRideViewState.DropOffAddingFailed -> {
                    binding.pbInfo.visibility = View.GONE
                    // Under a corporate restriction the only choice is OK, which ends the ride.
                    // Otherwise the user can re-enter the address, which restarts the search, or
                    // cancel pairing, which ends the ride.
                    if (state.isCorporateRestriction) {
                        ThemedAlertDialogBuilder(requireContext()).apply {
                            setMessageHtml(getString(R.string.pp_dropoff_change_failed_unpair))
                            setNegativeButtonRes(R.string.ok) {
                                finishRide()
                            }
                            registerLifecycle(viewLifecycleOwner)
                            show() }
                    } else {
                        ThemedAlertDialogBuilder(requireContext()).apply {
                            setMessageHtml(getString(R.string.pp_dropoff_change_failed))
                            setNegativeButtonRes(R.string.re_enter_address) {
                                launchDropoffAddressSearch()
                            }
                            setPositiveButtonRes(R.string.cancel_pairing) {
                                finishRide()
                            }
                            registerLifecycle(viewLifecycleOwner)
                            show() }
                    }
                }
            }
        }
    }

    /**
     * Once pairing is confirmed, it shows the cab number, or hides it when empty, and the dropoff
     * when present, and hides the spinner. Before that, it shows the in-progress text, hint,
     * spinner and pairing code.
     */
    fun updatePairingStatus() {
        val ride: ActiveRide? = viewModel.activeRide
        val vehicle = ride?.rideVehicle
        val vehicleNumber = vehicle?.vehicleNumber
        val isPairConfirmed = viewModel.isPairConfirmed
        if (isPairConfirmed) {
            binding.tvPairingCode.visibility =
                if (vehicleNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvPairingCode.text = getString(R.string.active_ride_cab_label_with_value, vehicleNumber)
            binding.tvPairedStatus.text = getString(R.string.paired_with_taxi)
            binding.tvPairingHint.visibility = View.GONE
            // TextUtils.isEmpty treats a null ride or a null dropoff as empty, so the address
            // container is hidden in both cases.
            if (!TextUtils.isEmpty(viewModel.activeRide?.dropoff)) {
                binding.addressContainer.visibility = View.VISIBLE
                binding.tvDropoffText.text = viewModel.activeRide?.dropoff
                binding.pbInfo.visibility = View.GONE
            } else {
                binding.addressContainer.visibility = View.GONE
            }
            binding.pbInfo.visibility = View.GONE
        } else {
            binding.tvPairedStatus.text = getString(R.string.pairing_is_in_progress)
            binding.tvPairingHint.visibility = View.VISIBLE
            binding.pbInfo.visibility = View.VISIBLE
            binding.tvPairingCode.visibility = if (viewModel.pairingCode.isNullOrEmpty()) View.GONE
            else View.VISIBLE
            binding.tvPairingCode.text = getString(
                R.string.streethail_pairing_code,
                viewModel.pairingCode
            )
        }
    }

    /**
     * Payment views appear only when a payment type exists and pairing is confirmed; either
     * missing hides all three.
     */
    fun updateRideDetails() {
        if (viewModel.activeRide?.paymentType.isNullOrEmpty() ||
            !viewModel.isPairConfirmed
        ) {
            binding.tvPayment.visibility = View.GONE
            binding.tvPaymentLbl.visibility = View.GONE
            binding.ivSwitchPayment.visibility = View.GONE
        } else {
            // Both payment views share the same content description so accessibility services read
            // the same text for label and value.
            binding.tvPaymentLbl.contentDescription = getString(
                R.string.payment_content_descr,
                viewModel.activeRide?.paymentType
            )
            binding.tvPayment.contentDescription = binding.tvPaymentLbl.contentDescription
            binding.tvPaymentLbl.visibility = View.VISIBLE
            binding.tvPayment.visibility = View.VISIBLE
            binding.tvPayment.text = viewModel.activeRide?.paymentType
            // The comparison with true treats a missing ride or status as not allowed.
            val showSwitchPayment = viewModel.activeRide?.rideStatus?.isPaymentMethodChangeAllowed == true
            binding.ivSwitchPayment.visibility = if (showSwitchPayment) View.VISIBLE else View.GONE
        }
        // Visibility is read before setTipsVisible changes it, so the tips refresh runs only on
        // the transition to visible. The first full update after pairing calls updateTipsView;
        // later ones do not.
        val tipsWereVisible = binding.tvTips.visibility == View.VISIBLE
        setTipsVisible(viewModel.isPairConfirmed)

        if (viewModel.isPairConfirmed) {
            if (!tipsWereVisible) { // only do the sync call if not visible before
                viewModel.updateTipsView()
            }
        }

        updatePairingStatus()

        // The hint is always formatted with the user's first name but shown only after pairing is
        // confirmed.
        binding.tvRideHint.visibility = if (viewModel.isPairConfirmed) View.VISIBLE else View.GONE
        binding.tvRideHint.text = getString(
            R.string.thanks_for_using_curb, AppDependencies.userDataRepository.firstName
        )
    }

    /**
     * Back first closes an open drawer; only with the drawer closed does it finish the host
     * activity.
     */
    override fun navigateBack() {
        if (binding.drawer.isDrawerOpen(binding.drawerList)) {
            binding.drawer.closeDrawer(binding.drawerList, true)
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Runs once per fragment instance, not per view, so the foreground service start and beginRide
     * are not repeated when the view is rebuilt. rideId falls back to 0 and pairing_code may be
     * null; requireArguments throws if no arguments were set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActiveRideForegroundService.startForegroundRide(requireContext(), false)
        viewModel.beginRide(
            requireArguments().getInt("rideId", 0),
            requireArguments().getString("pairing_code")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the host is a TaxiMagicBaseFragmentActivity.
        val baseActivity = activity as TaxiMagicBaseFragmentActivity<*>
        baseActivity.setupToolbarTitle(
            binding.toolbar,
            getString(R.string.pair_and_pay)
        )

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootContainer, WindowInsetsPaddingListener())

        // The listener built here also becomes the item click listener. Its callback swaps in the
        // adapter of a fresh DrawerMenuClickListener with an empty callback to refresh the rows,
        // while the original listener keeps handling clicks.
        binding.drawerList.adapter = DrawerMenuClickListener(baseActivity, binding.drawer) {
            // Refresh the drawers
            binding.drawerList.adapter =
                DrawerMenuClickListener(requireActivity(), binding.drawer) {}.listAdapter
        }
            .apply {
            binding.drawerList.onItemClickListener = this
        }.listAdapter

        // syncState matches the arrow to the drawer's current state, and adding the toggle as a
        // drawer listener keeps the arrow in step with later slides.
        mDrawerToggle = PairAndPayDrawerToggle(baseActivity, this, binding.drawer).apply {
            drawerArrowDrawable.color = ContextCompat.getColor(requireContext(), R.color.black)
            syncState()
            binding.drawer.addDrawerListener(this)
        }

        // The toolbar navigation icon toggles the drawer instead of navigating back.
        binding.toolbar.setNavigationOnClickListener {
                with(binding) {
                    if (drawer.isDrawerOpen(drawerList)) drawer.closeDrawer(drawerList, true)
                    else drawer.openDrawer(drawerList, true)
                }
            }

        // cancel ride menu
        requireActivity().addMenuProvider(object : MenuProvider {
            // A null ride counts as cancelable; the item hides only once pairing is confirmed.
            override fun onPrepareMenu(menu: Menu) {
                val item = menu.findItem(R.id.cancel_ride)
                val ride = viewModel.activeRide
                val canCancelRide = !(ride?.pairConfirmed() == true)
                item.isVisible = canCancelRide
            }

            // The cancel outcome comes back through stateLiveData; the progress dialog shown here
            // is dismissed by whichever state follows.
            override fun onMenuItemSelected(item: MenuItem): Boolean {
                if (item.itemId == R.id.cancel_ride) {
                    run {
                        showProgressDialog(null)
                        viewModel.cancelRide(false)
                    }
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.cancel_menu, menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }

        // Any change to the street-hail wrapper refreshes only the pairing area, not payment or
        // tips.
        streethailRepository.streetHailRideWrapperLiveData.observe(viewLifecycleOwner) {
            updatePairingStatus()
        }
        // Renders the current view model data once so the screen is filled before any state is
        // delivered.
        updateRideDetails()

        binding.ivEditTips.setOnClickListener {
            viewModel.updateTipsView()
        }
        binding.ivSwitchPayment.setOnClickListener(ChatOrPaymentClickListener(this, 1))
    }

    /**
     * tvTips visibility doubles as the memory updateRideDetails uses to decide whether tips were
     * already shown.
     */
    fun setTipsVisible(isVisible: Boolean) {
        binding.tvTipsLbl.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.tvTips.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.ivEditTips.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "InStreetHailRideFragment"
    }
}
