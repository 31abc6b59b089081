/*
 * Saves the hack mode push switch into the shared app preferences under show_ct_test_push_buttons
 * each time it is toggled.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.SharedPreferences
import android.widget.CompoundButton
import com.drabevia.android.taximagic.AppDependencies

class CtPushSwitchListener(private val activity: HackModeActivity): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // The value saved is read from the binding's switch, not from the callback's isChecked
        // argument, which this local shadows.
        val isChecked : Boolean = activity.requireBinding.ctPushSwitch.isChecked
        val editor : SharedPreferences.Editor = AppDependencies.prefs.edit()
        editor.putBoolean("show_ct_test_push_buttons", isChecked)
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // returning no result.
        editor.apply()
    }

}
