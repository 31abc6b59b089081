/*
 * Finds the app's logs directory. When it holds files, this removes older zip archives from it and
 * starts a LogArchiver to pack and share the rest. Otherwise it shows a toast on the activity's UI
 * thread. The companion builds the share chooser for a finished archive through a FileProvider
 * URI. It uses the same getName directory so that the archiver and the intent agree on where the
 * file is.
 */
package com.drabevia.android.taximagic.logger.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.drabevia.android.taximagic.R
import java.io.File

class LogController(internal val context: Context) : LogSessionHandler {

    /**
     * Uses the logs folder under the external cache when that cache is available. Otherwise it
     * returns the internal cache dir itself, without the logs subfolder.
     */
    override fun getName(): String {
        val cacheDir = context.cacheDir.absolutePath
        return context.externalCacheDir?.absolutePath?.let {
            it + File.separator + LOGS_DIR
        } ?: cacheDir
    }

    override fun attach(activity: Activity?) {
        val dir = File(getName())
        // True means the directory exists and has entries, so archiving goes ahead. Each failing
        // case shows a toast and yields false.
        val negativeCondition = when {
            !dir.exists() -> {
                activity?.runOnUiThread(
                    ToastRunnable(
                        activity,
                        R.string.no_logs_dir_found
                    )
                )
                false
            }

            dir.list().isNullOrEmpty() -> {
                activity?.runOnUiThread(
                    ToastRunnable(
                        activity,
                        R.string.no_logs_files_found
                    )
                )
                false
            }

            else -> {
                true
            }
        }

        if (negativeCondition) {
            // Earlier zips are deleted first because the archiver zips every file it lists, and
            // old archives would otherwise end up inside the new one.
            if (dir.exists()) {
                dir.listFiles()
                    ?.takeIf { it.isNotEmpty() }
                    ?.forEach { file ->
                        with(file) {
                            if (path.endsWith(".zip")) {
                                delete()
                            }
                        }
                    }
            }

            LogArchiver(dir, this, activity).start()
        }
    }

    companion object {
        @Deprecated(message = "Consult with Attachment Pattern")
        const val LOGS_DIR = "logs"

        @Deprecated(message = "Consult with Attachment Pattern")
        const val CONTENT_TYPE = "application/zip"

        /**
         * 64 shl 10 is 65536 bytes, the chunk size used to copy logs into the zip.
         */
        @Deprecated(message = "Consult with Attachment Pattern")
        const val BUFFER_SIZE = 64 shl 10

        fun createShareIntent(controller: LogController, zipFileName: String): Intent? {
            var shareIntent: Intent? = null
            val fileURI = File(controller.getName(), zipFileName).run {
                // Returns null when the zip was not written, so no intent is built and the method
                // returns null.
                if (!exists()) {
                    return@run null
                }
                FileProvider.getUriForFile(
                    controller.context.applicationContext,
                    controller.context.getString(R.string.authority_fileprovider),
                    this
                )
            }
            fileURI?.let {
                shareIntent = Intent(Intent.ACTION_SEND)
                requireNotNull(shareIntent).type = CONTENT_TYPE
                requireNotNull(shareIntent).putExtra(
                    Intent.EXTRA_SUBJECT,
                    controller.context.getString(R.string.app_log_file)
                )
                requireNotNull(shareIntent).putExtra(Intent.EXTRA_STREAM, fileURI)
                // Wraps the send intent in a chooser titled with email_provider_title.
                shareIntent = Intent.createChooser(
                    shareIntent,
                    controller.context.getString(R.string.email_provider_title)
                )
            }

            return shareIntent
        }
    }
}
