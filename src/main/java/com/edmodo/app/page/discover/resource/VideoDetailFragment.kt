/*
 * Shows a single discover video resource: the base class loads it, and this fragment builds the
 * player and the action button, then sends analytics events. On Android M and above the video
 * plays inline through an EdmPlayerManager; below M only a thumbnail is shown, and tapping it
 * opens a YouTube source in a custom tab. Teachers get a share-in-post button, while other users
 * get a save-for-later button. The save button switches to its saved state before the request is
 * sent and switches back if the request fails. Most tracking methods send two events, and the
 * second one is sent only when the resource has a non-empty content type.
 */
package com.edmodo.app.page.discover.resource

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.post.CreateLibraryItemRequest
import com.edmodo.app.page.common.video.EdmPlayerDelegate
import com.edmodo.app.page.common.video.JWPlayerDelegate
import com.edmodo.app.page.common.video.YouTubePlayerDelegate
import com.edmodo.app.page.common.video.mapper.EdmodoVideoErrorMsgMapper
import com.edmodo.app.page.discover.popular.PopularVideoListAdapter
import com.edmodo.app.page.discover.resource.BaseResourceDetailFragment.ResourceData
import com.edmodo.app.track.TrackDiscoverResourceDetailPage
import com.edmodo.app.track.TrackDiscoverResourceDetailsPage
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.VideoUtil
import com.edmodo.library.ui.util.glide.EdmVideoThumbnailModel
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate
import com.edmodo.library.ui.videoplayer.core.setPlayTag
import kotlinx.android.synthetic.main.fragment_discover_video_detail.*
import java.util.Locale

