/*
 * Detail page for a web link resource, built on the shared resource detail base class, which loads
 * data through getInitData and renders it with the adapter from createAdapter. This class adds a
 * button that opens the resource's URL in an in-app web view and sets which action types are
 * offered, depending on whether the session user is a teacher.
 */
package com.edmodo.app.page.discover.resource

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.discover2.detail.resource.WebLinkDetailAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

class WebLinkDetailFragment :
    BaseResourceDetailFragment<BaseResourceDetailFragment.ResourceData.Simple, WebLinkDetailAdapter>() {

    override fun getLayoutId(): Int = R.layout.fragment_discover_resource_detail

    override fun getTitle(): String = getString(R.string.website_details)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_content_action).setText(R.string.visit_website)
        requireView().findViewById<Button>(R.id.btn_content_action).setOnClickListener {
            // A click before the data has loaded, or with no resource in it, does nothing.
            val data = initData ?: return@setOnClickListener
            val resource = data.discoverResource ?: return@setOnClickListener
            ActivityUtil.startActivity(
                activity,
                EdmodoWebViewActivity.createIntent(
                    resource.title,
                    resource.url,
                    null
                )
            )
        }
    }

    override fun createAdapter() = WebLinkDetailAdapter(this)

    /**
     * Wraps the single resource fetched by the base class in the Simple data holder.
     */
    override suspend fun getInitData() = ResourceData.Simple(getSingleResource())

    override fun getActionTypeList(): List<Int> {
        // Teachers get action types 1, 2 and 3; every other user gets only 1.
        return if (Session.isTeacher()) {
            listOf(1, 2, 3)
        } else {
            listOf(1)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(resourceId: Long, deepLinkUrl: String?) =
            WebLinkDetailFragment().applyArguments {
                // These argument keys are the same strings ResourceDetailActivity uses for its own
                // intent extras.
                putLong("resource_id", resourceId)
                putString("deep_link_url", deepLinkUrl)
            }
    }
}
