/*
 * Exposes a PersistentMapBuilder's values as a mutable collection backed by the builder. Size,
 * clearing and membership go to the builder. Iteration uses a mutable values iterator bound to the
 * builder. Removal is not overridden, so it runs through the inherited collection logic and that
 * iterator. Adding a value always throws.
 */
package app.persistent;

import java.util.Iterator;

import kotlin.collections.AbstractMutableCollection;

/**
 * Mutable view of the values of a {@link PersistentMapBuilder}.
 * Values cannot be added through this collection.
 */
public final class MutableValues<K, V> extends AbstractMutableCollection<V> {

        public final PersistentMapBuilder<K, V> builder;

        public MutableValues(PersistentMapBuilder<K, V> builder) {
          this.builder = builder;
        }

        @Override
        public final int getSize() {
          return this.builder.size();
        }

        @Override
        public final Iterator<V> iterator() {
          // one iterator per trie level
          TrieNodeIterator[] iterators = new TrieNodeIterator[8];
          // Each level gets its own fresh values iterator, so no two levels share iteration state.
          for (int i = 0; i < 8; i++) {
            iterators[i] = new TrieNodeValuesIterator<>();
          }
          return new PersistentMapValuesMutableIterator<>(this.builder, iterators);
        }

        @Override
        public final void clear() {
          this.builder.clear();
        }

        @Override
        public final boolean contains(Object element) {
          // Searches the builder's values rather than its keys.
          return this.builder.containsValue(element);
        }

        @Override
        public final boolean add(V element) {
          throw new UnsupportedOperationException();
        }
}
