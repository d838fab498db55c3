/*
 * Supplies a fixed pending-member error message string whenever invoked as a function.
 */
package com.edmodo.app.page.group.enterprise

private object RequestGroupAndMemberShipPendingMemberRequestError : () -> String {
    override fun invoke(): String {
        return "pending member request error"
    }
}
