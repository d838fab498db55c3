/*
 * Sends an event for a message between group members, with the group, the recipient and the roles
 * of both sides.
 */
package com.edmodo.app.track

interface GroupMemberMessageSender: ITrackingData {
    fun send(
            groupId: Long,
            recipientId: Long,
            recipientRole: String,
            senderRole: String) {
        send {
            putLong("group_id", groupId)
            putLong("recipient_id", recipientId)
            putString("recipient_role", recipientRole)
            putString("sender_role", senderRole)
            // These two values are constants, so every event carries control and true.
            putString("test_variant", "control")
            putBoolean("for_verification", true)
        }
    }
}
