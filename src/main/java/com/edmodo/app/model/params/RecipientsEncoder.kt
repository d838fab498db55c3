/*
 * Turns a recipient list into the JSON shape the server takes: keys naming recipient kinds, each
 * mapped to a list of maps holding one id. encodeToMap collects (key, id) pairs by recipient
 * subtype and groups them by key. encode then wraps that map in an org.json JSONObject.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.recipients.AllConnections
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.User
import org.json.JSONObject

/**
 * 把recipients列表转换为服务器接受的格式
 *
 */
object RecipientsEncoder {

    /**
     * 把列表编码为json object
     */
    @JvmStatic
    fun encode(recipients: List<BaseRecipient?>?): JSONObject? {
        // Null or empty input gives an empty JSONObject, not null, because encodeToMap returns an
        // empty map.
        return JSONObject(encodeToMap(recipients))
    }

    /**
     * 把recipients列表编码为map
     */
    private fun encodeToMap(recipients: List<BaseRecipient?>?): Map<String, List<Map<String, Long>>> {
        // Pairs are kept in input order, so the later groupBy keeps that order within each key.
        val values = ArrayList<Pair<String, Long>>()
        fun add(name:String,id:Long){
            values.add(name to id)
        }

        // The null list and null entries are dropped. A recipient of an unlisted type, or a Group
        // or Community whose type matches no branch, adds nothing.
        recipients.orEmpty().filterNotNull().forEach {
            when (it) {
                is User -> it.run { add("users", id) }
                is Group -> it.run {
                    // The group type must equal group or parent_group exactly; any other value is
                    // skipped.
                    when (it.type) {
                        "group" -> add("groups", id)
                        "parent_group" -> add("parent_groups", id)
                    }
                }
                is Community -> it.run {
                    // Communities are keyed by entityId, not id, and each community type picks its
                    // own key.
                    when (it.type) {
                        // Publisher communities go under users rather than under a community key.
                        Community.TYPE_PUBLISHER_COMMUNITY -> add("users", entityId)
                        Community.TYPE_SUBJECT_COMMUNITY -> add("subject_communities", entityId)
                        Community.TYPE_PUBLIC_DISTRICT -> add("public_districts", entityId)
                        Community.TYPE_DISTRICT -> add("districts", entityId)
                        Community.TYPE_PARENT_DISTRICT -> add("parent_districts", entityId)
                        Community.TYPE_SCHOOL -> add("schools", entityId)
                        Community.TYPE_PUBLIC_SCHOOL -> add("public_schools", entityId)
                        Community.TYPE_PARENT_SCHOOL -> add("parent_schools", entityId)
                    }
                }
                is Topic -> it.run{ add("topics", id) }
                is AllConnections -> it.run{ add("connections", id) }
            }
        }
        // 用列表分组
        return values.groupBy({ it.first }) {
            // Example: users 3 and 9 plus group 4 give users mapped to [{id 3}, {id 9}] and groups
            // mapped to [{id 4}]. Duplicates are not removed, so the same user listed twice yields
            // two entries.
            mapOf("id" to it.second)
        }
    }

}
