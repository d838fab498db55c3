/*
 * Shows a paged list of a user's classmates, leaving out the signed-in user. newInstance stores
 * the user id in the arguments, onCreate copies it into mUserId, and getPageResult sends it with
 * each page number to GetClassmatesRequest. Each fetched page then passes through modifyData,
 * which removes the signed-in user before the base class merges it into the list.
 */
package com.edmodo.app.page.profile.student

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetClassmatesRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.profile.student.view.ClassmatesListAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

/**
 * A fragment that displays a student a list of their classmates but themselves
 */
class ClassmatesListFragment : BasePagedFragment<Parcelable, User, ClassmatesListAdapter>() {
    /**
     * Stays 0 when the fragment has no arguments, because Bundle.getLong also returns 0 for a
     * missing key.
     */
    private var mUserId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.also {
            mUserId = it.getLong("user_id")
        }
    }

    override fun getTitle(): String = getString(R.string.classmates)

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    override fun createAdapter(): ClassmatesListAdapter = ClassmatesListAdapter()

    override fun getItemDecoration(): RecyclerView.ItemDecoration = EdmodoDividerItemDecoration(context, 1)

    override suspend fun getPageResult(page: Int): PageResult<User>? =
            GetClassmatesRequest(mUserId, page, null).requestPageResult()

    override suspend fun modifyData(data: List<User>, preData: List<User>, showingData: List<User>, isCache: Boolean, page: Int): List<User> {
        val currentUserId = Session.getCurrentUserId()
        // Filtering runs per page, so a page of ids [5, 7, 9] for signed-in user 7 becomes [5, 9],
        // one shorter than fetched.
        val filteredData = data.filterTo(ArrayList()) { user -> user.id != currentUserId }
        return super.modifyData(filteredData, preData, showingData, isCache, page)
    }

    override fun getNoDataString(): String = getString(R.string.no_classmates)

    companion object {
        @JvmStatic
        fun newInstance(userId: Long) = ClassmatesListFragment().applyArguments {
            // This key must match the one onCreate reads, or mUserId stays 0.
            this.putLong("user_id", userId)
        }
    }
}
