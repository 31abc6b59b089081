/*
 * Adds a fixed set of device and app headers to every outgoing OkHttp request, then passes the
 * request down the chain. Each value is recomputed per request. The sts header reads
 * UserApiHeadersInterceptor's launch timestamp, so calling its resetAppLaunchTimeStamp also
 * changes what this interceptor sends.
 */
package interceptors

import android.text.TextUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.common.util.CommonUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
object ApiHeaderInterceptor : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val deviceId = TaxiMagicApplication.application.getString(
        R.string.device_id_header,
        TaxiMagicApplication.application.getAndroidId()
    )
    val appKey = TaxiMagicApplication.application.getString(R.string.app_key)
    // If no local IP address is found, an empty string is used so the concatenation below still
    // works.
    val ipAddress = CommonUtils.getLocalIpAddress() ?: ""
    val appVersionNumber = TaxiMagicApplication.application.getAppVersion()
    val stsHeaderValue = CommonUtils.encryptAes(ipAddress + UserApiHeadersInterceptor.appLaunchTimeStamp + deviceId)

    // addHeader appends rather than replaces, so a header the caller already set is sent twice.
    val newRequestBuilder: Request.Builder = chain.request().newBuilder()
        .addHeader("Accept", "application/json")
        .addHeader("X-device-identifier", deviceId)
        .addHeader("X-device-type", "android")
        .addHeader("x-newrelic-sts-header", stsHeaderValue)
        .addHeader("X-version-number", appVersionNumber)
    // The key is sent only when the resource is non-empty; isEmpty also treats null as empty.
    if (!TextUtils.isEmpty(appKey)) {
      newRequestBuilder.addHeader("X-app-key", appKey)
    }
    return chain.proceed(OkHttp3Instrumentation.build(newRequestBuilder))
  }
}
