/*
 * Gathers everything needed to show who an assignment was sent to and how each recipient is doing,
 * plus a few single-call assignment actions. fetchAssignmentGroups starts the membership, grade,
 * submission, engagement and notification fetches together with asyncIO, then awaits them one by
 * one and attaches each result to an AssignmentUser. Those users sit in a cache keyed by user id,
 * so a person reached through several routes is one shared object. Every list fetch goes through
 * fetchAllPageResult, which keeps requesting pages until checkEndOfPage says to stop. The other
 * functions each wrap one API call inside withIO.
 */
package com.edmodo.app.page.todo.assignment.source

import android.os.Parcelable
import android.util.LongSparseArray
import androidx.core.util.valueIterator
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.engagements.Engagement
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.post.CreateChatMessageRequest
import com.edmodo.app.model.network.post.CreateChatRoomRequest
import com.edmodo.app.page.todo.assignment.data.AssignmentCombine
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.datastructure.getLongIdOrZero
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

object AssignmentDataSource {
    /**
     * Serves both as the requested page size and as the test for more data: any page shorter than
     * 1000 items ends paging.
     */
    private const val PAGE_SIZE = 1000

    /**
     * Returns the server's copy looked up by id, or the passed item unchanged when it has no id or
     * the lookup returns null.
     */
    suspend fun fetchFullAssignment(timelineItem: TimelineItem): TimelineItem {
        return withIO {
            timelineItem.id?.run {
                OneAPI.timeline.getTimeline(this) ?: timelineItem
            } ?: timelineItem
        }
    }

    suspend fun fetchAssignmentGroups(timelineItem: TimelineItem): AssignmentCombine? = withIO {
        // Only supports users and groups

        val content = timelineItem.content ?: return@withIO AssignmentCombine(
            timelineItem,
            emptyList(),
            emptyList()
        )

        // Missing content or recipients give a result with empty group and user lists instead of
        // null.
        val recipients =
            content.recipients ?: return@withIO AssignmentCombine(timelineItem, emptyList(), emptyList())

        val directive = mutableListOf<AssignmentGroup>()
        val noGroup = AssignmentGroup.createDirectGroup()
        // groupCache lets memberships find their recipient group by id; userCache holds one
        // AssignmentUser per user id, and every later result is joined through it.
        val groupCache = LongSparseArray<AssignmentGroup>()
        val userCache = LongSparseArray<AssignmentUser>()
        // Holds the group ids joined by commas, e.g. groups 5 and 9 give "5,9", sent as one
        // membership query.
        val groupIds = StringBuilder()

        // cache them
        recipients.users?.filterNotNull()?.forEach {
            val user = AssignmentUser(it)
            userCache.put(it.id, user)
            // Directly addressed users go into noGroup, which joins the result only at the end and
            // only if it is non-empty.
            noGroup.sourceUsers.add(user)
        }

        recipients.groups?.filterNotNull()?.forEach {
            if (groupIds.isNotEmpty()) {
                groupIds.append(',')
            }
            val group = AssignmentGroup(it)
            directive.add(group)
            groupCache.put(it.id, group)
            groupIds.append(it.id)
        }

        val groupMemberships: Deferred<List<GroupMembership?>?>? =
            if (groupIds.isNotEmpty())
                // Memberships are requested only when at least one group is a recipient, ordered
                // by "name".
                asyncIO { fetchAllPageResult { p, s -> OneAPI.group.getGroupMemberships(p, null, groupIds.toString(), null, null, null, null, null, "name", null, s) } }
            else
                null

        // use this for query
        val assignmentId = content.getLongIdOrZero()

        // fetch grades, it's directive
        val grades = asyncIO {
            fetchAllPageResult { p, s ->
                OneAPI.grade.getGrades("assignment", assignmentId, p, s)
            }
        }

        // fetch submissions, it's directive
        val submissions =
            asyncIO { fetchAllPageResult { p, s -> OneAPI.assignment.getAssignmentSubmissions(assignmentId, p, s, false) } }


        // fetch all engagements related to this assignment
        val engagements = mutableListOf<Deferred<List<Engagement>>>()
        // One engagement query is started per recipient group and, below, one per direct user, so
        // the number of parallel requests grows with the recipient count.
        for (g in directive) {
            engagements.add(
                asyncIO { fetchAllPageResult { p, s ->
                        OneAPI.engagement.getEngagements(
                            assignmentId,
                            "assignment",
                            "view",
                            g.group.id,
                            null,
                            p,
                            s
                        )
                    }
                }
            )
        }

        // At this point noGroup holds only the direct users, because memberships have not been
        // merged yet.
        for (u in noGroup.sourceUsers) {
            engagements.add(
                asyncIO {
                        fetchAllPageResult { p, s ->
                            OneAPI.engagement.getEngagements(
                                assignmentId,
                                "assignment",
                                "view",
                                u.user.id,
                                null,
                                p,
                                s
                            )
                        }
                    }
            )
        }

        // fetch notifications, it's directive
        val notifications =
            asyncIO { fetchAllPageResult { p, s -> OneAPI.notification.getNotifications("assignment_comment", true, p, s) } }

        // wait groupMemberships loading finished
        groupMemberships?.await()?.forEach { gm ->
            gm ?: return@forEach
            val membershipGroup = gm.group ?: return@forEach
            val user = gm.user ?: return@forEach
            // Memberships for groups that are not recipients of this assignment are skipped.
            val group = groupCache[membershipGroup.id] ?: return@forEach

            // not going to overwrite the group name
            group.group.groupListing = membershipGroup.groupListing

            when (gm.type) {
                // Owners, co-teachers and pending members are left out of a group's user list;
                // every other type is added.
                GroupMembership.TYPE_OWNER, GroupMembership.TYPE_CO_TEACHER, GroupMembership.TYPE_PENDING_MEMBER -> {
                    // ignore
                }
                else -> {
                    // Reuses the cached user, so someone addressed directly and through a group,
                    // or through two groups, stays one object. New users enter userCache so grades
                    // and the other results below can reach them.
                    group.sourceUsers.add(userCache.get(user.id) ?: AssignmentUser(user).also {
                        userCache.put(user.id, it)
                    })
                }
            }
        }

        // filter grades
        grades.await().filterNotNull().forEach {
            // Grades for users not in the cache are dropped; a missing submitter looks up id 0L.
            // When one user has several grades, the last one wins.
            val user = userCache[it.submitter?.id ?: 0L] ?: return@forEach
            user.grade = it
        }

        // filter submissions
        submissions.await().filterNotNull().forEach {
            val user = userCache[it.creator?.id ?: 0L] ?: return@forEach
            // Nothing is added when the user's submissions list is null.
            user.submissions?.add(it)
        }

        // filter engagements
        engagements.forEach {
            it.await().filterNotNull().forEach {
                val user = userCache[it.user?.id ?: 0L] ?: return@forEach
                // Only the last engagement seen for a user is kept.
                user.engagement = it
            }
        }


        val filterNotifications = mutableListOf<Notification>()
        notifications.await().filterNotNull().forEach {
            val reply = it.target as? Reply
            // Keeps only comment notifications whose reply belongs to this timeline item; targets
            // that are not a Reply give a null id.
            if (reply?.timeline?.id == timelineItem.id) {
                filterNotifications.add(it)
            }
        }
        // filter notifications
        filterNotifications.forEach {
            (userCache[it.creator?.id ?: 0L] ?: return@forEach).notifications?.add(it)
        }


        // copy due date
        (timelineItem.content as? Assignment)?.dueAt?.let { due ->
            userCache.valueIterator().forEach {
                // Every cached user receives the due date, including users added through group
                // memberships.
                it.dueAt = due
            }
        }

        // The direct group is appended after the real groups, so it comes last in the list.
        if (noGroup.sourceUsers.isNotEmpty()) {
            directive.add(noGroup)
        }

        AssignmentCombine(
            timelineItem,
            directive,
            userCache.valueIterator().asSequence().toList()
        )
    }

