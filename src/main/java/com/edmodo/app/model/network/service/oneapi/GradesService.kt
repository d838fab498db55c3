/*
 * Declares the grade calls against /grades: creating a grade, creating or updating a resubmission,
 * and reading grades by id, by entity or by submitter. Each call returns Grade data, and the list
 * calls wrap it in a PageResult. createOrUpdateResubmission picks between the resubmission pair:
 * it posts when the given grade has no id and puts otherwise.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GradesService {

    /**
     * Takes the same parameters as createGrade but has no "grade." body-field prefix; entityType
     * defaults to "assignment".
     */
    @POST(url = "/grades")
    fun createAssignmentGrade(@BodyField entityId: Long,
                              @BodyField submitterId: Long,
                              @BodyField gradeScore: String,
                              @BodyField gradeTotal: String,
                              @BodyField entityType: String = "assignment"): Grade

    /**
     * Sends an entity status in place of a score and total. createOrUpdateResubmission calls this
     * when the grade it is given is null or has an empty id.
     */
    @BodyFieldPrefix(name = "grade.")
    @POST(url = "/grades")
    fun createResubmission(
            @BodyField entityId: Long,
            @BodyField submitterId: Long,
            @BodyField entityType: String,
            @BodyField entityStatus: String): Grade

    /**
     * The PUT counterpart of createResubmission. gradeId fills the path and defaults to null, so
     * callers pass it, as createOrUpdateResubmission does with the existing grade id.
     */
    @BodyFieldPrefix(name = "grade.")
    @PUT(url = "/grades/{gradeId}")
    fun updateResubmission(
            @Path gradeId: String? = null,
            @BodyField entityId: Long,
            @BodyField submitterId: Long,
            @BodyField entityType: String,
            @BodyField entityStatus: String): Grade

    @BodyFieldPrefix(name = "grade.")
    @POST(url = "/grades")
    fun createGrade(
            @BodyField entityId: Long,
            @BodyField submitterId: Long,
            @BodyField gradeScore: String,
            @BodyField gradeTotal: String,
            @BodyField entityType: String = "assignment"): Grade

    /**
     * Reads one grade by an id placed in the /grades path and may return null. getGrades below
     * filters the same collection by entity and pages ten at a time by default.
     */
    @GET(url = "/grades/{timelineId}")
    fun getGradeByTimelineId(@Path timelineId: String): Grade?

    @GET(url = "/grades")
    fun getGrades(
            @Query entityType: String? = null,
            @Query entityId: Long? = null,
            @Query page: Int,
            @Query perPage: Int = 10): PageResult<Grade>

    /**
     * Pages by size only, with no page number, and filters to one submitter. Unlike getGrades, the
     * result itself may be null.
     */
    @GET(url = "/grades")
    fun getSubmitterGrades(
            @Query entityType: String? = null,
            @Query entityId: Long? = null,
            @Query submitterId: Long,
            @Query perPage: Int = 10): PageResult<Grade>?
}
