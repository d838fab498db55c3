/*
 * Shows a paged list of enterprise groups the user can discover, filtered by the base class's
 * query and institutionType. Each page is loaded from the group cache or the network. Only the
 * first page decides whether the empty state shows. The fragment registers on the event bus in
 * onCreate and unregisters in onDestroy, and in between it removes any group reported as joined,
 * then rechecks whether the list is empty.
 */
package com.edmodo.app.page.group

import android.os.Bundle
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.ui.base.IEdmRecyclerAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment to find enterprise groups. Displays a list of available groups within
 * the institution.
 */
class EnterpriseFindGroupFragment : BaseEnterpriseGroupListFragment() {

    override fun shouldShowDescription(): Boolean {
        return true
    }

    override fun getCachedGroupPageResult(page: Int): PageResult<EnterpriseGroup> {
        return OneAPI.groupCache.discoverGroup(page, query, institutionType)
    }

    override fun getGroupPageResult(page: Int): PageResult<EnterpriseGroup> {
        return OneAPI.group.discoverGroup(page, query, institutionType)
    }

    // Combined filter flags for the items shown in this list.
    override fun getFilterMask(): Int {
        return 69889
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override suspend fun onDataAvailable(data: List<EnterpriseGroup>, preData: List<EnterpriseGroup>, isCache: Boolean,
                                 page: Int) {
        // An empty later page only means there are no more results, so it must not show the empty
        // state.
        if (page == 1) {
            if (data.isEmpty()) {
                adapter.showEmptyState()
            } else {
                adapter.hideEmptyState()
            }
        }
        super.onDataAvailable(data, preData, isCache, page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupJoined(changed: SubscribeEvent.EnterpriseGroupJoinedChanged) {
        // Removes every item whose id matches the joined group's id.
        adapter.remove(object : IEdmRecyclerAdapter.DataFilter<EnterpriseGroup> {
            override fun check(t: EnterpriseGroup?): Boolean {
                return t?.id == changed.joinedEnterpriseGroup?.id
            }
        })

        // The removal may have emptied the list, so the empty state is decided again here.
        if (adapter.listSize == 0) {
            adapter.showEmptyState()
        } else {
            adapter.hideEmptyState()
        }
    }

    override fun onDestroy() {
        // Unregistered before super so no event reaches a destroyed fragment.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }
}
