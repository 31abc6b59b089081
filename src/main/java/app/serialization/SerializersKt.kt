/*
 * Looks up serializers by Java Type or KType through a module, either throwing
 * SerializationException when none is found or returning null. It also builds serializers for
 * generic collection, map, pair, triple and array classes from their type-argument serializers.
 * Lookups by class try SerializerFactory first and fall back to the built-in table.
 */
package app.serialization

import app.serialization.internal.ArrayListSerializer
import app.serialization.internal.BuiltinSerializers
import app.serialization.internal.HashMapSerializer
import app.serialization.internal.HashSetSerializer
import app.serialization.internal.LinkedHashMapSerializer
import app.serialization.internal.LinkedHashSetSerializer
import app.serialization.internal.MapEntrySerializer
import app.serialization.internal.PairSerializer
import app.serialization.internal.ReferenceArraySerializer
import app.serialization.internal.SerializationUtils
import app.serialization.internal.SerializerFactory
import app.serialization.internal.TripleSerializer
import app.util3.SerializersModule

import java.lang.reflect.Type

import kotlin.Pair
import kotlin.Triple
import kotlin.reflect.KClass
import kotlin.reflect.KType

public fun serializerForJavaType(module: SerializersModule, type: Type): KSerializer<Any> {
    val result = SessionStore.lookupSerializer(
        module,
        type,
        true
    )
    // A null result from SessionStore becomes a SerializationException whose message names the
    // type's raw class.
    return result ?: throw SerializationException(SerializationUtils.notRegisteredMessage(SessionStore.rawClassOf(type).kotlin))
}

public fun serializerForKType(module: SerializersModule, type: KType): KSerializer<Any> {
    val result = KTypeSerializers.lookupSerializer(
        module,
        type,
        true
    )
    return result ?: throw SerializationException(SerializationUtils.notRegisteredMessage(SerializationUtils.classOf(type)))
}

/**
 * Same lookup as serializerForKType but with the flag false and without the throw on a null
 * result.
 */
public fun serializerOrNullForKType(module: SerializersModule, type: KType): KSerializer<Any>? {
    return KTypeSerializers.lookupSerializer(
        module,
        type,
        false
    )
}

/**
 * With failOnMissing, the first missing serializer throws; otherwise the whole call returns null.
 * An empty argument list gives an empty list, and order is kept, e.g. Map<String, Int> yields the
 * String serializer, then the Int one.
 */
public fun collectTypeSerializers(
    module: SerializersModule,
    typeArguments: List<KType>,
    failOnMissing: Boolean
): ArrayList<KSerializer<Any>>? {
    return if (failOnMissing) {
        typeArguments.mapTo(ArrayList(typeArguments.size)) { serializerForKType(module, it) }
    } else {
        val serializers = ArrayList<KSerializer<Any>>(typeArguments.size)
        for (typeArgument in typeArguments) {
            // A single missing serializer makes the whole lookup fail.
            val serializer = serializerOrNullForKType(module, typeArgument) ?: return null
            serializers.add(serializer)
        }
        serializers
    }
}

public fun <T : Any> serializerOrThrow(kClass: KClass<T>): KSerializer<T> {
    return serializerOrNull(kClass) ?: throw SerializationException(SerializationUtils.notRegisteredMessage(kClass))
}

@Suppress("UNCHECKED_CAST")
public fun <T : Any> serializerOrNull(kClass: KClass<T>): KSerializer<T>? {
    return SerializerFactory.createForClass(kClass.java) ?: BuiltinSerializers.byClass[kClass] as KSerializer<T>?
}

@Suppress("UNCHECKED_CAST")
public fun createSerializer(
    kClass: KClass<*>,
    argSerializers: ArrayList<KSerializer<Any?>>,
    elementTypeProvider: () -> KClass<*>?
): KSerializer<*>? {
    // argSerializers must hold one entry per type argument in declaration order, e.g. two for maps
    // and pairs and three for Triple, or indexing throws. Any Collection and every list kind
    // become ArrayListSerializer, and sets other than HashSet become LinkedHashSetSerializer. A
    // null result, including any non-array class outside the list, falls back to SerializerFactory
    // with all argument serializers.
    return when (kClass) {
        Collection::class, List::class, MutableList::class, ArrayList::class -> ArrayListSerializer(argSerializers[0])
        HashSet::class -> HashSetSerializer(argSerializers[0])
        Set::class, MutableSet::class, LinkedHashSet::class -> LinkedHashSetSerializer(argSerializers[0])
        HashMap::class -> HashMapSerializer(
            argSerializers[0],
            argSerializers[1]
        )
        Map::class, MutableMap::class, LinkedHashMap::class -> LinkedHashMapSerializer(
            argSerializers[0],
            argSerializers[1]
        )
        Map.Entry::class -> MapEntrySerializer(
            argSerializers[0],
            argSerializers[1]
        )
        Pair::class -> PairSerializer(
            argSerializers[0],
            argSerializers[1]
        )
        Triple::class -> TripleSerializer(
            argSerializers[0],
            argSerializers[1],
            argSerializers[2]
        )
        else -> {
            // elementTypeProvider is called only here, for array classes.
            if (kClass.java.isArray) {
                ReferenceArraySerializer(
                    elementTypeProvider() as KClass<Any>,
                    argSerializers[0]
                )
            } else {
                null
            }
        }
    } ?: SerializerFactory.createForClass(kClass.java, *argSerializers.toTypedArray())
}
