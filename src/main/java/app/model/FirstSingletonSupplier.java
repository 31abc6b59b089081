package app.model;

import kotlin.jvm.functions.Function0;

// Lazy supplier for an alternate singleton instance
public final class FirstSingletonSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return FirstSingleton.value;
    }
}
