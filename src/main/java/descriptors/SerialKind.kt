package descriptors

/**
 * Kind of a descriptor; its string form is the simple name of the kind's class.
 */
public abstract class SerialKind {

  /**
   * Anonymous subclasses have no simple name, so toString would throw for them.
   */
  @Suppress("EqualsOrHashCode")
  final override fun toString(): String = this::class.simpleName!!

  final override fun hashCode(): Int = toString().hashCode()

  public object PrimitiveKind : SerialKind()

  public object ObjectKind : SerialKind()
}
