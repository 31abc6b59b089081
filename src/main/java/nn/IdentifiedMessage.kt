/*
 * Realm-persisted message text with a random UUID string id that both constructors assign.
 */
package nn

import io.realm.RealmObject
import java.util.UUID

open class IdentifiedMessage : RealmObject {

    var id: String? = null

    var message: String? = null

    /**
     * Realm can use this no-argument constructor, which still assigns a fresh id.
     */
    constructor() {
        this@IdentifiedMessage.id =
            UUID.randomUUID().toString()
    }

    constructor(message: String?) {
        this@IdentifiedMessage.id =
            UUID.randomUUID().toString()
        this.message = message
    }
}
