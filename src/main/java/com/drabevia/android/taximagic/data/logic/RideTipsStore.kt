package com.drabevia.android.taximagic.data.logic

import android.content.SharedPreferences
import com.drabevia.android.taximagic.AppDependencies

object RideTipsStore {
    private const val KEY_RIDE_TIPS_DISPLAY_ENABLED = "ride_tips_display_enabled"
    private const val KEY_RIDE_TIPS_SHOWN_RIDE_ID = "ride_tips_shown_ride_id"

    private val proTips = mutableListOf<String>()

    /**
     * This is the live list, not a copy; setProTips replaces its contents in place.
     */
    fun getProTips() = proTips

    /**
     * Whether ride tips display is enabled for the current user,
     * stored per user id in the given preferences.
     */
    fun isRideTipsDisplayEnabled(prefs: SharedPreferences): Boolean {
        val userId = AppDependencies.userDataRepository.id
        // The user id is appended to the key, so each user has a separate flag, false until set.
        return prefs.getBoolean(KEY_RIDE_TIPS_DISPLAY_ENABLED + userId, false)
    }

    fun setProTips(tips: List<String>?) {
        clearProTips()
        if (tips != null) {
            proTips.addAll(tips)
        }
    }

    fun clearProTips() {
        proTips.clear()
    }

}
