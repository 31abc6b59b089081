package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.data.model.network.MetadataItemJson;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument function picked by kind. 0 compares metadata items by order for sorting, and
 * other values join coroutine-context elements into CombinedContext's text form.
 */
public final class MetadataOrderComparator implements Function2 {
    public final int kind;

    public MetadataOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                MetadataItemJson metadataItem1 = (MetadataItemJson) p1;
                MetadataItemJson metadataItem2 = (MetadataItemJson) p2;
                // A missing item counts as order 0
                return (metadataItem1 != null ? metadataItem1.getOrder() : 0) - (metadataItem2 != null ? metadataItem2.getOrder() : 0);
            default:
                String acc = (String) p1;
                return acc.length() == 0 ? String.valueOf((CoroutineContext.Element) p2) : acc + ", " + p2;
        }
    }
}
