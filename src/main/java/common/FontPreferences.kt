/*
 * Wraps one private SharedPreferences file to read, write and remove long and string values by
 * key, and to read the DownloadedFonts string set. Each call looks the file up again through the
 * context. Writes use apply, so they return before the change reaches disk.
 */
package common

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FontPreferences @Inject constructor(
    private val context: Context
) {
    val appContext: Context get() = context

    /**
     * A missing key reads as 0, so a stored 0 cannot be told apart from an absent key.
     */
    fun getLongPref(key: String): Long =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).getLong(key, 0L)

    fun getStringPref(key: String): String? =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).getString(key, null)

    /**
     * Falls back to an empty set both when the key is missing and when the stored value comes back
     * null.
     */
    fun getDownloadedFonts(): Set<String> =
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE)
            .getStringSet("DownloadedFonts", emptySet()) ?: emptySet()

    fun removePref(key: String) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit()
            .remove(key)
            .apply()
    }

    fun setLongPref(key: String, value: Long) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit()
            .putLong(key, value)
            .apply()
    }

    fun putStringPref(key: String, value: String) {
        context.getSharedPreferences("com.raltetia.roktsdk", Context.MODE_PRIVATE).edit()
            .putString(key, value)
            .apply()
    }
}
