/*
 * Lets the user pick a pickup moment from two wheels: a day wheel (now, today, tomorrow, the day
 * after) and a wheel of 15-minute slots built on today's date. The listeners keep the wheels
 * consistent, locking the slot wheel on the earliest allowed slot for now and pulling today up to
 * that slot. Confirming either returns the choice to the caller in seconds or stores it in
 * bookingRepository.pickupTime, depending on the launch extras.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.NumberPicker
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityPickupTimeBinding
import com.drabevia.android.taximagic.common.util.DateUtils
import com.drabevia.android.taximagic.util.SlideAnimations
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class PickupTimeActivity : SlidingActivity<ActivityPickupTimeBinding>() {

    companion object {
        /**
         * Width of each slot in minutes, so a 24-hour day yields 96 slots.
         */
        const val TIME_INTERVAL_MIN = 15
        /**
         * NOW to DAY_AFTER_TOMORROW are the date wheel's values and must match the order of the
         * labels built in onCreate.
         */
        const val NOW = 0
        const val TODAY = 1
        const val TOMORROW = 2
        const val DAY_AFTER_TOMORROW = 3
        const val EXTRA_RIDE_NOW = "extra_ride_now"
        const val EXTRA_PICKED_SECONDS = "extra_picked_seconds"
        const val EXTRA_FROM_ADVB = "extra_from_advb"
        const val EXTRA_RESET_TIME_ON_CANCEL = "extra_reset_time_on_cancel"
        const val EXTRA_SERVICE_TYPE = "service_type"

        /**
         * These are created in each onCreate with Locale.US, so they stay null until the first
         * onCreate runs.
         */
        private var DATE_FORMAT: SimpleDateFormat? = null
        private var TIME_FORMAT_START: SimpleDateFormat? = null
        private var TIME_FORMAT_END: SimpleDateFormat? = null

        /**
         * English suffix for a day of the month: 11, 12 and 13 take "th", other days follow their
         * last digit, so 21 gives "st", 22 gives "nd", 23 gives "rd" and 14 gives "th".
         */
        private fun getOrdinalSuffix(day: Int): String {
            if (day in 11..13) {
                return "th"
            }

            return when (day % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }

    }

    private val calendar = Calendar.getInstance()
    /**
     * Start time in epoch millis of each slot on today's date, index-aligned with the time wheel's
     * values.
     */
    private var timeValuesMs = mutableListOf<Long>()
    private var selectedServiceType: String? = null
    private var isFromAdvb = false
    /**
     * True while the time wheel is moving; the NOW lock waits until it comes to rest.
     */
    private var isTimePickerScrolling = false

    /**
     * Takes the selected slot's start on today's date and adds one day for TOMORROW or two for
     * DAY_AFTER_TOMORROW, so the 14:30 slot with TOMORROW gives 14:30 the next day. TODAY and NOW
     * leave the slot unchanged.
     */
    val pickedCalendar: Calendar
        get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeValuesMs[binding.pickerTime.value]
            if (binding.pickerDate.value == TOMORROW) {
                calendar.add(Calendar.DAY_OF_WEEK, 1)
            } else if (binding.pickerDate.value == DAY_AFTER_TOMORROW) {
                calendar.add(Calendar.DAY_OF_WEEK, 2)
            }
            return calendar
        }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        // Callers can ask for a cancel to clear any pickup time already stored.
        if (intent.getBooleanExtra(EXTRA_RESET_TIME_ON_CANCEL, false)) {
            bookingRepository.pickupTime = null
        }
        SlideAnimations.hideAndFinish(binding.rlSlidingView, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        binding.rlSlidingView.apply {
            startAnimation(anim)
            visibility = View.VISIBLE
        }
        isFromAdvb = intent.getBooleanExtra(EXTRA_FROM_ADVB, false)
        // The intent's service type wins over the repository's, and it sets the earliest-slot
        // limit.
        selectedServiceType = intent.getStringExtra(EXTRA_SERVICE_TYPE) ?: bookingRepository.serviceTypeValue

        DATE_FORMAT = SimpleDateFormat("MMM d", Locale.US)
        TIME_FORMAT_START = SimpleDateFormat("hh:mm", Locale.US)
        TIME_FORMAT_END = SimpleDateFormat("hh:mm a", Locale.US)

        calendar.timeInMillis = System.currentTimeMillis()
        // The labels are built in wheel order, and each later label advances calendar by a day,
        // which is why calendar is reset to the current time afterwards.
        val dateValues = arrayOf(
            getString(R.string.now),
            getString(R.string.date_today, DATE_FORMAT!!.format(calendar.time), getOrdinalSuffix(calendar[Calendar.DAY_OF_MONTH])),
            run {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                getString(R.string.date_tomorrow, DATE_FORMAT!!.format(calendar.time), getOrdinalSuffix(calendar[Calendar.DAY_OF_MONTH]))
            },
            run {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                getString(R.string.date_day_after_tomorrow, DATE_FORMAT!!.format(calendar.time), getOrdinalSuffix(calendar[Calendar.DAY_OF_MONTH]))
            }
        )

        calendar.timeInMillis = System.currentTimeMillis()

        // One slot per interval, from midnight until the day ends
        var timeValues = mutableListOf<String>()
        val now = calendar[Calendar.DAY_OF_MONTH]
        // Slots run from midnight until the day of month changes. Only the end shows AM/PM, so
        // 14:15 gives "02:15 - 02:30 PM" and the last slot is "11:45 - 12:00 AM".
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        while (calendar[Calendar.DAY_OF_MONTH] == now) {
            timeValuesMs.add(calendar.timeInMillis)
            var timeValue = TIME_FORMAT_START!!.format(calendar.time)
            calendar.add(Calendar.MINUTE, TIME_INTERVAL_MIN)
            timeValue += " - " + TIME_FORMAT_END!!.format(calendar.time)
            timeValues.add(timeValue)
        }

        val timeValuesArray = timeValues.toTypedArray()

        binding.apply {
            pickerDate.apply {
                minValue = 0
                maxValue = 3
                displayedValues = dateValues
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            }
            pickerTime.apply {
                minValue = 0
                maxValue = timeValuesArray.size - 1
                displayedValues = timeValuesArray
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

                // When the slot wheel comes to rest while NOW is selected, it snaps back to the
                // earliest slot and is disabled.
                setOnScrollListener { _, scrollState ->
                    isTimePickerScrolling = scrollState != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE
                    if (!isTimePickerScrolling && pickerDate.value == NOW) {
                        binding.pickerTime.apply {
                            value = earliestTimeIndex
                            isEnabled = false
                            postInvalidate()
                        }
                    }
                }
            }

            pickerDate.setOnValueChangedListener { _, _, newVal ->
                // "Now" locks the time picker on the earliest available slot
                if (newVal == NOW) {
                    if (!isTimePickerScrolling) {
                        binding.pickerTime.apply {
                            value = earliestTimeIndex
                            isEnabled = false
                            postInvalidate()
                        }
                    }
                } else {
                    pickerTime.isEnabled = true
                    if (newVal == TODAY) {
                        // With no slot left today (index -1), the date jumps to TOMORROW;
                        // otherwise a slot earlier than the limit is raised to it.
                        val earliest = earliestTimeIndex
                        if (earliest < 0) {
                            pickerDate.value = TOMORROW
                        } else if (binding.pickerTime.value < earliest) {
                            binding.pickerTime.value = earliest
                        }
                    }
                }
            }

            pickerTime.setOnValueChangedListener { _, _, _ ->
                if (pickerDate.value == TODAY && earliestTimeIndex < 0) {
                    pickerDate.value = TOMORROW
                } else if (pickerDate.value == TODAY && pickerTime.value < earliestTimeIndex) {
                    pickerTime.value = earliestTimeIndex
                }
            }

            pickerDate.apply {
                // Opens on TODAY unless no slot remains today, in which case it opens on TOMORROW.
                value = if (earliestTimeIndex < 0) TOMORROW else TODAY
            }
            pickerTime.value = earliestTimeIndex

            btnConfirm.setOnClickListener {
                with(binding) {
                    // With EXTRA_FROM_ADVB the choice goes back only as epoch seconds in the
                    // result, plus EXTRA_RIDE_NOW and the current time for NOW. Without it the
                    // choice is written to bookingRepository, where null stands for now.
                    if (isFromAdvb) {
                        val resultIntent = Intent()
                        val timeInMillis: Long
                        if (pickerDate.value == NOW) {
                            timeInMillis = Calendar.getInstance().timeInMillis
                            resultIntent.putExtra(EXTRA_RIDE_NOW, true)
                        } else {
                            timeInMillis = pickedCalendar.timeInMillis
                        }
                        setResult(RESULT_OK, resultIntent.putExtra(EXTRA_PICKED_SECONDS, TimeUnit.MILLISECONDS.toSeconds(timeInMillis)))
                    } else {
                        if (pickerDate.value == NOW) {
                            bookingRepository.pickupTime = null
                        } else {
                            bookingRepository.pickupTime = pickedCalendar
                        }
                        setResult(RESULT_OK)
                    }
                    SlideAnimations.hideAndFinish(rlSlidingView, this@PickupTimeActivity)
                }
            }
            ivClose.setOnClickListener { onBackPressed() }
        }
    }

    /**
     * Index of the first slot whose start is strictly after the limit from
     * DateUtils.computeExpiryMillis, or -1 when every slot today is at or before it. It is
     * recomputed on each read rather than cached.
     */
    val earliestTimeIndex: Int
        get() {
            val epochMillis = DateUtils.computeExpiryMillis(selectedServiceType)
            timeValuesMs.forEachIndexed { index, it ->
                if (it > epochMillis) {
                    return index
                }
            }
            return -1
        }

}
