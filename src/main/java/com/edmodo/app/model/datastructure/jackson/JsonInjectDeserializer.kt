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
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.jvm.JvmStatic

class JsonInjectDeserializer(
        private val cls: Class<*>,
        private val inject: String = "")
    : StdScalarDeserializer<Any>(String::class.java), ContextualDeserializer {

    constructor() : this(Map::class.java)

    companion object {

        @JvmStatic
        fun mergeJsonObjectString(first: String?, second: String?): String? {
            // The injected JSON is spliced into the input object by dropping its closing brace and
            // the input's opening brace, e.g. {"mark":1} and {"a":2} give {"mark":1,"a":2}.
            return if (second == null) first
            else if (second.contains(':')) {
                if (first != null && first.contains(':')) {
                    if (first.endsWith("}") && second.startsWith("{")) {
                        return first.substring(0, first.lastIndexOf('}')) + ","+ second.substring(1)
                    }
                    // When both have fields but are not both objects, no merge happens and the
                    // input wins.
                    println("JsonInjectDeserializer deserialize using default input:" + second)
                }
                second
            } else {
                first
            }
        }
    }

    /**
     * Each annotated parameter gets its own instance carrying its target class and Inject value;
     * the no-arg constructor only serves as the registered prototype.
     */
    override fun createContextual(ctxt: DeserializationContext, property: BeanProperty): JsonDeserializer<*> {
        val rawClass = ctxt.contextualType.rawClass
        val annotation = property.getAnnotation(Inject::class.java)
        return JsonInjectDeserializer(rawClass, annotation?.value ?: "")
    }

    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Any? {
        val tree: JsonNode = p.readValueAsTree()
        val mapper = p.codec as ObjectMapper
        // The tree is re-serialized so the merge can work on plain text before binding to the
        // contextual class.
        val inputString = mapper.writeValueAsString(tree) ?: ""
        val mergedString = mergeJsonObjectString(inject, inputString)
        return JsonUtil.fromJson(mergedString, cls)
    }

    /**
     * Can be mark in construct method's parameter,
     * Usage:  for json load with this deserializer, you can add a property when construct this class's instance, with this annotation against a construct parameter
     *   eg: @JsonCreator("JSON_CREATOR")
     *       constructor(@JsonInjectDeserializer.Inject("""{"mark":"added to json"}""") extras: Map<String, Any>) {
     *          this.extras = extras
     *       }
     *       => you can get original json added the mark property if original json is not empty or valid, otherwise you get a json with only mark property
     */
    @Target(AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Inject(
            val value: String
    )
}
