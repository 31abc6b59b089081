/*
 * Runs a bound Android service that connects a PubNub client on a background IO coroutine. It
 * installs a listener before connecting and records the channel name from the connect response. A
 * shared AtomicBoolean limits connect launches from onBind, and a volatile flag marks when a
 * connect has finished. Destruction launches an unsubscribe and clears the foreground state.
 */
package com.drabevia.android.taximagic.service

import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.os.IBinder
import logging.Logger2
import com.drabevia.android.taximagic.data.logic.ServiceDependencyFactory
import com.drabevia.android.taximagic.util.ForegroundServiceHelper
import app.taxi.TaxiMagicCallbacks
import kotlinx.coroutines.Dispatchers
import g7.CurbPubnubClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Bound service that owns the PubNub connection. It connects on creation and also from onBind
 * when no connect has been started yet.
 */
class PubnubService : Service() {

    private val prefs: SharedPreferences by lazy { ServiceDependencyFactory(26).invoke() as SharedPreferences }
    private val curbPubnub: CurbPubnubClient by lazy { ServiceDependencyFactory(27).invoke() as CurbPubnubClient }
    private val binder = PubnubBinder(this)

    private val metricsRecorder: TaxiMagicCallbacks by lazy { ServiceDependencyFactory(28).invoke() as TaxiMagicCallbacks }

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Written on an IO thread after connect returns; it stays null when the response has no body
     * or no stringResponse.
     */
    private var pubnubChannelKey: String? = null

    /**
     * Volatile because the coroutine writes it on an IO thread while onBind reads it on the main
     * thread.
     */
    @Volatile
    private var connected = false

    private val connectStarted = AtomicBoolean(false)

    private val pubnubListener: PubnubListener = PubnubListener(this)

    override fun onBind(intent: Intent): IBinder? {
        // compareAndSet lets only one caller flip the flag from false to true, so concurrent binds
        // cannot both launch a connect.
        if (!connected && connectStarted.compareAndSet(false, true)) {
            Logger2.log(TAG, "connect attempt from onBind")
            scope.launch {
                curbPubnub.listener = pubnubListener
                val res = curbPubnub.connect()
                pubnubChannelKey = res.body()?.stringResponse?.channelName
                // This is set only after connect() returns; a bind that arrives earlier skips the
                // connect branch because a connect has already been started.
                connected = true
            }
        }
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        connectStarted.set(true)
        scope.launch {
            curbPubnub.listener = pubnubListener
            val res = curbPubnub.connect()
            pubnubChannelKey = res.body()?.stringResponse?.channelName
            connected = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The unsubscribe is launched and not awaited, so it runs on the IO scope after onDestroy
        // has returned.
        scope.launch {
            curbPubnub.unsubscribe()
        }
        Logger2.log(TAG, "onDestroy")
        ForegroundServiceHelper.setForeground(this, false)
    }

    companion object {
        private const val TAG = "PubnubService"
    }
}
