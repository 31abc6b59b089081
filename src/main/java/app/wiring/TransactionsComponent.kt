/*
 * Gathers TransactionsComponentApi services from the common API at index 0, the shared API at
 * index 1 and the core API at index 2, together with an ApplicationWrapper over the context. All
 * values are resolved once in init and held in fields, so every slot must already hold the right
 * type when construction runs; a missing or misordered API makes a cast throw. Certificates,
 * transactions, device info, mobile events and challenge data come from core. Cache, network,
 * Logger2, coroutine context and the AppComponent come from common.
 */
package app.wiring

import android.app.Application
import android.content.Context
import app.events.MobileEventsManager2
import app.keys.CertificateRepository
import app.setup.AppComponent
import app.timer.CoroutineContextProvider
import application.ApplicationWrapper
import cache.CacheStore
import com.garsatia.core.deviceinfo.DeviceInfoProvider
import com.garsatia.core.transaction.TransactionsManagerApi
import common.CommonFeatureApi
import core.CoreFeatureApi
import feature.DependencyHolder
import feature.FeatureApi
import logging.Logger2
import networking.NetworkService
import sdk.datastore.ChallengeDataRepository
import serialization.EncoderDecoder
import shared.SharedFeatureApi
import transactions.TransactionsComponentApi

// dependencies holds the common, shared and core feature APIs, in that order.
public class TransactionsComponent(
  context: Context,
  dependencies: Array<FeatureApi?>,
  private val dependencyHolder: DependencyHolder
) : TransactionsComponentApi {
  public override val applicationWrapper: ApplicationWrapper

  public override val analyticsApi: Logger2

  private val sharedServices: EncoderDecoder

  private val sessionApi: AppComponent

  public override val coroutineContext: CoroutineContextProvider

  public override val storageApi: CertificateRepository

  public override val transactionsManager: TransactionsManagerApi

  public override val deviceInfoProvider: DeviceInfoProvider

  public override val logApi: MobileEventsManager2

  private val eventApi: ChallengeDataRepository

  public override val cacheApi: CacheStore

  public override val networkApi: NetworkService

  init {
    // Needs an Application; any other Context type throws ClassCastException.
    applicationWrapper = ApplicationWrapper(context as Application)
    analyticsApi = (dependencies[0] as CommonFeatureApi).animator
    // The encoder/decoder is the only value taken from the shared API.
    sharedServices = (dependencies[1] as SharedFeatureApi).encoderDecoder
    sessionApi = (dependencies[0] as CommonFeatureApi).accessibility
    coroutineContext = (dependencies[0] as CommonFeatureApi).coroutineContext
    storageApi = (dependencies[2] as CoreFeatureApi).certificateRepository
    transactionsManager = (dependencies[2] as CoreFeatureApi).transactionsManager
    deviceInfoProvider = (dependencies[2] as CoreFeatureApi).deviceInfoProvider
    logApi = (dependencies[2] as CoreFeatureApi).mobileEventsManager
    eventApi = (dependencies[2] as CoreFeatureApi).challengeDataRepository
    cacheApi = (dependencies[0] as CommonFeatureApi).cacheStore
    networkApi = (dependencies[0] as CommonFeatureApi).networkService
  }
}
