/*
 * Shows details of a file resource by filling in BaseResourceDetailFragment with
 * FileDetailAdapter. newInstance stores resource_id and deep_link_url as arguments. getInitData
 * wraps getSingleResource in Simple. When that data arrives, the activity title and the action
 * button are built from the resource's file category. Clicking the button hands the resource to
 * AttachmentsUtil.checkPermission with the host activity.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.page.discover.resource.BaseResourceDetailFragment.ResourceData.Simple
import com.edmodo.app.page.discover2.detail.resource.FileDetailAdapter
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.applyArguments

import java.util.Locale

class FileDetailFragment : BaseResourceDetailFragment<Simple, FileDetailAdapter>() {
    override fun getLayoutId(): Int = R.layout.fragment_discover_resource_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a back button with the left-arrow icon once the view exists.
        FragmentExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black)
        val contentActionButton = requireView().findViewById<Button>(R.id.btn_content_action)
        contentActionButton.setOnClickListener {
            // Does nothing when the data has not loaded or holds no resource.
            initData?.discoverResource?.let { AttachmentsUtil.checkPermission(activity, it) }
        }
    }

    // Teachers get action types 1, 2 and 3; everyone else only 1.
    override fun getActionTypeList(): List<Int> = when {
        Session.isTeacher() -> listOf(1, 2, 3)
        else -> listOf(1)
    }

    override fun createAdapter(): FileDetailAdapter {
        return FileDetailAdapter(this)
    }

    override suspend fun getInitData(): Simple {
        return Simple(getSingleResource())
    }

    override suspend fun onInitDataAvailable(initData: Simple, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // A missing fileCategory becomes an empty string, so the title is just a space followed by
        // the details string.
        val type = initData.discoverResource?.fileCategory ?: ""
        // Locale.US keeps uppercasing the same on every device locale; for example, category "pdf"
        // gives "PDF" plus a space and the details string.
        activity?.setTitle(type.uppercase(Locale.US) + " " + getString(R.string.details))
        // The button reads the open string, a space, then the uppercased category, for example the
        // open string followed by " PDF".
        requireView().findViewById<Button>(R.id.btn_content_action)?.text =
            getString(R.string.open) + " " + type.uppercase(Locale.US)
    }

    companion object {
        @JvmStatic
        fun newInstance(resourceId: Long, deepLinkUrl: String?): FileDetailFragment {
            return FileDetailFragment().applyArguments {
                putLong("resource_id", resourceId)
                putString("deep_link_url", deepLinkUrl)
            }
        }
    }
}
