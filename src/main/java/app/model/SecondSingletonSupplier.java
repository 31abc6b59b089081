package app.model;

import kotlin.jvm.functions.Function0;

// Lazy supplier for the second singleton value
public final class SecondSingletonSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return SecondSingleton.value;
    }
}
