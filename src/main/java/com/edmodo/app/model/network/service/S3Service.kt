/*
 * Declares raw transfer calls against given URLs: a content-info GET with no body, a multipart
 * upload that returns a String, a download written into a caller-supplied file, and a HEAD request
 * to the web host used for clock syncing.
 */
package com.edmodo.app.model.network.service

import android.net.Uri
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock
import com.edmodo.app.model.network.base.ContentInfo
import com.edmodo.network.OnProgressListener
import com.edmodo.network.http.BareToken
import com.edmodo.network.http.Body
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Download
import com.edmodo.network.http.DownloadInto
import com.edmodo.network.http.EnableRedirectCookie
import com.edmodo.network.http.GET
import com.edmodo.network.http.HEAD
import com.edmodo.network.http.Multipart
import com.edmodo.network.http.NoContent
import com.edmodo.network.http.POST
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Url
import java.io.File

interface S3Service {

    @GET
    @NoContent
    fun getContentInfo(@Url url: String): ContentInfo

    /**
     * url and payload are nullable because uploadUri forwards them directly from an optional
     * S3UploadParams.
     */
    @Multipart
    @POST
    fun upload(
        @Url url: String?,
        @Body uploadPayload: Map<String, String>?,
        @BodyField file: Uri?,
        @Progress listener: OnProgressListener? = null
    ): String

    @Download
    @GET
    @EnableRedirectCookie
    fun download(
        @Url url: String?,
        @DownloadInto file: File,
        @BareToken token: String? = null,
        @Progress listener: OnProgressListener? = null
    )

    /**
     * A HEAD response carries no body, so the CurrentTimeSyncClock result can only come from
     * response headers.
     */
    @HEAD
    fun getCurrentTime(@Url url: String = AppSettings.current.newWebPath): CurrentTimeSyncClock
}
