/*
 * Declares creating, updating, status changes and deleting of assignments. Create builds its date
 * fields and template flag from other arguments through default values. The two update calls hit
 * the same URL with different optional fields.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

import java.util.Date

interface AssignmentsService {
    /**
     * dueAtDate and postAtDate carry no annotation; they only feed the dueAt and postAt defaults,
     * which DateUtil formats as UTC strings with a zone. createTemplate is null when libraryItemId
     * is null or 0, else false: libraryItemId 42 gives false, null gives null.
     */
    @POST(url = "/assignments")
    fun createAssignment(@BodyField libraryItemId: Long? = null,
                         @BodyField title: String,
                         @BodyField description: String,
                         @BodyField lockAfterDue: Boolean,
                         @BodyField saveToGradebook: Boolean,
                         dueAtDate: Date,
                         postAtDate: Date,
                         @BodyField recipients: RecipientParams,
                         @BodyField attachments: AttachmentParams? = null,
                         @BodyField dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate),
                         @BodyField postAt: String? = DateUtil.getUTCFormattedStringWithZone(postAtDate),
                         @BodyField createTemplate: Boolean? =
                                 if (libraryItemId == null || libraryItemId == 0L) null else false
    ): Assignment

    /**
     * Every field but the id is optional, so a caller sets only what changes. dueAt here is a
     * Date, unlike the string sent on create.
     */
    @PUT(url = "/assignments/{assignmentId}")
    fun updateAssignment(@Path assignmentId: Long,
                         @BodyField title: String? = null,
                         @BodyField description: String? = null,
                         @BodyField attachments: AttachmentParams? = null,
                         @BodyField dueAt: Date? = null
    ): Assignment

    @DELETE(url = "/assignments/{assignmentId}")
    fun deleteAssignmentById(@Path assignmentId: Long)

    /**
     * Uses the same PUT URL as updateAssignment but carries only the flags, each null by default,
     * so one flag can change alone.
     */
    @PUT(url = "/assignments/{assignmentId}")
    fun updateAssignmentStatus(@Path assignmentId: Long,
                               @BodyField lockAfterDue: Boolean? = null,
                               @BodyField viewableInGradebook: Boolean? = null,
                               @BodyField reviewed: Boolean? = null
    ): Assignment
}
