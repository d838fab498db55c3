/*
 * Declares reading, updating and creating assignment templates. Update and create take the same
 * title, description and optional attachments, so a template edited here can be saved back with
 * the same values it was built from.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AssignmentTemplatesService {
    /**
     * The template is read by id but decoded as an Assignment, not an AssignmentTemplate.
     */
    @GET(url = "/assignment_templates/{id}")
    fun getAssignmentTemplateById(@Path id: Long): Assignment

    /**
     * title and description are required on each update; attachments may be left null.
     */
    @PUT(url = "/assignment_templates/{id}")
    fun updateAssignmentTemplate(@Path id: Long,
                                 @BodyField title: String,
                                 @BodyField description: String,
                                 @BodyField attachments: AttachmentParams? = null): AssignmentTemplate

    @POST(url = "/assignment_templates")
    fun createAssignmentTemplate(@BodyField title: String,
                                 @BodyField description: String,
                                 @BodyField attachments: AttachmentParams? = null): AssignmentTemplate
}
