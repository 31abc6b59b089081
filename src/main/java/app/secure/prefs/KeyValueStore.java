package app.secure.prefs;

/**
 * Namespaced string and long storage, each value encrypted under a key; writeString takes the value
 * between namespace and key, writeLong before them.
 */
public interface KeyValueStore {
    String readString(String namespace, String key);

    void writeString(String namespace, String value, String key);

    void writeLong(long value, String namespace, String key);

    long readLong(String namespace, String key);
}
