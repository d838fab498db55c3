package com.edmodo.network.http

/**
 * Request with this annotation will use HEAD method
 *
 * For default head [url], use the following operation.
 * ```
 * @HEAD
 * fun func()
 * //HEAD ""
 * @HEAD("api/path")
 * fun func()
 * //HEAD "api/path"
 * ```
 *
 * Dynamic [url] supported.
 * ```
 * @HEAD("download/{uuid}")
 * fun func(@Path("uuid")uuid: String)
 * //HEAD "download/{uuid}"
 * ```
 * You CANNOT use dynamic [url] obtained from params or external values.
 * ```
 * //incorrect
 * @HEAD
 * fun func(fullUrl: String)
 * ```
 * However you CAN use the following operation for now.
 * ```
 * @HEAD("api/{uuid}")
 * fun func(@Path("uuid")uuid: String,fullUrl: String)
 * ```
 *
 * The [fullUrl] SHOULD be annotated by @[Url].
 *
 * Use [BaseUrl] to switch the url to different domain.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class HEAD(val url: String = "")
