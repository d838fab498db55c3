/*
 * Sends the implementing Track with the invite trigger and the parent invitation id.
 */
package com.edmodo.androidlibrary.util.track

interface ParentInviteSender {
    fun send(trigger: String?, id: Long) {
        with(this as Track) {
            putString("trigger", trigger)
            putLong("parent_invitation_id", id)
            send()
        }
    }
}
