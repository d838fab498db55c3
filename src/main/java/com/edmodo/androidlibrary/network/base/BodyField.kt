package com.edmodo.androidlibrary.network.base

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.HTTP
import retrofit2.http.HEAD
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
/**
 * @param ignoreNull Ignore this field if the value is null (default is ignore)
 */
annotation class BodyField(
    val ignoreNull: Boolean = true,
    val name: String
) {
    /**
     * Each method takes a full URL and an arbitrary body object, so one bridge serves every verb
     * that carries a body built by constructBody.
     */
    interface CallBridge {
        @POST
        fun post(@Url url: String, @retrofit2.http.Body body: Any): Call<String>

        @PUT
        fun put(@Url url: String, @retrofit2.http.Body body: Any): Call<String>

        @HTTP(method = "DELETE", hasBody = true)
        fun delete(@Url url: String, @retrofit2.http.Body body: Any): Call<String>

        @HEAD
        fun head(@Url url: String, @retrofit2.http.Body body: Any): Call<String>

        @HTTP(method = "OPTIONS", hasBody = true)
        fun options(@Url url: String, @retrofit2.http.Body body: Any): Call<String>

        @PATCH
        fun patch(@Url url: String, @retrofit2.http.Body body: Any): Call<String>
    }

    companion object {

        /**
         * Each parameter's first Path annotation names a "{name}" placeholder that is replaced
         * with the argument at the same index; parameters without Path are skipped.
         */
        internal fun constructUrl(url: String, fields: Array<Array<Annotation>?>, args: Array<Any?>): String {
            val paths = fields
                .map {
                    it
                        ?.filterIsInstance<Path>()
                        ?.firstOrNull()
                }
            var mutableUrl = url
            paths
                .mapIndexed { index: Int, path: Path? -> path to args.getOrNull(index) }
                .filter { it.first != null }
                .map { it.first!!.value to it.second.toString() } //a missing argument becomes "null"
                .forEach {
                    // Every occurrence is replaced, so a placeholder used twice gets the same
                    // value in both places.
                    mutableUrl = mutableUrl.replace("{${it.first}}", it.second) } //replace path var of url.
            return mutableUrl
        }

        /**
         * Extract a map from
         * [fields]: parameterAnnotations represents the annotation of target method's parameters
         * [args]: The arguments that actually passed in parameter
         */
        internal fun constructBody(fields: Array<Array<Annotation>?>, args: Array<Any?>): Map<String, Any?> {
            //null means the definition contains no BodyField
            fields
                .map {
                    // A parameter with no annotations, or only non-BodyField ones, maps to null
                    // and is dropped by the filter below.
                    it
                        ?.filterIsInstance<BodyField>()
                        ?.firstOrNull()
                }
                .mapIndexed { index: Int, bodyField: BodyField? -> bodyField to args.getOrNull(index) }//bind arguments to definitions
                .filter {
                    // A null argument is kept only when ignoreNull is false, and then it is sent
                    // as an explicit null entry.
                    it.first != null && (it.second != null || (it.first?.ignoreNull != true))
                    //Only meet if condition
                    // 1. definition must contain body field
                    // 2. either bind arguments is not null or ignoreNull is not true
                }
                .map { it.first!!.name to it.second }
                .let {
                    // Pairs are applied in parameter order, so a later field with the same name
                    // overwrites an earlier one.
                    return it
                        .defineMap()
                }
        }

        // Dotted names like "a.b" are nested into inner maps.
        @Suppress("UNCHECKED_CAST")
        private fun List<Pair<String, Any?>>.defineMap(): Map<String, Any?> {
            // A name like "a.b.c" with value v becomes {a={b={c=v}}}, and fields sharing a prefix
            // merge into the same inner map.
            val target: MutableMap<String, Any?> = mutableMapOf()
            this
                .forEach { pair ->
                    pair.first
                        .split(".")
                        .let {
                            var mutableTarget: MutableMap<String, Any?> = target
                            repeat(it.size) { index ->
                                    if (index == it.lastIndex){
                                        // A later plain field with the same path replaces any
                                        // inner map built earlier under this key.
                                        mutableTarget[it[index]] = pair.second
                                    }else {
                                        // If a plain value already sits under this segment, the
                                        // cast fails and it is replaced by a new map, discarding
                                        // that value.
                                        var internalMap = (mutableTarget[it[index]] as? MutableMap<String, Any?>)
                                        if (internalMap == null)
                                            internalMap = mutableMapOf()
                                        mutableTarget[it[index]] = internalMap
                                        mutableTarget = internalMap
                                    }
                                }
                        }

                }
            return target
        }

    }
}
