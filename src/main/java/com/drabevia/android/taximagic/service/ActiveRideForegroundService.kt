/*
 * Keeps a foreground service with a low-importance notification running during a ride and stops it
 * once the ride ends or disappears. onStartCommand picks the e-hail or street-hail ride LiveData
 * from the intent extra and observes it forever; each update goes through checkIfRideIsValid,
 * which calls stopTracking for a finished or null ride. A delayed safety check runs the same test
 * against the latest LiveData value after 300 minutes. isEhail decides both which LiveData is
 * observed and which observer stopTracking removes, so it is set before any observer is attached.
 */
package com.drabevia.android.taximagic.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.RideStatusUtil
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.getRideStatusCode
import com.drabevia.android.taximagic.repository.ActiveRideRepository
import com.drabevia.android.taximagic.view.activity.MainActivity
import logging.Logger2

class ActiveRideForegroundService : Service() {

    private val ehailRideRepository by lazy {
        AppDependencies.ehailRideRepository
    }

    private val activeRideRepository by lazy {
        AppDependencies.activeRideRepository
    }

    private val streethailRepository by lazy {
        AppDependencies.streethailRepository
    }

    /**
     * Set on each start command, so a later start can switch the tracked source.
     */
    private var isEhail = true
    private var observersAttached = false
    /**
     * Main looper, so the safety check reads LiveData values and removes observers on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reads the current value of the observed source; if that ride is still running, the check
     * returns and the service keeps running.
     */
    private val timeoutRunnable =
        Runnable {
            Logger2.d(
                TAG,
                "safety timeout reached, shutting down foreground service",
            )
            checkIfRideIsValid(
                activeRide =
                    if (isEhail) {
                        ehailRideRepository.eHailRideWrapperLiveData.value?.activeRide
                    } else {
                        streethailRepository.streetHailRideWrapperLiveData.value
                    },
            )
        }

    /**
     * Called by both observers and by the safety timeout.
     */
    fun checkIfRideIsValid(activeRide: ActiveRide?) {
        // Only a finished ride or a missing ride ends the tracking
        if (!RideStatusUtil.isRideFinished(activeRide) && activeRide != null) {
            return
        }
        Logger2.log(
            TAG,
            "checkIfRideIsValid, " +
                "isEhail: $isEhail, rideId: ${activeRide?.rideId}, " +
                "ride status code: ${activeRide?.rideStatus?.getRideStatusCode()}",
        )

        stopTracking()
    }

    fun stopTracking() {
        // The pending timeout is removed first so it can't run again after the service has
        // stopped.
        handler.removeCallbacks(timeoutRunnable)

        // Removes only the observer of the current source; onDestroy removes both.
        if (isEhail) {
            ehailRideRepository.eHailRideWrapperLiveData.removeObserver(activeRideObserver)
        } else {
            streethailRepository.streetHailRideWrapperLiveData.removeObserver(pairedRideUpdateObserver)
        }
        observersAttached = false

        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Wrappers already marked handled are skipped; a null wrapper passes a null ride and stops
     * tracking. Example: hasBeenHandled true is ignored, a null wrapper leads to
     * checkIfRideIsValid(null) and then stopTracking.
     */
    private val activeRideObserver =
        Observer<ActiveRideRepository.ActiveRideEventWrapper?> {
            if (it?.hasBeenHandled != true) checkIfRideIsValid(it?.activeRide)
        }

    private val pairedRideUpdateObserver =
        Observer<ActiveRide?> {
            checkIfRideIsValid(it)
        }

    /**
     * Done in onCreate because a service started with startForegroundService has to call
     * startForeground soon after, or the system stops it with an error.
     */
    override fun onCreate() {
        super.onCreate()
        val channelId =
            getString(R.string.ride_foreground_service_notification_channel_id)
        val channelName =
            getString(R.string.ride_foreground_service_notification_channel_name)
        val channel =
            NotificationChannel(
                /* id = */ channelId,
                /* name = */ channelName,
                /* importance = */ NotificationManager.IMPORTANCE_LOW,
            )

        val notificationManager =
            getSystemService(
                NotificationManager::class.java,
            )
        notificationManager?.createNotificationChannel(channel)

        // Tapping the notification opens MainActivity; FLAG_IMMUTABLE is required for pending
        // intents on recent Android releases.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                MainActivity.createIntent(this),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        val notification =
            NotificationCompat
                .Builder(this, channelId)
                .setContentText(
                    getString(
                        R.string.active_ride_bg_service_notification_text,
                    ),
                ).setSmallIcon(R.drawable.ic_stat_notify)
                .setContentIntent(pendingIntent)
                .build()

        startForeground(7, notification)
    }

    /**
     * Both observers are removed because isEhail may have changed between start commands.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(timeoutRunnable)
        ehailRideRepository.eHailRideWrapperLiveData.removeObserver(activeRideObserver)
        streethailRepository.streetHailRideWrapperLiveData.removeObserver(pairedRideUpdateObserver)
        Logger2.log(TAG, "onDestroy")
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // The intent is null when the system recreates the sticky service, and street hail is then
        // assumed; a missing extra means e-hail unless the current active ride is a street hail.
        isEhail =
            if (intent != null) {
                intent.getBooleanExtra(
                    EXTRA_IS_EHAIL,
                    activeRideRepository.getActiveRide()?.isStreetHail != true,
                )
            } else {
                false
            }

        Logger2.log(
            TAG,
            "onStartCommand isEhail: $isEhail",
        )

        // The other source's observer is removed first so only one source is observed;
        // observeForever has no lifecycle, so every observer needs a matching removeObserver.
        if (isEhail) {
            streethailRepository.streetHailRideWrapperLiveData.removeObserver(pairedRideUpdateObserver)
            ehailRideRepository.eHailRideWrapperLiveData.observeForever(activeRideObserver)
        } else {
            ehailRideRepository.eHailRideWrapperLiveData.removeObserver(activeRideObserver)
            streethailRepository.streetHailRideWrapperLiveData.observeForever(pairedRideUpdateObserver)
        }

        // Each start command posts another timeout; removeCallbacks in stopTracking and onDestroy
        // clears all pending ones.
        handler.postDelayed(
            timeoutRunnable,
            SAFETY_TIMEOUT_MS,
        )

        // START_STICKY makes the system recreate the service after it is killed, calling
        // onStartCommand with a null intent.
        return START_STICKY
    }

    companion object {
        private const val TAG = "ActiveRideForegroundService"
        const val EXTRA_IS_EHAIL = "is_ehail"

        /**
         * 300 min × 60 s × 1000 ms = 18,000,000 ms, five hours.
         */
        private const val SAFETY_TIMEOUT_MS = 300 * 60 * 1000L

        /**
         * The extra chooses which ride source the service observes.
         */
        fun startForegroundRide(
            context: Context,
            isEhail: Boolean,
        ) {
            val intent = Intent(context, ActiveRideForegroundService::class.java)
            intent.putExtra(EXTRA_IS_EHAIL, isEhail)
            context.startForegroundService(intent)
        }
    }
}
