/*
 * Declares push endpoints: registering a device's FCM token, deleting a device's registration and
 * reporting delivery events, each returning the response as a String.
 */
package com.edmodo.app.model.network.service

import android.os.Build
import com.edmodo.app.Edmodo
import com.edmodo.app.util.AppUtil
import com.edmodo.network.http.BareToken
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface WaterBoyService {

    /**
     * The os, appVersion and mobileApp defaults are computed per call; mobileApp is "classroom" in
     * the classroom app and "edmodo_parents" otherwise.
     */
    @POST(url = "/fcm_registrations")
    fun createFcmRegistration(@BodyField fcmToken: String,
                              @BodyField deviceId: String,
                              @BodyField os: String = "Android-" + Build.VERSION.RELEASE,
                              @BodyField appVersion: String = AppUtil.getFixedVersionName(),
                              @BodyField mobileApp: String = if (Edmodo.isClassroomApp()) "classroom" else "edmodo_parents")

            : String

    /**
     * The token is passed in explicitly as a bare token instead of being taken from Session.
     */
    @Guest
    @DELETE(url = "/fcm_registrations/{deviceId}")
    fun deleteFcmRegistration(
            @Path deviceId: String,
            @BareToken token: String): String

    @POST(url = "/fcm_events")
    fun createFcmEvent(
            @BodyField eventType: String,
            @BodyField deliveryId: String,
            @BodyField deviceId: String
    ): String
}
