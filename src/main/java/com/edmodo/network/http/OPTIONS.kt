package com.edmodo.network.http

/**
 * Request with this annotation will use OPTIONS method
 *
 * For default options [url], use the following operation.
 * ```
 * @OPTIONS
 * fun func()
 * //OPTIONS ""
 * @OPTIONS("api/path")
 * fun func()
 * //OPTIONS "api/path"
 * ```
 *
 * Dynamic [url] supported.
 * ```
 * @OPTIONS("download/{uuid}")
 * fun func(@Path("uuid")uuid: String)
 * //OPTIONS "download/{uuid}"
 * ```
 * You CANNOT use dynamic [url] obtained from params or external values.
 * ```
 * //incorrect
 * @OPTIONS
 * fun func(fullUrl: String)
 * ```
 * However you CAN use the following operation for now.
 * ```
 * @OPTIONS("api/{uuid}")
 * fun func(@Path("uuid")uuid: String,fullUrl: String)
 * ```
 *
 * The [fullUrl] SHOULD be annotated by @[Url].
 *
 * Use [BaseUrl] to switch the url to different domain.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class OPTIONS(val url: String = "")
