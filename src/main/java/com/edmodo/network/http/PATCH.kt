package com.edmodo.network.http

/**
 * Request with this annotation will use PATCH method
 *
 * For default patch [url], use the following operation.
 * ```
 * @PATCH("")
 * fun func()
 * //PATCH ""
 * @PATCH("api/path")
 * fun func()
 * //PATCH "api/path"
 * ```
 *
 * Dynamic [url] supported.
 * ```
 * @PATCH("download/{uuid}")
 * fun func(@Path("uuid")uuid: String)
 * //PATCH "download/{uuid}"
 * ```
 * You CANNOT use dynamic [url] obtained from params or external values.
 * ```
 * //incorrect
 * @PATCH
 * fun func(fullUrl: String)
 * ```
 * However you CAN use the following operation for now.
 * ```
 * @PATCH("api/{uuid}")
 * fun func(@Path("uuid")uuid: String,fullUrl: String)
 * ```
 *
 * The [fullUrl] SHOULD be annotated by @[Url].
 *
 * Use [BaseUrl] to switch the url to different domain.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class PATCH(val url: String = "")
