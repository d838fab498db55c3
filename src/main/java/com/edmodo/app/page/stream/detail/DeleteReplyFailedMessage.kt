/*
 * Supplies the text for a failure while deleting a reply.
 */
package com.edmodo.app.page.stream.detail

internal object DeleteReplyFailedMessage : () -> String {

    override fun invoke() = "Error deleting reply."
}
