/*
 * Runs the screen shown during an active street-hail ride. onCreate wires the toolbar and
 * navigation drawer, starts the ride in the view model from the launch intent's extras, and then
 * re-renders whenever the view model emits a view state or the repository publishes an updated
 * ride. One dispatcher handles every view state: it opens the rating screen, shows the
 * cancellation, error and drop-off dialogs, and on finish clears the repository, stops the
 * foreground ride service and returns to the launcher. The payment, tips and pairing rows are
 * redrawn from the view model's active ride and pairing flag, so it is the view model that decides
 * what the screen shows.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.databinding.ActivityInARideBinding
import com.drabevia.android.taximagic.util.DrawerMenuClickListener
import com.drabevia.android.taximagic.view.dialogs.MessageDialog
import com.drabevia.android.taximagic.view.state.InStreethailRideViewState
import com.drabevia.android.taximagic.view.viewmodel.InStreethailRideViewModel
import com.drabevia.android.taximagic.service.ActiveRideForegroundService
import logging.Logger2

/**
 * Open so subclasses can override setActiveRide and updatePairingInfo; the lifecycle, back and
 * menu handlers are final, so subclasses cannot change them.
 */
open class BaseInStreetHailRideActivity : TaxiMagicBaseFragmentActivity<ActivityInARideBinding>() {

    /**
     * Activity-scoped, so the same view model instance and its ride state survive configuration
     * changes.
     */
    val viewModel: InStreethailRideViewModel by viewModels()

