package util

import java.security.MessageDigest

/**
 * A stable hash of the map for cache file names: equal maps give the same hash whatever their
 * order (entries are sorted by key). SHA-256, as lower-case hex.
 */
fun Map<String, String>.computeHash(): String {
    val canonical = entries.sortedBy { it.key }.joinToString("&") { "${it.key}=${it.value}" }
    val digest = MessageDigest.getInstance("SHA-256").digest(canonical.toByteArray(Charsets.UTF_8))
    return digest.joinToString("") { "%02x".format(it) }
}
