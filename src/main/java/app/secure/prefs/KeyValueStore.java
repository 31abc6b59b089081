package app.secure.prefs;

/**
 * Namespaced string and long storage; writeLong takes the value before namespace and key.
 */
public interface KeyValueStore {
    String readString(String namespace, String key);

    void writeString(String namespace, String key, String value);

    void writeLong(long value, String namespace, String key);

    long readLong(String namespace, String key);
}
