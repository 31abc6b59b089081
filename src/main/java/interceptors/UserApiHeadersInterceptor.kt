/*
 * Adds device, locale and app headers to each request, plus user credentials read from the user
 * data repository. The repository is created lazily on the first intercept call and then reused.
 * appLaunchTimeStamp is set when the object is first initialised and changes only through
 * resetAppLaunchTimeStamp. ApiHeaderInterceptor reads the same timestamp, so both interceptors put
 * the same value into their sts input.
 */
package interceptors

import android.os.Build
import android.text.TextUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.BookingOrUserDataRepositoryProvider
import com.drabevia.android.taximagic.repository.UserDataRepository
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
object UserApiHeadersInterceptor : Interceptor {

  private const val TAG = "CSApiHeaders"
  /**
   * Created on the first read of value and cached afterwards; intercept casts the result to
   * UserDataRepository.
   */
  private val userDataRepositoryDelegate = lazy(BookingOrUserDataRepositoryProvider(1))
  /**
   * A decimal string of epoch milliseconds; the private setter leaves resetAppLaunchTimeStamp as
   * the only way to change it.
   */
  var appLaunchTimeStamp = System.currentTimeMillis().toString()
    private set

  fun resetAppLaunchTimeStamp() {
    appLaunchTimeStamp = System.currentTimeMillis().toString()
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val deviceId = TaxiMagicApplication.application.getString(
        R.string.device_id_header,
        TaxiMagicApplication.application.getAndroidId()
    )
    val appKey = TaxiMagicApplication.application.getString(R.string.app_key)
    val bookingChannel = TaxiMagicApplication.application.getString(R.string.booking_channel)
    val osVersion = Build.VERSION.RELEASE
    // This is the country code, not the language, and it is an empty string when the default
    // locale has no country.
    val locale = Locale.getDefault().country
    val ipAddress = CommonUtils.getLocalIpAddress() ?: ""
    // The input uses the same order as in ApiHeaderInterceptor: IP, then timestamp, then device
    // id.
    val stsHeaderValue = CommonUtils.encryptAes(ipAddress + appLaunchTimeStamp + deviceId)
    // For example, manufacturer "Maker" and model "Phone 5" give "Maker Phone 5".
    val model = Build.MANUFACTURER + " " + Build.MODEL
    val appVersionNumber = TaxiMagicApplication.application.getAppVersion()
    val newRequestBuilder = chain.request().newBuilder()
        .addHeader("Accept", "application/json")
        .addHeader("X-device-identifier", deviceId)
        .addHeader("X-booking-channel", bookingChannel)
        .addHeader("X-locale", locale)
        .addHeader("X-model", model)
        .addHeader("X-system-version", osVersion)
        .addHeader("X-version-number", appVersionNumber)
        .addHeader("X-device-type", "android")
        .addHeader("x-newrelic-sts-header", stsHeaderValue)

    // Reading value here triggers creation on the first request; the cast throws
    // ClassCastException if the provider returns another type.
    val dataRepository = userDataRepositoryDelegate.value as UserDataRepository
    val jwtToken = dataRepository.jwtToken
    // Without a token, the Authorization header is left out entirely rather than sent empty.
    if (jwtToken != null) {
      newRequestBuilder.addHeader("Authorization", String.format("Bearer %s", jwtToken))
    }
    // The OTP password takes precedence over the regular one.
    var userPassword = dataRepository.encryptedPrefs.getString(
        "userOTPPasswordKey",
        null
    )
    if (userPassword == null) {
      userPassword = dataRepository.encryptedPrefs.getString("userPasswordKey", null)
    }

    // If neither key is stored, no X-password header is sent.
    if (userPassword != null) {
      newRequestBuilder.addHeader("X-password", userPassword)
    }
    if (!TextUtils.isEmpty(appKey)) {
      newRequestBuilder.addHeader("X-app-key", appKey)
    }
    return chain.proceed(OkHttp3Instrumentation.build(newRequestBuilder))
  }
}
