/*
 * Declares two Zoom meeting endpoints that start or join a meeting for a resource id given in the
 * path. Both POST with no body fields and return nullable MeetingSettings.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Lecture
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface ZoomMeetingsService {

    /**
     * 开始 Zoom 视频会议
     */
    @POST(url = "/zoom_meetings/start/{resourceId}")
    fun startZoomMeeting(@Path resourceId: String): Lecture.MeetingSettings?

    /**
     * 加入 Zoom 视频会议
     */
    @POST(url = "/zoom_meetings/join/{resourceId}")
    fun joinZoomMeetingByResourceId(@Path resourceId: String): Lecture.MeetingSettings?
}
