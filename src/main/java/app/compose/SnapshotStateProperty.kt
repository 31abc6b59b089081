package app.compose

import androidx.compose.runtime.t4_2
import kotlin.jvm.internal.PropertyReference0Impl

/** Property reference that reads the value of a [t4_2] receiver. */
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
     * Throws ClassCastException if the bound receiver is not a t4_2.
     */
    public override fun get(): Any? = (this.receiver as t4_2<*>).value
}
