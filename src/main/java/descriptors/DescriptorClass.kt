package descriptors

import internal.NullableSerialDescriptor
import kotlin.reflect.KClass

// Returns the class behind this descriptor, looking through nullable wrappers, or null.
fun SerialDescriptor.toKClass(): KClass<*>? {
  // Nested nullable wrappers are unwrapped recursively until a class descriptor or another kind.
  return when (this) {
    is ClassSerialDescriptorImpl -> kClass
    is NullableSerialDescriptor -> serialDescriptor.toKClass()
    else -> null
  }
}
