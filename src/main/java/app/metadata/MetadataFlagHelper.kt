/*
 * Maps an entry to its second component, accepts a listener only by casting it to Subject, and
 * offers static helpers to read a boolean flag and report a message.
 */
package app.metadata

import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import listeners.Subject
import mapping.Mapper
import model.Entry
import util.Callbacks
import util.Reporter

class MetadataFlagHelper : Mapper, Callbacks.Event {
  override fun apply(entry: Any?): Any? = (entry as Entry<*>).second

  override fun invoke(listener: Any?) {
    // Nothing to notify; only the listener's type is checked.
    listener as Subject
  }

  companion object {
    @JvmStatic fun readBooleanFlag(flag: Flags.BooleanFlagField, p: Int, expression: String): Boolean {
      val value = flag.get(p)
      Intrinsics.checkNotNullExpressionValue(value, expression)
      return value
    }
    @JvmStatic fun reportWithIndex(p: Int, desc: String, msg: String) {
      // The description and index are joined with no separator, so desc "flag" and p 3 give
      // "flag3".
      Reporter.report(msg, "$desc$p")
    }
  }
}
