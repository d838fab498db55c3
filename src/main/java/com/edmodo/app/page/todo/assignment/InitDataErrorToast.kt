/*
 * Private helper that passes a server network error to NetworkErrorHandler to show a toast.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.ServerNetworkError

private fun showInitDataError(e: ServerNetworkError) {
    NetworkErrorHandler.showToast(e)
}
