package com.edmodo.app.model.datastructure

import com.edmodo.app.model.datastructure.recipients.User

/**
 * Keeps only parent associations and relationships whose source type is "group" or "relationship";
 * null or unknown entries are dropped, and a null list gives null.
 */
fun List<ParentStreamSourceContainer?>?.toSourceList(): List<ParentStreamSource>? {
    return this?.mapNotNull { entity ->
        when (entity?.type) {
            "parent_association" -> entity.parentAssociation
            "relationship" -> entity.relationship
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}

fun List<ParentStreamSourceContainer?>?.toSourceList(childEnterPriseFeatures: List<User.ChildEnterPriseFeature?>?): List<ParentStreamSource>? {
    return this?.mapNotNull { entity ->
        when (entity?.type) {
            "parent_association" -> entity.parentAssociation
            "relationship" -> {
                // Mutates the relationship in place, so the shared instance carries the
                // announcement flag afterwards.
                entity.relationship?.apply {
                    // Enabled only if some feature entry has the same enterprise account as the
                    // student and announcement set to true; a null feature list disables it.
                    val enableStreamAnnouncement = (childEnterPriseFeatures ?: listOf()).any {
                        it?.enterpriseAccountId == student?.enterpriseAccountId && it?.features?.announcement == true
                    }
                    streamAnnouncementEnable = enableStreamAnnouncement
                }
            }
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}
