/*
 * Collects services for SettingsComponentApi from the common (index 0), shared (index 1) and core
 * (index 2) feature APIs, plus an ApplicationWrapper over the context. Every value is read once in
 * init and kept in fields. The array itself is not retained, so later changes to it have no
 * effect. All three slots must be filled with the right types, or a cast throws during
 * construction.
 */
package app.wiring

import android.app.Application
import android.content.Context
import app.timer.CoroutineContextProvider
import application.ApplicationWrapper
import challenge.ChallengeSession
import common.CommonFeatureApi
import core.CoreFeatureApi
import errors.ErrorsHandler
import feature.DependencyHolder
import feature.FeatureApi
import logging.Logger2
import network.NetworkClient
import sdk.datastore.ChallengeDataRepository
import sdk.request.ChallengeDataSource
import sdk.request.InformationRequestSender
import serialization.EncoderDecoder
import settings.SettingsComponentApi
import shared.SharedFeatureApi
import state.SdkState

// dependencies holds the common, shared and core feature APIs, in that order.
public class SettingsComponent(
  context: Context,
  dependencies: Array<FeatureApi?>,
  private val dependencyHolder: DependencyHolder
) : SettingsComponentApi {
  public override val applicationWrapper: ApplicationWrapper

  public override val coroutineContextApi: CoroutineContextProvider

  public override val analyticsApi: Logger2

  public override val state: SdkState

  private val networkApi: NetworkClient

  public override val sharedServices: ChallengeSession

  public override val storageApi: InformationRequestSender

  public override val configApi: ChallengeDataSource

  public override val logApi: ChallengeDataRepository

  private val reportingApi: EncoderDecoder

  private val cryptoApi: ErrorsHandler

  init {
    // Requires an Application context; any other Context subtype throws ClassCastException here.
    applicationWrapper = ApplicationWrapper(context as Application)
    coroutineContextApi = (dependencies[0] as CommonFeatureApi).coroutineContext
    analyticsApi = (dependencies[0] as CommonFeatureApi).animator
    state = (dependencies[0] as CommonFeatureApi).state
    networkApi = (dependencies[0] as CommonFeatureApi).registry
    // The four challenge-related values and the errors handler all come from the core API at index
    // 2.
    sharedServices = (dependencies[2] as CoreFeatureApi).challengeSession
    storageApi = (dependencies[2] as CoreFeatureApi).informationRequestSender
    configApi = (dependencies[2] as CoreFeatureApi).challengeDataSource
    logApi = (dependencies[2] as CoreFeatureApi).challengeDataRepository
    // Index 1 supplies only the encoder/decoder.
    reportingApi = (dependencies[1] as SharedFeatureApi).encoderDecoder
    cryptoApi = (dependencies[2] as CoreFeatureApi).errorsHandler
  }
}
