/*
 * Sends a school type id with its derived label on the implementing TrackMixPanel.
 */
package com.edmodo.androidlibrary.util.track

interface MixPanelSchoolTypeIdSender {
    fun send(schoolTypeId: Long){
        with(this as TrackMixPanel) {
            // 0 is manual, -1 is home_school and -2 is higher_ed; any other id, e.g. 42, is
            // normal.
            val school_type = when(schoolTypeId) {
                0L -> "manual"
                -1L -> "home_school"
                -2L -> "higher_ed"
                else -> "normal"
            }
            putString("school_type", school_type)
            putLong("school_type_id", schoolTypeId)
            send()
        }
    }
}
