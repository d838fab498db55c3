package com.edmodo.app.page.discover.resource

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.ShareSelectionReceiver
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetDiscoverSingleResourceRequest
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener
import com.edmodo.app.page.discover2.detail.resource.BaseDetailAdapter
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonSelectDialogFragment
import com.edmodo.app.page.discover2.detail.resource.more.ResourceMoreActionDialogFragment
import com.edmodo.app.track.TrackDiscoverResourceDetailPage
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.android.parcel.Parcelize
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Detail page for one discover resource. The resource is fetched as the page's init data rather
 * than through the paged requests, and its parts are shown as adapter header items.
 */
abstract class BaseResourceDetailFragment<InitData : BaseResourceDetailFragment.ResourceData, A : BaseDetailAdapter> :
    BasePagedFragment<InitData, Parcelable, A>(),
    DiscoverResourceViewHolderListener, ResourceMoreActionDialogFragment.MoreActionListener {

    /**
     * The init data of a detail page: at least the resource itself.
     */
    interface ResourceData : Parcelable {
        val discoverResource: DiscoverSingleResource?

        @Parcelize
        data class Simple(override val discoverResource: DiscoverSingleResource?) : ResourceData
    }

    protected var mResourceId: Long = 0
    protected var mDeepLinkUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the resource id stays 0 and the deep link stays null.
        arguments?.let {
            mResourceId = it.getLong(KEY_RESOURCE_ID, 0)
            mDeepLinkUrl = it.getString(KEY_DEEP_LINK_URL)
        }
        // Registered here and unregistered in onDestroy, so report-success events arrive for the
        // whole life of the fragment.
        EventBusUtil.register(this)
    }

    override fun getPath(): String? {
        // A resource id of 0 means there is no resource, so no path is reported.
        return if (mResourceId != 0L) "discover/resource/$mResourceId" else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black)
        setSwipeLayoutsEnabled(false)
        val ibMoreAction = view.findViewById<ImageButton>(R.id.ib_more_action)
        // Parents never get the more-action menu, even if the subclass supplies actions. Everyone
        // else always gets action 4 added, so for them the button is always visible.
        val list = if (Session.isParent()) emptyList() else getActionTypeList() + 4

        if (list.isEmpty()) {
            ibMoreAction.visibility = View.GONE
        } else {
            ibMoreAction.visibility = View.VISIBLE
            ibMoreAction.setOnClickListener {
                // The resource may still be null if the button is tapped before the download
                // finishes.
                val fragment = ResourceMoreActionDialogFragment.newInstance(initData?.discoverResource, list)
                fragment.setListener(this)
                fragment.showOnResume(this)
            }
        }
    }

    /**
     * Subclasses supply the more-action types.
     */
    protected abstract fun getActionTypeList(): List<Int>

    /**
     * Loads the resource of this page; a failed request shows the error view.
     */
    protected suspend fun getSingleResource(): DiscoverSingleResource? {
        try {
            return GetDiscoverSingleResourceRequest(mResourceId, null).requestResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                setRefreshing(false)
                showErrorView()
            }
            throw e
        }
    }

    /**
     * The detail has no paged items; everything is shown as header items.
     */
    override suspend fun getPageResult(page: Int): PageResult<Parcelable>? = null

    override suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        val resource = initData.discoverResource ?: return
        // The flag banner (2002) sorts before the resource header (2003).
        addFlagBannerHeaderItem(resource)
        adapter.addHeaderItem(BaseDetailAdapter.TYPE_HEADER_DETAIL, resource)
        trackDetailPageDisplay()
    }

    override suspend fun checkEndOfList(pageData: PageResult<Parcelable>?, checkNoData: Boolean) {
        // A missing resource counts as no data, not as an error; the empty item list does not.
        super.checkEndOfList(pageData, false)
        if (checkNoData && initData?.discoverResource == null) {
            showNoDataView()
        }
    }

    private fun addFlagBannerHeaderItem(resource: DiscoverSingleResource) {
        // The banner is added only for the "unprocessed" status, compared without regard to case.
        // A null status adds nothing.
        if ("unprocessed".equals(resource.flaggingStatus, ignoreCase = true)) {
            adapter.addHeaderItem(BaseDetailAdapter.TYPE_HEADER_FLAG_BANNER, resource)
        }
    }

    override fun onItemClick(item: DiscoverSingleResource) {
    }

    override fun onMoreClick(item: DiscoverSingleResource) {
    }

    override fun onBrandClick(categoryId: Long) {
    }

    override fun onSaveClick(attachable: Attachable?) {
        trackDetailPageSave()
    }

    override fun onShareToClassAndGroup(resource: DiscoverSingleResource?) {
        // With merchandising on, the resource itself is shared, including a null one. Otherwise a
        // video is shared as a non-autoplay embed and anything else as a detail-page link, and a
        // null resource shares nothing.
        if (ABTestUtils.isDiscoverMerchandisingEnabled()) {
            MessageUtil.shareToClassAndGroup(this, resource)
        } else if (resource != null) {
            MessageUtil.shareToClassAndGroup(
                this,
                if (resource.isVideo) resource.createNotAutoPlayEmbed() else resource.createDetailPageLink()
            )
        }
    }

    override fun onShareToExternal(resource: DiscoverSingleResource?) {
        resource ?: return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share))
        intent.putExtra(Intent.EXTRA_TEXT, resource.createDetailPageLink().linkUrl)

        // On API 22 and above, the chooser reports the chosen target to ShareSelectionReceiver
        // through this broadcast, which carries the resource id, the type in upper case and the
        // privacy flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val receiverIntent = Intent(context, ShareSelectionReceiver::class.java)
            receiverIntent.putExtra("resource_id", resource.id)
            // A null or empty content type is sent as null. Any other type is upper-cased with
            // Locale.US so the result does not depend on the device locale.
            val contentType = resource.contentType
            receiverIntent.putExtra(
                "resource_type",
                if (contentType.isNullOrEmpty()) null else contentType.uppercase(Locale.US)
            )
            receiverIntent.putExtra("is_private", resource.isPrivate)

            // With request code 0 and FLAG_UPDATE_CURRENT, each share replaces the extras of the
            // earlier pending broadcast instead of creating a new one.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            startActivity(
                Intent.createChooser(intent, getString(R.string.share_via), pendingIntent.intentSender)
            )
        } else {
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)))
        }
    }

    override fun onReportContent(resource: DiscoverSingleResource?) {
        resource ?: return
        FlagReasonSelectDialogFragment.newInstance(resource.id, null).showOnResume(this)
    }

    /**
     * A successful report of this page's resource marks it as unprocessed and adds the flag banner
     * without reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourceReportSuccess(event: SubscribeEvent.ResourceReportSuccess) {
        val resource = initData?.discoverResource ?: return
        if (resource.id != event.resourceId) return
        resource.flaggingStatus = "unprocessed"
        addFlagBannerHeaderItem(resource)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQ_SHARE_TO_CLASS_AND_GROUP -> if (resultCode == Activity.RESULT_OK) {
                // The share screen returns the posted message under the "message" extra.
                val message: Message? = data?.getParcelableExtra("message")
                MessageUtil.showShareSuccessSnackBar(activity, view, message)
                trackDetailPageShareInPost()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getNoDataString(): CharSequence? = getString(R.string.no_content)

    override fun onDestroy() {
        // The back event is sent on every destroy, with a null resource if loading never
        // succeeded.
        trackDetailPageBack()
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    protected open fun trackDetailPageDisplay() {
        TrackDiscoverResourceDetailPage.ResourceDetailPageDisplay()
            .send(initData?.discoverResource, mDeepLinkUrl)
    }

    protected open fun trackDetailPageSave() {
        TrackDiscoverResourceDetailPage.ResourceDetailPageSave()
            .send(initData?.discoverResource, mDeepLinkUrl)
    }

    protected open fun trackDetailPageShareInPost() {
        TrackDiscoverResourceDetailPage.ResourceDetailPageShareInPost()
            .send(initData?.discoverResource, mDeepLinkUrl)
    }

    protected open fun trackDetailPageBack() {
        TrackDiscoverResourceDetailPage.ResourceDetailPageBack()
            .send(initData?.discoverResource, mDeepLinkUrl)
    }

    companion object {
        private const val REQ_SHARE_TO_CLASS_AND_GROUP = 806
        private const val KEY_RESOURCE_ID = "resource_id"
        private const val KEY_DEEP_LINK_URL = "deep_link_url"
    }
}
