package app.model;

import kotlin.jvm.functions.Function0;

// Lazy supplier for the third singleton value
public final class ThirdSingletonSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ThirdSingleton.value;
    }
}
