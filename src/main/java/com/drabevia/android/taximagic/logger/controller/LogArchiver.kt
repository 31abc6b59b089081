/*
 * Runs on its own thread to pack every file in the logs directory into one zip at best
 * compression, written into that same directory, and then asks the activity to share it. The file
 * list is read once at the start, so the zip being created is not one of its own entries. The
 * archive name joins the app version with a GMT timestamp, or with a range from the first file
 * after sorting to now when there are several files. LogController.attach starts this thread.
 * LogController.createShareIntent finds the zip by the same name.
 */
package com.drabevia.android.taximagic.logger.controller

import android.app.Activity
import android.content.pm.PackageManager
import com.drabevia.android.taximagic.logger.controller.LogController.Companion.BUFFER_SIZE
import com.drabevia.android.taximagic.util.FileModifiedComparator
import logging.Logger2
import my.CloseUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LogArchiver(
    private val logsDir: File,
    private val controller: LogController,
    private val activity: Activity?
) : Thread() {

    @Suppress("SpellCheckingInspection")
    override fun run() {
        val files = logsDir.listFiles()?.toList() ?: emptyList()
        val applicationContext = controller.context.applicationContext
        // The first element of this sorted copy gives the start of the range name. The unsorted
        // list is still the one that gets zipped.
        val snapshot = files.sortedWith(FileModifiedComparator())
        val locale = Locale.US
        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HHmmss", locale).apply {
            timeZone = TimeZone.getTimeZone("GMT+0")
        }
        val name = when {
            files.size == 1 -> {
                dateFormat.format(Date(files.first().lastModified()))
            }

            snapshot.size > 1 -> {
                val from = dateFormat.format(snapshot.first().lastModified())
                val to = dateFormat.format(System.currentTimeMillis())
                "$from-$to"
            }

            else -> null
        }

        val versionName =
            try {
                with(applicationContext) {
                    packageManager.getPackageInfo(packageName, 0).versionName
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger2.logError("CABAPP: ", e.toString(), e)
                null
            }

        // The name takes the form and-<version>_<timestamp>.zip, and createShareIntent must
        // receive exactly this name to find the file.
        val zipFileName = String.format(locale, "and-%1\$s_%2\$s.zip", versionName, name)
        val elementFilePath = "$logsDir/$zipFileName"
        var output: ZipOutputStream? = null
        try {
            output =
                ZipOutputStream(BufferedOutputStream(FileOutputStream(File(elementFilePath).absolutePath)))
            output.setLevel(Deflater.BEST_COMPRESSION)
            val data = ByteArray(BUFFER_SIZE)
            for (file in files) {
                var input: BufferedInputStream? = null
                try {
                    input = BufferedInputStream(FileInputStream(file), BUFFER_SIZE)
                    val entry =
                        ZipEntry(file.name.substring(file.name.indexOf(File.separator) + 1))
                    output.putNextEntry(entry)
                    var count: Int
                    // Copies in chunks of up to BUFFER_SIZE bytes until read returns -1.
                    while ((input.read(data, 0, BUFFER_SIZE).also { count = it }) != -1) {
                        output.write(data, 0, count)
                    }
                } catch (e: Exception) {
                    // A file that fails is logged and skipped, and the loop goes on with the next
                    // file.
                    Logger2.logException(e)
                } finally {
                    output.closeEntry()
                    CloseUtils.closeQuietly(input)
                }
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        } finally {
            try {
                output?.close()
            } catch (ioException: IOException) {
                Logger2.logException(ioException)
            }
            CloseUtils.closeQuietly(output)
        }

        val shareIntent = LogController.createShareIntent(
            controller,
            zipFileName
        )
        // With no activity the zip is still written, but no chooser is shown.
        activity?.startActivity(shareIntent)
    }
}