    /**
     * Receives each non-null ride that the repository observer in onCreate delivers. An override
     * that skips this call leaves the view model without the ride.
     */
    open fun setActiveRide(ride: ActiveRide) {
        viewModel.onActiveRideRetrieved(ride)
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts. Whatever result the rating screen returns, the launcher activity is
     * started.
     */
    private var rateActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            startActivity(Intent(this, LauncherActivity::class.java))
        }
    /**
     * Only RESULT_OK is acted on. The drop-off is read from
     * AddressSearchActivity.EXTRA_UPDATED_DROPOFF and passed to the view model. A cancelled search
     * changes nothing on screen.
     */
    private var dropoffActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The new drop-off is confirmed through the view state, keep the progress shown until then
            if (result.resultCode == RESULT_OK) {
                // Hidden again by the DropOffAdded or DropOffAddingFailed view state.
                binding.pbInfo.visibility = View.VISIBLE
                (result.data?.getSerializableExtra(AddressSearchActivity.EXTRA_UPDATED_DROPOFF) as CurbLocation?)
                    ?.let { viewModel.addDropOffAfterPairing(it) }
            }
        }

    /**
     * Holds the rider-cancel confirmation while it is open. Both of its buttons null it, so later
     * states only dismiss a dialog that is still live.
     */
    private var riderCancellationDialog: MessageDialog? = null
    /**
     * Kept so that FinishRide can dismiss the cancellation alert before leaving the screen.
     */
    private var cancelledAlertDialog: MessageDialog? = null
    /**
     * Stops repeated ShowRatingScreen states from launching the rating screen more than once in
     * this instance.
     */
    private var rateScreenShown: Boolean = false

    /**
     * The first back press closes an open drawer. Otherwise finishAffinity closes this task's
     * activities with the same affinity instead of returning to an earlier screen.
     */
    final override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.drawerList)) {
            binding.drawerLayout.closeDrawer(binding.drawerList)
        } else {
            finishAffinity()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = binding.toolbar
        setupToolbar(toolbar, true, true)
        val drawerMenuHelper = DrawerMenuClickListener(this, binding.drawerLayout) { finish() }
        binding.drawerList.adapter = drawerMenuHelper.listAdapter
        binding.drawerList.onItemClickListener = drawerMenuHelper
        // syncState makes the toolbar icon match the drawer's current state, and the listener
        // keeps it matched afterwards. The navigation click below opens the drawer explicitly.
        val drawerToggle: ActionBarDrawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.nav_drawer_open, R.string.nav_drawer_closed)
        drawerToggle.syncState()
        binding.drawerLayout.addDrawerListener(drawerToggle)
        binding.toolbar.setNavigationOnClickListener {
            binding.drawerLayout.openDrawer(binding.drawerList)
        }
        // Observing with this lifecycle owner means states arrive only while the activity is
        // started.
        viewModel.stateLiveData.observe(this) { state ->
            handleViewState(state)
        }
        streethailRepository.streetHailRideWrapperLiveData.observe(this) { ride ->
            ride?.let { setActiveRide(it) }
        }
        // rideId falls back to 0 when the extra is absent, and the pairing code may be null.
        viewModel.beginRide(intent.getIntExtra("rideId", 0), intent.getStringExtra("pairing_code"))
        // Draws the initial layout from whatever the view model holds straight after beginRide;
        // later changes arrive as UpdateUi states.
        updateRideDetails()
        binding.tvEditTips.setOnClickListener {
            launchDropoffSearch()
        }
    }

    /**
     * Null states are ignored. Each state's class name is logged before it is dispatched.
     */
    private fun handleViewState(state: InStreethailRideViewState?) {
        if (state != null) {
            val suffix = " " + state.javaClass.simpleName
            Logger2.d(TAG, "handleViewState$suffix")
            when (state) {
                is InStreethailRideViewState.ShowRatingScreen -> {
                    // A pending cancel confirmation and the progress dialog are closed before the
                    // rating screen opens.
                    riderCancellationDialog?.dismiss()
                    dismissProgressDialog()
                    val rideSummary = state.rideSummary
                    val photoUrl = state.driverPhotoUrl
                    if (!rateScreenShown) {
                        rateScreenShown = true
                        rateActivityLauncher.launch(Intent(this, RateYourExperienceActivity::class.java).putExtra("ride_summary", rideSummary)
                            .putExtra("photo_url", photoUrl))
                    }
                }
                is InStreethailRideViewState.UpdateTipsView -> {
                    setTipsVisible(state.isVisible)
                    binding.tvTips.text = state.tipsValue
                }
                is InStreethailRideViewState.ShowCanceledAlert -> {
                    riderCancellationDialog?.dismiss()
                    var alertMessage = state.message
                    val canceledByUser = state.canceledByUser
                    riderCancellationDialog?.dismiss()
                    riderCancellationDialog = null
                    // An empty message is replaced with the failure text only when the rider did
                    // not cancel. A rider-initiated cancel with an empty message shows no alert.
                    if (TextUtils.isEmpty(alertMessage) && !canceledByUser) {
                        alertMessage = getString(R.string.ride_code_failed)
                    }
                    // The alert is skipped when the activity is finishing. Because it cannot be
                    // cancelled, OK is the only way out, and it returns to the launcher.
                    if (!isFinishing && !alertMessage.isNullOrEmpty()) {
                        val alertDialog = MessageDialog(this)
                        alertDialog.setMessage(alertMessage)
                        alertDialog.setPositiveButton(R.string.ok) {
                            finish()
                            startActivity(Intent(this, LauncherActivity::class.java))
                        }
                        alertDialog.setNonCancelable()
                        cancelledAlertDialog = alertDialog
                        alertDialog.show()
                    }
                }
                is InStreethailRideViewState.FinishRide -> {
                    // Teardown order: close the dialogs, clear the stored street-hail ride, stop
                    // the foreground service, then go to the launcher and finish.
                    cancelledAlertDialog?.dismiss()
                    dismissProgressDialog()
                    streethailRepository.clear(true)
                    stopService(Intent(this, ActiveRideForegroundService::class.java))
                    startActivity(Intent(this, LauncherActivity::class.java))
                    finish()
                }
                is InStreethailRideViewState.ShowUserCancelMessage -> {
                    dismissProgressDialog()
                    riderCancellationDialog?.dismiss()
                    // Any older confirmation is dismissed first, so only one is shown at a time.
                    // Confirming shows progress and sends the cancel factor; the outcome comes
                    // back as a later view state.
                    riderCancellationDialog = MessageDialog(this).apply {
                        setMessage(state.message)
                        setPositiveButton(R.string.cancel_ride_title) {
                            showProgressDialog(null)
                            viewModel.sendRiderCancelFactor(state.cancelFactor)
                            riderCancellationDialog = null
                        }
                        setNegativeButton(R.string.dont_cancel) {
                            riderCancellationDialog = null
                        }
                    }
                    riderCancellationDialog?.show()
                }
                is InStreethailRideViewState.ShowErrorMessage -> {
                    // The progress dialog is dismissed even when there is no message to toast.
                    dismissProgressDialog()
                    val errorMessage = state.message
                    if (errorMessage != null) {
                        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
                is InStreethailRideViewState.UpdateUi -> {
                    // infoBarOnly redraws just the pairing bar. A full redraw also calls
                    // updatePairingInfo at its end.
                    if (state.infoBarOnly) {
                        updatePairingInfo()
                    } else {
                        updateRideDetails()
                    }
                }
                is InStreethailRideViewState.DropOffAdded -> {
                    binding.pbInfo.visibility = View.GONE
                }
                is InStreethailRideViewState.DropOffAddingFailed -> {
                    binding.pbInfo.visibility = View.GONE
                    // A corporate restriction offers only OK, which cancels the ride. Other
                    // failures let the rider re-enter the address through the same search launcher
                    // or cancel the pairing.
                    if (state.isCorporateRestriction) {
                        MessageDialog(this).apply {
                            setMessage(getString(R.string.pp_dropoff_change_failed_unpair))
                            setPositiveButton(R.string.ok) {
                                showProgressDialog(null)
                                viewModel.cancelRide(false)
                            }
                        }.show()
                    } else {
                        MessageDialog(this).apply {
                            setMessage(getString(R.string.pp_dropoff_change_failed))
                            setPositiveButton(R.string.re_enter_address) {
                                launchDropoffSearch()
                            }
                            setNegativeButton(R.string.cancel_pairing) {
                                showProgressDialog(null)
                                viewModel.cancelRide(false)
                            }
                        }.show()
                    }
                }
            }
        }
    }

    /**
     * When pairing is confirmed, this shows the cab number if one exists and the drop-off if it is
     * non-empty, hides the hint and progress, and returns early. Otherwise it shows the
     * in-progress status, hint and progress bar, plus the pairing code when it is non-empty.
     */
    open fun updatePairingInfo() {
        val vehicleNumber = viewModel.activeRide?.rideVehicle?.vehicleNumber
        if (viewModel.isPairConfirmed) {
            binding.tvPairingCode.visibility = if (!vehicleNumber.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.tvPairingCode.text = getString(R.string.active_ride_cab_label, vehicleNumber)
            binding.tvPairedStatus.text = getString(R.string.paired_with_taxi)
            binding.tvPairingHint.visibility = View.GONE
            if (!TextUtils.isEmpty(viewModel.activeRide?.dropoff)) {
                binding.addressContainer.visibility = View.VISIBLE
                binding.tvDropoffText.text = viewModel.activeRide?.dropoff
                binding.pbInfo.visibility = View.GONE
            } else {
                binding.addressContainer.visibility = View.GONE
            }
            binding.pbInfo.visibility = View.GONE
            return
        }
        binding.tvPairedStatus.text = getString(R.string.pairing_is_in_progress)
        binding.tvPairingHint.visibility = View.VISIBLE
        binding.pbInfo.visibility = View.VISIBLE
        binding.tvPairingCode.visibility = if (!viewModel.pairingCode.isNullOrEmpty()) {
            View.VISIBLE
        } else View.GONE
        binding.tvPairingCode.text = getString(R.string.streethail_pairing_code, viewModel.pairingCode)
    }

    /**
     * Shows or hides the tips label, the tips value and the edit link together.
     */
    fun setTipsVisible(tipsVisible: Boolean) {
        binding.tvTipsLbl.visibility = if (tipsVisible) View.VISIBLE else View.GONE
        binding.tvTips.visibility = if (tipsVisible) View.VISIBLE else View.GONE
        binding.tvEditTips.visibility = if (tipsVisible) View.VISIBLE else View.GONE
    }

    /**
     * Redraws the whole ride panel. The payment row appears only when the payment type is
     * non-empty and pairing is confirmed.
     */
    fun updateRideDetails() {
        val paymentType = viewModel.activeRide?.paymentType
        if (!paymentType.isNullOrEmpty()) {
            if (viewModel.isPairConfirmed) {
                val contentDescr = getString(R.string.payment_content_descr, viewModel.activeRide?.paymentType)
                binding.tvPaymentLbl.contentDescription = contentDescr
                binding.tvPayment.contentDescription = contentDescr
                binding.tvPaymentLbl.visibility = View.VISIBLE
                binding.tvPayment.visibility = View.VISIBLE
                binding.tvPayment.text = viewModel.activeRide?.paymentType
            } else {
                binding.tvPayment.visibility = View.GONE
                binding.tvPaymentLbl.visibility = View.GONE
            }
        } else {
            binding.tvPayment.visibility = View.GONE
            binding.tvPaymentLbl.visibility = View.GONE
        }
        // The visibility is captured before setTipsVisible changes it, so updateTipsView is
        // requested only on the hidden-to-visible transition. Example: the first call after
        // pairing is confirmed requests tips, and later calls do not.
        val tipsWereVisible = binding.tvTips.visibility == View.VISIBLE
        setTipsVisible(viewModel.isPairConfirmed)
        if (viewModel.isPairConfirmed && !tipsWereVisible) {
            viewModel.updateTipsView()
        }
        updatePairingInfo()
        // The thank-you hint is shown only once pairing is confirmed.
        binding.tvRideHint.visibility = if (viewModel.isPairConfirmed) View.VISIBLE else View.GONE
        binding.tvRideHint.text = getString(R.string.thanks_for_using_curb, getString(R.string.app_name))
    }

    private fun launchDropoffSearch() {
        // Shared by the edit link and the drop-off retry dialog. The result is handled by
        // dropoffActivityLauncher.
        dropoffActivityLauncher.launch(AddressSearchActivity.Companion.newIntent(this, AddressSearchActivity.SearchMode.DROPOFF_PAIRING))
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cancel_menu, menu)
        return true
    }

    /**
     * Cancel shows progress and asks the view model to cancel; the outcome arrives as a view
     * state. Any other item returns false.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.cancel_ride) {
            showProgressDialog(null)
            viewModel.cancelRide(false)
            return true
        }
        return false
    }

    companion object {
        const val TAG = "InStreetHailRideActivity"
    }
}
