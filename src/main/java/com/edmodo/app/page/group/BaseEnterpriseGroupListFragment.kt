package com.edmodo.app.page.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.SearchView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupsFragmentBinding
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.page.group.view.EnterpriseGroupListAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI

/**
 * Paged list of enterprise groups with a search box and an institution-type filter. Subclasses
 * say which page to load and which extras (create/join menu, roles, descriptions, new post counts)
 * the list shows.
 */
abstract class BaseEnterpriseGroupListFragment :
        BasePagedFragment<Parcelable, EnterpriseGroup, EnterpriseGroupListAdapter>(),
        EnterpriseGroupListAdapter.EnterpriseGroupAdapterListener {

    companion object {
        // Filter options, one hex digit each, as combined by getFilterMask().
        const val FILTER_ALL = 0x1
        const val FILTER_PUBLIC = 0x10
        const val FILTER_ENTERPRISE = 0x100
        const val FILTER_DISTRICT = 0x1000
        const val FILTER_SCHOOL = 0x10000
    }

    /**
     * Text typed in the search box; null lists every group.
     */
    protected var query: String? = null
        private set

    /**
     * Institution type chosen in the filter ("public", "enterprise", "district" or "school"); null
     * lists every type.
     */
    protected var institutionType: String? = null
        private set

    private var filterIndex = FILTER_ALL

    override fun getLayoutId(): Int = R.layout.enterprise_groups_fragment

    override fun createAdapter(): EnterpriseGroupListAdapter =
            EnterpriseGroupListAdapter(this, shouldShowDescription(), shouldShowRoleInGroup())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = EnterpriseGroupsFragmentBinding.bind(view)
        if (shouldShowFloatingActionMenu()) {
            initFloatingActionMenu(view)
        } else {
            binding.floatingActionMenu.visibility = View.GONE
        }

        binding.contentSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                query = text?.trim()?.takeIf { it.isNotEmpty() }
                refreshData()
                return true
            }

            override fun onQueryTextChange(text: String?): Boolean {
                // Clearing the box lists every group again.
                if (text.isNullOrEmpty() && query != null) {
                    query = null
                    refreshData()
                }
                return false
            }
        })

        binding.filterBy.text = getFilterOptions().first { it.index == filterIndex }.value
        binding.filterBy.setOnClickListener { anchor ->
            val popupWindow = OptionPopupWindow(anchor.context)
            popupWindow.setOptions(getFilterOptions())
                    .setSelection(filterIndex)
                    .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                        override fun onItemClick(optionItem: EventOptionItem) {
                            popupWindow.dismiss()
                            filterIndex = optionItem.index
                            institutionType = optionItem.key
                            binding.filterBy.text = optionItem.value
                            refreshData()
                        }
                    })
                    .showAsDropDown(anchor)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The options of the institution-type filter that getFilterMask() lets through.
     */
    private fun getFilterOptions(): MutableList<EventOptionItem> = mutableListOf(
            EventOptionItem(FILTER_ALL, null, getString(R.string.filter_all_groups)),
            EventOptionItem(FILTER_PUBLIC, "public", getString(R.string.filter_public_groups)),
            EventOptionItem(FILTER_ENTERPRISE, "enterprise", getString(R.string.filter_enterprise_groups)),
            EventOptionItem(FILTER_DISTRICT, "district", getString(R.string.filter_district_groups)),
            EventOptionItem(FILTER_SCHOOL, "school", getString(R.string.filter_school_groups))
    ).filterTo(mutableListOf()) { (getFilterMask() and it.index) != 0 }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes: 500 is create-group, 504 is group detail, 508 is the archived list.
        when (requestCode) {
            500 -> {
                val groupId = data?.getLongExtra("group_id", 0L) ?: 0L
                if (resultCode == Activity.RESULT_OK && groupId != 0L) {
                    val mainType = data?.getStringExtra("group_main_type") ?: MAIN_TYPE_ENTERPRISE_GROUP
                    onCreateOrJoinClassSuccessfully(groupId, mainType, true)
                }
            }
            504 -> when (resultCode) {
                502, 503, 507 -> {
                    EventBusUtil.post(SubscribeEvent.ClassesChanged())
                    refreshData()
                    setResult(resultCode)
                }
                506 -> {
                    refreshData()
                    setResult(resultCode)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            508 -> if (resultCode == 506) {
                refreshData()
                setResult(resultCode)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<EnterpriseGroup>? =
            getCachedGroupPageResult(page)

    override suspend fun getPageResult(page: Int): PageResult<EnterpriseGroup> =
            getGroupPageResult(page)

    /**
     * A cached copy of a page, shown while the request for it runs; null when there is none.
     */
    protected open fun getCachedGroupPageResult(page: Int): PageResult<EnterpriseGroup>? = null

    protected abstract fun getGroupPageResult(page: Int): PageResult<EnterpriseGroup>

    override suspend fun onDataAvailable(
            data: List<EnterpriseGroup>,
            preData: List<EnterpriseGroup>,
            isCache: Boolean,
            page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)

        if (!isCache && shouldLoadNewPostsCount()) {
            loadNewPostsCount(data)
        }
    }

    /**
     * Asks for the unread post counts of the given groups and shows them on their rows. Errors
     * leave the list without counts.
     */
    private fun loadNewPostsCount(data: List<EnterpriseGroup>) {
        val groupIds = data.joinToString(",") { it.id.toString() }
        if (groupIds.isEmpty()) {
            return
        }
        launchIO(this) {
            try {
                val newPostsCount = OneAPI.group.getGroupNewPostsCount(groupIds).newPostsPerClassMap
                withUI {
                    adapter.addNewPostsCount(newPostsCount)
                    adapter.notifyDataSetChanged()
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Unable to get new posts count." }
            }
        }
    }

    override fun onGroupClick(enterpriseGroup: EnterpriseGroup?) {
        ActivityUtil.startActivityForResult(this,
                dispatchGroupClassDetailIntent(context,
                        obtainMainType(enterpriseGroup),
                        enterpriseGroup?.id ?: 0L,
                        enterpriseGroup = enterpriseGroup),
                504)
    }

    override fun onAllArchivedGroupsClick() {}

    override fun onEmptyCtaButtonClick() {}

    /**
     * Sets RESULT_OK so the host sees a change, moves the group up in the ranking, broadcasts
     * ClassesChanged and opens the group detail under request 504.
     */
    fun onCreateOrJoinClassSuccessfully(classId: Long, mainType: String, isEnterpriseGroupCreated: Boolean) {
        setResult(Activity.RESULT_OK)
        GetGroupMembershipsRequest(classId,
                0L,
                null,
                null,
                null,
                null,
                1,
                CreateClassRankingCallback(this))
                .addToQueue(this)
        EventBusUtil.post(SubscribeEvent.ClassesChanged())
        ActivityUtil.startActivityForResult(this,
                dispatchGroupClassDetailIntent(context, mainType, classId,
                        isEnterpriseGroupCreated = isEnterpriseGroupCreated),
                504)
    }

    protected open fun initFloatingActionMenu(rootView: View) {}

    /**
     * Which filter options are offered, as a sum of the FILTER_ constants; every option by default.
     */
    protected open fun getFilterMask(): Int =
            FILTER_ALL or FILTER_PUBLIC or FILTER_ENTERPRISE or FILTER_DISTRICT or FILTER_SCHOOL

    protected open fun shouldShowFloatingActionMenu(): Boolean = false

    protected open fun shouldShowDescription(): Boolean = false

    protected open fun shouldShowRoleInGroup(): Boolean = false

    protected open fun shouldLoadNewPostsCount(): Boolean = false
}
