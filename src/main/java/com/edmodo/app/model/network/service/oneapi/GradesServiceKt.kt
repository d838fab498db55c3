package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.grades.Grade

/**
 * Grades related functions of [GradesService]
 */

/**
 * Use this to create or update the resubmission of an assignment/test with id [entityId]
 * for the submitter [submitterId]. Provide an optional [grade] object to update.
 */
fun GradesService.createOrUpdateResubmission(
        grade: Grade?,
        entityId: Long, submitterId: Long,
        entityStatus: String = "resubmission_requested",
        entityType: String = "assignment"): Grade {

    // A null grade, or one with a null or empty id, counts as new; only an existing id leads to an
    // update.
    return if (grade?.id.isNullOrEmpty()) {
        // The create call posts to the collection, so the server assigns the id.
        createResubmission(entityId = entityId,
                submitterId = submitterId,
                entityType = entityType,
                entityStatus = entityStatus
        )
    } else {
        // Here the id is known to be non-empty because of the check above.
        updateResubmission(gradeId = grade?.id,
                entityId = entityId,
                submitterId = submitterId,
                entityType = entityType,
                entityStatus = entityStatus
        )
    }
}
