// Stand-in for io.realm.RealmResults (see Realm.java in this folder): the objects a query found.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    RealmResults() {
    }
}
