package com.edmodo.network.internal

import android.net.Uri
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonInclude
import com.edmodo.network.OnProgressListener
import com.edmodo.network.ServerException
import com.edmodo.network.ServiceHandler
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.Body
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query
import com.edmodo.network.http.QueryMap
import java.io.File
import java.net.URLEncoder
import kotlin.reflect.KParameter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source

/**
 * A helper file to extract some common tasks when handle calling service.
 */

private val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()

/**
 * Writes the map of body fields with the null values kept in it (JsonUtil's mapper leaves nulls
 * out, map values too); null properties of the objects inside are still left out.
 */
private val bodyFieldWriter by lazy {
    JsonUtil.mapper.copy().setDefaultPropertyInclusion(
        JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.ALWAYS)
    )
}

/**
 * Returns the argument of the first parameter annotated with [R], or null when there is none.
 */
internal inline fun <reified R: Annotation> getFiledValue(parameters: List<KParameter>, args: Array<out Any>): Any? {
    // Arguments line up with the last args.size parameters, so a leading parameter with no
    // argument is skipped. For example, 3 parameters and 2 args give offset 1, and args[0] pairs
    // with parameters[1].
    val offset = parameters.size - args.size
    for (i in args.indices) {
        val parameter = parameters.getOrNull(offset + i)
        // Only the first annotated argument is returned. A null argument also ends up as null.
        if ((parameter?.annotations?.firstOrNull { it is R } as R?) != null) {
            return args.getOrNull(i)
        }
    }
    return null
}

/**
 * Collects every argument whose parameter carries R, in parameter order. Null arguments are kept.
 */
internal inline fun <reified R: Annotation> getFields(parameters: List<KParameter>, args: Array<out Any>): List<Parameter<R>> {
    val result = mutableListOf<Parameter<R>>()
    val offset = parameters.size - args.size
    for (i in args.indices) {
        val parameter = parameters.getOrNull(offset + i)
        val filedValue = args.getOrNull(i)

        val annotation = parameter?.annotations?.firstOrNull { it is R } as R?
        if (annotation != null) {
            // A parameter without a name gets an empty field name.
            result.add(Parameter(annotation, parameter?.name ?: "", filedValue))
        }
    }
    return result
}

/**
 * Replaces each {name} placeholder with its Path argument as text. The value is not encoded, and a
 * null argument becomes the text null.
 */
internal fun String.replacePathParam(handler: ServiceHandler, parameters: List<KParameter>, args: Array<out Any>): String {
    val fields = mutableListOf<Parameter<Path>>()
    val offset = parameters.size - args.size
    for (i in args.indices) {
        val parameter = parameters.getOrNull(offset + i)
        val filedValue = args.getOrNull(i)

        val annotation = parameter?.annotations?.firstOrNull{ it is Path }
        if (annotation != null) {
            annotation as Path
            fields.add(Parameter(annotation, parameter?.name ?: "", filedValue))
        }
    }

    var result = this
    fields.forEach {
        val value = "${it.value}"
        // Without an explicit name, both the raw parameter name and the handler-converted name are
        // replaced as placeholders.
        result = if (it.annotation.name.isEmpty()) {
            result
                .replace("{${it.fieldName}}", value)
                .replace("{${handler.convertParamName(it.fieldName)}}", value)
        } else {
            result.replace("{${it.annotation.name}}", value)
        }
    }
    return result
}

internal fun String.addQueries(handler: ServiceHandler, parameters: List<KParameter>, args: Array<out Any>): String {
    val fields = mutableListOf<Parameter<Query>>()
    val offset = parameters.size - args.size
    for (i in args.indices) {
        val parameter = parameters.getOrNull(offset + i)
        val filedValue = args.getOrNull(i)

        val annotation = parameter?.annotations?.firstOrNull{ it is Query }
        if (annotation != null) {
            annotation as Query
            fields.add(Parameter(annotation, parameter?.name ?: "", filedValue))
        }
    }

    // Null arguments are left out. Values are URL-encoded as UTF-8, but names are not.
    val namedQueries = fields.filter { it.value != null }.map {
        it.annotation.name.ifEmpty { handler.convertParamName(it.fieldName) } to it.value
    }
    // A QueryMap argument adds each of its entries with the key as the name, as given.
    val mapQueries = getFields<QueryMap>(parameters, args).flatMap { field ->
        (field.value as? Map<*, *>).orEmpty().filter { it.value != null }.map { "${it.key}" to it.value }
    }
    val queries = (namedQueries + mapQueries).joinToString("&") { (name, value) ->
        "$name=${URLEncoder.encode("$value", "UTF-8")}"
    }

    return if (queries.isNotEmpty()) {
        // A url that already has a query gets the new pairs after '&' instead of a second '?'.
        if (this.contains('?')) {
            "$this&$queries"
        }
        else {
            "$this?$queries"
        }
    }
    else {
        this
    }
}

/**
 * Prefixes a relative path with the BaseUrl argument, or with the handler's base url when there is none.
 */
internal fun String.addBaseUrl(handler: ServiceHandler, parameters: List<KParameter>, args: Array<out Any>): String {
    // Absolute urls are returned unchanged, so a BaseUrl argument has no effect on them.
    if (this.startsWith("http://") || this.startsWith("https://")) {
        return this
    }

    val baseUrl = getFiledValue<BaseUrl>(parameters, args) ?: handler.baseUrl

    // Adds a '/' only when the path lacks one, so "users" becomes "$baseUrl/users".
    return if (this.startsWith("/")) {
        "$baseUrl$this"
    } else {
        "$baseUrl/$this"
    }
}

