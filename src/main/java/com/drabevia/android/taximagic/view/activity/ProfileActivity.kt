/*
 * Shows and edits the signed-in user's profile: name, email and phone fields, saved home and work
 * places, the ride tips and wheelchair-vehicle defaults, a business profile summary, and phone or
 * account-deletion verification. ProfileViewModel does the loading and saving and posts
 * ProfileViewState objects, which handleViewState turns into view changes. Saved places are read
 * from and deleted in Realm directly, and address search results come back through
 * locationLauncher. The Save menu item is recomputed on every text or country change by comparing
 * the fields with UserDataRepository, and only once crossfadeContent has recorded a successful
 * load.
 */
package com.drabevia.android.taximagic.view.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.logic.RideTipsStore
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.databinding.ActivityProfileBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.BusinessProfileRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.util.RealmHelper
import com.drabevia.android.taximagic.view.state.ProfileViewState
import com.drabevia.android.taximagic.view.viewmodel.ProfileViewModel
import io.realm.RealmResults
import logging.Logger2
import app.booking.ui.PaymentOption
import nn.SavedLocation

class ProfileActivity : TaxiMagicBaseFragmentActivity<ActivityProfileBinding>() {
  private val TAG = "ProfileActivity"

  val viewModel: ProfileViewModel by viewModels()

  private val prefs: SharedPreferences = AppDependencies.prefs
  private val businessProfileRepository: BusinessProfileRepository = AppDependencies.businessProfileRepository
  private val userDataRepository: UserDataRepository = AppDependencies.userDataRepository

