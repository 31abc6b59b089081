package app.compose

import androidx.compose.runtime.State
import kotlin.jvm.internal.PropertyReference0Impl

/** Property reference that reads the value of a [State] receiver. */
public class SnapshotStateProperty(
    owner: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0Impl(
    owner,
    ownerClass,
    name,
    signature,
    flags,
) {
    /**
     * Throws ClassCastException if the bound receiver is not a State.
     */
    public override fun get(): Any? = (this.receiver as State<*>).value
}
