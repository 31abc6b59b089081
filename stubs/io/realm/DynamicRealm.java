// Stand-in for io.realm.DynamicRealm (see Realm.java in this folder): what a migration is handed.
package io.realm;

public class DynamicRealm {
}