/**
 * Builds a json body from the Body argument, or else from the BodyField arguments, where dotted
 * field names become nested objects. Returns null when there is nothing to send.
 */
internal fun constructJsonBody(handler: ServiceHandler, parameters: List<KParameter>, args: Array<out Any>, bodyFieldPrefix: String, acceptNull: Boolean = false): RequestBody? {
    // A Body argument takes precedence, and BodyField arguments are then ignored.
    val body = getFiledValue<Body>(parameters, args)
    if (body != null) {
        return JsonUtil.toJson(body)?.toRequestBody(MEDIA_TYPE_JSON)
    }

    val fields = mutableListOf<Parameter<BodyField>>()
    val offset = parameters.size - args.size
    for (i in args.indices) {
        val parameter = parameters.getOrNull(offset + i)
        val filedValue = args.getOrNull(i)

        val annotation = parameter?.annotations?.firstOrNull{ it is BodyField } as? BodyField
        if (annotation != null) {
            fields.add(Parameter(annotation, parameter?.name ?: "", filedValue))
        }
    }

    // With ignoreNull set, null fields are dropped, unless the method accepts null fields
    // (@BodyFieldAcceptNull). Otherwise they stay in the map as null.
    val nameValuePairs = fields
        .filter { acceptNull || !it.annotation.ignoreNull || it.value != null }
        .map { it.annotation.name.ifEmpty { handler.convertParamName(it.fieldName) } to it.value }

    val nameValueMap = mutableMapOf<String, Any?>()
    nameValuePairs.forEach { (name, value) ->
        val names = "$bodyFieldPrefix$name".split(".")
        var map = nameValueMap
        names.indices.forEach {
            if (it == names.lastIndex) {
                map[names[it]] = value
            } else {
                // An existing map at this key is reused, so dotted names sharing a root merge. Any
                // non-map value there is replaced.
                val subMap = map[names[it]] as? MutableMap<String, Any?> ?: mutableMapOf<String, Any?>()
                map[names[it]] = subMap
                map = subMap
            }
        }
    }

    // No fields means no body, so null is returned.
    return if (nameValueMap.isNotEmpty()) {
        bodyFieldWriter.writeValueAsString(nameValueMap).toRequestBody(MEDIA_TYPE_JSON)
    } else {
        null
    }
}

/**
 * An empty body that still carries the json media type.
 */
internal fun constructEmptyRequestBody(): RequestBody = "".toRequestBody(MEDIA_TYPE_JSON)

/**
 * Builds the multipart/form-data body of a @Multipart request: the entries of the Body map come
 * first as plain fields (upload policies expect the file last), then each BodyField, a Uri as a
 * file part read through the handler and any other value as its text. Null values are left out.
 */
internal fun constructMultipartBody(handler: ServiceHandler, parameters: List<KParameter>, args: Array<out Any>): RequestBody {
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
    (getFiledValue<Body>(parameters, args) as? Map<*, *>)?.forEach { (name, value) ->
        if (value != null) builder.addFormDataPart("$name", "$value")
    }
    getFields<BodyField>(parameters, args).filter { it.value != null }.forEach {
        val name = it.annotation.name.ifEmpty { handler.convertParamName(it.fieldName) }
        when (val value = it.value) {
            is Uri -> builder.addFormDataPart(name, handler.getFileName(value), UriRequestBody(handler, value))
            else -> builder.addFormDataPart(name, "$value")
        }
    }
    return builder.build()
}

/**
 * The content of a Uri, read through the handler each time it is written. Its length is counted
 * up front (by reading it once when it isn't a plain file), so the body is sent with a
 * Content-Length rather than in chunks, which upload servers may refuse.
 */
private class UriRequestBody(private val handler: ServiceHandler, private val uri: Uri) : RequestBody() {
    private val length: Long by lazy {
        uri.path?.takeIf { uri.scheme == null || uri.scheme == "file" }?.let { File(it).length() }
            ?: handler.openInputStream(uri)?.use { input ->
                var count = 0L
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    count += read
                }
                count
            } ?: -1L
    }

    override fun contentType(): MediaType? =
        (handler.getMimeType(uri) ?: "application/octet-stream").toMediaTypeOrNull()

    override fun contentLength(): Long = length

    override fun writeTo(sink: BufferedSink) {
        val input = handler.openInputStream(uri) ?: throw java.io.FileNotFoundException("Cannot open $uri")
        input.source().use { sink.writeAll(it) }
    }
}

/**
 * Writes the body of a successful response into [file], telling [listener] the bytes written so
 * far and the total (-1 when the server gives no length). A failed response throws a
 * [ServerException] with its text and leaves the file alone.
 */
internal fun Response.writeInto(file: File, listener: OnProgressListener?) {
    use { response ->
        if (!response.isSuccessful) {
            throw ServerException(response.code, response.body?.string().orEmpty())
        }
        val body = response.body ?: return
        val total = body.contentLength()
        var length = 0L
        listener?.onProgress(length, total)
        file.parentFile?.mkdirs()
        file.sink().buffer().use { sink ->
            val source = body.source()
            while (true) {
                val read = source.read(sink.buffer, 8192)
                if (read < 0) break
                sink.emitCompleteSegments()
                length += read
                listener?.onProgress(length, total)
            }
        }
    }
}
