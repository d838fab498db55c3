/*
 * Deletes one task by sending an HTTP DELETE to its path, for example tasks/42.
 */
package com.edmodo.app.model.network.delete

import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

internal class DeleteTaskRequest(taskId: Long, callback: NetworkCallback<Unit>) : OneAPIRequest<Unit>(Method.DELETE, "tasks/%s".format(taskId), callback)
