/*
 * Builds the ThreeDsSharedComponentApi values from the common feature API at index 0 and an
 * ApplicationWrapper over the context, reading each once in init. Only index 0 is read, so a
 * one-entry array is enough, but that entry must be a CommonFeatureApi or the casts throw.
 */
package app.wiring

import android.app.Application
import android.content.Context
import app.timer.CoroutineContextProvider
import application.ApplicationWrapper
import common.CommonFeatureApi
import feature.DependencyHolder
import feature.FeatureApi
import logging.Logger2
import random.RandomGenerator
import shared.ThreeDsSharedComponentApi

public class ThreeDsSharedComponent(
  context: Context,
  dependencies: Array<FeatureApi?>,
  private val dependencyHolder: DependencyHolder
) : ThreeDsSharedComponentApi {
  public override val applicationWrapper: ApplicationWrapper

  private val analyticsApi: Logger2

  private val coroutineContext: CoroutineContextProvider

  public override val cacheApi: RandomGenerator

  init {
    applicationWrapper = ApplicationWrapper(context as Application)
    analyticsApi = (dependencies[0] as CommonFeatureApi).animator
    coroutineContext = (dependencies[0] as CommonFeatureApi).coroutineContext
    // cacheApi is the common API's timeSource, typed here as RandomGenerator.
    cacheApi = (dependencies[0] as CommonFeatureApi).timeSource
  }
}
