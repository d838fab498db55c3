/*
 * Declares the task endpoints: create, full update, status-only update and delete. Create and both
 * updates return the server's Task. The class binding travels as two nested task_class_attributes
 * fields, the id and the class type.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

import java.util.Date

interface TasksService {

    @POST(url = "/tasks")
    fun createTask(
        @BodyField title: String?,
        @BodyField description: String?,
        @BodyField dueAt: Date?,
        @BodyField(name = "task_class_attributes.id") classId: Long?,
        @BodyField(name = "task_class_attributes.class_type") classType: String?,
        @BodyField attachments: AttachmentParams?,
        @BodyField tagList: String?
    ): Task

    /**
     * Uses the same PUT path as updateTaskStatus but carries the full set of editable fields, not
     * only the status.
     */
    @PUT(url = "/tasks/{taskId}")
    fun updateTask(
        @Path taskId: Long,
        @BodyField title: String?,
        @BodyField description: String?,
        @BodyField dueAt: Date?,
        @BodyField(name = "task_class_attributes.id") classId: Long?,
        @BodyField(name = "task_class_attributes.class_type") classType: String?,
        @BodyField attachments: AttachmentParams?,
        @BodyField tagList: String?
    ): Task

    @PUT(url = "/tasks/{taskId}")
    fun updateTaskStatus(
        @Path taskId: Long,
        @BodyField status: String
    ): Task

    /**
     * Declares no return type, so callers get Unit rather than a deleted Task.
     */
    @DELETE(url = "/tasks/{taskId}")
    fun deleteTaskById(@Path taskId: Long)
}
