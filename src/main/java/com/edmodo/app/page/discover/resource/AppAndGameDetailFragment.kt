/*
 * Shows details of an app or game resource by filling in BaseResourceDetailFragment with
 * AppAndGameDetailAdapter. newInstance stores resource_id and deep_link_url as arguments.
 * getInitData wraps getSingleResource in Simple. Once that data arrives, onInitDataAvailable
 * relabels the action button to match the content type. Clicking the button opens the content page
 * in PublisherWebViewActivity for the loaded resource's id.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity
import com.edmodo.app.page.discover.resource.BaseResourceDetailFragment.ResourceData.Simple
import com.edmodo.app.page.discover2.detail.resource.AppAndGameDetailAdapter
import com.edmodo.library.core.kotlin.applyArguments

class AppAndGameDetailFragment : BaseResourceDetailFragment<Simple, AppAndGameDetailAdapter>() {
    override fun getLayoutId(): Int = R.layout.fragment_discover_resource_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentActionButton = requireView().findViewById<Button>(R.id.btn_content_action)
        contentActionButton.setOnClickListener {
            // If the data has not loaded yet or holds no resource, id 0 is passed to the content
            // page.
            val resourceId = initData?.discoverResource?.id ?: 0L
            PublisherWebViewActivity.openAppAndGameContentPage(context, resourceId)
        }
    }

    // Teachers get action types 1, 2 and 3; everyone else only 1.
    override fun getActionTypeList(): List<Int> = if (Session.isTeacher()) {
        listOf(1, 2, 3)
    } else {
        listOf(1)
    }

    override fun createAdapter(): AppAndGameDetailAdapter {
        return AppAndGameDetailAdapter(this)
    }

    override suspend fun getInitData(): Simple {
        return Simple(getSingleResource())
    }

    override suspend fun onInitDataAvailable(initData: Simple, isCache: Boolean) {
        // Runs the base handling first and only then adjusts the button label.
        super.onInitDataAvailable(initData, isCache)
        // A null contentType, or any value other than "game" or "app", leaves the button with its
        // layout text.
        initData.discoverResource?.contentType?.let { contentType ->
            when (contentType) {
                "game" -> {
                    requireView().findViewById<Button>(R.id.btn_content_action).setText(R.string.play_game)
                }
                "app" -> {
                    requireView().findViewById<Button>(R.id.btn_content_action).setText(R.string.launch_app)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(resourceId: Long, deepLinkUrl: String?): AppAndGameDetailFragment {
            return AppAndGameDetailFragment().applyArguments {
                putLong("resource_id", resourceId)
                // deepLinkUrl may be null, and it is then stored as a null string argument.
                putString("deep_link_url", deepLinkUrl)
            }
        }
    }
}
