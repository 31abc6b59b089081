/*
 * Encrypts and decrypts short strings with AES-GCM and returns Base64 text. Each alias is first
 * mapped to a stored key name through the root checker. Encryption removes any key under that name
 * and makes a fresh 256-bit key. From API 23 the key is held in the Android keystore; below that
 * it lives only in keyCache. One Cipher per alias is cached, and decryption reuses the IV that
 * cipher kept from its last encryption, so decryption works only after an encryption for that
 * alias on the same instance.
 */
package com.garsatia.threeDS2.main.common.utils.keystoremanager

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import androidx.annotation.Keep

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.Atomic
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract

import java.nio.charset.Charset
import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject

import keystore.KeyStorage
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementation to be used when securely storing small amounts of data.
 */
internal class KeyStoreManager @Inject constructor(
    private val logger: LogWrapperContract,
    private val rootCheckerNative: RootCheckerNativeContract,
    private val randomNumberGenerator: RandomNumberGeneratorContract
) : KeyStoreManagerContract, KeyStorage {

    /**
     * Blocking bridge for callers outside coroutines; runBlocking holds the current thread until
     * encryptData returns, including key generation.
     */
    override fun encrypt(alias: String, value: String): String = runBlocking { encryptData(alias, value) }

    override fun decrypt(alias: String, value: String): String = runBlocking { decryptData(alias, value) }

    override fun deleteAliases(aliases: List<String>) = clear(aliases)

    private val keyStoreProvider = "AndroidKeyStore"
    /**
     * One Cipher per raw alias, made on first use; each keeps the IV from its last ENCRYPT_MODE
     * init, which decryptData reads back.
     */
    private val cipherCache = linkedMapOf<String, Cipher>()
    /**
     * Used only below API 23 and keyed by the mapped name; entries exist only in memory, and clear
     * sets them to null rather than removing them.
     */
    private var keyCache = linkedMapOf<String, SecretKey?>()

    @Keep
    companion object {
        @JvmStatic
        private val logTag = KeyStoreManager::class.java.canonicalName ?: "KeyStoreManager"
    }

    private val mutex = Mutex()

    override suspend fun encryptData(alias: String, data: String): String {
        logger.d(logTag, "encryptData called")
        val cipher = cipherCache.getCipherFromList(alias)
        val key: SecretKey = getOrCreateKey(alias)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The result is the ciphertext with the GCM tag appended; the IV is not included, so only
        // the cached cipher holds it.
        val encryptedBytes: ByteArray = cipher.doFinal(data.toByteArray(charset))
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    override suspend fun decryptData(alias: String, data: String): String {
        logger.d(logTag, "decryptData called")
        val storedKeyAlias = rootCheckerNative.fetchNativelyStoredKey(alias)
        val cipher = cipherCache.getCipherFromList(alias)
        val key: SecretKey? = loadKey(storedKeyAlias)
        // cipher.iv is the IV chosen when this same cipher last ran in ENCRYPT_MODE; if it never
        // did, iv is null and this constructor throws.
        val spec = GCMParameterSpec(128, cipher.iv)
        cipher.init(Cipher.DECRYPT_MODE, key, spec)
        val output: ByteArray = cipher.doFinal(Base64.decode(data, Base64.DEFAULT))
        return String(output, charset)
    }

    /**
     * Names are used exactly as given, without the mapping through fetchNativelyStoredKey.
     */
    override fun clear(aliases: List<String>) {
        aliases.forEach {
            keyStore.deleteEntry(it)
            keyCache[it] = null
        }
    }

    private val charset by lazy {
        Charset.forName("UTF-8")
    }

    private fun LinkedHashMap<String, Cipher>.getCipherFromList(
        alias: String
    ): Cipher = this[alias] ?: let {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        this[alias] = cipher
        cipher
    }

    private val keyStore by lazy {
        KeyStore.getInstance(keyStoreProvider).apply {
            // load(null) must run before the AndroidKeyStore instance is used; this provider takes
            // no stream or password.
            load(null)
        }
    }

    /**
     * Runs before every key generation, so each encryption replaces the previous key and older
     * ciphertexts for that alias can no longer be decrypted.
     */
    private suspend fun deleteKeyIfPresent(alias: String) {
        if (loadKey(alias) != null) {
            clear(listOf(alias))
        }
    }

    private suspend fun loadKey(alias: String): SecretKey? = mutex.withLock {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Null when the entry is absent or not a secret key; this return leaves loadKey from
            // the inline withLock block, which still releases the lock.
            val entry = keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry
            return entry?.secretKey
        } else {
            keyCache[alias]
        }
    }

    private suspend fun getOrCreateKey(alias: String): SecretKey {
        val storedKeyAlias = rootCheckerNative.fetchNativelyStoredKey(alias)
        deleteKeyIfPresent(storedKeyAlias)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val keyGenerator = getKeyGenerator()
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    storedKeyAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                ).run {
                    setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    setKeySize(256)
                    build()
                }
            )
            return keyGenerator.generateKey()
        } else {
            // The key comes from the seeded random source and is kept only in keyCache, so it is
            // lost with this instance; the !! holds because the entry was set under the same lock.
            return mutex.withLock {
                with(getKeyGenerator()) {
                    init(256, randomNumberGenerator.generateSeededSecureRandom())
                    keyCache[storedKeyAlias] = this.generateKey()
                }
                keyCache[storedKeyAlias]!!
            }
        }
    }

    @get:JvmName("lazyKeyGenerator")
    private val keyGenerator by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                keyStoreProvider
            )
        } else {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
        }
    }

    private fun getKeyGenerator(): KeyGenerator {
        return keyGenerator
    }
}
