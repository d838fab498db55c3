/*
 * Supplies the user agent string and file provider authority for the running app variant. create()
 * picks one of the two variant objects from Edmodo.isClassroomApp(), returning ParentsApp for any
 * false result.
 */
package com.edmodo.app.application.env

import com.edmodo.app.Edmodo
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil

/**
 * App-related properties
 */
interface AppProperties {
    val userAgent: String
    val fileProvider: String

    object ParentsApp: AppProperties {
        /**
         * A getter, so the device agent and version name are read again on every access rather
         * than fixed when the object is created.
         */
        override val userAgent: String
            get() = "${DeviceUtil.getUserAgent()} EdmodoParentsAndroid/${AppUtil.getFixedVersionName()}(fe743)"
        override val fileProvider get() = "com.edmodo.parents.fileprovider"

    }

    object EdmodoApp: AppProperties {
        override val userAgent: String
            get() = "${DeviceUtil.getUserAgent()} EdmodoAndroid/${AppUtil.getFixedVersionName()}(fe743)"
        override val fileProvider get() = "com.edmodo.fileprovider"
    }

    companion object {
        fun create() : AppProperties =
            if (Edmodo.isClassroomApp()) EdmodoApp
            else ParentsApp
    }
}
