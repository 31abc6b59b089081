package descriptors

import descriptors.GeneratedSerialDescriptor as DescriptorBase

/**
 * Read-only iterator over the element names of a descriptor.
 */
public class ElementNamesIterator(private val descriptor: DescriptorBase) : Iterator<String> {
  /**
   * Counts names still to read; next reads elementsCount - index, so names come out in ascending
   * order.
   */
  private var index: Int = descriptor.elementsCount

  override fun hasNext(): Boolean = index > 0

  override fun next(): String = descriptor.run { elementNameArray[elementsCount - index--] }
}
