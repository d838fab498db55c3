/*
 * Converts between JSON text or bytes and objects through one shared, lazily built Jackson mapper,
 * and reads single values out of org.json objects and arrays. The two fromJson overloads do all of
 * the parsing. The byte and response-type helpers reduce their input to a string plus a Class or
 * TypeReference and then call one of them. Null or blank input reads as null, and a null object
 * writes as null.
 */
package com.edmodo.library.util

import android.os.Looper
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

object JsonUtil {

    /**
     * Built once, on first use. JSON names are snake_case, so a field userName maps to user_name.
     * An enum value the model does not know reads as null, and an unknown property is skipped
     * instead of failing the read. Null fields are left out when writing.
     */
    val mapper: ObjectMapper by lazy {
        jacksonObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
    }

    private val snakeCaseStrategy: PropertyNamingStrategy.SnakeCaseStrategy by lazy {
        PropertyNamingStrategy.SnakeCaseStrategy()
    }

    /**
     * A null, empty or whitespace-only json returns null without touching the mapper. On a parse
     * failure the stack trace is printed, then logJsonError rethrows unless the call is on the
     * main thread. Null comes back for bad JSON only on the main thread.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? {
        return if (json.isNullOrBlank()) {
            null
        } else {
            try {
                mapper.readValue(json, cls)
            } catch (e: Exception) {
                e.printStackTrace()
                logJsonError(e)
                null
            }
        }
    }

    /**
     * Follows the same null and failure rules as the Class overload. Use this one when the target
     * keeps generic arguments, such as a List of a model type, which a plain Class cannot carry.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: TypeReference<T>): T? {
        return if (json.isNullOrBlank()) {
            null
        } else {
            try {
                mapper.readValue(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                logJsonError(e)
                null
            }
        }
    }

    /**
     * 通过请求中定义的 responseClass 获取实际响应类型，为空直接返回。
     */
    fun <T> fromJsonWithRequestClass(json: String?, cls: Class<*>): T? {
        // 1. 得到类的泛型父类
        val returnType: Type? = cls.genericSuperclass
        // 2. 取父类的第一个泛型参数作为响应类型
        val responseJavaType: Type? = (returnType as? ParameterizedType)?.actualTypeArguments?.getOrNull(0)
        // If cls extends Base<Foo>, the type passed on is Foo. A superclass with no type arguments
        // gives a null type, and the result is then null.
        return fromJsonWithResponseType(json, responseJavaType)
    }

    /**
     * 通过响应类型，进行json解析。
     */
    fun <T> fromJsonWithResponseType(json: String?, javaType: Type?): T? {
        // 3.判断为空和非法标识，直接返回null
        return if (
            javaType == null
            || javaType == Unit::class.java
            || javaType == Void::class.java
            || javaType == Any::class.java
        ) {
            // These types mean the response has no body to parse, so the result is null even when
            // json holds text.
            null
        } else if (javaType == String::class.java) {
            // A String target gets the raw text back unparsed. The cast is unchecked.
            json as T?
        } else {
            fromJson(json, MyType<T>(javaType))
        }
    }

    /**
     * Lets a Type found at runtime stand in where Jackson expects a TypeReference, since getType
     * returns the given type instead of the one captured from a subclass declaration.
     */
    private class MyType<D>(val javaType: Type) : TypeReference<D>() {
        override fun getType(): Type {
            return javaType
        }
    }

    // 非主线程解析失败时直接抛出异常
    private fun logJsonError(e: Exception) {
        val error = RuntimeException("Json Read Error!", e)
        // A thread without a Looper gets null from myLooper, so it also counts as off the main
        // thread and gets the exception.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw error
        }
    }

    /**
     * Unlike the reads, a write failure is never rethrown. It prints the stack trace and returns
     * null on any thread.
     */
    @JvmStatic
    fun toJson(obj: Any?): String? {
        return if (obj == null) {
            null
        } else {
            try {
                mapper.writeValueAsString(obj)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    @JvmStatic
    fun toJsonBytes(obj: Any?): ByteArray {
        // A null object or a failed write both give an empty array. Kotlin encodes the text as
        // UTF-8.
        return (toJson(obj) ?: "").toByteArray()
    }

    @JvmStatic
    fun <T> fromJsonBytes(jsonBytes: ByteArray?, cls: Class<T>): T? {
        // An empty array decodes to an empty string, which fromJson treats as blank and returns
        // null.
        return fromJson((if (jsonBytes == null) null else String(jsonBytes)), cls)
    }

    /**
     * Turns a camelCase name such as userName into user_name, the same rule the mapper uses for
     * fields.
     */
    fun snakeCaseToUnderscoreCase(name: String): String {
        return snakeCaseStrategy.translate(name)
    }

    /**
     * The value under [key] as text (a nested object or array as its JSON text), or null when
     * [json] is null, has no such key or holds JSON null. Read by the older versions' org.json
     * parsers.
     */
    @JvmStatic
    fun getString(json: JSONObject?, key: String?): String? {
        // isNull is true both for a missing key and for JSON null, so this one check covers both
        // cases.
        if (json == null || key == null || json.isNull(key)) {
            return null
        }
        return json.opt(key)?.toString()
    }

    /**
     * The element at [index] as text (a nested object or array as its JSON text), or null when
     * [array] is null, has no such element or holds JSON null.
     */
    @JvmStatic
    fun getString(array: JSONArray?, index: Int): String? {
        // An index below zero or past the end also makes isNull true, so out-of-range reads return
        // null instead of throwing.
        if (array == null || array.isNull(index)) {
            return null
        }
        return array.opt(index)?.toString()
    }

}
