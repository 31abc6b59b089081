/*
 * Gathers stateless helpers shared across the app: date and money formatting, validation of names,
 * passwords, emails, coordinates and phone numbers, distance checks, AES encryption of a string,
 * and background-aware notifications. Most methods are pure functions of their arguments. Others
 * read application-wide state: string resources through TaxiMagicApplication or UseCaseHelper, the
 * config repository in AppDependencies, or system services. The notification path runs from
 * notifyIfBackground through isAppInBackground to showNotification. The sentinel emptyLocation is
 * shared with isLocalCountry, which recognises it by identity.
 */
package com.drabevia.android.taximagic.common.util

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.media.RingtoneManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.android.gms.maps.model.LatLng
import com.hbb20.CountryCodePicker
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.activity.MainActivity
import connectivity.ConnectionMonitor
import logging.Logger2
import java.math.BigDecimal
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.suspendCoroutine
import kotlin.math.ceil

object CommonUtils {

    /**
     * Character whitelist checked one character at a time by validatePassword; the space character
     * is included, so passwords with spaces pass.
     */
    private const val ALLOWED_PASSWORD_CHARACTERS =
        "0123456789 qwertzuiopasdfghjklyxcvbnmQWERTZUIOPASDFGHJKLYXCVBNM\$%&amp;#*?!@^"

    fun parseUtcDate(utcString: String?): Date? {
        utcString?.let {
            // A new formatter is built on each call because SimpleDateFormat keeps mutable state
            // and must not be shared between threads.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC") // Zulu time (UTC0)
            return try {
                // parse(String) needs only a matching prefix, so trailing text such as fractional
                // seconds or a zone suffix is ignored rather than causing null.
                format.parse(utcString)
            } catch (e: ParseException) {
                null
            }
        }

        return null
    }

