/*
 * Shows a paged list of a user's connections, loaded 20 per page through GetConnectionsRequest,
 * with a title that shows the pluralised connection count. The fragment listens on the event bus
 * from onCreate until onDestroy. When a ConnectionRemove event arrives, it removes the matching
 * rows from the adapter, lowers the count and refreshes the title.
 */
package com.edmodo.app.page.profile.teacher

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetConnectionsRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.profile.teacher.view.ConnectionListAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.base.IEdmRecyclerAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConnectionListFragment : BasePagedFragment<Parcelable, Connection, ConnectionListAdapter>() {
    companion object {
        /**
         * Page size sent with each GetConnectionsRequest.
         */
        private const val CONNECTION_PULL_COUNT = 20
        private const val KEY_NUM_OF_CONNECTIONS = "num_of_connections"

        @JvmStatic
        fun newInstance(userId: Long, numOfConnections: Int): ConnectionListFragment {
            return ConnectionListFragment().applyArguments {
                putLong("user_id", userId)
                putInt(KEY_NUM_OF_CONNECTIONS, numOfConnections)
            }
        }
    }

    private var mUserId: Long = 0
    private var mNumOfConnections: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            mUserId = it.getLong("user_id")
            mNumOfConnections = it.getInt(KEY_NUM_OF_CONNECTIONS)
        }

        // Registered here and unregistered in onDestroy, so removal events also reach the fragment
        // while its view is gone.
        EventBusUtil.register(this)
    }

    override fun getTitle(): String {
        // The count picks the plural form and is also the format argument, so 1 gives the singular
        // string and 20 gives the plural one.
        return resources.getQuantityString(R.plurals.x_connections, mNumOfConnections, mNumOfConnections)
    }

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    override fun createAdapter(): ConnectionListAdapter {
        // The adapter is given the same user id that the requests use.
        return ConnectionListAdapter(mUserId)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    override suspend fun getPageResult(page: Int): PageResult<Connection>? {
        return GetConnectionsRequest(null, mUserId, CONNECTION_PULL_COUNT, page).requestPageResult()
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_connection)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionRemove(removeConnection: SubscribeEvent.ConnectionRemove?) {
        removeConnection?.let {
            val count = adapter.remove(object : IEdmRecyclerAdapter.DataFilter<Connection> {
                // Rows whose id is null never match, so they are never removed.
                override fun check(item: Connection?): Boolean = item?.id != null && item.id == it.connectionId
            })
            // remove returns the number of rows it dropped. If one loaded row matches, a count of
            // 5 becomes 4. If the connection is not on a loaded page, the count drops by 0 and the
            // title stays the same.
            mNumOfConnections -= count
            setTitle(getTitle())
        }
    }
}
