/*
 * Declares an endpoint that shares a Zoom recording, identified in the path, with recipients, a
 * library item id and a description. The BodyFieldPrefix annotation gives zoom_recording. as the
 * prefix for the body fields, and the response is a nullable Message.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface ZoomRecordingsService {

    /**
     * 分享会议的录制
     */
    @POST(url = "/zoom_recordings/share/{recordingId}")
    @BodyFieldPrefix(name = "zoom_recording.")
    fun shareZoomRecordingFile(@Path recordingId: Long, @BodyField libraryItemId: Long
                             , @BodyField recipients: RecipientParams, @BodyField description: String): Message?
}
