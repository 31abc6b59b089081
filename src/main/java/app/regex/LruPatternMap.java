/*
 * Access-ordered LinkedHashMap: each get moves its entry to the tail. After an insert, the head is
 * dropped once size exceeds the store's maxSize, so with a maxSize of 100 a 101st distinct key
 * evicts the least recently used one.
 */
package app.regex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU map that evicts least-recently-used entries when capacity is exceeded.
 */
public final class LruPatternMap extends LinkedHashMap<Object, Object> {

    public final RegexCache.LruStore config;

    public LruPatternMap(RegexCache.LruStore store, int size) {
        super(size, 0.75f, true);
        this.config = store;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > config.maxSize;
    }
}
