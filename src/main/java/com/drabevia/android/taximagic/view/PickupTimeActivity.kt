/*
 * Builds a sliding panel where the passenger picks a pickup day and a time slot, then writes the
 * choice to the shared ride state. onCreate fills the date picker with four day labels and the
 * time picker with every slot of the current day. It keeps each slot's start time in timeValuesMs,
 * so a time-picker index always maps to a time of today. The earliest bookable slot is the first
 * one later than now plus the booking offset, and clampTimePickerToAvailable pushes the pickers
 * forward to it. On confirm, the chosen slot is shifted by the day offset and stored, or null is
 * stored for now.
 */
package com.drabevia.android.taximagic.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.NumberPicker
import com.drabevia.android.taximagic.R
import helpers.ProTipsHelper
import kotlinx.android.synthetic.main.activity_pickup_time.*
import com.drabevia.android.taximagic.rc.state.AppState
import settings.PassengerPreferences
import settings.PromoFeatureFlags
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Lets the passenger choose a pickup day (now, today, tomorrow or the day after tomorrow)
 * and a time slot of [TIME_INTERVAL_MIN] minutes.
 */
class PickupTimeActivity : TaxiMagicBaseFragmentActivity() {
    private val calendar: Calendar
    /**
     * Start of each slot of today in epoch ms, index-aligned with the time picker's displayed
     * labels; filled once in onCreate.
     */
    private val timeValuesMs: MutableList<Long> = mutableListOf()

    /**
     * True while the time picker is moving, so selecting now does not reset the picker mid-scroll;
     * the scroll listener clears it on idle.
     */
    private var isTimePickerScrolling = false
    /**
     * Minutes between now and the earliest bookable slot, read from the promo flags.
     */
    private var futureBookingStartOffsetMin = 0

    init {
        calendar = Calendar.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pickup_time)

