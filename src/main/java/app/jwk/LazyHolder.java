/*
 * Holds one shared value, created on first access by a ModelDescriptorSupplier. PUBLICATION mode
 * lets several threads run the initializer, but only the first result is kept.
 */
package app.jwk;

import com.drabevia.android.taximagic.data.logic.ModelDescriptorSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyHolder {
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ModelDescriptorSupplier(1));

    public LazyHolder() {}

    public LazyHolder(int variant) {}
}
