/*
 * Lets a user switch the app's server endpoint, toggle a stored test push-button preference,
 * submit a password and send logs. onCreate wires the list adapter so that tapping a row stores it
 * in selectedEndpoint. The Save menu action then reads that field together with the custom host
 * preferences and either finishes or calls changeEndpoint. changeEndpoint stores the new endpoint,
 * resets endpoint-dependent app state and restarts the app through MainActivity from an alert
 * callback.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.databinding.ActivityHackModeBinding
import com.drabevia.android.taximagic.logger.controller.LogSessionHandler
import com.drabevia.android.taximagic.util.CurbEndpoint
import com.drabevia.android.taximagic.util.addDivider
import com.drabevia.android.taximagic.view.adapters.EndpointListAdapter
import logging.Logger2

class HackModeActivity : TaxiMagicBaseFragmentActivity<ActivityHackModeBinding>() {
    private val endpointSettings = AppDependencies.endpointSettings
    private val logsController: LogSessionHandler by lazy { AppDependencies.logsController }
    private lateinit var endpointsAdapter: EndpointListAdapter
    /**
     * Starts as the stored current endpoint and is replaced by whichever row the adapter reports,
     * including before a custom host is edited.
     */
    private var selectedEndpoint = endpointSettings.currentEndpoint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireBinding().apply {
            setupToolbar(toolbar, true, true)
            applyWindowInsets()

            ctPushSwitch.isChecked = AppDependencies.prefs.getBoolean("show_ct_test_push_buttons", false)
            ctPushSwitch.setOnCheckedChangeListener(CtPushSwitchListener(this@HackModeActivity))
            btnSubmitPassword.setOnClickListener(PasswordSubmitListener(this, this@HackModeActivity))

            // Setup endpoints recycler view
            endpointsAdapter = EndpointListAdapter(
                this@HackModeActivity,
                onClick = { selectedEndpoint = it },
                onModifyCustom = {
                    selectedEndpoint = it
                    startActivity(Intent(this@HackModeActivity, CustomHostActivity::class.java))
                }
            )

            // Both adapter callbacks only update selectedEndpoint; nothing is switched until Save
            // is chosen.
            rvEndpoints.adapter = endpointsAdapter
            rvEndpoints.layoutManager = LinearLayoutManager(rvEndpoints.context)
            rvEndpoints.setHasFixedSize(false)
            rvEndpoints.addDivider(rvEndpoints.context)
            // The first tap triggers the lazy lookup of logsController.
            sendLogsButton.setOnClickListener { logsController.attach(this@HackModeActivity) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.action_save -> {
                // Matches substrings of Build.MODEL; on these models Save only closes the screen
                // and never switches endpoints.
                if (Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MODEL.contains("Full Android on x86 Emulator")
                ) {
                    finish()
                    return true
                }
                val customHost = AppDependencies.privatePrefs.getString("preferences_custom_host_address", null)
                val basePath = AppDependencies.privatePrefs.getString("preferences_custom_base_path", null)

                // With host "host1" and base path "v2" this yields "host1/v2". If either value is
                // empty it is the host alone, which may be null.
                val hostWithPath = if (TextUtils.isEmpty(basePath) || TextUtils.isEmpty(customHost)) customHost else customHost + "/" + basePath

                // A selection whose title matches the current server name, ignoring case, needs no
                // change, so the screen just closes.
                if (selectedEndpoint.title.equals(endpointSettings.serverName, ignoreCase = true)) {
                    finish()
                    return true
                } else if (selectedEndpoint.isCustom) {
                    // An empty custom host shows an error and keeps the screen open.
                    if (hostWithPath.isNullOrEmpty()) {
                        showMessage(getString(R.string.error_empty_custom_host_prefix))
                    } else {
                        val endpoint = CurbEndpoint("custom").apply {
                            val sslOption = AppDependencies.privatePrefs.getBoolean("preferences_enable_ssl", false)
                            // Prepends the scheme directly, so "host1/v2" with SSL enabled gives
                            // "https:host1/v2".
                            csUrl = if (sslOption) "https:$hostWithPath" else "http:$hostWithPath"
                        }
                        changeEndpoint(endpoint)
                    }
                } else {
                    changeEndpoint(selectedEndpoint)
                }
                // Every non-emulator Save branch reports the item as handled, whether or not the
                // endpoint changed.
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Save is shown only while the endpoint list is visible.
        menu.findItem(R.id.action_save).isVisible = requireBinding().rvEndpoints.visibility == View.VISIBLE
        return true
    }

    fun changeEndpoint(endpoint: CurbEndpoint) {
        dismissProgressDialog()
        // Repeats the same-server check so that callers other than Save also skip the reset when
        // nothing changed.
        if (endpoint.title.equals(endpointSettings.serverName, ignoreCase = true)) {
            finish()
        } else {
            Logger2.d(TAG, "Endpoint changed to " + endpoint.title)
            // Stores the selection, then resets endpoint-dependent dependencies, refreshes
            // configuration and clears all application data, in that order.
            endpointSettings.setSelectedEndpoint(endpoint)
            AppDependencies.resetEndpoints()
            AppDependencies.configRepository.refresh()
            TaxiMagicApplication.application.clearAllData()

            // Trigger NR [re]init
            AppDependencies.metricsRecorder.onApplicationCreated(TaxiMagicApplication.application)

            // The restart runs only inside the alert's callback, so the user sees the message
            // before the app restarts.
            showAlert(null, "App will be restarted to correctly re-initialize New Relic sdk for updated environment") {
                MainActivity.restart(this)
            }
        }
    }


    companion object {
        private const val TAG = "HackModeActivity"
    }
}
