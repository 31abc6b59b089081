/*
 * Realm-persisted record of one integer ride id; zero when not given.
 */
package nn

import io.realm.RealmObject

open class RideIdRecord(
    var rideId: Int = 0
) : RealmObject()
