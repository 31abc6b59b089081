/*
 * Maps an entry to its first component, accepts a listener only by casting it to Subject, and
 * appends child names to a parent FqName.
 */
package app.metadata

import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import listeners.Subject
import mapping.Mapper
import model.Entry
import util.Callbacks

class FqNameBuilder : Mapper, Callbacks.Event {
  override fun apply(entry: Any?): Any? = (entry as Entry<*>).first

  override fun invoke(listener: Any?) {
    // Nothing to notify; only the listener's type is checked.
    listener as Subject
  }

  companion object {
    /**
     * The expression text only feeds the exception message thrown if child returns null.
     */
    @JvmStatic fun childOf(childName: String, parentName: FqName, expression: String): FqName {
      val child = parentName.child(Name.identifier(childName))
      Intrinsics.checkNotNullExpressionValue(child, expression)
      return child
    }
  }
}
