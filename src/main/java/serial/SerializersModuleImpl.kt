/*
 * Answers serializer lookups from maps keyed by class, all fixed at construction. Polymorphic
 * lookups first try an exact registration under the base class, then that base's default provider.
 * Contextual lookups delegate to a per-class factory.
 */
package serial

import app.serialization.CollectionSerializer
import app.serialization.KSerializer
import app.serialization.SerializerProvider
import app.util3.SerializersModule
import kotlin.jvm.JvmField
import kotlin.reflect.KClass

internal class SerializersModuleImpl(
    private val class2ContextualFactory: Map<KClass<*>, SerializerFactory>,
    @JvmField val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2DefaultSerializerProvider: Map<KClass<*>, (value: Any) -> CollectionSerializer<*>>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (serializedClassName: String?) -> SerializerProvider<*>>
) : SerializersModule() {

    override fun hasInterfaceContextualSerializers(): Boolean = false

    /**
     * Returns null when no factory is registered for exactly this class. Otherwise it passes
     * through the factory's result unchecked, and that result may itself be null or an exception.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? =
        this.class2ContextualFactory[kClass]?.create(typeArgumentsSerializers) as KSerializer<T>?

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getPolymorphicSerializer(
        baseClass: KClass<in T>,
        value: T
    ): CollectionSerializer<T>? = when {
        // A value that is not an instance of the base returns null without either map being
        // consulted. The lookup keys on the exact runtime class, so subclasses of a registered
        // subclass fall through to the default.
        baseClass.isInstance(value) ->
            this.polyBase2Serializers[baseClass]?.get(value::class) as CollectionSerializer<T>?
                ?: (this.polyBase2DefaultSerializerProvider[baseClass] as? ((value: T) -> CollectionSerializer<T>?))?.invoke(
                    value
                )

        else -> null
    }

    /**
     * A null or unregistered name falls through to the base's default provider, which receives the
     * name as given.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getPolymorphicDeserializer(
        serializedClassName: String?,
        baseClass: KClass<out T?>
    ): SerializerProvider<T>? =
        (this.polyBase2NamedSerializers[baseClass]?.get(serializedClassName) as SerializerProvider<T>?)
            ?: (this.polyBase2DefaultDeserializerProvider[baseClass] as? ((className: String?) -> SerializerProvider<T>?))?.invoke(
                serializedClassName
            )
}
