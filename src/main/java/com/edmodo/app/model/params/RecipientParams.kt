/*
 * Builds a recipient description for a request from a list of recipient objects. Each recipient's
 * id goes into one of twelve category lists, chosen by its runtime type and, for groups and
 * communities, by a type code. A list with no entries becomes null, so each category is either
 * null or non-empty.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.recipients.AllConnections
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.User

class RecipientParams(
        val users: List<IdParam>? = null,
        val groups: List<IdParam>? = null,
        val parentGroups: List<IdParam>? = null,
        val schools: List<IdParam>? = null,
        val publicSchools: List<IdParam>? = null,
        val parentSchools: List<IdParam>? = null,
        val districts: List<IdParam>? = null,
        val publicDistricts: List<IdParam>? = null,
        val parentDistricts: List<IdParam>? = null,
        val subjectCommunities: List<IdParam>? = null,
        val topics: List<IdParam>? = null,
        val connections: List<IdParam>? = null
) {

    /**
     * Wraps a single id, whether it belongs to a user, group, community entity, topic or
     * connection set.
     */
    class IdParam(val id: Long)

    companion object {

        /**
         * A null list counts as empty, and null elements are skipped. A recipient whose class or
         * type code matches no branch adds nothing. For example, [User with id 5, Group of type
         * "parent_group" with id 7, Community of TYPE_PUBLISHER_COMMUNITY with entityId 9] gives
         * users [5, 9], parentGroups [7], and null for every other list.
         */
        fun create(recipients: List<BaseRecipient>?): RecipientParams {
            val users = mutableListOf<IdParam>()
            val groups = mutableListOf<IdParam>()
            val parentGroups = mutableListOf<IdParam>()
            val schools = mutableListOf<IdParam>()
            val publicSchools = mutableListOf<IdParam>()
            val parentSchools = mutableListOf<IdParam>()
            val districts = mutableListOf<IdParam>()
            val publicDistricts = mutableListOf<IdParam>()
            val parentDistricts = mutableListOf<IdParam>()
            val subjectCommunities = mutableListOf<IdParam>()
            val topics = mutableListOf<IdParam>()
            val connections = mutableListOf<IdParam>()
            (recipients ?: listOf()).filterNotNull().forEach {
                when (it) {
                    is User -> users += IdParam(it.id)
                    is Group -> when (it.type) {
                        "group" -> groups += IdParam(it.id)
                        "parent_group" -> parentGroups += IdParam(it.id)
                    }
                    // Community type codes map onto the recipient lists below
                    is Community -> when (it.type) {
                        // Communities contribute their entityId, not their id.
                        Community.TYPE_SCHOOL -> schools += IdParam(it.entityId)
                        Community.TYPE_PUBLIC_SCHOOL -> publicSchools += IdParam(it.entityId)
                        Community.TYPE_PARENT_SCHOOL -> parentSchools += IdParam(it.entityId)
                        Community.TYPE_DISTRICT -> districts += IdParam(it.entityId)
                        Community.TYPE_PUBLIC_DISTRICT -> publicDistricts += IdParam(it.entityId)
                        Community.TYPE_PARENT_DISTRICT -> parentDistricts += IdParam(it.entityId)
                        // Publisher communities are added to the users list rather than to a
                        // community list.
                        Community.TYPE_PUBLISHER_COMMUNITY -> users += IdParam(it.entityId)
                        Community.TYPE_SUBJECT_COMMUNITY -> subjectCommunities += IdParam(it.entityId)
                    }
                    is Topic -> topics += IdParam(it.id)
                    is AllConnections -> connections += IdParam(it.id)
                }
            }
            // The arguments follow constructor order, so they must stay aligned with the parameter
            // list above.
            return RecipientParams(
                    if (users.isEmpty()) null else users,
                    if (groups.isEmpty()) null else groups,
                    if (parentGroups.isEmpty()) null else parentGroups,
                    if (schools.isEmpty()) null else schools,
                    if (publicSchools.isEmpty()) null else publicSchools,
                    if (parentSchools.isEmpty()) null else parentSchools,
                    if (districts.isEmpty()) null else districts,
                    if (publicDistricts.isEmpty()) null else publicDistricts,
                    if (parentDistricts.isEmpty()) null else parentDistricts,
                    if (subjectCommunities.isEmpty()) null else subjectCommunities,
                    if (topics.isEmpty()) null else topics,
                    if (connections.isEmpty()) null else connections
            )
        }
    }
}
