// Stand-in for io.realm.RealmModel (see Realm.java in this folder): the type of what the store holds.
package io.realm;

public interface RealmModel {
}
