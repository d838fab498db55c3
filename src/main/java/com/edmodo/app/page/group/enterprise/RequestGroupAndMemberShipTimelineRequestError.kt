/*
 * Supplies a fixed timeline error message string whenever invoked as a function.
 */
package com.edmodo.app.page.group.enterprise

private object RequestGroupAndMemberShipTimelineRequestError : () -> String {
    override fun invoke(): String {
        return "timeline request error"
    }
}
