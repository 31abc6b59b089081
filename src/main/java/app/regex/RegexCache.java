package app.regex;


import java.util.regex.Pattern;

/**
 * Thread-safe LRU cache for compiled regex patterns.
 * Avoids recompiling the same pattern repeatedly.
 */
public final class RegexCache {

    public final LruStore<String, Pattern> cache;

    public RegexCache(int maxSize) {
        LruStore<String, Pattern> store = new LruStore<>();
        store.maxSize = maxSize;
        store.map = new LruPatternMap(store, maxSize * 4 / 3 + 1);
        this.cache = store;
    }

    /** Returns a cached pattern, compiling and caching it if needed. */
    public final Pattern compile(String pattern) {
        Pattern compiled = getCached(pattern);
        if (compiled == null) {
            compiled = Pattern.compile(pattern);
            putCached(pattern, compiled);
        }
        return compiled;
    }

    private Pattern getCached(String pattern) {
        synchronized (cache) {
            return (Pattern) cache.map.get(pattern);
        }
    }

    private void putCached(String pattern, Pattern compiled) {
        synchronized (cache) {
            cache.map.put(pattern, compiled);
        }
    }

    // ── Backing store: the LRU map and its capacity ─────────────────────

    public static final class LruStore<K, V> {
        public LruPatternMap map;
        public int maxSize;
    }
}
