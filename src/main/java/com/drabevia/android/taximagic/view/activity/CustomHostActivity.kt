/*
 * Edits a custom host name and stores a host address built from it. onCreate prefills the field
 * from private preferences. The Save menu item validates and trims the text, writes the address,
 * the name and an SSL flag to the same preferences, and closes with result code 5; the Up button
 * closes without saving.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityCustomHostBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import logging.Logger2

class CustomHostActivity : TaxiMagicBaseFragmentActivity<ActivityCustomHostBinding>() {

    private val TAG = "CustomHostActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbarWhiteBinding: ToolbarWhiteBinding = ToolbarWhiteBinding.bind(
            requireBinding().root
        )
        setupToolbar(toolbarWhiteBinding.toolbar, true, true)
        applyWindowInsets()
        // A missing name gives an empty string, so the field starts blank.
        requireBinding().addressEditText.setText(
            AppDependencies.privatePrefs.getString(
                "custom_host_name", ""
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.action_save, menu)
        menu.findItem(R.id.action_save).isVisible = true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                val addressView: EditText =
                    requireBinding().addressEditText
                val address = addressView.text
                // This rejects text that is empty or holds only characters the trim below strips,
                // so the trimmed name is never empty.
                if (address.all { it.code <= ' '.code }) {
                    addressView.setError(getString(R.string.error_empty_custom_host_prefix), null)
                    return true
                }
                // Trims characters at or below the space code from both ends: start moves right to
                // the first kept character, then end moves left to the last one. For "  ab " start
                // stops at 2 and end at 3, giving "ab".
                val s = addressView.text.toString()
                var start = 0
                var end = s.length - 1
                var startedTrim = false
                while (start <= end) {
                    val whitespace = s[if (!startedTrim) start else end].code <= ' '.code
                    if (!startedTrim) {
                        if (!whitespace) {
                            startedTrim = true
                        } else {
                            start++
                        }
                    } else if (!whitespace) {
                        break
                    } else {
                        end--
                    }
                }
                val trimmed = s.subSequence(start, end + 1).toString()
                val addr = "www.%s.rides.example".format(trimmed)
                Logger2.info(TAG, "custom host address: $addr")
                // The address is saved with a leading "//" and SSL is switched on whatever its
                // earlier value; apply writes the change to disk in the background.
                AppDependencies.privatePrefs
                    .edit()
                    .putString("preferences_custom_host_address", "//$addr")
                    .putString("custom_host_name", trimmed)
                    .putBoolean("preferences_enable_ssl", true)
                    .apply()
                // Result code 5 is neither RESULT_OK nor RESULT_CANCELED, so a caller has to check
                // for it directly.
                setResult(5)
                finish()
                true
            }

            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
