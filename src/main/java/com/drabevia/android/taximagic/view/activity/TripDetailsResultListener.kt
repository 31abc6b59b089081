/*
 * Handles two separate jobs for the owner it is given. An OK reconciliation result shows a
 * progress dialog and refreshes the ride summary. send posts one gzipped JSON request and turns
 * the reply into a status, an optional redirect URL and a wait before the next request. onResult
 * needs a TripDetailsActivity owner and send a CctTransportBackend, or the cast throws.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import callbacks.ResultCallback
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import kotlinx.coroutines.launch
import datatransport.CctTransportBackend
import encoders.EncodingException
import jsonencoding.JsonEncoderContext
import logging.Logger2
import transportlogging.TransportLogging
import transportmodel.LogResponse
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class TripDetailsResultListener(val owner: Any) : ResultCallback {
	override fun onResult(result: Any?) {
		result as ActivityResult
		Logger2.log("TripDetailsActivity", "reconcileActivityLauncher resultCode: ${result.resultCode}")
		if (result.resultCode == Activity.RESULT_OK) {
			(owner as TripDetailsActivity).apply {
				showProgressDialog(null)
				// Launching in lifecycleScope cancels the refresh if the activity's lifecycle is
				// destroyed.
				lifecycleScope.launch(block = RideSummaryRefresher(this, null))
			}
		}
	}

	/**
	 * Posts the gzipped JSON request body and maps the reply; connection failures give 500,
	 * encoding failures 400.
	 */
	@Throws(IOException::class)
	fun send(request: CctTransportBackend.HttpRequest): CctTransportBackend.HttpResponse {
		val backend = owner as CctTransportBackend
		val requestTag = "TRuntime." + "CctTransportBackend"
		val url = request.url
		if (Log.isLoggable(requestTag, Log.INFO)) {
			LogInstrumentation.i(requestTag, String.format("Making request to: %s", url))
		}
		val connection = URLConnectionInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
		connection.connectTimeout = 30000
		// The connect timeout is fixed at 30 s, while the read timeout comes from the backend.
		connection.readTimeout = backend.readTimeout
		connection.doOutput = true
		// Redirects are not followed, so their Location header can be returned below.
		connection.instanceFollowRedirects = false
		connection.requestMethod = "POST"
		connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
		connection.setRequestProperty("Content-Encoding", "gzip")
		connection.setRequestProperty("Content-Type", "application/json")
		connection.setRequestProperty("Accept-Encoding", "gzip")
		val apiKey = request.apiKey
		if (apiKey != null) {
			connection.setRequestProperty("X-Goog-Api-Key", apiKey)
		}
		try {
			// The nested use blocks close the gzip stream before the connection stream, which
			// writes the gzip trailer that completes the body.
			connection.outputStream.use { outputStream ->
				GZIPOutputStream(outputStream).use { stream ->
					val config = backend.dataEncoder.config
					val writer = BufferedWriter(OutputStreamWriter(stream))
					val context = JsonEncoderContext(
						writer,
						config.objectEncoders,
						config.valueEncoders,
						config.fallbackEncoder,
						config.ignoreNullValues
					)
					context.add(request.requestBody)
					context.finishNesting()
					// Moves the writer's buffered text into the gzip stream before that stream is
					// closed.
					context.jsonWriter.flush()
				}
			}
		} catch (e: ConnectException) {
			TransportLogging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
			return CctTransportBackend.HttpResponse(500, null, 0L)
		} catch (e: UnknownHostException) {
			TransportLogging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
			return CctTransportBackend.HttpResponse(500, null, 0L)
		} catch (e: EncodingException) {
			TransportLogging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
			return CctTransportBackend.HttpResponse(400, null, 0L)
		} catch (e: IOException) {
			TransportLogging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
			return CctTransportBackend.HttpResponse(400, null, 0L)
		}

		// Reading responseCode blocks until the status line arrives; an IOException thrown here
		// reaches the caller.
		val responseCode = connection.responseCode
		val statusTag = "TRuntime." + "CctTransportBackend"
		if (Log.isLoggable(statusTag, Log.INFO)) {
			LogInstrumentation.i(statusTag, String.format("Status Code: %d", responseCode))
		}
		TransportLogging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
		TransportLogging.debug(
			"CctTransportBackend",
			"Content-Encoding: %s",
			connection.getHeaderField("Content-Encoding")
		)
		// Only 301, 302 and 307 count as redirects; for example, a 308 falls through to the
		// non-200 branch with no URL.
		if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
			val location = connection.getHeaderField("Location")
			return CctTransportBackend.HttpResponse(responseCode, URL(location), 0L)
		}
		// Any other non-200 status returns without reading the body and with a wait of 0.
		if (responseCode != 200) {
			return CctTransportBackend.HttpResponse(responseCode, null, 0L)
		}
		return connection.inputStream.use { inputStream ->
			val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
				GZIPInputStream(inputStream)
			} else {
				inputStream
			}
			stream.use {
				val waitMillis = LogResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
				CctTransportBackend.HttpResponse(responseCode, null, waitMillis)
			}
		}
	}
}
