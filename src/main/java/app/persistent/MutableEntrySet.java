/*
 * Exposes a PersistentMapBuilder's entries as a set whose size, iteration and clearing all go
 * straight to the builder. Clearing the set clears the builder, and later changes to the builder
 * show up in the set's size and iteration.
 */
package app.persistent;

import java.util.Iterator;
import java.util.Map;

/**
 * Mutable view of the entries of a {@link PersistentMapBuilder}.
 * Entries cannot be added through this set.
 */
public final class MutableEntrySet<K, V> extends PersistentCollectionBase {
        public final PersistentMapBuilder<K, V> builder;

        public MutableEntrySet(PersistentMapBuilder<K, V> builder) {
          this.builder = builder;
        }

        @Override
        public final Iterator<Map.Entry<K, V>> iterator() {
          return new EntryIterator<>(this.builder);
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
        public final boolean add(Object element) {
          // Every add throws, whatever the argument, so the set never grows by itself.
          throw new UnsupportedOperationException();
        }
}
