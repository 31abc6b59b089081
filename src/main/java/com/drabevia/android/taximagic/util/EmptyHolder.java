package com.drabevia.android.taximagic.util;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Declares no fields, so instances carry no state; as the Realm migration it changes nothing.
 */
public final class EmptyHolder implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
