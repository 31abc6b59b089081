/*
 * Realm-persisted string pair; the value may be null, the key not.
 */
package nn

import io.realm.RealmObject

open class KeyValue(
    var key: String = "",
    var value: String? = null
) : RealmObject()
