package com.edmodo.network.http

/**
 * Request with this annotation will use GET method
 *
 * For default get [url], use the following operation.
 * ```
 * @GET
 * fun func()
 * //GET ""
 * @GET("api/path")
 * fun func()
 * //GET "api/path"
 * ```
 *
 * Dynamic [url] supported.
 * ```
 * @GET("download/{uuid}")
 * fun func(@Path("uuid")uuid: String)
 * //GET "download/{uuid}"
 * ```
 * You CANNOT use dynamic [url] obtained from params or external values.
 * ```
 * //incorrect
 * @GET
 * fun func(fullUrl: String)
 * ```
 * However you CAN use the following operation for now.
 * ```
 * @GET("api/{uuid}")
 * fun func(@Path("uuid")uuid: String,fullUrl: String)
 * ```
 *
 * The [fullUrl] SHOULD be annotated by @[Url].
 *
 * Use [BaseUrl] to switch the url to different domain.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class GET(val url: String = "")
