/*
 * Exposes a PersistentMapBuilder's keys as a mutable set that works directly on the builder. Size,
 * membership, clearing and removal all act on the builder itself. Iteration uses a mutable keys
 * iterator bound to the builder. Adding a key always throws.
 */
package app.persistent;

import java.util.Iterator;

import kotlin.collections.AbstractMutableSet;

/**
 * Mutable view of the keys of a {@link PersistentMapBuilder}.
 * Keys cannot be added through this set.
 */
public final class MutableKeySet<K, V> extends AbstractMutableSet<K> {

        public final PersistentMapBuilder<K, V> builder;

        public MutableKeySet(PersistentMapBuilder<K, V> builder) {
          this.builder = builder;
        }

        @Override
        public final Iterator<K> iterator() {
          // one iterator per trie level
          TrieNodeIterator[] iterators = new TrieNodeIterator[8];
          // Every slot is filled with a fresh keys iterator before the array is handed to the
          // mutable iterator.
          for (int i = 0; i < 8; i++) {
            iterators[i] = new TrieNodeKeysIterator<>();
          }
          return new PersistentMapKeysMutableIterator<>(this.builder, iterators);
        }

        @Override
        public final int getSize() {
          return this.builder.size();
        }

        @Override
        public final void clear() {
          this.builder.clear();
        }

        @Override
        public final boolean contains(Object element) {
          return this.builder.containsKey(element);
        }

        @Override
        public final boolean add(K element) {
          throw new UnsupportedOperationException();
        }

        @Override
        public final boolean remove(Object element) {
          // The key is checked first so that the return value can report whether the builder
          // actually changed; a missing key leaves the builder untouched and yields false.
          if (!this.builder.containsKey(element)) {
            return false;
          }
          // The builder's own return value is ignored here, because the check above already shows
          // the key was present.
          this.builder.remove(element);
          return true;
        }
    }
