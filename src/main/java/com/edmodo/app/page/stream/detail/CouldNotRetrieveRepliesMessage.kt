/*
 * Supplies the text logged when replies cannot be retrieved.
 */
package com.edmodo.app.page.stream.detail

internal object CouldNotRetrieveRepliesMessage : () -> String {

    override fun invoke() = "Could not retrieve replies."
}
