/*
 * Comparator that delegates to a MetadataOrderComparator; that function's result must be a Number,
 * and its intValue becomes the compare result.
 */
package com.drabevia.android.taximagic.view.activity;

import java.util.Comparator;

public final class MetadataComparatorAdapter implements Comparator {
    public final MetadataOrderComparator comparator;

    public MetadataComparatorAdapter(MetadataOrderComparator metadataOrderComparator) {
        this.comparator = metadataOrderComparator;
    }

    @Override
    public final int compare(Object o, Object o2) {
        return ((Number) this.comparator.invoke(o, o2)).intValue();
    }
}
