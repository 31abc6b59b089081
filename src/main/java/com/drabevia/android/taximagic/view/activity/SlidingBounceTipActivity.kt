/*
 * A bottom sheet that lets the user pick one of three preset tip values or type a custom tip, in
 * dollars or percent. The tip can be applied to the ride given by the "rideId" extra, or saved
 * through viewModel when there is no ride. onCreate loads initialTips, and selectedTips then
 * follows radio clicks, mode switches and edits to the custom field. btnApply stays enabled only
 * while selectedTips differs from initialTips, or while the set-default switch is checked. The
 * activity is the TextWatcher on etCustomTip and detaches itself around every text change it
 * makes, so its own setText calls never re-enter onTextChanged.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.databinding.ActivitySlidingBounceTipBinding
import com.drabevia.android.taximagic.util.KeyboardUtils
import com.drabevia.android.taximagic.util.SlideAnimations
import com.drabevia.android.taximagic.view.viewmodel.SlidingTipsViewModel

class SlidingBounceTipActivity : SlidingActivity<ActivitySlidingBounceTipBinding>(), TextWatcher {

  /**
   * Zero means no ride was passed; it chooses the theme, hides groupDefault, skips ride
   * observation and makes applyTips call sendTips instead of updateRideTips.
   */
  private var rideId: Int = 0

  /**
   * The baseline every enable check compares against; it must be assigned before the first
   * setSelectedTips call, which reads it.
   */
  private lateinit var initialTips: Tips

  val viewModel: SlidingTipsViewModel by viewModels()

  /**
   * Null until setSelectedTips runs in onCreate; later handlers rely on that with !!.
   * onTextChanged changes its value in place rather than replacing it.
   */
  private var selectedTips: Tips? = null

  /**
   * Text snapshot from beforeTextChanged, used by onTextChanged to count how many characters an
   * edit removed.
   */
  private var customTipBeforeEditing: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // setTheme has to run before any views are inflated, so the ride check comes ahead of
    // super.onCreate.
    rideId = intent.getIntExtra("rideId", 0)

    if (rideId == 0) {
      // Without a ride, the semitransparent theme is used.
      setTheme(R.style.Curb_NoActionBar_ActionBarTransparent_Semitransparent)
    }

    super.onCreate(savedInstanceState)

    val animSlideUp = AnimationUtils.loadAnimation(
      applicationContext, R.anim.slide_from_bottom_to_top
    )

    requireBinding().run {
      rlSlidingView.startAnimation(animSlideUp)
      rlSlidingView.visibility = View.VISIBLE

      // With a ride, the active ride's tips are used if present; otherwise, and always without a
      // ride, the repository default is used.
      initialTips = when (rideId != 0) {
        true -> {
          AppDependencies.activeRideRepository.getActiveRide()?.rideStatus?.getTips()
            ?: tipsRepository.getDefaultTips()
        }
        else -> tipsRepository.getDefaultTips()
      }.also { initialTips ->
        if (tipsRepository.isCustomTips(initialTips)) {
          // A custom initial tip keeps the keyboard open and the cursor in the custom field.
          window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
          )
          etCustomTip.requestFocus()
        }

        if (initialTips.mode == Tips.TipsMode.PERCENT) {
          rbPercentMode.isChecked = true
        } else {
          rbDollarMode.isChecked = true
        }
      }

      setSelectedTips(initialTips)

      groupDefault.isVisible = rideId != 0
      updateTipLabels(initialTips.mode)
      // Caps typed text at three characters, symbol included, e.g. "$40" or "15%".
      etCustomTip.filters = arrayOf(InputFilter.LengthFilter(3))

      // Runs after updateTipLabels has emptied the field, then either writes the custom value back
      // or checks the matching preset.
      refreshSelection()

      btnApply.setOnClickListener { applyTips() }
      ivClose.setOnClickListener {
        metricsRecorder.onRideTipClosed()

        SlideAnimations.hideAndFinish(rlSlidingView, this@SlidingBounceTipActivity)
      }

      // Checking the switch enables Apply even for an unchanged tip, since applyTips then saves it
      // as the default.
      switchSetDefault.setOnCheckedChangeListener { _, isChecked ->
        btnApply.isEnabled = initialTips != selectedTips || isChecked
      }

      radioBtnTipValue1.setOnClickListener { v -> onTipValueClicked(v) }
      radioBtnTipValue2.setOnClickListener { v -> onTipValueClicked(v) }
      radioBtnTipValue3.setOnClickListener { v -> onTipValueClicked(v) }

      rbDollarMode.setOnClickListener { onModeChanged(Tips.TipsMode.DOLLAR) }
      rbPercentMode.setOnClickListener { onModeChanged(Tips.TipsMode.PERCENT) }

      viewModel.stateLiveData.observe(
        this@SlidingBounceTipActivity,
        SlidingTipsStateHandler(this@SlidingBounceTipActivity)
      )
    }
  }

  override fun onStart() {
    super.onStart()

    // Ride updates are only watched when a ride exists; the e-hail flag defaults to true when the
    // extra is missing.
    if (rideId != 0) {
      viewModel.startObservingRides(
        intent.getBooleanExtra(INTENT_EXTRA_EHAIL_RIDE, true)
      )
    }
  }

  override fun onStop() {
    super.onStop()

    viewModel.stopObservingRides()
  }

  override fun onBackPressed() {
    metricsRecorder.onRideTipClosed()

    SlideAnimations.hideAndFinish(requireBinding().rlSlidingView, this@SlidingBounceTipActivity)
  }

  override fun finish() {
    super.finish()

    // Every finish gets no enter animation and a fade-out exit.
    overridePendingTransition(0, R.anim.activity_fade_out)
  }

  /**
   * Labels come from the mode's three repository values. The custom field is cleared with the
   * watcher detached so the clear does not run onTextChanged, which would disable Apply.
   */
  fun updateTipLabels(mode: Tips.TipsMode) {
    val binding = requireBinding()

    if (mode == Tips.TipsMode.DOLLAR) {
      val dollarTipValues = tipsRepository.DOLLAR_TIP_VALUES

      binding.radioBtnTipValue1.text = getString(R.string.dollar_value, dollarTipValues[0])
      binding.radioBtnTipValue2.text = getString(R.string.dollar_value, dollarTipValues[1])
      binding.radioBtnTipValue3.text = getString(R.string.dollar_value, dollarTipValues[2])
    } else {
      val percentTipValues = tipsRepository.PERCENT_TIP_VALUES

      binding.radioBtnTipValue1.text = getString(R.string.percentage_value, percentTipValues[0])
      binding.radioBtnTipValue2.text = getString(R.string.percentage_value, percentTipValues[1])
      binding.radioBtnTipValue3.text = getString(R.string.percentage_value, percentTipValues[2])
    }

    binding.etCustomTip.run {
      removeTextChangedListener(this@SlidingBounceTipActivity)
      text.clear()
      addTextChangedListener(this@SlidingBounceTipActivity)
    }
  }

  /**
   * Switching back to the initial mode restores initialTips; otherwise the repository default is
   * reused if it already has the new mode, else createDefaultTips builds one. Example: initial $5
   * in dollars with a dollar default, switch to percent → createDefaultTips(PERCENT), switch back
   * → $5.
   */
  fun onModeChanged(mode: Tips.TipsMode) {
    if (mode != selectedTips!!.mode) {
      updateTipLabels(mode)
      if (mode == initialTips.mode) {
        setSelectedTips(initialTips)
      } else {
        setSelectedTips(
          when (tipsRepository.getDefaultTips().mode != mode) {
            true -> tipsRepository.createDefaultTips(mode)
            else -> tipsRepository.getDefaultTips()
          }
        )
      }
      refreshSelection()
    }
  }

  /**
   * Maps the clicked button to the same index in the current mode's list; an unknown view id gives
   * a tip of 0.
   */
  fun onTipValueClicked(view: View) {
    requireBinding().etCustomTip.run {
      removeTextChangedListener(this@SlidingBounceTipActivity)
      text.clear()
      addTextChangedListener(this@SlidingBounceTipActivity)
    }

    val list = when (selectedTips!!.mode) {
      Tips.TipsMode.PERCENT -> tipsRepository.PERCENT_TIP_VALUES
      else -> tipsRepository.DOLLAR_TIP_VALUES
    }

    val tipValue = when (view.id) {
      R.id.radioBtnTipValue1 -> list[0]
      R.id.radioBtnTipValue2 -> list[1]
      R.id.radioBtnTipValue3 -> list[2]
      else -> 0
    }
    setSelectedTips(Tips(tipValue, selectedTips!!.mode))
  }

  /**
   * A custom value is written into the field with the radios unchecked; a preset value empties the
   * field and checks the button whose value matches, or none if nothing matches.
   */
  fun refreshSelection() {
    val binding = requireBinding()
    val selectedTips = selectedTips ?: return

    binding.etCustomTip.removeTextChangedListener(this)

    val tipValue = selectedTips.value
    val tipsMode = selectedTips.mode

    if (tipsRepository.isCustomTips(selectedTips)) {
      binding.etCustomTip.setText(
        when (tipsMode) {
          Tips.TipsMode.DOLLAR -> getString(R.string.dollar_value, tipValue)
          else -> getString(R.string.percentage_value, tipValue)
        }
      )

      binding.etCustomTip.setSelection(binding.etCustomTip.text.length)
      binding.rgTips.clearCheck()
    } else {
      binding.etCustomTip.text.clear()

      val tipValues = when (tipsMode) {
        Tips.TipsMode.PERCENT -> tipsRepository.PERCENT_TIP_VALUES
        else -> tipsRepository.DOLLAR_TIP_VALUES
      }

      when (tipValue) {
        tipValues[0] -> binding.radioBtnTipValue1.isChecked = true
        tipValues[1] -> binding.radioBtnTipValue2.isChecked = true
        tipValues[2] -> binding.radioBtnTipValue3.isChecked = true
      }
    }

    binding.etCustomTip.addTextChangedListener(this)
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    customTipBeforeEditing = s.toString()
  }

  /**
   * Strips the text to digits, then corrects for deleted symbols. The symbol counts in the old
   * length but not in num, so deleting one digit gives removedCount 2, while deleting only the
   * symbol gives 1. Dollar example: "$12" with "$" deleted → num "12", removed 3-2=1, "12" starts
   * with "12" → num "2". Percent example: "15%" with "%" deleted → num "1".
   */
  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    var num = s.filter { c -> c.isDigit() }.toString()
    if (num.isNotEmpty()) {
      // Deleting the symbol alone also removes the digit next to it.
      val removedCount = customTipBeforeEditing!!.length - num.length
      if (selectedTips!!.mode == Tips.TipsMode.DOLLAR) {
        if (removedCount == 1) {
          val deletedWithoutDollar = customTipBeforeEditing!!.replace("$", "")
          if (deletedWithoutDollar.startsWith(num)) {
            num = num.substring(1)
          }
        }
        num = num.replace("$", "")
      } else {
        if (removedCount == 1) {
          val deletedWithoutPercent = customTipBeforeEditing!!.replace("%", "")
          if (deletedWithoutPercent.startsWith(num)) {
            num = num.substring(0, num.length - 1)
          }
        }
        num = num.replace("%", "")
      }
    }

    // -1 marks an empty field: the field is cleared, Apply is disabled and selectedTips keeps its
    // previous value.
    var tipNumber = if (num.isEmpty()) {
      -1
    } else {
      num.toInt()
    }

    val mode = selectedTips!!.mode
    // Dollar tips are capped, e.g. typed "75" becomes 40 and the field shows "$40"; percent has no
    // cap here.
    if (mode == Tips.TipsMode.DOLLAR && tipNumber > 40) {
      tipNumber = 40
    }

    requireBinding().run {
      // A typed value replaces any preset choice, so all radios are unchecked.
      rgTips.clearCheck()
      etCustomTip.removeTextChangedListener(this@SlidingBounceTipActivity)

      if (tipNumber >= 0) {
        selectedTips!!.value = tipNumber
        btnApply.isEnabled = initialTips != selectedTips
        val dollarOrPercent = when (selectedTips!!.mode) {
          Tips.TipsMode.DOLLAR -> getString(R.string.dollar_value, tipNumber)
          else -> getString(R.string.percentage_value, tipNumber)
        }
        etCustomTip.setText(dollarOrPercent)

        // Puts the cursor after the rewritten text, so the next keystroke lands at the end.
        Selection.setSelection(etCustomTip.text, dollarOrPercent.length)
      } else {
        etCustomTip.text.clear()

        btnApply.isEnabled = false
      }

      etCustomTip.addTextChangedListener(this@SlidingBounceTipActivity)
    }
  }

  override fun afterTextChanged(s: Editable) = Unit

  /**
   * The keyboard is hidden for a custom tip before the null check returns. A changed tip goes to
   * the ride, or to sendTips without a ride. An unchanged tip is sent only when the switch is
   * checked; otherwise the sheet just closes.
   */
  private fun applyTips() {
    if (tipsRepository.isCustomTips(selectedTips)) {
      KeyboardUtils.hideKeyboard(this)
    }

    val tips = selectedTips ?: return
    val updateTipsForEhail = rideId == 0 || requireBinding().switchSetDefault.isChecked

    showProgressDialog(null)

    if (initialTips != tips) {
      if (rideId != 0) {
        viewModel.updateRideTips(rideId, tips, updateTipsForEhail)
      } else {
        viewModel.sendTips(tips)
      }
    } else {
      if (requireBinding().switchSetDefault.isChecked) {
        viewModel.sendTips(tips)
      } else {
        SlideAnimations.hideAndFinish(requireBinding().rlSlidingView, this@SlidingBounceTipActivity)
      }
    }
  }

  /**
   * Apply is enabled here on difference alone, ignoring the switch. For a preset, focus moves to
   * rlContainer along with hiding the keyboard.
   */
  fun setSelectedTips(tips: Tips) {
    selectedTips = Tips(tips)

    requireBinding().btnApply.isEnabled = initialTips != selectedTips

    if (tipsRepository.isCustomTips(selectedTips)) {
      KeyboardUtils.showKeyboard(this)
    } else {
      KeyboardUtils.hideKeyboard(this)
      requireBinding().rlContainer.requestFocus()
    }
  }

  companion object {
    /**
     * Extra read in onStart and passed to startObservingRides.
     */
    const val INTENT_EXTRA_EHAIL_RIDE = "isEhailRide"
    const val TAG = "SlidingBounceTipActivity"
  }
}
