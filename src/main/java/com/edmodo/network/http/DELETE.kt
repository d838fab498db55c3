package com.edmodo.network.http

/**
 * Request with this annotation will use DELETE method
 *
 * For default delete [url], use the following operation.
 * ```
 * @DELETE
 * fun func()
 * //DELETE ""
 * @DELETE("api/path")
 * fun func()
 * //DELETE "api/path"
 * ```
 *
 * Dynamic [url] supported.
 * ```
 * @DELETE("download/{uuid}")
 * fun func(@Path("uuid")uuid: String)
 * //DELETE "download/{uuid}"
 * ```
 * You CANNOT use dynamic [url] obtained from params or external values.
 * ```
 * //incorrect
 * @DELETE
 * fun func(fullUrl: String)
 * ```
 * However you CAN use the following operation for now.
 * ```
 * @DELETE("api/{uuid}")
 * fun func(@Path("uuid")uuid: String,fullUrl: String)
 * ```
 *
 * The [fullUrl] SHOULD be annotated by @[Url].
 *
 * Use [BaseUrl] to switch the url to different domain.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class DELETE(val url: String = "")
