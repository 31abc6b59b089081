/*
 * Extension-registration hook whose body registers nothing at all.
 */
package com.garsatia.core.transaction.model;

import com.google.protobuf.ExtensionRegistryLite;

public final class UserPrefs {
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
