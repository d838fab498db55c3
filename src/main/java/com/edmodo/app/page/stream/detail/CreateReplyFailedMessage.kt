/*
 * Supplies the text for a failure while creating a reply.
 */
package com.edmodo.app.page.stream.detail

internal object CreateReplyFailedMessage : () -> String {

    override fun invoke() = "Error creating reply."
}
