/*
 * Wraps getReplyPermission, building its JSON parameter string from one id and an empty text
 * field.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Permission

/**
 * Extension method to [PermissionsService.getReplyPermission].
 */
fun PermissionsService.getReplyPermissionByMessageId(messageId: Long): List<Permission> {

    // The Long goes in unquoted as a JSON number, so an id of 42 gives
    // {"message_id":42,"text":""}.
    val params = "{\"message_id\":$messageId,\"text\":\"\"}"
    return getReplyPermission(params)
}

/**
 * Extension method to [PermissionsService.getReplyPermission].
 */
fun PermissionsService.getReplyPermissionByParentReplyId(parentReplyId: Long): List<Permission> {

    val params = "{\"parent_reply_id\":$parentReplyId,\"text\":\"\"}"
    return getReplyPermission(params)
}
