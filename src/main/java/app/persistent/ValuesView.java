/*
 * Presents a PersistentMap's values as a read-only collection without copying them. Size is
 * delegated to the map and membership to the map's value search. Iteration walks the trie from the
 * root node, with one fresh values iterator prepared per level.
 */
package app.persistent;

import java.util.Iterator;

import kotlin.collections.AbstractCollection;

/**
 * Read-only view of the values of a {@link PersistentMap}.
 */
public final class ValuesView<K, V> extends AbstractCollection<V> {

        public final PersistentMap<K, V> map;

        public ValuesView(PersistentMap<K, V> map) {
          this.map = map;
        }

        @Override
        public final int getSize() {
          return this.map.size();
        }

        @Override
        public final boolean contains(Object element) {
          // The map hashes only its keys, so value membership cannot use a hash lookup and goes
          // through containsValue instead.
          return this.map.containsValue(element);
        }

        @Override
        public final Iterator<V> iterator() {
          PersistentNode<K, V> node = this.map.node;
          // one iterator per trie level
          TrieNodeIterator[] iterators = new TrieNodeIterator[8];
          // Each slot gets its own values iterator, so no two levels share iteration state.
          for (int i = 0; i < 8; i++) {
            iterators[i] = new TrieNodeValuesIterator<>();
          }
          return new ValuesIterator<>(node, iterators);
        }
    }
