/*
 * Holds the default tip in an InitialValueLiveData that is seeded at construction with a
 * percent-mode stub, and restores that stub whenever null is set. It also classifies tips as
 * preset or custom and converts server tip values. Tips are submitted through the network API,
 * with metrics recorded before and after each submission.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.livedata.InitialValueLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService

/**
 * Stores ride tips data.
 *
 * For in-app(per ride) tips interactions:
 * - set default value using [resetDefaultTips] method to initialize it.
 * - provide reference to [defaultTipsMutableLiveData] to observers and update default tips value.
 */
class RideTipsRepository {

  private val networkApi: TaxiApiService by lazy { AppDependencies.networkApi }

  private val metricsRecorder by lazy { AppDependencies.metricsRecorder }

  private val defaultTipsMutableLiveData = InitialValueLiveData<Tips>()

  private val DEFAULT_TIPS_MODE = Tips.TipsMode.PERCENT
  /**
   * Built from the getter-backed value lists, so PERCENT mode gives a 20 percent tip.
   */
  private var stubDefaultTips: Tips = createDefaultTips(DEFAULT_TIPS_MODE)

  /**
   * Each access builds a new list; element 0 is the default used by createDefaultTips.
   */
  val PERCENT_TIP_VALUES: List<Int>
    get() = listOf(20, 25, 30)

  val DOLLAR_TIP_VALUES: List<Int>
    get() = listOf(2, 3, 4)


  init {
    defaultTipsMutableLiveData.updateValue(stubDefaultTips)
  }


  /**
   * Returns false only for a preset of the tip's own mode; for example, PERCENT 25 is false,
   * PERCENT 2 is true, and any UNKNOWN-mode value is true.
   */
  fun isCustomTips(tips: Tips?) =
          tips == null ||
              (tips.mode != Tips.TipsMode.PERCENT || tips.value !in PERCENT_TIP_VALUES)
              &&
              (tips.mode != Tips.TipsMode.DOLLAR || tips.value !in DOLLAR_TIP_VALUES)


  fun createDefaultTips(mode: Tips.TipsMode): Tips = Tips(
          if (mode == Tips.TipsMode.PERCENT)
            PERCENT_TIP_VALUES[0]
          else
            DOLLAR_TIP_VALUES[0],
          mode)


  /**
   * Resets current default tips value to initial stub value.
   */
  fun resetDefaultTips() {
    setDefaultTips(stubDefaultTips)
  }


  fun createTips(tipsValue: Int, tipsModeStr: String?): Tips {
    val tips = Tips()
    val mode = Tips.TipsMode.getModeByName(tipsModeStr)
    tips.mode = mode

    if (mode != Tips.TipsMode.UNKNOWN) {
      // DOLLAR values are divided by 100 with integer truncation, so 250 becomes 2. An UNKNOWN
      // mode leaves the default value from Tips().
      tips.value = if (mode == Tips.TipsMode.DOLLAR) tipsValue / 100 else tipsValue
    }

    return tips
  }


  fun getDefaultTips(): Tips {
    // Returns the stub when the live data holds no value.
    return defaultTipsMutableLiveData.currentValue() ?: stubDefaultTips
  }

  fun setDefaultTips(tips: Tips?) {
    defaultTipsMutableLiveData.updateValue(tips ?: stubDefaultTips)
  }

  fun getDefaultTipsLiveData(): InitialValueLiveData<Tips> {
    return defaultTipsMutableLiveData
  }


  suspend fun submitTips(rideId: Int, tips: Tips): RequestResult<ActiveRide> {
    metricsRecorder.onTipUpdateAttempt(false)
    // apply returns the same result after recording whether it was a Success.
    return networkApi.addTip(rideId, tips).apply {
      metricsRecorder.onTipUpdated(false, this is RequestResult.Success)
    }
  }

  companion object {
    private const val KEY_RIDE_TIPS_SHOWN_COUNT = "ride_tips_shown_count"
    private const val KEY_RIDE_TIPS_SHOWN_FOR_RIDE = "ride_tips_shown_for_ride"
    private const val RIDE_TIPS_SHOWN_MAX_COUNT = 3
  }
}
