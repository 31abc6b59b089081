/*
 * Dagger factory shared through SingletonHolder.instance; each get call builds a new
 * ProvidedInstance rather than caching one.
 */
package app.provider;

import dagger.internal.Factory;

public final class InstanceProvider implements Factory {

    // Shared instance of this provider.
    public static final class SingletonHolder {
        public static final InstanceProvider instance = new InstanceProvider();
    }

    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