    // Regex pattern to check whether a String is a valid email
    private val VALID_EMAIL_ADDRESS_REGEX: Pattern =
        Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}\$", Pattern.CASE_INSENSITIVE)

    /**
     * The pattern is anchored at both ends, so find() behaves like a full match; the top-level
     * domain must be 2 to 6 letters.
     */
    @JvmStatic fun isValidEmail(email: String?): Boolean =
        email != null && !email.isEmpty() && VALID_EMAIL_ADDRESS_REGEX.matcher(email).find()

    suspend fun awaitConnection(connectionMonitor: ConnectionMonitor, tag: String) {
        Logger2.debug(tag, "Wait for connection to restore")
        // Suspends the caller until the continuation handed to NetworkRestoreListener is resumed;
        // nothing here resumes it or removes the listener.
        suspendCoroutine{
            connectionMonitor.addListener(NetworkRestoreListener(connectionMonitor, tag, it))
        }
    }

    fun formatAmount(amount: BigDecimal?): String {
        if (amount == null) {
            return ""
        }

        val formatter = DecimalFormat("0.00")
        // English symbols force a dot as the decimal separator whatever the device locale; for
        // example 3 gives "3.00" and 1.234 gives "1.23".
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        formatter.decimalFormatSymbols = symbols
        return formatter.format(amount)
    }

    private val nameOneLetterRegex = Regex(".*[a-zA-Z].*")
    private val nameSpecialSymbolsRegex = Regex("^[a-zA-Z0-9 \\-–—.’'‘]+\$")

    fun validateCardholderName(name: String?): String? {
        // Checked in order: null, fewer than two characters, or no ASCII letter gives the "at
        // least two letters" text, so "J" fails here.
        if (name == null || name.length < 2 || !name.matches(nameOneLetterRegex)) {
            return UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.cardholder_name_at_least_two_letters)
        }

        // Only after the first check passes: over 26 characters, or any character outside letters,
        // digits, space, hyphens, dashes, dots and apostrophes, gives the "incorrect symbols"
        // text.
        if (name.length > 26
            || !name.matches(nameSpecialSymbolsRegex)
        ) {
            return UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.cardholder_name_incorrect_symbols)
        }

        return null
    }

    @Deprecated("")
    fun String?.trimInput(): String = if (!this.equals("null", ignoreCase = true) && this != null) {
        this.trim { it <= ' ' }
    } else {
        ""
    }

    /**
     * An empty password, or one with a character outside ALLOWED_PASSWORD_CHARACTERS, gets an
     * error text; a valid one gets null.
     */
    fun validatePassword(context: Context, password: String): String? {
        if (password.isEmpty()) {
            return context.getString(R.string.empty_validation)
        }
        if (password.any { it !in ALLOWED_PASSWORD_CHARACTERS }) {
            return context.getString(R.string.invalid_user_info)
        }
        return null
    }

    fun validateUserName(name: String): String? {
        // Length is checked first, so a 60-character name reports the length error even if it also
        // has bad symbols; an empty name fails the one-letter check.
        if (name.length > 50) {
            return UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.user_name_length_error)
        }

        if (!name.matches(nameOneLetterRegex)) {

            return UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.user_name_at_least_one_letter)
        }

        if (!name.matches(nameSpecialSymbolsRegex)) {
            return UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.user_name_incorrect_symbols)
        }

        return null
    }

    /**
     * Truncates rather than rounds: at density 2.625 the product 7.875 becomes 7 pixels.
     */
    fun Context.threeDpInPx(): Int = (resources.displayMetrics.density * 3).toInt()

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"
    private const val KEY_ALGORITHM = "AES"

    fun encryptAes(value: String): String {
        // The key text's bytes are copied into a 32-byte array, cut at 32 bytes if longer, with
        // any remaining bytes left at zero if shorter.
        val keyBytes = TaxiMagicApplication.application.getString(R.string.sts_secret_key).toByteArray()
        val secretKey = ByteArray(32)
        System.arraycopy(keyBytes, 0, secretKey, 0, keyBytes.size.coerceAtMost(secretKey.size))
        val keySpec = SecretKeySpec(secretKey, KEY_ALGORITHM)

        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)
        val encryptedBytes = cipher.doFinal(value.toByteArray())

        // NO_WRAP keeps the Base64 output on one line, with no line breaks inside it.
        return android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.NO_WRAP)
    }

    /**
     * Locale.US keeps a dot as the separator; null gives an empty string.
     */
    fun formatTwoDecimals(value: Double?): String = value?.let { String.format(Locale.US, "%.2f", value) } ?: ""

    private const val dateFormat = "MMM dd, "
    private const val timeFormat = "h:mm a"
    private const val fullDateFormat = "MMM dd yyyy, h:mm a"

    fun formatRelativeDate(context: Context, date: Date?): String {
        if (date == null) {
            return ""
        }
        val now = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        calendar.time = date

        val timeDiff = now.timeInMillis - calendar.timeInMillis
        // Whole hours are rounded up to days, so a date 50 hours ago gives ceil(50 / 24.0) = 3;
        // future dates give zero or less.
        val daysAgo = ceil(TimeUnit.MILLISECONDS.toHours(timeDiff) / 24.0).toInt()

        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val dayAfter = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }

        // Named days are tried before the day count, so a date on the previous calendar day reads
        // "yesterday" even if it is more than 24 hours ago.
        val prefix = if (calendar.isSameDay(dayAfter)) {
            SimpleDateFormat(dateFormat, Locale.US).format(calendar.time)
        } else if (calendar.isSameDay(tomorrow)) {
            context.getString(R.string.tomorrow) + ", "
        } else if (calendar.isSameDay(today)) {
            context.getString(R.string.today) + ", "
        } else if (calendar.isSameDay(yesterday)) {
            context.getString(R.string.yesterday) + ", "
        } else if (daysAgo in 2..7) {
            "$daysAgo ${context.getString(R.string.days_ago)}, "
        } else {
            // Dates older than seven rounded days, or later than the day after tomorrow, return
            // the full date and time here, without the separate time suffix.
            return SimpleDateFormat(fullDateFormat, Locale.US).format(calendar.time)
        }

        val time = SimpleDateFormat(timeFormat, Locale.US).format(calendar.time)

        return prefix + time
    }

    private val timeIntervalStartFormat = "EEE, $dateFormat" + "hh:mm"
    private val timeIntervalEndFormat = "hh:mm a"

    /**
     * Drops the first character and keeps at most the next three: "abcdef" gives "bcd" and "ab"
     * gives "b"; an empty string makes substring(1) throw.
     */
    fun substringAfterFirst(input: String) =
        if (input.length < 4) {
            input.substring(1)
        } else {
            input.substring(1, 4)
        }

    fun distanceMeters(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Double {
        val from = Location("from").apply { latitude = fromLat; longitude = fromLng }
        val to = Location("to").apply { latitude = toLat; longitude = toLng }
        // Delegates to Location.distanceTo, which returns a Float in meters, widened here to
        // Double.
        return from.distanceTo(to).toDouble()
    }

    @Throws(SocketException::class)
    fun getLocalIpAddress(): String? {
        // Interfaces are scanned in enumeration order, and the first non-loopback IPv4 address
        // found is returned at once; IPv6 addresses are skipped.
        NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { networkInterface ->
            networkInterface.inetAddresses?.toList()?.find {
                !it.isLoopbackAddress && it is Inet4Address
            }?.let {
                return it.hostAddress
            }
        }
        return null
    }

    private val LOCATION_UNDERFINED = CurbLocation()

    /**
     * Always returns the same instance, which lets isLocalCountry detect it with an identity
     * check.
     */
    val emptyLocation: CurbLocation get() = LOCATION_UNDERFINED

    private const val EPSILON = 0.0000001

    fun computeExpiryMillis(bookMode: String?): Long {
        val config = AppDependencies.configRepository
        // "wav" bookings get twice the expiry time
        val expireMinutes = config.advbStartBookMinutes.let { if ("wav" == bookMode) it * 2 else it }
        // Minutes become milliseconds added to the current time: with 15 configured minutes an
        // ordinary booking expires 900000 ms from now and a "wav" booking 1800000 ms from now.
        return System.currentTimeMillis() + expireMinutes * 60000
    }

    private const val METERS_IN_A_MILE = 0.00062137119

    fun isAppInBackground(context: Context): Boolean {
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Starts as true and turns false only when a process at foreground importance lists this
        // app's package; a null process list leaves it true.
        am.runningAppProcesses?.forEach { processInfo ->
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                processInfo.pkgList.forEach { activeProcess ->
                    if (activeProcess == context.packageName) {
                        isInBackground = false
                    }
                }
            }
        }

        return isInBackground
    }

    fun isLocalCountry(location: CurbLocation?): Boolean =
        location?.let {
            // The shared sentinel is rejected by identity; any other location counts as local when
            // its country code is empty or matches "US" ignoring case.
            it !== LOCATION_UNDERFINED &&
                (TextUtils.isEmpty(location.countryCode) ||
                    Locale.US.country.equals(location.countryCode, ignoreCase = true))
        } ?: false

    /**
     * Compares year and day of year, so the time of day plays no part.
     */
    fun Calendar.isSameDay(other: Calendar) =
        (get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR))

    /**
     * Points count as the same place when they are no more than 2 meters apart.
     */
    fun isWithinRange(locationQ: Double, longitudeQ: Double, latitude: Double, longitude: Double): Boolean =
        distanceMeters(
            locationQ, longitudeQ,
            latitude, longitude
        ) <= 2.0

    fun isSameLocation(target: LatLng?, location: LatLng?) =
        if (target == null && location == null) {
            true
        } else if (target != null && location != null) {
            isWithinRange(
                target.latitude, target.longitude,
                location.latitude, location.longitude
            )
        } else {
            false
        }

    fun isValidCoordinate(lat: Double, lng: Double) = !lat.isNaN() && !lng.isNaN() &&
        !lat.isInfinite() && !lng.isInfinite() &&
        (-90.0 <= lat && lat <= 90.0) && (-180.0 <= lng && lng <= 180.0) &&
        lat != 0.0 && lng != 0.0

    // Exact comparison: server flags and absent coordinates are whole values, not computed ones.
    fun isEqual(a: Double, b: Double) = a == b

    /** A config value sent as a number or numeric string, as an Int; anything else gives 0. */
    fun getIntAttr(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }

    fun isValidLocation(location: Location?) = location != null && isValidCoordinate(location.latitude, location.longitude)

    fun isValidLatLng(latLng: LatLng?) = latLng != null && isValidCoordinate(latLng.latitude, latLng.longitude)

    fun isValidCurbLocation(curbLocation: CurbLocation?) = curbLocation != null && isValidCoordinate(curbLocation.latitude, curbLocation.longitude)

    fun isUsPhoneNumber(picker: CountryCodePicker): Boolean {
        // Strips every non-digit from the full number before the fallback check.
        val phoneNumber = picker.fullNumber.replace("\\D+".toRegex(), "")

        // Numbers the picker accepts pass directly; rejected ones pass only if they have exactly
        // 11 digits, begin with the shown four-digit prefix, and US is selected.
        return if (!picker.isValidFullNumber) {
            phoneNumber.startsWith("1771") &&
                phoneNumber.length == 11 &&
                picker.selectedCountryNameCode.lowercase() == "us"
        } else {
            true
        }
    }

    fun areRideNotificationsEnabled(): Boolean {
        val manager = TaxiMagicApplication.application.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        var areEnabled = manager.areNotificationsEnabled()
        Logger2.log(TAG, "rideNotificationsEnabled: $areEnabled")

        // The channel is consulted only when notifications are enabled app-wide; a channel at
        // IMPORTANCE_NONE still reports disabled.
        if (areEnabled) {
            val id = TaxiMagicApplication.application.getString(R.string.default_notification_channel_id)
            val channel = manager.getNotificationChannel(id)
            areEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE
        }

        return areEnabled
    }

    fun showNotification(context: ContextWrapper, message: String, intent: Intent, notificationId: Int) {
        // Notification intent is a way to tell the system that you wish to begin your activity
        intent.action = Intent.ACTION_MAIN
        // The caller's Intent is modified in place, since action and category are set on the
        // object passed in.
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Request code 0 and FLAG_UPDATE_CURRENT mean a matching pending intent is reused with its
        // extras replaced; FLAG_IMMUTABLE prevents later changes by other apps.
        val notifyPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id)
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)

        builder.setAutoCancel(true).run {
            setSmallIcon(R.drawable.ic_stat_notify)
            setContentIntent(notifyPendingIntent)
            setLights(Color.GREEN, 1000, 1000)
            setSound(defaultSound)
            setContentText(message)
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
        }

        val notification = builder.build()
        try {
            // Adds the lights flag on top of setLights, and any failure is only printed so the
            // notification still gets posted.
            notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Post a notification to be shown in the status bar
        mNotificationManager.notify(notificationId, notification)
    }

    /**
     * One fixed id, so each background message from notifyIfBackground replaces the previous one.
     */
    private const val NOTIFICATION_ID = 1

    fun notifyIfBackground(context: ContextWrapper, message: String) {
        // Messages are posted only while the app is in the background and are otherwise dropped.
        if (!isAppInBackground(context)) {
            return
        }

        showNotification(context, message, MainActivity.createIntent(context), NOTIFICATION_ID)
    }

    /**
     * Log tag used by areRideNotificationsEnabled.
     */
    private const val TAG = "Utils"
}
