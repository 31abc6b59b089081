/*
 * Stores strings and longs in SharedPreferences as KeyStorage ciphertext under a caller-given
 * alias, with longs kept as encrypted decimal strings. Reads catch every exception and fall back
 * to an empty string or 0.
 */
package app.secure.prefs

import android.content.SharedPreferences
import keystore.KeyStorage
import okhttp3.internal.toLongOrDefault

class SecurePreferences(private val preferences: SharedPreferences,
    keyStorageManager: KeyStorage) : KeyValueStore {
  private val keyStorage: KeyStorage = keyStorageManager

  override fun readString(key: String, encryptionKeyAlias: String): String {
    return try {
      val encrypted = preferences.getString(key, "") ?: ""
      // A stored empty string counts as absent, so decryption is skipped.
      if (encrypted != "") decrypt(
          encryptionKeyAlias,
          encrypted
      ) else ""
    } catch (e: Exception) {
      ""
    }
  }

  override fun writeString(key: String, value: String, encryptionKeyAlias: String) {
    // The first apply is Kotlin's scope function on the editor; the trailing apply() is the Editor
    // call that persists the change asynchronously.
    preferences.edit()
        .apply {
          putString(
              key,
              encrypt(
                  encryptionKeyAlias,
                  value
              )
          ) }
        .apply()
  }

  override fun readLong(key: String, encryptionKeyAlias: String): Long {
    return try {
      val encrypted = preferences.getString(key, 0L.toString()) ?: 0L.toString()
      // A stored "0" counts as absent, and a decrypted value that is not a number also yields 0.
      if (encrypted != 0L.toString()) decrypt(
          encryptionKeyAlias,
          encrypted
      ).toLongOrDefault(0L)
      else
        0L
    } catch (e: Exception) { 0L }
  }

  override fun writeLong(value: Long, key: String, encryptionKeyAlias: String) {
    preferences.edit()
        .apply { putString(key, encrypt(encryptionKeyAlias, value.toString())) }
        .apply()
  }

  // Retries while the key storage throws, giving up after three failures.
  private fun encrypt(encryptionKeyAlias: String, value: String): String {
    var count = 0
    var encrypted = ""

    do {
      try {
        encrypted = keyStorage.encrypt(encryptionKeyAlias, value)
      } catch (e: Exception) {
        ++count
      }
    } while (count < 3 && encrypted == "")

    // If all three attempts throw, the empty string is returned and gets stored.
    return encrypted
  }

  private fun decrypt(encryptionKeyAlias: String, encryptedValue: String): String {
    var count = 0
    var decrypted = ""

    do {
      try {
        decrypted = keyStorage.decrypt(encryptionKeyAlias, encryptedValue)
        // Stops on the first call that does not throw, even if it returns an empty string.
        break
      } catch (e: Exception) {
        ++count
      }
    } while (count < 3 && decrypted == "")

    return decrypted
  }
}
