// Stand-in for io.realm.RealmObject (see Realm.java in this folder): a stored model knows its store, to delete itself.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        realm.remove(this);
        realm = null;
    }
}