        val slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)

        val pickupTimeContainer = rlSlidingView
        pickupTimeContainer!!.startAnimation(slideUp)
        pickupTimeContainer.visibility = View.VISIBLE

        // These formats live in companion fields, so they are shared by every instance and
        // reassigned on each create.
        DATE_FORMAT = SimpleDateFormat("MMM d", Locale.US)
        TIME_FORMAT_START = SimpleDateFormat("hh:mm", Locale.US)
        TIME_FORMAT_END = SimpleDateFormat("hh:mm a", Locale.US)

        futureBookingStartOffsetMin = PromoFeatureFlags.getFutureBookingOffsetMin()

        if (PassengerPreferences.getRideType() == "wav") {
            // The wav ride type gets twice the lead time, e.g. an offset of 30 becomes 60 minutes.
            futureBookingStartOffsetMin *= 2
        }

        // The calendar is advanced one day at a time below to label tomorrow and the day after,
        // and is reset before the slots are built.
        calendar.timeInMillis = System.currentTimeMillis()

        // Display date values
        val nowString = getString(R.string.now)
        val todayString = getString(R.string.date_today, DATE_FORMAT!!.format(calendar.time),
                getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)))

        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val tomorrowString = getString(R.string.date_tomorrow, DATE_FORMAT!!.format(calendar.time),
                getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)))

        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val dayAfterTomorrowString = getString(R.string.date_day_after_tomorrow, DATE_FORMAT!!.format(calendar.time),
                getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)))

        val dateValues = arrayOf(nowString, todayString, tomorrowString, dayAfterTomorrowString)

        // Generate time values
        val tempTimeArray = mutableListOf<String>()
        // Rewinds to midnight of today so the slot loop starts at 00:00.
        calendar.timeInMillis = System.currentTimeMillis()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        // Steps by TIME_INTERVAL_MIN until the day rolls over; with 15 minutes the last label is
        // 23:45 shown as "11:45 - 12:00 AM", since only the end time carries AM/PM.
        while (calendar.get(Calendar.DAY_OF_MONTH) == currentDay) {
            timeValuesMs.add(calendar.timeInMillis)
            val startTime = TIME_FORMAT_START!!.format(calendar.time)
            calendar.add(Calendar.MINUTE, TIME_INTERVAL_MIN)
            val endTime = TIME_FORMAT_END!!.format(calendar.time)
            tempTimeArray.add("$startTime - $endTime")
        }
        val timeValues = tempTimeArray.toTypedArray()

        val datePicker = pickerDate!!
        datePicker.minValue = 0
        datePicker.maxValue = dateValues.size - 1
        datePicker.displayedValues = dateValues
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        datePicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        val timePicker = pickerTime!!
        timePicker.minValue = 0
        timePicker.maxValue = timeValues.size - 1
        timePicker.displayedValues = timeValues
        timePicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        timePicker.setOnScrollListener { view, scrollState -> onTimePickerScrollStateChanged(view, scrollState) }

        datePicker.setOnValueChangedListener { nPicker, oldVal, newVal -> onPickerDateValueChanged(nPicker, oldVal, newVal) }
        // Every time change re-applies the earliest-slot limit for the selected day; only TODAY is
        // limited.
        timePicker.setOnValueChangedListener { _, _, _ -> clampTimePickerToAvailable(datePicker.value) }

        // Starts on TODAY at the earliest bookable slot, or on TOMORROW when none is left today.
        datePicker.value = TODAY
        // The clamp call then moves the date to TOMORROW if even this slot is not bookable.
        timePicker.value = findFirstAvailableTimeIndex()
        clampTimePickerToAvailable(TODAY)

        val confirmButton = btnConfirm
        val close = ivClose

        confirmButton.setOnClickListener { onConfirmClicked(it) }
        close.setOnClickListener { onBackPressed() }
    }

    fun onTimePickerScrollStateChanged(nPickerTime: NumberPicker?, scrollState: Int) {
        isTimePickerScrolling = scrollState != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE
        // When scrolling stops with now selected, the time picker is reset and locked, because a
        // now booking needs no slot.
        if (!isTimePickerScrolling && pickerDate!!.value == NOW) {
            disableTimePicker()
        }
    }

    fun disableTimePicker() {
        val timePicker = pickerTime
        // Shows the earliest bookable slot while the picker is disabled.
        timePicker.value = findFirstAvailableTimeIndex()
        timePicker.isEnabled = false
        timePicker.postInvalidate()
    }

    fun onPickerDateValueChanged(nPickerTime: NumberPicker?, oldVal: Int, newVal: Int) {
        if (newVal == 0) {
            // While the time picker is still scrolling, locking is left to the scroll listener's
            // idle callback.
            if (!isTimePickerScrolling) {
                disableTimePicker()
            }
        } else {
            val timePicker = pickerTime
            timePicker!!.isEnabled = true
            // Any other day re-enables the time picker; only TODAY is then clamped.
            clampTimePickerToAvailable(newVal)
        }
    }

    fun findFirstAvailableTimeIndex(): Int {
        timeValuesMs.forEachIndexed { index, time ->
            if (time > System.currentTimeMillis() + futureBookingStartOffsetMin * 60 * 1000) {
                return index
            }
        }
        // Zero also means no slot qualifies; clampTimePickerToAvailable tells the two cases apart
        // by checking that slot against the cutoff.
        return 0
    }

    fun clampTimePickerToAvailable(dateIndex: Int) {
        if (dateIndex == TODAY) {
            val firstTime = findFirstAvailableTimeIndex()
            // If even the returned slot is not past the cutoff, today has nothing left, so the
            // date moves to TOMORROW.
            if (timeValuesMs[firstTime] <= System.currentTimeMillis() + futureBookingStartOffsetMin * 60 * 1000) {
                pickerDate!!.value = TOMORROW
            } else if (pickerTime!!.value < firstTime) {
                pickerTime!!.value = firstTime
            }
        }
    }

    fun onConfirmClicked(v: View) {
        val date = pickerDate!!.value

        // A null pickup time stands for an immediate ride.
        if (date == NOW) { // Now
            AppState.getInstance().ride.setPickupTime(null)
        } else {
            val pickupTime = AppState.getInstance().ride
            val pickupCal = Calendar.getInstance()
            val time = pickerTime!!.value

            // Slot times fall on the day the panel was built; the offset below moves them to the
            // chosen day, and TODAY adds nothing.
            pickupCal.timeInMillis = timeValuesMs[time]

            if (date == TOMORROW) {
                // Adding whole days keeps the clock time, e.g. slot 09:00 today becomes 09:00
                // tomorrow.
                pickupCal.add(Calendar.DAY_OF_WEEK, 1)
            } else if (date == DAY_AFTER_TOMORROW) {
                pickupCal.add(Calendar.DAY_OF_WEEK, 2)
            }

            pickupTime.setPickupTime(pickupCal)
        }
        setResult(Activity.RESULT_OK)
        ProTipsHelper.slideOut(this, rlSlidingView)
    }

    override fun onBackPressed() {
        // if back button is pressed for wav time auto adjustment is cancelled
        if (intent.getBooleanExtra(EXTRA_WAV_TIME_AUTO_ADJUSTMENT, false)) {
            AppState.getInstance().ride.setPickupTime(null)
        }

        ProTipsHelper.slideOut(this, rlSlidingView)
    }

    /**
     * Gets the suffix for a number when displaying a date.
     */
    fun getDayOfMonthSuffix(n: Int): String {
        // 11 to 13 take "th" despite their last digit, e.g. 12 gives 12th while 22 gives 22nd.
        return if (n in 11..13) {
            "th"
        } else when (n % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    override fun finish() {
        super.finish()
        // Replaces the exit transition with a fade-out and no enter animation.
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    companion object {
        /**
         * Slot length used both to step the slot loop and to compute each label's end time.
         */
        const val TIME_INTERVAL_MIN = 15 // minutes
        private var DATE_FORMAT: SimpleDateFormat? = null
        private var TIME_FORMAT_START: SimpleDateFormat? = null
        private var TIME_FORMAT_END: SimpleDateFormat? = null

        /**
         * Indices into the date picker's labels, in the same order as dateValues.
         */
        const val NOW = 0
        const val TODAY = 1
        const val TOMORROW = 2
        const val DAY_AFTER_TOMORROW = 3

        const val EXTRA_WAV_TIME_AUTO_ADJUSTMENT = "wav_time_auto_adjustment"
    }
}
