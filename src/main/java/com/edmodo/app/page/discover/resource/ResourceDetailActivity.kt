/*
 * Shows the detail page for one discover resource, reached either by a deep-link URL or by a
 * resource id plus content type passed in the intent. On the deep-link path, onCreate sets up a
 * ViewStateManager over loading, error and content views, and handleUrl then either fetches the
 * resource or hands the URL to a web view activity and finishes. A fetched resource whose content
 * type is one of six supported values gets a type-specific fragment in the content frame; any
 * other type goes to the web view instead. The companion builds the intents and routes a resource
 * object either to this activity or to a custom tab. isSupportContentType and
 * createMainContentFragment must list the same six types.
 */
package com.edmodo.app.page.discover.resource

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetDiscoverSingleResourceRequest
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.UrlUtil
import com.edmodo.app.widget.ViewStateManager

class ResourceDetailActivity : BaseActivity() {
    /**
     * Created only on the deep-link path by initState; on the id path it stays null, so every
     * show* helper silently does nothing there.
     */
    private var mViewStateManager: ViewStateManager? = null
    private var mTvErrorMsg: TextView? = null
    private var mTvRetry: TextView? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_discover_resource_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTvErrorMsg = findViewById(R.id.textview_network_error_msg)
        mTvRetry = findViewById(R.id.button_retry)
        // The deep-link extra wins, so an intent carrying both a URL and a resource id takes this
        // branch.
        if (this.intent.hasExtra(KEY_DEEP_LINK_URL)) {
            val deepLinkUrl: String? = this.intent.getStringExtra(KEY_DEEP_LINK_URL)
            ActivityExtension.showBackButton(
                this, R.drawable.svg_ic_left_arrow_2_black
            )
            title = ""
            // Must run before handleUrl, otherwise showLoadingView and showErrorView find a null
            // manager and the page never leaves its initial state.
            initState()

            // Retry reruns the whole URL handling with the same captured URL, so both a failed
            // fetch and an empty URL can be retried.
            mTvRetry?.setOnClickListener { handleUrl(deepLinkUrl) }
            handleUrl(deepLinkUrl)
        } else {
            // A missing id extra becomes 0 and is passed on unchecked, while a missing content
            // type becomes null and yields UnknownDetailFragment.
            initMainContentFragment(
                this.intent.getLongExtra(KEY_RESOURCE_ID, 0),
                this.intent.getStringExtra(KEY_CONTENT_TYPE),
                null
            )
        }
    }

    private fun initState() {
        val aroundFrameLayout: View = findViewById(R.id.ll_container)
        val ids =
            intArrayOf(ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW)
        mViewStateManager = ViewStateManager(aroundFrameLayout, *ids)
    }

    private fun handleUrl(deepLinkUrl: String?) {
        // A null or empty URL goes straight to the error view; pressing retry reaches this same
        // branch again.
        if (deepLinkUrl.isNullOrEmpty()) {
            showErrorView()
            return
        }
        // A detail-page URL whose id segment gives 0 or less falls through to the web view,
        // exactly like a URL that is not a detail page.
        if (AttachmentsUtil.isDiscoverResourceDetailPageUrl(deepLinkUrl)) {
            val uri = UrlUtil.parse(deepLinkUrl)
            // The resource id is taken from the path segment at index 2
            val resourceId =
                UrlUtil.getSegmentLong(uri, 2)
            if (resourceId > 0) {
                getResource(resourceId, deepLinkUrl)
                return
            }
        }

        openResourceDetailInWebView(null, deepLinkUrl)
    }

    /**
     * Shows loading first; on success it picks a fragment or the web view, and on a null body or
     * network error it shows the error view, whose retry button calls handleUrl again.
     */
    private fun getResource(resourceId: Long, deepLinkUrl: String?) {
        showLoadingView()
        GetDiscoverSingleResourceRequest(
            resourceId,
            object : NetworkCallbackWithHeaders<DiscoverSingleResource>() {
                override fun onSuccess(
                    resource: DiscoverSingleResource?,
                    headers: MutableMap<String, String>?
                ) {
                    if (resource == null) {
                        showErrorView()
                        return
                    }
                    // The fragment is built from the id in the response, not from the id parsed
                    // out of the URL.
                    if (isSupportContentType(resource.contentType)) {
                        showNormalView()
                        // The normal view is the content frame itself, so it is made visible
                        // before the fragment is added to it.
                        initMainContentFragment(resource.id, resource.contentType, deepLinkUrl)
                    } else {
                        openResourceDetailInWebView(resource.title, deepLinkUrl)
                    }
                }

                override fun onError(error: NetworkError) {
                    showErrorView()
                }
            }
        ).addToQueue(this)
    }

    private fun openResourceDetailInWebView(title: String?, url: String?) {
        ActivityUtil.startActivity(
            this, OneTimeTokenWebViewActivity.createIntent(
                url, title
            )
        )
        // Finishing means Back from the web view skips this activity instead of returning to a
        // blank loading page.
        finish()
    }

    private fun showNotPermissionAccess() {
        mTvRetry?.visibility = View.GONE
        val errorMsg: String =
            getString(R.string.do_not_have_permission_access_resource)
        showErrorView(errorMsg)
    }

    private fun showErrorView(errorMsg: String?) {
        mTvErrorMsg?.text = errorMsg
        showErrorView()
    }

    private fun initMainContentFragment(
        resourceId: Long,
        contentType: String?,
        deepLinkUrl: String?
    ) {
        // Adds a fragment only when the frame is empty, so after recreation the restored fragment
        // is kept and a repeated fetch cannot stack a second one.
        if (ActivityExtension.findFragmentById(
                this, CONTENT_FRAME_ID
            ) == null
        ) {
            ActivityExtension.addFragment(
                this,
                CONTENT_FRAME_ID,
                createMainContentFragment(resourceId, contentType, deepLinkUrl)
            )
        }
    }

    private fun createMainContentFragment(
        resourceId: Long,
        contentType: String?,
        deepLinkUrl: String?
    ): Fragment {
        // "app" and "game" share one fragment; null, empty or any other value, such as "Video"
        // with a capital letter, falls through to UnknownDetailFragment.
        if (!TextUtils.isEmpty(contentType)) {
            when (contentType) {
                "app" -> return AppAndGameDetailFragment.newInstance(
                    resourceId,
                    deepLinkUrl
                )
                "file" -> return FileDetailFragment.newInstance(
                    resourceId,
                    deepLinkUrl
                )
                "game" -> return AppAndGameDetailFragment.newInstance(
                    resourceId,
                    deepLinkUrl
                )
                "quiz" -> return QuizDetailFragment.newInstance(
                    resourceId,
                    deepLinkUrl
                )
                "video" -> return VideoDetailFragment.newInstance(
                    resourceId,
                    deepLinkUrl
                )
                "weblink" -> return WebLinkDetailFragment.newInstance(
                    resourceId,
                    deepLinkUrl
                )
            }
        }
        return UnknownDetailFragment.newInstance()
    }

    private fun showLoadingView() {
        mViewStateManager?.show(ID_LOADING_VIEW)
    }

    private fun showErrorView() {
        mViewStateManager?.show(ID_ERROR_VIEW)
    }

    private fun showNormalView() {
        mViewStateManager?.show(ID_NORMAL_VIEW)
    }

    companion object {
        private const val KEY_DEEP_LINK_URL = "deep_link_url"
        private const val KEY_RESOURCE_ID = "resource_id"
        private const val KEY_CONTENT_TYPE = "content_type"
        /**
         * The normal state and the fragment container use the same view id, content_frame.
         */
        private val ID_LOADING_VIEW = R.id.loading_indicator
        private val ID_ERROR_VIEW = R.id.network_error
        private val ID_NORMAL_VIEW = R.id.content_frame
        private val CONTENT_FRAME_ID = R.id.content_frame

        @JvmStatic
        fun openResourceDetailPage(
            context: Context?, resource: DiscoverSingleResource?
        ) {
            // A null resource opens nothing.
            if (resource == null) {
                return
            }
            if (isSupportContentType(resource.contentType)) {
                ActivityUtil.startActivity(
                    context,
                    createIntent(resource.id, resource.contentType)
                )
            } else {
                // Unsupported types are not shown in this activity; the resource's url opens in a
                // custom tab instead.
                BrowserUtil.launchEdmodoCustomTab(context, resource.url)
            }
        }

        @JvmStatic
        fun createIntent(deepLink: String?): Intent {
            // Built with the application instance as context, so callers need no context of their
            // own.
            val intent: Intent =
                Intent(Edmodo.getInstance(), ResourceDetailActivity::class.java)
            intent.putExtra(KEY_DEEP_LINK_URL, deepLink)
            return intent
        }

        fun createIntent(resourceId: Long, contentType: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), ResourceDetailActivity::class.java)
            intent.putExtra(
                KEY_RESOURCE_ID, resourceId
            )
            intent.putExtra(KEY_CONTENT_TYPE, contentType)
            return intent
        }

        /**
         * Exact, case-sensitive match on six values; for example "weblink" returns true and "link"
         * returns false.
         */
        private fun isSupportContentType(contentType: String?): Boolean {
            if (contentType != null) {
                when (contentType) {
                    "app" -> return true
                    "file" -> return true
                    "game" -> return true
                    "quiz" -> return true
                    "video" -> return true
                    "weblink" -> return true
                }
            }
            return false
        }
    }
}
