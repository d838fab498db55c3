package com.edmodo.network.http

/**
 * Request with this annotation will use POST method
 *
 * For default post [url], use the following operation.
 * ```
 * @POST("")
 * fun func()
 * //POST ""
 * @POST("api/path")
 * fun func()
 * //POST "api/path"
 * ```
 *
 * Dynamic [url] supported.
 * ```
 * @POST("download/{uuid}")
 * fun func(@Path("uuid")uuid: String)
 * //POST "download/{uuid}"
 * ```
 * You CANNOT use dynamic [url] obtained from params or external values.
 * ```
 * //incorrect
 * @POST
 * fun func(fullUrl: String)
 * ```
 * However you CAN use the following operation for now.
 * ```
 * @POST("api/{uuid}")
 * fun func(@Path("uuid")uuid: String,fullUrl: String)
 * ```
 *
 * The [fullUrl] SHOULD be annotated by @[Url].
 *
 * Use [BaseUrl] to switch the url to different domain.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class POST(val url: String = "")
