/*
 * Orders IndexedEntries.IndexedEntry objects by index, highest first, by swapping the arguments to
 * Integer.compare.
 */
package app.search;

import java.util.Comparator;

public final class IndexDescComparator implements Comparator {

    @Override
    public final int compare(Object entry1, Object entry2) {
        return Integer.compare(((IndexedEntries.IndexedEntry) entry2).index, ((IndexedEntries.IndexedEntry) entry1).index);
    }
}
