/*
 * Lists the user's classes and groups as recipients, showing all student-type memberships first
 * and then teacher-type memberships as one continuous paged list. The cached and network loaders
 * both call getClassOrGroupPage, which uses the page number and classPageCount to decide which
 * membership type to request. getGroupPage fetches one page, inserts each group's small groups
 * right after it, and toClass turns each membership into a Group recipient. classPageCount is
 * shared state that only the network path writes. When the filter-mode flag is set, selection
 * changes update the adapter's select mode and the activity's single-select flag.
 */
package com.edmodo.app.page.stream.recipients

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.GroupService
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO

import kotlinx.coroutines.Deferred

class ClassAndGroupRecipientsListFragment : BaseRecipientsListFragment() {

    override fun getTitle(): String  = getString(R.string.send_to)

    override fun getNoDataString(): String  = getString(R.string.no_classes)

    override fun getRecipientType(): String  = "student_group,teacher_group"

    private var isOpenGroupClassSelectMode = false
    /**
     * -1 means the number of class pages is not yet known. The first network page sets it to the
     * class page count, or to 0 when classes and teacher groups were merged on page 1.
     */
    private var classPageCount = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments, so the flag survives recreation. newInstance writes
        // the same key.
        val args = savedInstanceState ?: arguments
        args?.apply {
            isOpenGroupClassSelectMode = getBoolean("open_class_group_filter_mode")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("open_class_group_filter_mode", isOpenGroupClassSelectMode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<View>(R.id.container_recipients_auto_complete)?.apply {
            visibility = View.GONE
        }
        restoreSelectedMode()
    }

    private fun restoreSelectedMode() {
        if (!selectedRecipients.isNullOrEmpty() && isOpenGroupClassSelectMode) {
            // Each matching Group sets the mode in turn, so the last owner, co-teacher or teacher
            // group in the list decides the final mode.
            for (recipient in selectedRecipients) {
                if (recipient is Group) {
                    val groupUserRole = recipient.groupUserRole
                    if (GroupUserPermissionManager.isOwner(groupUserRole) ||
                        GroupUserPermissionManager.isCoTeacher(groupUserRole)
                    ) {
                        adapter.setSelectMode(1)
                    } else if (GroupUserPermissionManager.isTeacher(groupUserRole)) {
                        adapter.setSelectMode(2)
                    }
                }
            }
        }
    }

    override fun createAdapter(): RecipientsListAdapter {
        return RecipientsListAdapter(this, isSingleSelect)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<BaseRecipient>? {
        return getClassOrGroupPage(OneAPI.groupCache, page, false)
    }

    override suspend fun getPageResult(page: Int): PageResult<BaseRecipient>? {
        return getClassOrGroupPage(OneAPI.group, page, true)
    }

    // Class (student) pages come first; group (teacher) pages follow, offset by the number of class pages.
    suspend fun getClassOrGroupPage(
        service: GroupService,
        page: Int,
        shouldSaveClassCount: Boolean,
    ): PageResult<BaseRecipient>? {
        // Example with classPageCount 3: page 2 asks for student page 2, and page 5 asks for
        // teacher page 5 - 3 = 2. While the count is still -1, every page is treated as a student
        // page.
        val isFetchingClass = page == 1 || classPageCount == -1 || page <= classPageCount
        val firstPageResultDefer = asyncIO {
            if (isFetchingClass) {
                getGroupPage(service, page, "student")
            } else {
                getGroupPage(service, page - classPageCount, "teacher")
            }
        }

        // Teacher page 1 is only requested, in parallel, for page 1. It is used if all classes fit
        // on that first page.
        val secondPageResultDefer = if (page == 1) asyncIO { getGroupPage(service, 1, "teacher") } else null
        val firstPageResult = firstPageResultDefer.await()
        if (page == 1 && firstPageResult != null) {
            // More class pages remain, so pageCount is set to Int.MAX_VALUE to keep paging into
            // teacher pages, whose count is not known yet.
            if (!firstPageResult.isAllPageLoaded(page)) {
                if (shouldSaveClassCount) {
                    classPageCount = firstPageResult.pageCount
                }
                return firstPageResult.copy(pageCount = Int.MAX_VALUE)
            }

            // All classes fit on one page. Setting 0 makes later page numbers map directly to
            // teacher pages, and the merged result keeps the teacher page's paging fields.
            val secondPageResult = secondPageResultDefer?.await()
            if (shouldSaveClassCount) {
                classPageCount = 0
            }

            return secondPageResult?.copy(
                data = (firstPageResult.data.orEmpty() + secondPageResult.data.orEmpty())
            )
        }

        // For teacher pages, the reported count adds the class pages. For example, 2 teacher pages
        // after 3 class pages gives 5.
        return firstPageResult?.copy(pageCount = firstPageResult.pageCount + classPageCount)
    }

    suspend fun getGroupPage(
        service: GroupService,
        page: Int,
        groupUserType: String,
    ): PageResult<BaseRecipient>? {
        val pageResult = service
            .getGroupMemberships(
                page = page,
                groupType = "main",
                groupUserType = groupUserType,
                perPage = PAGE_SIZE,
            )

        // When there is no data list, the result is returned only mapped, and a null result stays
        // null.
        val memberships = pageResult?.data ?: return pageResult?.mapNotNull { it.toClass() }

        // Fetch the small groups of every group that has any.
        val subGroupFetches = mutableListOf<Deferred<PageResult<GroupMembership>?>>()
        for (member in memberships) {
            val group = member?.group
            val subGroupFetch = if (group != null && group.numSmallGroups > 0) {
                // One request per parent group with small groups, all running at once. Only the
                // first page is fetched, with up to 999 entries.
                asyncIO { service.getGroupMemberships(1, parentGroupId = group.id, perPage = 999) }
            } else {
                null
            }
            subGroupFetch?.let { subGroupFetches.add(it) }
        }

        val subGroupMembershipsEach = mutableListOf<List<GroupMembership>>()
        for (fetch in subGroupFetches) {
            fetch.await()?.data?.let { subGroupMembershipsEach.add(it) }
        }
        // The key is the parent id read from the first small group. An empty list gets key 0L, and
        // a later list with the same key replaces an earlier one.
        val subGroupMemberships = subGroupMembershipsEach.map {
            (it.getOrNull(0)?.group?.parentGroupId ?: 0L) to it
        }.toMap()

        // Each group is followed by its small groups.
        val result = mutableListOf<GroupMembership?>()
        for (member in memberships) {
            result.add(member)
            val groupId = member?.group?.id
            subGroupMemberships[groupId]?.let { result.addAll(it) }
        }

        // Null memberships are dropped, and so are memberships whose group is null, since toClass
        // returns null for them.
        return pageResult.copy(data = result.filterNotNull()).mapNotNull { it.toClass() }
    }

    fun GroupMembership.toClass(): Group? {
        // The membership's own group object is changed in place, taking the membership's color and
        // the role parsed from its user type and type strings.
        return group?.apply {
            hexColor = this@toClass.hexColor
            groupUserRole =
                GroupUserPermissionManager.parseRole(this@toClass.userTypeString, this@toClass.typeString)
        }
    }

    override fun notifyMultiRecipientsSelected(selectedRecipients: List<BaseRecipient>) {
        super.notifyMultiRecipientsSelected(selectedRecipients)

        if (!isOpenGroupClassSelectMode) {
            return
        }
        // An empty selection resets the mode to 0. Once the mode is 1, it is not checked again
        // until the selection is cleared.
        if (selectedRecipients.isEmpty()) {
            adapter.setSelectMode(0)
        } else if (adapter.selectMode != 1) {
            for (baseRecipient in selectedRecipients) {
                if (baseRecipient is Group) {
                    val role = baseRecipient.groupUserRole
                    if (GroupUserPermissionManager.isOwner(role) || GroupUserPermissionManager.isCoTeacher(role)) {
                        adapter.setSelectMode(1)
                        (activity as? SelectRecipientsActivity)?.setIsSingleSelect(false)
                        break
                    }
                }
            }

            // If no owner or co-teacher group was found, the hosting activity is switched to
            // single select.
            if (adapter.selectMode != 1) {
                (activity as? SelectRecipientsActivity)?.setIsSingleSelect(true)
            }
        }
    }

    companion object {
        /**
         * Number of top-level memberships per request. Small groups are added on top of this, so a
         * page can hold more rows.
         */
        private const val PAGE_SIZE = 10

        @JvmStatic
        fun newInstance(
            recipients: List<BaseRecipient>?,
            isSingleSelect: Boolean,
            openClassGroupSelectMode: Boolean,
        ): ClassAndGroupRecipientsListFragment {
            return ClassAndGroupRecipientsListFragment().applyArguments {
                putParcelableArrayList("recipients", recipients?.filterNotNullTo(ArrayList()))
                putBoolean("single_select", isSingleSelect)
                // onCreate reads this key when there is no saved state.
                putBoolean("open_class_group_filter_mode", openClassGroupSelectMode)
            }
        }
    }
}
