/*
 * Presents a PersistentMap's keys as a read-only set without copying them. Size and membership are
 * delegated to the map. Iteration walks the trie from the map's root node. The map's node field is
 * final, so the view always reflects exactly the map it wraps.
 */
package app.persistent;

import java.util.Iterator;

import kotlin.collections.AbstractSet;

/**
 * Read-only view of the keys of a {@link PersistentMap}.
 */
public final class KeySet<K, V> extends AbstractSet<K> {

        public final PersistentMap<K, V> map;

        public KeySet(PersistentMap<K, V> map) {
          this.map = map;
        }

        @Override
        public final int getSize() {
          return this.map.size();
        }

        @Override
        public final boolean contains(Object element) {
          return this.map.containsKey(element);
        }

        @Override
        public final Iterator<K> iterator() {
          PersistentNode<K, V> node = this.map.node;
          // one iterator per trie level
          TrieNodeIterator[] iterators = new TrieNodeIterator[8];
          // Each slot gets its own fresh keys iterator, so no two levels share iteration state.
          for (int i = 0; i < 8; i++) {
            iterators[i] = new TrieNodeKeysIterator<>();
          }
          return new KeysIterator<>(node, iterators);
        }
    }