class VideoDetailFragment :
    BaseResourceDetailFragment<ResourceData.Simple, PopularVideoListAdapter>(),
    OnKeyDownListener {
    companion object {
        @JvmStatic
        fun newInstance(resourceId: Long, deepLinkUrl: String?): VideoDetailFragment {
            return VideoDetailFragment().applyArguments {
                putLong("resource_id", resourceId)
                putString("deep_link_url", deepLinkUrl)
            }
        }
    }

    /**
     * Stays null until initVideoPlayer takes the M-and-above branch, so below M or before data
     * arrives the back key is never consumed here.
     */
    private var mVideoManager: EdmPlayerManager? = null

    override fun getLayoutId(): Int = R.layout.fragment_discover_video_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the action area hidden until onInitDataAvailable has data to drive the button's
        // label and click handler.
        include_action.visibility = View.GONE
    }

    override fun getActionTypeList(): List<Int> {
        // Teachers get action types 1 and 3; every other user gets an empty list.
        return if (Session.isTeacher()) listOf(1, 3) else listOf()
    }

    /**
     * True shows the saved label and disables the button, keeping whatever listener was set
     * before; false re-enables it and attaches a click handler that starts a save.
     */
    private fun setSaveState(isSavedToLibrary: Boolean) {
        if (isSavedToLibrary) {
            btn_content_action?.setText(R.string.saved)
            btn_content_action?.setEnabled(false);
        } else {
            btn_content_action?.setText(R.string.save_for_later)
            btn_content_action?.setEnabled(true)
            btn_content_action?.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val resourceData = initData
                    // With no loaded resource the click does nothing, so no request is made
                    // without an embed.
                    if (resourceData?.discoverResource != null) {
                        // Builds the embed from the resource with autoplay turned off and sends it
                        // to saveToLibrary.
                        val embed = initData?.discoverResource?.createNotAutoPlayEmbed()
                        saveToLibrary(embed)
                    }
                }
            })
        }
    }

    private fun saveToLibrary(embed: Embed?) {
        // Marks the item saved before the request runs, which disables the button so repeated taps
        // cannot queue more requests while one is in flight.
        setSaveState(true)
        CreateLibraryItemRequest(
            embed,
            object : NetworkCallback<EdmodoLibraryItem>() {
                override fun onSuccess(response: EdmodoLibraryItem?) {
                    // The save event is tracked only after the server confirms the save.
                    trackDetailPageSave()
                }

                override fun onError(error: NetworkError) {
                    // Reverts the button to its enabled save state so the user can retry, then
                    // reports the error with a toast and a log entry.
                    setSaveState(false)
                    NetworkErrorHandler.showToast(error)
                    LogUtil.e(error)
                }
            }
        )
            .addToQueue(this)
    }

    override fun getTitle(): String = getString(R.string.video_details)

    override fun createAdapter(): PopularVideoListAdapter =
        PopularVideoListAdapter(this)

    override suspend fun getInitData(): ResourceData.Simple {
        return ResourceData.Simple(getSingleResource())
    }

    override suspend fun onInitDataAvailable(
        initData: ResourceData.Simple,
        isCache: Boolean
    ) {
        // The base class handles the data first; then the player is built and the action area,
        // hidden in onViewCreated, is shown.
        super.onInitDataAvailable(initData, isCache)
        initVideoPlayer(initData.discoverResource)
        include_action?.visibility = View.VISIBLE
        if (Session.isTeacher()) {
            btn_content_action?.setText(R.string.share_in_a_post)
            btn_content_action?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    MessageUtil.shareToClassAndGroup(
                        this@VideoDetailFragment,
                        initData.discoverResource
                    )
                }
            })
        } else {
            // A null savedToLibrary counts as not saved, so the button stays enabled.
            setSaveState(initData.discoverResource?.savedToLibrary ?: false)
        }
    }

    private fun initVideoPlayer(response: DiscoverSingleResource?) {
        val context = this.activity

        // Bails out when there is no resource, or when the fragment no longer has an activity or a
        // view, because both are needed to build the player or load the thumbnail.
        if (
            response == null ||
            context == null ||
            view == null
        ) {
            return
        }
        // Below Android M the video is not played inline; a thumbnail opens it externally instead
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Both the play overlay and the thumbnail are made visible here, since they are only
            // used on this path.
            iv_center_play?.visibility = View.VISIBLE
            iv_video_thumbnail?.visibility = View.VISIBLE
            ImageUtil.loadImage(
                context,
                EdmVideoThumbnailModel(
                    response.thumbnailUrl,
                    response.thumbnailUri
                ),
                R.drawable.ic_gif_placeholder,
                ImageView.ScaleType.FIT_CENTER,
                iv_video_thumbnail
            )
            // Only the first video source is checked. A tap opens a custom tab only when that URL
            // is non-empty and recognized as YouTube, using its no-cookie form; other sources open
            // nothing.
            iv_center_play?.setOnClickListener {
                val videoList = response.videoSources
                val videoUrl = videoList?.getOrNull(0)?.videoUrl
                if (!videoUrl.isNullOrEmpty() && VideoUtil.isYouTubeVideo(videoUrl)) {
                    BrowserUtil.launchEdmodoCustomTab(
                        context,
                        AttachmentsUtil.getNoCookieYoutubeUrl(videoUrl)
                    )
                }

                // The CTA event is sent on every tap with a non-empty content type, even when no
                // tab was opened. Locale.US keeps the uppercase form independent of the device
                // locale, so for example "video" becomes "VIDEO".
                val contentType = response.contentType
                if (!contentType.isNullOrEmpty()) {
                    TrackDiscoverResourceDetailsPage.DiscoverResourceDetailsCtaClick()
                        .send(
                            isPrivate = response.isPrivate,
                            resourceId = response.id,
                            resourceType = contentType.uppercase(Locale.US),
                            socialMedia = null
                        )
                }
            }
        } else {
            val lifecycle = this.lifecycle
            // The manager receives all three delegates along with the fragment lifecycle, so it
            // can pick a player for the resource and follow the fragment's lifecycle.
            val delegates = mutableSetOf<IEdmPlayerDelegate>(
                YouTubePlayerDelegate(context),
                JWPlayerDelegate(context),
                EdmPlayerDelegate(context)
            )
            val errorMsgMapper = EdmodoVideoErrorMsgMapper()
            mVideoManager =
                EdmPlayerManager(
                    context,
                    lifecycle,
                    delegates,
                    errorMsgMapper = errorMsgMapper,
                    needLandscapeFullScreen = false
                )
            // The container is tagged with a one-item list holding this resource before prepare is
            // called on the same container.
            view?.findViewById<FrameLayout>(R.id.fl_video_container)?.setPlayTag(
                IEdmPlayTag.Default(
                    listOf(response)
                )
            )
            mVideoManager?.prepare(fl_video_container, response)
        }
    }

    /**
     * Back is handled by the player manager, for example to leave its own mode. The method returns
     * false when there is no manager or for any other key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                return mVideoManager?.onBackPressed() ?: false
            }
        }
        return false
    }

    override fun trackDetailPageDisplay() {
        // Nothing is sent before the resource has loaded; the detail-page event always goes out
        // after that, and the second event needs a content type.
        val discoverResource = initData?.discoverResource ?: return
        TrackDiscoverResourceDetailPage.PopularVideoDetailDisplay()
            .send(discoverResource, mDeepLinkUrl)
        val contentType = discoverResource.contentType
        if (!contentType.isNullOrEmpty()) {
            TrackDiscoverResourceDetailsPage.DiscoverResourceDetailsPageDisplay()
                .send(
                    isPrivate = discoverResource.isPrivate,
                    resourceId = discoverResource.id,
                    resourceType = contentType.uppercase(Locale.US),
                    socialMedia = null
                )
        }
    }

    override fun trackDetailPageSave() {
        // Called only from the save request's success callback, so it fires once for each
        // confirmed save.
        val discoverResource = initData?.discoverResource ?: return
        TrackDiscoverResourceDetailPage.PopularVideoDetailSave()
            .send(discoverResource, mDeepLinkUrl)
        val contentType = discoverResource.contentType
        if (!contentType.isNullOrEmpty()) {
            TrackDiscoverResourceDetailsPage.DiscoverResourceDetailsSaveClick()
                .send(
                    isPrivate = discoverResource.isPrivate,
                    resourceId = discoverResource.id,
                    resourceType = contentType.uppercase(Locale.US),
                    socialMedia = null
                )
        }
    }

    override fun trackDetailPageShareInPost() {
        // Same pattern as the display tracking, but reporting a share-in-post action.
        val discoverResource = initData?.discoverResource ?: return
        TrackDiscoverResourceDetailPage.PopularVideoDetailShareInPost()
            .send(discoverResource, mDeepLinkUrl)
        val contentType = discoverResource.contentType
        if (!contentType.isNullOrEmpty()) {
            TrackDiscoverResourceDetailsPage.DiscoverResourceDetailsShareClick()
                .send(
                    isPrivate = discoverResource.isPrivate,
                    resourceId = discoverResource.id,
                    resourceType = contentType.uppercase(Locale.US),
                    socialMedia = null
                )
        }
    }

    override fun trackDetailPageBack() {
        // Unlike the other tracking methods, this sends its event even when no resource is loaded,
        // passing a null resource.
        TrackDiscoverResourceDetailPage.PopularVideoDetailBack()
            .send(initData?.discoverResource, mDeepLinkUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including when no explicit back press occurred; it is skipped
        // when the resource never loaded or its content type is empty.
        val discoverResource = initData?.discoverResource ?: return
        val contentType = discoverResource.contentType
        if (!contentType.isNullOrEmpty()) {
            TrackDiscoverResourceDetailsPage.DiscoverBackBtnClick()
                .send(
                    isPrivate = discoverResource.isPrivate,
                    resourceId = discoverResource.id,
                    resourceType = contentType.uppercase(Locale.US),
                    socialMedia = null
                )
        }
    }
}
