/*
 * Function1 with two bodies chosen by kind. Kind 0 hands a LoadState to the static
 * CoamActivity.handleLoadState and returns its result. Any other kind treats the argument as an
 * ImageUrl, resolves a copy of it through the FontResolver target, and returns the resolved value.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.jvm.functions.Function1;

import com.drabevia.android.taximagic.util.LoadState;
import fonts.FontResolver;
import fonts.FontWeight;
import fonts.ImageUrl;

public final class DispatchFunction1 implements Function1 {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public DispatchFunction1(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CoamActivity.handleLoadState((CoamActivity) this.target, (LoadState) obj);
            default:
                {
                    ImageUrl imageUrl = (ImageUrl) obj;
                    FontWeight fontWeight = imageUrl.fontWeight;
                    // The copy keeps weight, width, height and scale but passes null as the first
                    // field, so resolution never sees whatever the original held there.
                    ImageUrl withoutFamily = new ImageUrl(null, fontWeight, imageUrl.width, imageUrl.height, imageUrl.scale);
                    return ((FontResolver) this.target).resolve(withoutFamily).getValue();
                }
        }
    }
}
