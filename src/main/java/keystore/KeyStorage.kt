package keystore

/**
 * The SDK's key store as its secure preferences and challenge data store call it: text encrypted
 * and decrypted under a key alias, and aliases deleted.
 */
interface KeyStorage {
    fun encrypt(alias: String, value: String): String

    fun decrypt(alias: String, value: String): String

    fun deleteAliases(aliases: List<String>)
}
