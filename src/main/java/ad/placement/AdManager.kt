/*
 * Coordinates ad delivery for placements: it fetches remote configuration under a time limit,
 * finds a placement's ad in stored config, waits for that ad's media file, records events and
 * schedules their upload. configMutex is shared between requestAd, which hands it to
 * AdExecutionTask, and fetchAds, which briefly takes and releases it so lookups wait for any
 * config update holding it. Events are saved on an IO scope under eventMutex, so saves run one at
 * a time. start enqueues the periodic upload work and starts the send timer. Dependencies come
 * lazily from AdSdk on first use.
 */
package ad.placement

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.quarera.ad.AdBehavior
import com.quarera.ad.AnalyticsEvent
import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.AdDescription
import com.quarera.ad.data.AdEvent
import com.quarera.ad.data.AdUiData
import com.quarera.ad.work.SendEventsWork
import ad.error.AdLoadException
import ad.error.AdNotFoundException
import ad.error.ConfigurationException
import ad.sdk.AdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.max

class AdManager : AdExecutor {
	
	private val appContext by lazy { AdSdk.applicationContext }
	
	internal val networkRepository by lazy { AdSdk.networkRepository }
	
	private val eventRepository by lazy { AdSdk.eventRepository }
	
	internal val configStorage by lazy { AdSdk.storage }
	
	internal val fileManager by lazy {
		AdSdk.fileManager
	}
	
	internal val downloadQueue by lazy {
		AdSdk.downloadQueue
	}
	
	private val sendEventsTimer by lazy {
		AdSdk.sendEventsTimer
	}
	
	internal val logger by lazy {
		AdSdk.logger
	}
	
	internal val deviceInfo by lazy { AdSdk.deviceInfoProvider }
	
	private val uuid by lazy { null }
	
	internal val listener by lazy { AdSdk.analyticsRecorder }
	
	/**
	 * SupervisorJob keeps one failed coroutine from cancelling the scope and the other coroutines
	 * launched in it.
	 */
	private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
	private val configMutex = Mutex()
	private val eventMutex = Mutex()
	private var started = false
	
	internal suspend fun fetchRemoteConfig(
		requestKey: String, region: String, key: String,
		priority: Int?, time: Double?, location: Double?, additionalData: Map<String, String>?
	): AdConfig {
		val startRemoteConfigTime = System.currentTimeMillis()
		logger?.log("fetching remote config start time: ${startRemoteConfigTime} ms")
		// If the fetch takes longer than 5 seconds, TimeoutCancellationException reaches the
		// caller, since nothing here catches it.
		val remoteConfig = withTimeout(5000L) {
			RemoteConfigFetchTask(this@AdManager, requestKey, region, key, priority, time, location, additionalData).run()
		}
		logger?.log("remote config fetched successfully")
		return remoteConfig
	}
	
	// Ads of the current config whose media is not already part of the previous config
	internal fun subtractAds(prev: AdConfig?, current: AdConfig): List<AdDescription> =
		if (prev == null) {
			current.ads
		} else {
			// Matching is by media id: if prev holds media ids {a, b} and current holds {b, c},
			// only the ad with media c is returned.
			current.ads.filter { ad ->
				prev.ads.none { it.media.id == ad.media.id }
			}
		}
	
	// Runs the action while holding the mutex, or directly when there is none
	internal suspend fun <T> withMutex(
		mutex: Mutex?,
		action: suspend () -> T
	): T {
		if (mutex == null) {
			return action()
		} else {
			// The unlock in finally releases the lock even when the action throws or is cancelled.
			mutex.lock(null)
			try {
				return action()
			} finally {
				mutex.unlock(null)
			}
		}
	}
	
	override suspend fun fetchAds(placementId: String): AdUiData {
		logger?.log("Await ad $placementId")
		// Waits until a running config update has released the lock
		this.configMutex.lock(null)
		this.configMutex.unlock(null)
		logger?.log("Config is updated, lets search for ad $placementId")
		val config = configStorage.getConfig(placementId)
		if (config == null) {
			logger?.log("No config found")
			throw ConfigurationException("Configuration error exception")
		}
		// Only the first ad with this placementId is used, and any later duplicates are ignored.
		val ad = config.ads.firstOrNull { it.placementId == placementId }
		if (ad == null) {
			logger?.log("Ad $placementId not found in config")
			throw AdNotFoundException("Ad was not found")
		}
		val adFile = try {
			// The 5 second limit covers the download call and the polling loop together.
			withTimeout(5000L) {
				var adFile = fileManager.getAdFile(ad)
				if (adFile == null) {
					if (!downloadQueue.isDownloading(ad)) {
						try {
							// A failed download is only logged, and polling continues until the
							// file appears or the time runs out.
							downloadQueue.downloadAd(ad)
						} catch (error: Exception) {
							logger?.log("Ad download error $error")
						}
					}
					// Checks every 500 ms, so about ten checks fit inside the 5 second limit.
					while (adFile == null) {
						delay(500)
						adFile = fileManager.getAdFile(ad)
					}
				}
				logger?.log("got ad file from cache")
				adFile
			}
		} catch (error: TimeoutCancellationException) {
			logger?.log("Timeout waiting for ad file: $error")
			listener?.record(AnalyticsEvent.AssetDownloadFail(error))
			throw AdLoadException(error)
		} catch (error: CancellationException) {
			throw error
		} catch (error: Exception) {
			logger?.log("Ad file retrieving finished with exception: $error")
			listener?.record(AnalyticsEvent.AssetDownloadFail(error))
			throw AdLoadException(error)
		}
		logger?.log("Requested by ui ad ${ad.placementId} is ready")
		return AdUiData(ad, adFile)
	}
	
	override fun trackEvent(
		ad: AdDescription, event: AdEvent,
		metadata: Map<String, String>
	) {
		// Returns at once without waiting for the save. A failed save is logged, not thrown to the
		// caller.
		scope.launch {
			withMutex(eventMutex) {
				try {
					eventRepository.saveEvent(ad, event, metadata)
				} catch (error: Exception) {
					logger?.error("Error happened while reporting event", error)
				}
			}
		}
	}
	
	override suspend fun requestAd(placementId: String, tracking: Map<String, String>?): AdBehavior {
		// The task runs in the manager's scope, and await suspends the caller. Any exception from
		// the task is rethrown at await.
		return scope.async {
			AdExecutionTask(
				this@AdManager,
				this@AdManager.configMutex,
				PlacementExecution(this@AdManager, placementId, tracking)
			).run()
		}.await()
	}
	
	override fun isStarted() = started
	override fun start() {
		// Fails when the host delegate has not been set yet
		AdSdk.curbAdDelegate
		val context = appContext
		// max yields 900000 ms, a 15 minute interval, which is WorkManager's minimum period for
		// periodic work.
		val sendEventsWork = PeriodicWorkRequest.Builder(
			SendEventsWork::class.java,
			max(15000L, 900000L),
			TimeUnit.MILLISECONDS
		).setConstraints(
			Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
		).build()
		WorkManager.getInstance(context)
			.enqueueUniquePeriodicWork("SendEventsWork", ExistingPeriodicWorkPolicy.KEEP, sendEventsWork)
		sendEventsTimer.startTimer(15000L)
		scope.launch {
			withMutex(null) {
				// A null mutex makes this flush run directly, without taking eventMutex.
				eventRepository.flushEvents()
			}
		}
		// started is set only after the scheduling above. If an earlier step throws, it stays
		// false.
		started = true
	}
}
