package descriptors

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as SerialDescriptorBuilder

/**
 * A builder action that does nothing.
 */
class NoOpBuilderAction : Function1<SerialDescriptorBuilder, Unit> {
  /**
   * Leaves the builder unchanged, so it adds no elements or annotations.
   */
  override fun invoke(builder: SerialDescriptorBuilder) {}
}
