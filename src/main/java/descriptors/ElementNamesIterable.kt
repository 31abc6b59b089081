package descriptors

import descriptors.GeneratedSerialDescriptor as DescriptorBase

/**
 * Iterable view over the element names of a descriptor.
 */
public class ElementNamesIterable(private val descriptor: DescriptorBase) : Iterable<String> {
  /**
   * Each call creates a new iterator, so the view can be traversed repeatedly.
   */
  override fun iterator(): Iterator<String> = ElementNamesIterator(descriptor)
}
