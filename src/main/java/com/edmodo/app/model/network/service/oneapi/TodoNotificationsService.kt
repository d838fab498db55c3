/*
 * Lists, creates and reschedules to-do notifications. Create and update each send only a due time
 * and return the resulting notification.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.TodoNotification
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

interface TodoNotificationsService {

    /**
     * The list is filtered by one user id per call, even though the query name is plural.
     */
    @GET(url = "/todo_notifications")
    fun getTodoNotificationList(@Query userIds: Long): List<TodoNotification>

    @POST(url = "/todo_notifications")
    fun createTodoNotification(@BodyField dueTime: Date): TodoNotification

    @PUT(url = "/todo_notifications/{id}")
    fun updateTodoNotification(@Path id: Long, @BodyField dueTime: Date): TodoNotification
}
