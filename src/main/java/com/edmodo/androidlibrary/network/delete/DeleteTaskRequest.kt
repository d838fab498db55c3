/*
 * Sends a DELETE for one task, with the task ID formatted into the path.
 */
package com.edmodo.androidlibrary.network.delete

import com.android.volley.Request
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * For example, taskId 42 gives tasks/42.
 */
private const val API_NAME = "tasks/%s"

class DeleteTaskRequest(taskId: Long,
                        callback: NetworkCallback<Unit>) :
        OneAPIRequest<Unit>(Request.Method.DELETE, String.format(API_NAME, taskId), callback)
