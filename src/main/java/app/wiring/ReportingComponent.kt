/*
 * Exposes services under the ReportingComponentApi names, taken from the common feature API at
 * index 0 and the shared feature API at index 1, plus an ApplicationWrapper built from the
 * context. Most values are read once in init and stored in fields, so both APIs must already be in
 * the array when the component is built. The two cipher properties and the three RetrofitClient
 * properties are different: they go back to the retained array on every read. A misordered array
 * or a null slot makes the casts throw.
 */
package app.wiring

import android.app.Application
import android.content.Context
import app.root.RootChecker
import app.root.RootCheckerNative2
import app.setup.AppComponent
import app.timer.CoroutineContextProvider
import app.timer.Timer
import application.ApplicationWrapper
import cache.CacheStore
import common.CommonFeatureApi
import core.ReportingComponentApi
import jose.jwe.JoseCipher
import feature.DependencyHolder
import feature.FeatureApi
import http.RetrofitClient
import keystore.KeyStorage
import loading.KeysLoader
import logging.Logger2
import logs.LogSource
import networking.NetworkService
import reporting.Reporter
import serialization.EncoderDecoder
import shared.SharedFeatureApi

// dependencies holds the common and shared feature APIs, in that order.
public class ReportingComponent(
  context: Context,
  private val dependencies: Array<FeatureApi?>,
  private val dependencyHolder: DependencyHolder
) : ReportingComponentApi {
  public override val applicationWrapper: ApplicationWrapper

  /**
   * Returns the private coroutineContext field, which init reads from the common API.
   */
  public override val coroutineContextApi: CoroutineContextProvider
    get() = coroutineContext

  public override val analyticsApi: Logger2

  public override val sessionApi: AppComponent

  public override val eventApi: KeysLoader

  public override val sharedServices: EncoderDecoder

  public override val reportingApi: Reporter

  /**
   * Read from the shared API at index 1 on every access, so it reflects whatever that array slot
   * holds at the time of the call.
   */
  public override val deviceApi: JoseCipher
    get() = (dependencies[1] as SharedFeatureApi).deviceCipher

  public override val deviceTimelineApi: JoseCipher
    get() = (dependencies[1] as SharedFeatureApi).deviceTimelineCipher

  public override val settingsApi: KeyStorage

  public override val cacheApi: CacheStore

  public override val logApi: RootChecker

  public override val uiApi: RootCheckerNative2

  public override val networkApi: NetworkService

  public override val paymentApi: Timer

  public override val logApiSource: LogSource

  /**
   * Reads the common API on every access; the three RetrofitClient properties map to its
   * savedState, stateStore and errorHandler respectively.
   */
  public override val commonTransactions: RetrofitClient
    get() = (dependencies[0] as CommonFeatureApi).savedState

  public override val commonSessions: RetrofitClient
    get() = (dependencies[0] as CommonFeatureApi).stateStore

  public override val commonEvents: RetrofitClient
    get() = (dependencies[0] as CommonFeatureApi).errorHandler

  private val coroutineContext: CoroutineContextProvider

  init {
    // Throws ClassCastException unless context is an Application instance, so callers must pass
    // the application context rather than an Activity.
    applicationWrapper = ApplicationWrapper(context as Application)
    coroutineContext = (dependencies[0] as CommonFeatureApi).coroutineContext
    analyticsApi = (dependencies[0] as CommonFeatureApi).animator
    sessionApi = (dependencies[0] as CommonFeatureApi).accessibility
    eventApi = (dependencies[0] as CommonFeatureApi).snapshot
    // This is the only value init takes from the shared API; every other init value comes from
    // index 0.
    sharedServices = (dependencies[1] as SharedFeatureApi).encoderDecoder
    reportingApi = (dependencies[0] as CommonFeatureApi).focusManager
    logApiSource = (dependencies[0] as CommonFeatureApi).logSource
    settingsApi = (dependencies[0] as CommonFeatureApi).keyStorage
    cacheApi = (dependencies[0] as CommonFeatureApi).cacheStore
    logApi = (dependencies[0] as CommonFeatureApi).rootChecker
    uiApi = (dependencies[0] as CommonFeatureApi).rootCheckerNative
    networkApi = (dependencies[0] as CommonFeatureApi).networkService
    paymentApi = (dependencies[0] as CommonFeatureApi).timer
  }
}