    /**
     * Requests pages starting at 1 and calls fetch synchronously, so a caller must already be off
     * the main thread, as the asyncIO blocks above are. A null page result stops the loop after
     * adding nothing.
     */
    private fun <T : Parcelable> fetchAllPageResult(
        fetch: (Int, Int) -> PageResult<T>?
    ): List<T> {
        var page = 0
        val all = mutableListOf<T>()
        do {
            page++
            val data = fetch(page, PAGE_SIZE)
            data?.data?.let { all.addAll(it) }
        } while (!checkEndOfPage(data, page))
        return all
    }

    private fun checkEndOfPage(pageData: PageResult<*>?, currentPage: Int): Boolean {
        pageData ?: return true
        // Example: with pageCount 3, a full page 1 of 1000 items continues, and page 3 stops
        // because it is not below pageCount. A pageCount under 1 counts as unknown, so paging goes
        // on while pages come back full.
        if (1 > pageData.pageCount || currentPage < pageData.pageCount) {
            if ((pageData.data?.size ?: 0) >= PAGE_SIZE) {
                return false
            }
        }
        return true
    }

    suspend fun sendToReminder(userId: Long, content: String) {
        withIO {
            // Opens a chat room with this one user; if the request gives no room, no message is
            // sent.
            val roomRequest = CreateChatRoomRequest(listOf(userId), null).requestResult()
            roomRequest?.let {
                // The message is posted into the id of the room that was just returned.
                val msg = ChatMessage(0L, it.id, content, null, null)
                CreateChatMessageRequest(msg, null).requestResult()
            }
        }
    }

    suspend fun updateLockAfterDue(id: Long, lockAfterDue: Boolean): Assignment {
        return withIO { OneAPI.assignment.updateLockStatus(id, lockAfterDue) }
    }

    suspend fun updateViewable(id: Long, viewable: Boolean): Assignment {
        return withIO { OneAPI.assignment.updateViewableStatus(id, viewable) }
    }

    /**
     * Only ServerNetworkError becomes false; any other exception reaches the caller.
     */
    suspend fun deleteAssignment(id: Long): Boolean = withIO {
        try {
            OneAPI.assignment.deleteAssignment(id)
            true
        } catch (e: ServerNetworkError) {
            LogUtil.e(e) { "delete error" }
            false
        }
    }
}
