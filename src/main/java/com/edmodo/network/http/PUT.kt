package com.edmodo.network.http

/**
 * Request with this annotation will use PUT method
 *
 * For default put [url], use the following operation.
 * ```
 * @PUT("")
 * fun func()
 * //PUT ""
 * @PUT("api/path")
 * fun func()
 * //PUT "api/path"
 * ```
 *
 * Dynamic [url] supported.
 * ```
 * @PUT("download/{uuid}")
 * fun func(@Path("uuid")uuid: String)
 * //PUT "download/{uuid}"
 * ```
 * You CANNOT use dynamic [url] obtained from params or external values.
 * ```
 * //incorrect
 * @PUT
 * fun func(fullUrl: String)
 * ```
 * However you CAN use the following operation for now.
 * ```
 * @PUT("api/{uuid}")
 * fun func(@Path("uuid")uuid: String,fullUrl: String)
 * ```
 *
 * The [fullUrl] SHOULD be annotated by @[Url].
 *
 * Use [BaseUrl] to switch the url to different domain.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class PUT(val url: String = "")
