/*
 * Creates a new SHA-256 MessageDigest on each get call, wrapping the checked lookup so it fits the
 * Supplier interface.
 */
package com.drabevia.android.taximagic.usecase;

import java.security.MessageDigest;
import java.util.function.Supplier;

public final class Sha256DigestSupplier implements Supplier {
    @Override
    public final Object get() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (Throwable e) {
            // getInstance declares a checked exception that get cannot declare, so sneakyThrow
            // rethrows it unwrapped. The throw keyword is only there for the compiler, because
            // sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
