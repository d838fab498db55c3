/*
 * Singleton function object returning a fixed message for a failed group fetch.
 */
package com.edmodo.app.page.group

object RetrieveGroupErrorMessage : () -> String {
  override fun invoke(): String = "Failed to retrieve group"
}
