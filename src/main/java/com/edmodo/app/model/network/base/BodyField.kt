/*
 * Marks method parameters whose values go into a request body, and holds helpers that turn an
 * annotated method's arguments into a request. constructUrl fills the URL's path placeholders and
 * constructBody builds a nested map from the body fields; both match parameter annotations to
 * arguments by index. CallBridge then sends that map as the body to any URL with the chosen HTTP
 * verb.
 */
package com.edmodo.app.model.network.base

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.HEAD
import retrofit2.http.HTTP
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Make a field to a request body
 * @param name used as key in the request body; dots split it into nested maps
 * @param ignoreNull Indicate whether a null value is left out of the body
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class BodyField(val name: String, val ignoreNull: Boolean = true) {
  companion object {
    /**
     * A null argument is inserted as the text "null"; for example, "users/{id}" with id 5 gives
     * "users/5".
     */
    internal fun constructUrl(url: String, fields: Array<Array<Annotation>?>, args: Array<out Any?>): String {
      return fields.map { it?.filterIsInstance<Path>()?.firstOrNull() }
          .mapIndexed { index, path -> path to args.getOrNull(index) }
          .filter { it.first != null }
          .map { "${it.first?.value}" to "${it.second}" }
          .fold(url) { acc, pair -> acc.replace("{${pair.first}}", pair.second) }
    }

    /**
     * A name such as "a.b" with value 1 yields {a={b=1}}, and a null argument is kept only when
     * ignoreNull is false.
     */
    internal fun constructBody(fields: Array<Array<Annotation>?>, args: Array<out Any?>): Map<String, Any?> {
      return fields.map { it?.filterIsInstance<BodyField>()?.firstOrNull() }
          .mapIndexed { index, bodyField -> bodyField to args.getOrNull(index) }
          .filter { it.first?.run { it.second != null || !ignoreNull } == true }
          .map { "${it.first?.name}" to it.second }
          .fold(mutableMapOf<String, Any?>()) { list, pair ->
            var item: MutableMap<String, Any?>? = list
            val split = pair.first.split(".")
            split.indices.forEach { index ->
              if (index == split.lastIndex) {
                item?.run { this[split[index]] = pair.second }
              } else {
                // A segment before the last descends into the map under that key, or puts a new
                // map there, which replaces any plain value stored earlier.
                item = item?.run {
                  @Suppress("UNCHECKED_CAST")
                  (this[split[index]] as? MutableMap<String, Any?>
                      ?: run {
                        mutableMapOf<String, Any?>()
                      })
                      .also { this[split[index]] = it }
                }
              }
            }
            // The root map is passed on, so every field accumulates into it.
            list
          }
    }
  }

  /**
   * used for [Map] request body
   */
  interface CallBridge {
    /**
     * Retrofit's DELETE and OPTIONS annotations reject a body, so the generic HTTP form with
     * hasBody is used.
     */
    @HTTP(method = "DELETE", hasBody = true)
    fun delete(@Url url: String, @Body body: Any): Call<String>

    @HEAD
    fun head(@Url url: String, @Body body: Any): Call<String>

    @HTTP(method = "OPTIONS", hasBody = true)
    fun options(@Url url: String, @Body body: Any): Call<String>

    @PATCH
    fun patch(@Url url: String, @Body body: Any): Call<String>

    @POST
    fun post(@Url url: String, @Body body: Any): Call<String>

    @PUT
    fun put(@Url url: String, @Body body: Any): Call<String>
  }
}
