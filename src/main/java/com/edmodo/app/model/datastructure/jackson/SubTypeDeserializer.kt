/*
 * Picks a concrete class for an abstract type from a discriminator field in the JSON, then hands
 * the whole object to JsonUtil for that class. Jackson calls createContextual on the no-arg
 * instance, which reads the TypeInfo and SubTypes annotations on the target type and builds a
 * configured instance. deserialize on that instance looks up the discriminator in the
 * name-to-class map.
 */
package com.edmodo.app.model.datastructure.jackson

import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Repeatable
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

class SubTypeDeserializer(
    private val cls: Class<*>,
    private val property: String = "type",
    private val defaultImpl: KClass<*> = Int::class,
    private val typesMap: Map<String, KClass<*>> = emptyMap()
) : StdScalarDeserializer<Any>(String::class.java), ContextualDeserializer {


    constructor() : this(Map::class.java)

    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TypeInfo(val defaultImpl : KClass<*>, val property: String = "type")

    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SubTypes(vararg val value: Type)

    @Repeatable
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type(val name: Array<String>, val value: KClass<*>)

    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?): JsonDeserializer<*> {
        val rawClass = ctxt?.contextualType?.rawClass ?: throw NullPointerException()
        val typeInfo = rawClass.getAnnotation(TypeInfo::class.java)
        val subTypes = rawClass.getAnnotation(SubTypes::class.java)
        // The checks run in this order. A concrete target fails here before the annotation checks,
        // and each failed check throws IllegalArgumentException.
        require(rawClass.kotlin.isAbstract) {
            "SubTypeDeserializer should only be use with interface.\n" +
                    "please reset @JsonDeserialize on ${rawClass.name}!"
        }
        requireNotNull(typeInfo) { "TypeInfo annotation is required for SubTypeDeserializer!" }
        requireNotNull(subTypes) { "SubTypes annotation is required for SubTypeDeserializer!" }
        // One Type may list several names for a class, so Type(name = ["a", "b"], value = X) gives
        // a→X and b→X. A name repeated across Types keeps the last class, because toMap keeps the
        // last pair.
        val typesMap = subTypes.value.flatMap {
            it.name.map { name ->
                name to it.value
            }
        }.toMap()

        return SubTypeDeserializer(
            cls = rawClass,
            property = typeInfo.property,
            defaultImpl = typeInfo.defaultImpl,
            typesMap = typesMap
        )
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Any? {
        val tree: JsonNode = p.readValueAsTree()
        val mapper = p.codec as ObjectMapper
        val inputString = mapper.writeValueAsString(tree) ?: ""
        // findValue also searches child nodes, so a matching field inside a nested object can be
        // used when the top level lacks it.
        val propertyNode = tree.findValue(property)
        // A missing field, or a text with no map entry, selects defaultImpl. For example,
        // {"type":"x"} with no "x" entry decodes as the default class.
        val realType = typesMap[propertyNode?.asText()] ?: defaultImpl
        return JsonUtil.fromJson(inputString, realType.java)
    }
}
