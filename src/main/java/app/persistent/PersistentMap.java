/*
 * Holds an immutable hash map as a root PersistentNode plus a cached entry count. Lookups hash the
 * key and start the node's search at level 0. remove asks the root for an updated node and wraps
 * it in a new map, leaving this map unchanged. builder hands the map to a PersistentMapBuilder for
 * mutable edits. The entry, key and value views all wrap the map without copying it.
 */
package app.persistent;

import holder.KeyHolder;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.PublishedApi;
import kotlin.collections.AbstractMap;

/**
 * A persistent hash map (hash array mapped trie).
 */
public class PersistentMap<K, V> extends AbstractMap<K, V> {

    /**
     * Shared empty map made of the empty root node and size 0; raw types let one instance serve
     * every K and V.
     */
    public static final PersistentMap EMPTY = new PersistentMap(PersistentNode.EMPTY, 0);

    public final PersistentNode<K, V> node;

    /**
     * This count is never recomputed from the trie, so every constructor call must pass a size
     * that matches the node.
     */
    public final int size;

    public PersistentMap(PersistentNode<K, V> node, int size) {
        this.node = node;
        this.size = size;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public boolean containsKey(Object key) {
        // A null key hashes to 0, so null keys are allowed and begin their search where keys with
        // hashCode 0 do.
        int hash = key != null ? key.hashCode() : 0;
        return node.containsKey(key, hash, 0);
    }

    @Override
    public V get(Object key) {
        int hash = key != null ? key.hashCode() : 0;
        return (V) this.node.get(key, hash, 0);
    }

    public final PersistentMap remove(Object key,
            KeyHolder owner) {
        int hash = key != null ? key.hashCode() : 0;
        PersistentNode.NodeUpdate result = node.update(
                key,
                hash,
                0,
                owner
        );
        // A null result means the node made no change, so the same map is returned and callers can
        // compare identity to detect a no-op.
        if (result == null) {
            return this;
        }

        // The new size comes from the node's reported delta; for example, a delta of -1 turns size
        // 5 into 4.
        return new PersistentMap<>(
                result.node,
                size() + result.sizeDelta
        );
    }

    public PersistentMapBuilder<K, V> builder() {
        return new PersistentMapBuilder<K, V>(this);
    }

    @Override
    @PublishedApi
    public final Set<Map.Entry<K, V>> getEntries() {
        return new EntrySet<>(this);
    }

    @Override
    public final Set getKeys() {
        return new KeySet<>(this);
    }

    @Override
    public final Collection getValues() {
        return new ValuesView<>(this);
    }
}
