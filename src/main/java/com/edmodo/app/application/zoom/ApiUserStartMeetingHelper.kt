package com.edmodo.app.application.zoom

import android.content.Context
import com.edmodo.app.model.Session
import com.edmodo.library.core.LogUtil
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingError
import us.zoom.sdk.MeetingService
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.StartMeetingOptions
import us.zoom.sdk.StartMeetingParamsWithoutLogin
import us.zoom.sdk.ZoomSDK

/**
 * Starts (as the meeting's host, an API user with its ZAK token) and joins Zoom meetings in the
 * app through the initialized Zoom SDK.
 */
class ApiUserStartMeetingHelper private constructor() {

    interface CheckMeetingStatusCallback {
        fun onSuccess()
        fun onFailure()
    }

    companion object {
        private val INSTANCE = ApiUserStartMeetingHelper()

        @JvmStatic
        fun getInstance(): ApiUserStartMeetingHelper = INSTANCE
    }

    private val meetingService: MeetingService?
        get() = ZoomSDK.getInstance().meetingService

    /**
     * A meeting can start only while the SDK is in no other meeting.
     */
    fun checkMeetingStatus(callback: CheckMeetingStatusCallback) {
        val status = meetingService?.meetingStatus
        if (status == MeetingStatus.MEETING_STATUS_IDLE) {
            callback.onSuccess()
        } else {
            callback.onFailure()
        }
    }

    /**
     * @return the SDK's error code, [MeetingError.MEETING_ERROR_SUCCESS] if the meeting started.
     */
    fun startMeetingWithNumber(context: Context?, meetingNo: String?, userId: String?, zak: String?): Int {
        val service = meetingService
        if (context == null || service == null) {
            return -1
        }
        val params = StartMeetingParamsWithoutLogin().apply {
            this.userId = userId
            this.zoomAccessToken = zak
            this.meetingNo = meetingNo
            this.displayName = Session.getCurrentUserFormalName()
            this.userType = MeetingService.USER_TYPE_API_USER
        }
        return service.startMeetingWithParams(context, params, StartMeetingOptions()).also { logResult(it) }
    }

    /**
     * @return the SDK's error code, [MeetingError.MEETING_ERROR_SUCCESS] if the meeting was joined.
     */
    fun joinMeetingWithNumber(context: Context?, meetingNo: String?, meetingPassword: String?): Int {
        val service = meetingService
        if (context == null || service == null) {
            return -1
        }
        val params = JoinMeetingParams().apply {
            this.meetingNo = meetingNo
            this.password = meetingPassword
            this.displayName = Session.getCurrentUserFormalName()
        }
        return service.joinMeetingWithParams(context, params, JoinMeetingOptions()).also { logResult(it) }
    }

    private fun logResult(result: Int) {
        if (result != MeetingError.MEETING_ERROR_SUCCESS) {
            LogUtil.w { "Zoom meeting failed: $result" }
        }
    }
}
