/*
 * Kotlin no-argument function whose behaviour depends on an index. Index 0 refreshes the home view
 * model of a HomeFragment. Any other index treats the source as an ImageBatch, runs its pending
 * producers in order, joins their lists into one new list and then empties the batch.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import java.util.ArrayList;
import java.util.List;

import image.ImageBatch;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DeferredListFunction implements Function0 {
    public final int index;
    /**
     * The source must be a HomeFragment for index 0 and an ImageBatch otherwise; the wrong type
     * throws ClassCastException.
     */
    public final Object source;

    public DeferredListFunction(Object obj, int i) {
        this.index = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.source;
        switch (this.index) {
            case 0:
                HomeFragment.Companion companion = HomeFragment.Companion;
                ((HomeFragment) obj).getHomeViewModel().refresh();
                return Unit.INSTANCE;
            default:
                ImageBatch batch = (ImageBatch) obj;
                List producers = batch.producers;
                ArrayList arrayList = new ArrayList();
                int size = producers.size();
                // Run every pending producer once and collect all produced items
                for (int i = 0; i < size; i++) {
                    // Each producer must return a List; its items are appended in producer order,
                    // so producers giving [a, b] and [c] yield [a, b, c].
                    CollectionsKt.toCollection((List) ((Function0) producers.get(i)).invoke(), arrayList);
                }
                // The producers are cleared only after all of them have run. A second invoke then
                // returns an empty list, and if a producer throws, the batch keeps its producers.
                batch.producers = CollectionsKt.emptyList();
                return arrayList;
        }
    }
}
