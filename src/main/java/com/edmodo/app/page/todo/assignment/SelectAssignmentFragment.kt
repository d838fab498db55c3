/*
 * Lists assignments page by page so the user can pick one to receive the given attachments. Each
 * page comes from the assignment center request. Tapping a row opens that item's detail screen
 * with the attachments and then closes this picker. The attachments travel in the arguments and
 * are read in onCreate, before any tap can use them.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetAssignmentCenterListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.library.core.kotlin.putParcelableList

import kotlin.jvm.JvmStatic

class SelectAssignmentFragment : BasePagedFragment<Parcelable, TimelineItem, AssignmentCenterAdapter>(), TimelineItemViewHolder.TimelineItemViewHolderListener {

    private var mAttachments: List<Attachable>? = null

    override fun getTitle(): String {
        return getString(R.string.select_assignment)
    }

    override fun getLayoutId(): Int {
        return R.layout.list_fragment_with_viewstates
    }

    override fun createAdapter(): AssignmentCenterAdapter {
        // Every row reports the same view type, so every item takes the same view-type branch of
        // the adapter.
        return object : AssignmentCenterAdapter(fragment, true) {
            override fun getItemViewType(position: Int): Int {
                return 2006
            }
        }
    }

    override suspend fun getPageResult(currentPage: Int): PageResult<TimelineItem>? {
        return if (Session.isStudent()) {
            // Requests pages of 20 in ascending order; the student request differs only by passing
            // false where other roles pass null.
            GetAssignmentCenterListRequest(null, null, null, false, listOf("assignment"), null, currentPage, 20, "ascending").requestPageResult()
        } else {
            GetAssignmentCenterListRequest(null, null, null, null, listOf("assignment"), null, currentPage, 20, "ascending").requestPageResult()
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_assignments_yet)
    }

    override fun onTimelineItemClick(timelineItem: TimelineItem, detailTitle: String?) {
        // Starts the detail screen first and then calls finish, so the chosen item carries the
        // attachments forward.
        ActivityUtil.startActivityForResult(this, TimelineItemDetailActivity.createIntent(timelineItem, mAttachments), 1800)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this argument, mAttachments stays null and the detail screen receives null.
        arguments?.getParcelableList<Attachable>("attachments")?.let {
            mAttachments = it
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(attachments: List<Attachable>?) = SelectAssignmentFragment().applyArguments {
            putParcelableList("attachments", attachments)
        }
    }
}
