/*
 * Returns the fixed message for a pending member request error.
 */
package com.edmodo.app.page.group.enterprise

fun PendingMemberRequestError() : String {
    return  "pending member request error"
}
