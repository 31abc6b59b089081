/*
 * Describes a serializable class shape by copying a builder's element names, descriptors,
 * annotations and optional flags into parallel arrays that are read by element position. Name
 * lookups go through a map from name to index. Equality and hashing look at the serial name, the
 * type parameters and each element descriptor's serial name (equality also checks kind), not at
 * element names or annotations.
 */
package descriptors

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as SerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.CachedNames as GeneratedDescriptor
import kotlinx.serialization.internal.compactArray
import kotlinx.serialization.internal.toStringImpl

/**
 * Descriptor built from a [SerialDescriptorBuilder]; the builder's element data is copied
 * into separate arrays and a name-to-index map.
 */
@OptIn(SealedSerializationApi::class)
public class GeneratedSerialDescriptor(
  override val serialName: String,
  override val kind: kotlinx.serialization.descriptors.SerialKind,
  override val elementsCount: Int,
  typeParameters: List<SerialDescriptor>,
  builder: SerialDescriptorBuilder
) : SerialDescriptor, GeneratedDescriptor {

  override val annotations: List<Annotation> = builder.annotations
  /**
   * Because this is a set, duplicate element names collapse into one entry here.
   */
  override val serialNames: Set<String> = builder.elementNames.toHashSet()

  /**
   * Index i in each array belongs to element i; an index outside the arrays throws
   * ArrayIndexOutOfBoundsException.
   */
  internal val elementNameArray: Array<String> = builder.elementNames.toTypedArray()
  private val elementDescriptors: Array<SerialDescriptor> = builder.elementDescriptors.compactArray()
  private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
  private val elementOptional: BooleanArray = builder.elementOptionality.toBooleanArray()

  /**
   * If a name repeats, toMap keeps its last index.
   */
  private val elementIndices: Map<String, Int> = elementNameArray.withIndex().map { it.value to it.index }.toMap()

  // -3 marks an unknown element name
  override fun getElementIndex(name: String): Int = elementIndices[name] ?: -3

  private val typeParameterDescriptors: Array<SerialDescriptor> = typeParameters.compactArray()

  private val hashCode: Lazy<Int> = lazy {
    // The local helper hashes a descriptor's serial name together with this descriptor's own type
    // parameters, not the argument's.
    fun SerialDescriptor.hash(): Int {
      val nameHash = serialName.hashCode()
      val typeParamsHash = typeParameterDescriptors.contentHashCode()
      return 31 * nameHash + typeParamsHash
    }

    // The fold starts at 47, so with no elements the result is 31 * hash() + 47; with one element
    // e it is 31 * hash() + 47 * 7 + e.hash().
    31 * hash() + (0 until elementsCount).fold(0x2f) { result, index -> result * 0x7 + getElementDescriptor(index).hash() }
  }

  override fun getElementName(index: Int): String = elementNameArray[index]

  override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

  override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]

  override fun isElementOptional(index: Int): Boolean = elementOptional[index]

  override fun equals(that: Any?): Boolean {
    if (this === that) return true
    return that is GeneratedSerialDescriptor &&
        serialName == that.serialName &&
        typeParameterDescriptors.contentEquals(that.typeParameterDescriptors) &&
        elementsCount == that.elementsCount &&
        run {
          for (index in 0 until elementsCount) {
            if (elementDescriptors[index].serialName != that.getElementDescriptor(index).serialName ||
              elementDescriptors[index].kind != that.getElementDescriptor(index).kind
            ) return false
          }
          true
        }
  }

  override fun hashCode(): Int = hashCode.value

  override fun toString(): String =
    toStringImpl()
}
