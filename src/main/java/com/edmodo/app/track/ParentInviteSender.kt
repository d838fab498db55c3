/*
 * Sends the trigger and parent invitation id under raw key strings that match PROPERTY.KEY_TRIGGER
 * and KEY_INVITATION_ID.
 */
package com.edmodo.app.track

interface ParentInviteSender : ITrackingData {
    fun send(trigger: String?, id: Long) {
        send(this) {
            putString("trigger", trigger)
            putLong("parent_invitation_id", id)
        }
    }
}
