/*
 * Shows a community's announcements as a paged list with inline video playback. onCreate restores
 * the community from saved state or arguments, and onViewCreated then builds a video player
 * manager and an autoplay helper that follows the list's scrolling. Both the cached and the live
 * page loads go through one private loader, which picks the district or school endpoint from the
 * community type. Adapter callbacks open detail, image preview, hashtag and link screens. Results
 * coming back from the detail screen update the matching adapter item. While the fragment is
 * resumed it listens for network changes, which switch autoplay on or off.
 */
package com.edmodo.app.page.community.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.AnnounceService
import com.edmodo.app.model.network.service.getDistrictAnnouncements
import com.edmodo.app.model.network.service.getSchoolAnnouncements
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.common.video.EdmPlayerDelegate
import com.edmodo.app.page.common.video.JWPlayerDelegate
import com.edmodo.app.page.common.video.YouTubePlayerDelegate
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.community.view.CommunityAnnounceAdapter
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.isEnterpriseDistrictAdmin
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.util.isEnterpriseSchoolAdmin
import com.edmodo.library.core.NetworkUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.network.NetworkStateObserver
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.autoplay.AutoPlayCalculatorHelper
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate

class CommunityAnnounceFragment : BasePagedFragment<Parcelable, Announcement, CommunityAnnounceAdapter>(), OnKeyDownListener,
    NetworkStateObserver,
    AnnouncementDetailViewHolder.AnnouncementCallback {

    /**
     * Set in onCreate; if neither the saved state nor the arguments hold it, it stays null and
     * both page loaders return null.
     */
    private var community: Community? = null

    /**
     * Both player fields are created only in onViewCreated, and only when an activity is attached,
     * so every use goes through a null-safe call.
     */
    private var playerManager: EdmPlayerManager? = null
    private var autoPlayCalculatorHelper: AutoPlayCalculatorHelper? = null


    override fun getLayoutId(): Int {
        return R.layout.community_stream_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Three delegates are given to the manager as a set, one each for YouTube, JW and the
            // app's own player.
            val delegates = mutableSetOf<IEdmPlayerDelegate>(
                YouTubePlayerDelegate(it),
                JWPlayerDelegate(it),
                EdmPlayerDelegate(it)
            )
            val errorMsgMapper = EdmodoVideoErrorMsgMapper()
            // The manager is tied to this fragment's lifecycle.
            val manager = EdmPlayerManager(it, lifecycle, delegates, true, errorMsgMapper, false, false)
            autoPlayCalculatorHelper = AutoPlayCalculatorHelper(
                manager,
                R.id.card_view_video_container,
                R.id.shared_player_tag,
                AutoPlayCalculatorHelper.VideoDisplayMode.FOLDED
            ).apply {
                // The helper is itself the scroll listener, so autoplay is recalculated as the
                // list scrolls; requireView is valid because the view already exists here.
                requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(this)

            }
            playerManager = manager

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so a recreated fragment keeps the community written by
        // onSaveInstanceState.
        val args = savedInstanceState ?: arguments
        args?.let {
            community = it.getParcelable("community")
        }


    }
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("community", community)
        super.onSaveInstanceState(outState)
    }

    override fun refreshData() {
        // The player manager is notified before the base class reloads the pages.
        playerManager?.onParentRefresh()
        super.refreshData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is passed on, and the manager's answer is returned; any other key, or
        // a missing manager, returns false so the host handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            playerManager?.let {
                return it.onBackPressed()

            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        ActivityExtension.registerNetworkStateObserver(this)
        // Checks the current network type at once, so autoplay is set on resume without waiting
        // for a change event.
        FragmentExtension.runOnActivity(this) {
            onNetworkStateChanged(NetworkUtil.getNetworkType(it))
        }
    }

    override fun onPause() {
        ActivityExtension.unregisterNetworkStateObserver(this)
        super.onPause()
    }
    override fun onNetworkStateChanged(networkState: Int) {
        // Autoplay is allowed only when the state equals 3; any other value turns it off.
        autoPlayCalculatorHelper?.autoPlayable = networkState == 3
    }


    /**
     * An empty result shows the normal view instead of a no-data view.
     */
    override fun showNoDataView() {
        showNormalView()
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<Announcement>? {
        community?.let {
            return getPageResult(OneAPI.announceCache, it, page)
        }
        return null
    }

    override suspend fun getPageResult(page: Int): PageResult<Announcement>? {
        community?.let {
            return getPageResult(OneAPI.announce, it, page)
        }
        return null
    }

    /**
     * Serves both the cached and the live service. The visibility argument is "all" for district
     * streams when the user is an org or district admin, and for school streams when the user is
     * also a school admin; otherwise it is "auto". An unknown type is logged and gives a null
     * page.
     */
    private fun getPageResult(union: AnnounceService, community: Community, page: Int): PageResult<Announcement>? {
        val id = community.entityId
        return when (community.type) {
            Community.TYPE_DISTRICT -> {
                union.getDistrictAnnouncements(
                    page,
                    id,
                    0,
                    false,
                    if (isEnterpriseOrgAdmin() || isEnterpriseDistrictAdmin()) "all" else "auto"
                )
            }
            Community.TYPE_SCHOOL -> {
                union.getSchoolAnnouncements(
                    page, id,
                    0, false,
                    if (isEnterpriseOrgAdmin() || isEnterpriseDistrictAdmin()
                        || isEnterpriseSchoolAdmin()
                    ) "all" else "auto"
                )
            }
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException(
                    "Attempted to access an unknown community stream of type: " + community.type))
                null
            }

        }
    }

    override fun createAdapter(): CommunityAnnounceAdapter {
        return CommunityAnnounceAdapter(this, this)
    }


    /**
     * Left empty, so taps on the like count do nothing in this list.
     */
    override fun onLikeCountTextClick(post: Announcement?) {

    }

    override fun onShowLikePostTextView(): Boolean {
        return false
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        val attachments = message?.attachmentsForImagePreviewNotNull
        // If the message is null, the attachments are null too and are passed on as they are.
        val imagePreviewIntent = ImagePreviewActivity.createIntent(attachments, position, 4)
        ActivityUtil.startActivity(this, imagePreviewIntent)
    }

    override fun onLinkContentClick(link: Link?) {
        // Parents get no action on publisher link content or brand taps.
        if (Session.isParent())
            return
        MessageUtil.showPublisherContent(activity, link);
    }

    override fun onLinkBrandClick(link: Link?) {
        if (Session.isParent())
            return

        MessageUtil.showPublisherDetail(activity, link);
    }

    override fun onMenuClick(post: Announcement?) {


    }

    /**
     * Comment taps use the same request code 800 but pass true, while message and body taps pass
     * false; onActivityResult handles all three the same way.
     */
    override fun onMessageClick(item: Announcement?) {
        val intent = AnnouncementDetailActivity.createIntent(item,
            false, "home_page")
        ActivityUtil.startActivityForResult(this,
            intent, 800)
    }

    override fun onInlineVideoPlayClick(parent: ViewGroup, attachments: List<VideoAttachment>) {
        playerManager?.prepare(parent, attachments)
    }

    override fun onBodyTextClick(announcement: Announcement?) {
        val intent = AnnouncementDetailActivity.createIntent(announcement, false, "home_page")
        ActivityUtil.startActivityForResult(this, intent, 800)
    }

    override fun onBodyLinkClick(url: String?): Boolean {
        DeepLinkUtil.handleLink(activity, url)
        return true
    }

    override fun onHashTagClick(announcement: Announcement?, hashTag: String?) {
        // Only teachers open the hashtag stream, and only when an activity is attached.
        if (Session.isTeacher()) {
            FragmentExtension.runOnActivity(this) { activity ->
                activity?.let {
                    ActivityUtil.startActivity(activity, HashtagStreamActivity.createIntent(hashTag))
                }
            }
        }
    }


    override fun onCommentClick(item: Announcement?) {
        val intent = AnnouncementDetailActivity.createIntent(item,
            true, "home_page")

        ActivityUtil.startActivityForResult(this,
            intent, 800)
    }

    override fun onLikeClick(item: Announcement?) {
        // A like only posts an AnnouncementChanged event; the adapter is not touched here.
        EventBusUtil.post(SubscribeEvent.AnnouncementChanged(item))
    }

    override fun hasMenu(): Boolean {
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            800 -> {
                // Both RESULT_OK and 802 apply the "announcement" extra to the adapter; if there
                // is no data, null is passed to update.
                if ((resultCode == Activity.RESULT_OK)
                    || (resultCode == 802)
                ) {
                    // Update adapter for current announcement
                    adapter.update(data?.getParcelableExtra<Announcement>("announcement"))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(community: Community?) = CommunityAnnounceFragment().applyArguments {
            // Stored under "community", the same key that onCreate and onSaveInstanceState use.
            putParcelable("community", community)
        }
    }
}
