/*
 * Sends a group member message event on the implementing TrackGroupPage with both parties' ids and
 * roles.
 */
package com.edmodo.androidlibrary.util.track

interface GroupMemberMessageSender {
    fun send(groupId: Long, recipientId: Long, recipientRole: String?, senderRole: String?) {
        with(this as TrackGroupPage) {
            putLong("group_id", groupId)
            putLong("recipient_id", recipientId)
            putString("recipient_role", recipientRole)
            putString("sender_role", senderRole)
            // The test variant is fixed to control, whatever the caller passes.
            putString("test_variant", "control")
            putBoolean("for_verification", true)
            send()
        }
    }
}