  /**
   * Reloads places only when the search screen returns data and was not cancelled, then marks this
   * screen's own result as OK so the caller sees something changed.
   */
  private val locationLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode != RESULT_CANCELED && it.data != null) {
      loadSavedPlaces()
      setResult(RESULT_OK)
    }
  }

  /**
   * A successful verification hides the verify button.
   */
  private val verifyPhoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode == RESULT_OK) {
      requireBinding.verifyButton.visibility = View.GONE
    }
  }

  /**
   * Verified deletion is passed back to the view model, which is expected to answer with
   * DeleteAccountVerificationSuccess.
   */
  private val verifyDeleteAccountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode == RESULT_OK) {
      viewModel.notifyDeleteAccountVerified()
    }
  }

  /**
   * Country name code present when the fields were last filled or saved; onPrepareOptionsMenu
   * compares the picker against it to detect a country change.
   */
  private lateinit var initialCountry: String
  private var homeLocation: SavedLocation? = null
  private var workLocation: SavedLocation? = null

  /**
   * Set only by crossfadeContent; while false the Save item stays hidden.
   */
  private var dataLoaded = false
  private var mDataAnimators: AnimatorSet? = null

  /**
   * The name and email getters read and trim the live field text on every access, so leading or
   * trailing spaces never count as a change.
   */
  private val lastName: String
    get() = requireBinding.etLastName.text.toString().trim()

  private val email: String
    get() = requireBinding.etEmail.text.toString().trim()

  private val firstName: String
    get() = requireBinding.etFirstName.text.toString().trim()

  /**
   * Place chosen when the context menu opened, consumed and cleared by onContextItemSelected.
   */
  private var placeToRemove: SavedLocation? = null


  /**
   * Every edit recomputes Save visibility through onPrepareOptionsMenu; the other two callbacks do
   * nothing.
   */
  private val editProfileWatcher = object : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
      invalidateOptionsMenu()
    }
  }

  /**
   * Each ProfileViewState subtype maps to one UI reaction; a null state is ignored.
   */
  private fun handleViewState(state: ProfileViewState?) {
    if (state == null) {
      return
    }

    Logger2.debug(TAG, "handleViewState " + state.javaClass.simpleName)

    when (state) {
      is ProfileViewState.StartUpdate -> showProgressDialog(null)
      is ProfileViewState.PhoneVerificationStarted -> {
        dismissProgressDialog()
        val token = state.token
        if (token != null) {
          verifyPhoneLauncher.launch(
              VerifyPhoneActivity.createIntent(this, false, token, null, state.remainingAttempts,
                  state.exhaustedRetriesError))
        }
      }
      is ProfileViewState.PhoneVerificationFailed -> {
        dismissProgressDialog()
        // A missing server message falls back to the generic verification error text.
        val errorMessage = state.errorMessage ?: getString(R.string.verify_phone_number_error)
        showAlert(state.errorTitle, errorMessage)
      }
      is ProfileViewState.PhoneVerificationResult -> {
        if (state.verified) {
          requireBinding.verifyButton.visibility = View.GONE
        } else {
          requireBinding.verifyButton.visibility = View.VISIBLE
        }
      }
      is ProfileViewState.DeleteAccountVerificationStarted -> {
        dismissProgressDialog()
        verifyDeleteAccountLauncher.launch(Intent(this, VerifyDeleteAccountActivity::class.java))
      }
      is ProfileViewState.DeleteAccountVerificationSuccess -> {
        startActivity(Intent(this, DeleteAccountConfirmationActivity::class.java))
      }
      is ProfileViewState.GetUserProfileFailed -> {
        Logger2.error(TAG, "load profile error " + state.message)
        populateFields()
        crossfadeContent(dataLoaded = false, animate = true, showContent = true)
        val binding = requireBinding
        // The listener is attached after the switch state is set, so filling the switch does not
        // send an update to the view model.
        binding.wavDefaultSwitch.setOnCheckedChangeListener { _, _ ->
          viewModel.updateDefaultWavState(binding.wavDefaultSwitch.isChecked)
        }
      }
      is ProfileViewState.GetUserProfileSuccess -> {
        val profile = state.profile
        if (profile != null) {
          val binding = requireBinding
          Logger2.debug(TAG, "onLoadUserProfileSuccess defaultServiceType:  " + profile.defaultServiceType)
          // Matches the service type case-insensitively, so "WAV" or "wav" both check the switch;
          // any other value or null unchecks it.
          binding.wavDefaultSwitch.isChecked = "wav".equals(profile.defaultServiceType, ignoreCase = true)
          populateFields()
          crossfadeContent(dataLoaded = true, animate = true, showContent = false)
          binding.wavDefaultSwitch.setOnCheckedChangeListener { _, _ ->
            viewModel.updateDefaultWavState(binding.wavDefaultSwitch.isChecked)
          }
        }
      }
      is ProfileViewState.UpdateUserProfileSuccess -> {
        val binding = requireBinding
        binding.profileProgressBar.visibility = View.GONE
        Toast.makeText(this, getString(R.string.user_updated), Toast.LENGTH_LONG).show()
        // Resets the comparison baseline so the just-saved country no longer counts as an edit,
        // and the menu refresh then hides Save.
        initialCountry = binding.countryCodePicker.selectedCountryNameCode
        setResult(RESULT_OK)
        invalidateOptionsMenu()

        // Show the verify button again while a phone verification block is still pending
        val blocks = userDataRepository.currentUser?.blocks
        // A pending block whose type name is "phone_verification" brings the verify button back.
        if (blocks != null) {
          val phoneBlock = blocks.firstOrNull { it.blockTypeName == "phone_verification" }
          if (phoneBlock != null) {
            binding.verifyButton.visibility = View.VISIBLE
          }
        }
      }
      is ProfileViewState.UpdateUserProfileFailed -> {
        requireBinding.profileProgressBar.visibility = View.GONE
        showMessage(state.message)
      }
      is ProfileViewState.DefaultWavState -> {
        requireBinding.wavDefaultSwitch.isEnabled = state.isEnabled
        requireBinding.wavDefaultSwitch.isChecked = state.isChecked
      }
    }
  }

  /**
   * Rebuilds both place rows from Realm for the current user id. Both rows are hidden and both
   * fields cleared first, so a place removed elsewhere disappears.
   */
  fun loadSavedPlaces() {
    val binding = requireBinding

    binding.homeLocationTextview.visibility = View.GONE
    homeLocation = null

    binding.workLocationTextview.visibility = View.GONE
    workLocation = null

    val userId = userDataRepository.id

    val query = RealmHelper.realm.where(SavedLocation::class.java)
    query.equalTo("userId", userId)
    val savedPlaces: RealmResults<SavedLocation> = query.findAll()

    // Type matching ignores case, and if several places share a type the last one in the results
    // wins both the field and the row text. A null address leaves the row's previous text in
    // place.
    for (place in savedPlaces) {
      if (!savedPlaces.isEmpty()) {
        if (place.type != null && place.type.equals("HOME", ignoreCase = true)) {
          val address = place.getFormattedAddress()
          if (address != null) {
            binding.homeLocationTextview.text = address
          }

          homeLocation = place
        } else if (place.type != null && place.type.equals("WORK", ignoreCase = true)) {
          val address = place.getFormattedAddress()
          if (address != null) {
            binding.workLocationTextview.text = address
          }

          workLocation = place
        }
      }
    }

    // A row is shown only when a place of its type was found.
    if (homeLocation == null) {
      binding.homeLocationTextview.visibility = View.GONE
    } else {
      binding.homeLocationTextview.visibility = View.VISIBLE
    }

    if (workLocation == null) {
      binding.workLocationTextview.visibility = View.GONE
    } else {
      binding.workLocationTextview.visibility = View.VISIBLE
    }
  }

  /**
   * Records dataLoaded for the menu and swaps which of the progress bar and profile container
   * fades in. The view held in hideView fades from 0 to 1 and showView from 1 to 0.
   */
  private fun crossfadeContent(dataLoaded: Boolean, animate: Boolean, showContent: Boolean) {
    val binding = requireBinding
    this.dataLoaded = dataLoaded
    // Decide on the actual change and the view that will be in/out, then do the
    // animation
    mDataAnimators?.let {
      // Ending any running animation first stops two animator sets fighting over the same alpha
      // values.
      if (it.isRunning) {
        it.end()
      }
    }

    val animationDuration = if (animate) {
      ANIMATION_DURATION.toLong()
    } else {
      0L
    }

    // -- Set the views according the data state --
    // Set the content according the data state
    val showView: View
    val hideView: View

    // With showContent or dataLoaded true the container fades in and the progress bar fades out;
    // with both false, as in onCreate, the progress bar fades in instead.
    if (showContent) {
      showView = binding.profileProgressBar
      hideView = binding.profileContainer
    } else if (dataLoaded) {
      showView = binding.profileProgressBar
      hideView = binding.profileContainer
    } else {
      showView = binding.profileContainer
      hideView = binding.profileProgressBar
    }

    val fadeInAnimator = ObjectAnimator.ofFloat(hideView, "alpha", 0f, 1f)
    val fadeOutAnimator = ObjectAnimator.ofFloat(showView, "alpha", 1f, 0f)

    mDataAnimators = AnimatorSet().apply {
      playTogether(fadeInAnimator, fadeOutAnimator)
      duration = animationDuration
      addListener(FadeViewsAnimatorListener(hideView, showView))
      start()
    }
  }

  /**
   * Always reports RESULT_OK to the caller, whether or not anything was edited.
   */
  override fun onBackPressed() {
    setResult(RESULT_OK)
    finish()
  }

  /**
   * Treats any selected context item as the delete action, since the menu holds only the delete
   * entry. With no pending place nothing is removed, yet true is still returned.
   */
  override fun onContextItemSelected(item: MenuItem): Boolean {
    val binding = requireBinding

    super.onContextItemSelected(item)

    val place = placeToRemove
    if (place != null) {
      val realm = RealmHelper.realm
      // The delete runs inside a Realm write transaction, which Realm requires for any change.
      realm.beginTransaction()
      place.deleteFromRealm()
      realm.commitTransaction()
      realm.close()

      // The match uses object identity against the held place fields, so only the row whose place
      // was deleted is hidden.
      if (placeToRemove === workLocation) {
        binding.workLocationTextview.visibility = View.GONE
        workLocation = null
      } else if (placeToRemove === homeLocation) {
        binding.homeLocationTextview.visibility = View.GONE
        homeLocation = null
      }

      placeToRemove = null
    }

    return true
  }

  /**
   * The state observer is registered before loadProfile so the first result is handled. The
   * unanimated crossfade shows the progress bar at once.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setupToolbar(ToolbarWhiteBinding.bind(requireBinding.root).toolbar, true, true)
    applyWindowInsets()

    viewModel.getStateLiveData().observe(this) { handleViewState(it) }

    crossfadeContent(dataLoaded = false, animate = false, showContent = false)

    viewModel.loadProfile()

    viewModel.listenToPhoneVerification()

    val binding = requireBinding

    // setup country picker list
    binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhoneNumber)
    // A country change can alter the full number, so it also recomputes Save visibility.
    binding.countryCodePicker.setOnCountryChangeListener {
      invalidateOptionsMenu()
    }

    // The switch is set before its listener is attached, so the initial value is not written back.
    binding.rideHintSwitch.isChecked = RideTipsStore.isRideTipsDisplayEnabled(prefs)

    // Long-pressing either place row opens the context menu built in onCreateContextMenu.
    registerForContextMenu(binding.homeLocationContainer)
    registerForContextMenu(binding.workLocationContainer)

    loadSavedPlaces()

    val appVersion = TaxiMagicApplication.application.getAppVersion()
    binding.appVersionTextview.text = getString(R.string.app_version, appVersion)

    binding.verifyButton.setOnClickListener {
      viewModel.startPhoneVerification()
    }

    // The ride tips setting is stored per user
    binding.rideHintSwitch.setOnCheckedChangeListener { _, _ ->
      val checked = requireBinding.rideHintSwitch.isChecked
      // The key is the base name with the user id appended, e.g. id 42 gives
      // "ride_tips_display_enabled42", so each account keeps its own setting.
      val userId = AppDependencies.userDataRepository.id
      val editor = prefs.edit()
      editor.putBoolean("ride_tips_display_enabled$userId", checked)
      editor.apply()
    }
    binding.homeLocationContainer.setOnClickListener { launchHomeAddressSearch() }
    binding.workLocationContainer.setOnClickListener { launchWorkAddressSearch() }
    binding.businessProfileContainer.setOnClickListener {
      startActivity(Intent(this, BusinessProfileActivity::class.java))
    }
    binding.tvDeleteAccount.setOnClickListener { viewModel.startDeleteAccountVerification() }
  }

  private fun launchHomeAddressSearch() {
    val intent = AddressSearchActivity.newIntent(
        context = this,
        searchMode = AddressSearchActivity.SearchMode.PROFILE_HOME)

    locationLauncher.launch(intent)
  }

  private fun launchWorkAddressSearch() {
    val intent = AddressSearchActivity.newIntent(
        context = this,
        searchMode = AddressSearchActivity.SearchMode.PROFILE_WORK)

    locationLauncher.launch(intent)
  }

  /**
   * Stores the pressed row's place as placeToRemove before any check, so a row with no place
   * leaves it null. A missing place or empty type returns before the delete item is added.
   */
  override fun onCreateContextMenu(menu: ContextMenu, view: View?,
      menuInfo: ContextMenu.ContextMenuInfo?) {
    val binding = requireBinding
    if (view == binding.homeLocationContainer) {
      val home = homeLocation
      placeToRemove = home
      if (home == null) {
        return
      }

      if (TextUtils.isEmpty(home.type)) {
        return
      }

      menu.setHeaderTitle(getString(R.string.home))
    } else if (view == binding.workLocationContainer) {
      val work = workLocation
      placeToRemove = work
      if (work == null) {
        return
      }

      if (TextUtils.isEmpty(work.type)) {
        return
      }

      menu.setHeaderTitle(getString(R.string.work))
    }

    // Group, item id and order are all 0; onContextItemSelected does not check the id.
    menu.add(0, 0, 0, getString(R.string.menu_delete))
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.action_save, menu)

    return true
  }

  /**
   * Save runs every check below instead of stopping at the first failure, so each field's error
   * text is set or cleared in one pass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      R.id.action_save -> {
        val binding = requireBinding
        var hasErrors: Boolean = false
        if (firstName.isEmpty()) {
          binding.tilFirstName.error = getString(R.string.first_name_required)

          hasErrors = true
        } else {
          val message = CommonUtils.validateUserName(firstName)

          // A null or empty message from validateUserName means the name passed and clears the old
          // error.
          if (message == null || message.isEmpty()) {
            binding.tilFirstName.error = null
          } else {
            binding.tilFirstName.error = message

            hasErrors = true
          }
        }

        if (lastName.isEmpty()) {
          binding.tilLastName.error = getString(R.string.last_name_required)

          hasErrors = true
        } else {
          val message = CommonUtils.validateUserName(lastName)

          if (message == null || message.isEmpty()) {
            binding.tilLastName.error = null
          } else {
            binding.tilLastName.error = message

            hasErrors = true
          }
        }

        // The phone check is made on the picker, which holds the number typed into etPhoneNumber.
        if (!CommonUtils.isUsPhoneNumber(binding.countryCodePicker)) {
          binding.tilPhoneNumber.error = getString(R.string.invalid_phone)

          hasErrors = true
        } else {
          binding.tilPhoneNumber.error = null
        }

        if (!CommonUtils.isValidEmail(email)) {
          binding.tilEmail.error = getString(R.string.reset_password_enter_valid_email)

          hasErrors = true
        } else {
          binding.tilEmail.error = null
        }

        if (!hasErrors) {
          binding.profileProgressBar.visibility = View.VISIBLE

          // The location is included only while location permission is held.
          val lastLatLng: LatLng? = if (LocationPermissions.hasLocationPermission(this)) {
            locationManager.getLatLng()
          } else {
            null
          }

          // The country code falls back to 1 when it is not numeric. The phone number keeps digits
          // only, e.g. "+1 (555) 010-0000" becomes "15550100000".
          val attributes = UserAttributes(
              firstName = firstName,
              lastName = lastName,
              countryId = binding.countryCodePicker.selectedCountryCode.toIntOrNull() ?: 1,
              phoneNumber = binding.countryCodePicker.fullNumber.replace("\\D+".toRegex(), "").replace("\\D+".toRegex(), ""),
              email = email,
              lat = lastLatLng?.latitude?.toString(),
              lon = lastLatLng?.longitude?.toString(),
              defaultTip = tipsRepository.getDefaultTips()
          )
          viewModel.updateProfile(userAttributes = attributes)
        }

        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * Save is visible only after a successful load and when the first or last name, email, country
   * or full number differs from the stored values. The comparisons run in that order and stop at
   * the first difference.
   */
  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val saveMenuItem = menu.findItem(R.id.action_save)

    var visibility = false

    if (dataLoaded) {
      val binding = requireBinding
      if (firstName != userDataRepository.firstName || lastName != userDataRepository.lastName) {
        visibility = true
      } else if (email != userDataRepository.email) {
        visibility = true
      } else {
        visibility = binding.countryCodePicker.selectedCountryNameCode != initialCountry
            || binding.countryCodePicker.fullNumber != userDataRepository.phoneNumber
      }
    }

    saveMenuItem.isVisible = visibility
    return true
  }

  /**
   * The business profile section is refreshed on every start, so changes made in
   * BusinessProfileActivity show on return.
   */
  override fun onStart() {
    val binding = requireBinding
    super.onStart()

    if (businessProfileRepository.hasProfile()) {
      binding.tvAddBusinessProfile.visibility = View.GONE
      binding.tvBusinessProfileTitle.visibility = View.VISIBLE
      binding.tvBusinessProfileEmail.visibility = View.VISIBLE

      binding.tvBusinessProfileTitle.text = businessProfileRepository.profileName
      binding.tvBusinessProfileEmail.text = businessProfileRepository.email

      val businessPayment = businessProfileRepository.businessPayment
      // The payment row is shown only when a business payment exists and PaymentOption.create
      // returns an option for it.
      val paymentOption = if (businessPayment != null) {
        PaymentOption.create(this, businessPayment, true)
      } else {
        null
      }

      if (paymentOption != null) {
        binding.tvBusinessProfilePayment.visibility = View.VISIBLE
        binding.tvBusinessProfilePayment.text = paymentOption.label
      } else {
        binding.tvBusinessProfilePayment.visibility = View.GONE
      }

      val profileEmail = businessProfileRepository.email
      // The alert icon flags a business email that is present but not yet verified; a missing or
      // empty email never shows it.
      if (profileEmail != null
          && profileEmail.isNotEmpty()
          && !businessProfileRepository.isEmailVerified()) {
        binding.ivAlertBusinessProfile.visibility = View.VISIBLE
      } else {
        binding.ivAlertBusinessProfile.visibility = View.GONE
      }
    } else {
      binding.ivAlertBusinessProfile.visibility = View.GONE
      binding.tvBusinessProfileTitle.visibility = View.GONE
      binding.tvBusinessProfileEmail.visibility = View.GONE
      binding.tvBusinessProfilePayment.visibility = View.GONE
      binding.tvAddBusinessProfile.visibility = View.VISIBLE
    }
  }

  /**
   * Copies the stored name, email and phone into the fields and records the resulting country as
   * the baseline for change detection.
   */
  private fun populateFields() {
    val email = userDataRepository.email
    val firstName = userDataRepository.firstName
    val lastName = userDataRepository.lastName

    val binding = requireBinding
    binding.etFirstName.setText(firstName)
    binding.etLastName.setText(lastName)
    binding.etEmail.setText(email)

    // With no stored phone the picker starts on the default country; otherwise it takes the
    // country from the stored full number.
    if (userDataRepository.phoneNumber.isEmpty()) {
      binding.countryCodePicker.setDefaultCountryUsingNameCode(DEFAULT_COUNTRY_CODE)
    }

    binding.countryCodePicker.fullNumber = userDataRepository.phoneNumber
    initialCountry = binding.countryCodePicker.selectedCountryNameCode

    // Watchers are attached after the fields are filled, so filling them does not trigger a menu
    // refresh.
    binding.etFirstName.addTextChangedListener(editProfileWatcher)
    binding.etLastName.addTextChangedListener(editProfileWatcher)
    binding.etPhoneNumber.addTextChangedListener(editProfileWatcher)
    binding.etEmail.addTextChangedListener(editProfileWatcher)
  }

  companion object {
    /**
     * Crossfade length in milliseconds when animation is requested.
     */
    private const val ANIMATION_DURATION = 500
    private const val DEFAULT_COUNTRY_CODE = "us"
  }
}
