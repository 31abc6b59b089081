// Stand-in for io.realm.RealmMigration (see Realm.java in this folder).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
