/*
 * Plays a video in the platform VideoView with a MediaController. The source comes either from a
 * plain "url" extra or from an Attachable stored through CacheHelper under "attachment". onCreate
 * picks the source, and handleAttachment maps each attachment type to a download URL or content
 * URI plus a title. For Drive items, addGoogleDriveHeaders sets the URI again with a bearer
 * header, reading the URL left in mVideoPath. A loading spinner shows until the VideoView reports
 * it is prepared, and the activity finishes when playback completes. The two createIntent
 * overloads build the matching intents.
 */
package com.edmodo.app.page.common.video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.common.BasePreviewActivity
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.util.cache.CacheHelper
import java.lang.reflect.InvocationTargetException
import com.edmodo.app.base.showBackButton

class VideoPlayerActivity : BasePreviewActivity() {

    /**
     * onCreate or handleAttachment set this to the chosen URL, and addGoogleDriveHeaders reads it
     * back, so it must be set before that call. It stays null for a LocalFile.
     */
    private var mVideoPath: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.video_player_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        this.showBackButton()

        // mAttachment is inherited from BasePreviewActivity. It is read back through CacheHelper
        // with the same key that createIntent used to store it.
        mAttachment = CacheHelper.getParcelCache(getIntent(), "attachment") as Attachable?

        if (getIntent().hasExtra("url")) {

            // A "url" extra takes priority over any attachment in the intent.
            mVideoPath = getIntent().getStringExtra("url")
            findViewById<VideoView>(R.id.video_view)?.let {
                it.setVideoPath(mVideoPath)
            }
            title = mVideoPath

        } else if (mAttachment != null) {

            handleAttachment()

        } else {

            // When the intent has no source, the error is logged and the rest of onCreate still
            // runs against a VideoView with no video set.
            ExceptionLogUtil.log(IllegalStateException("Missing video in intent."))
        }

        // The controller, the spinner and the listeners are set up the same way whichever branch
        // chose the source.
        val mediaController = MediaController(this)
        mediaController.setAnchorView(findViewById(R.id.video_view))

        findViewById<VideoView>(R.id.video_view)?.apply {
            setMediaController(mediaController)
        }

        findViewById<ProgressBar>(R.id.progressbar_loading)?.apply {
            visibility = View.VISIBLE
        }

        // The spinner hides only once the VideoView has prepared its source.
        findViewById<VideoView>(R.id.video_view)?.setOnPreparedListener {
            findViewById<ProgressBar>(R.id.progressbar_loading)?.apply {
                visibility = View.GONE
            }
        }

        // When playback completes, the screen closes instead of staying on the last frame.
        findViewById<VideoView>(R.id.video_view)?.setOnCompletionListener {
            finish()
        }

        // start is called before preparation has finished; VideoView starts playback once it is
        // prepared.
        findViewById<VideoView>(R.id.video_view)?.start()
    }

    private fun handleAttachment() {

        // mAttachment is a mutable property, so Kotlin cannot smart-cast it inside the branches;
        // each branch casts it explicitly.
        when (mAttachment) {

            is File -> {
                mVideoPath = (mAttachment as File).downloadUrl
                findViewById<VideoView>(R.id.video_view)?.setVideoPath(mVideoPath)
                title = (mAttachment as File).title
            }

            is EdmodoLibraryItem -> {
                val item = (mAttachment as EdmodoLibraryItem).item

                // A library item that wraps anything other than a File gets no video path and a
                // null title, so there is nothing to play.
                if (item is File) {
                    mVideoPath = (item as File?)!!.downloadUrl
                    findViewById<VideoView>(R.id.video_view)?.setVideoPath(mVideoPath)
                    title = (item as File?)!!.title
                } else {
                    title = null
                }
            }

            is OneDriveLibraryItem -> {
                val item = mAttachment as OneDriveLibraryItem
                // The Graph download URL is preferred, and the share link is used only when it is
                // null.
                mVideoPath = item.microsoftGraphDownloadUrl ?: item.shareLinkUrl
                findViewById<VideoView>(R.id.video_view)?.setVideoPath(mVideoPath)
                title = item.name
            }

            is GoogleDriveLibraryItem -> {
                val googleDriveLibraryItem = mAttachment as GoogleDriveLibraryItem
                // The plain path is set first; addGoogleDriveHeaders then sets the same URL again,
                // this time with the Authorization header.
                mVideoPath = googleDriveLibraryItem.selfLink
                findViewById<VideoView>(R.id.video_view)?.setVideoPath(mVideoPath)
                addGoogleDriveHeaders(googleDriveLibraryItem.accessToken)
                title = (mAttachment as GoogleDriveLibraryItem).title
            }

            is LocalFile -> {
                // A local file is played from its content URI, and mVideoPath is left unchanged.
                findViewById<VideoView>(R.id.video_view)?.setVideoURI(((mAttachment as LocalFile).uri))
                title = (mAttachment as LocalFile).title
            }

            else -> {
                // Any other type is logged, gets a null title and no source.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid attachable type:" + mAttachment))
                title = null
            }
        }
    }

    private fun addGoogleDriveHeaders(googleDriveAccessToken: String?) {
        try {
            val headers = mutableMapOf<String, String>()
            // The token is put into the header text as it is, as "Bearer " followed by the token.
            headers["Authorization"] = "Bearer $googleDriveAccessToken"
            val videoViewClass = findViewById<VideoView>(R.id.video_view)?.javaClass

            // If the view cannot be found, no method is looked up and invoke is skipped.
            val m = if (findViewById<VideoView>(R.id.video_view) == null || videoViewClass == null) {
                null
            } else {
                // The setVideoURI(Uri, Map) overload is looked up by reflection, using its name
                // and parameter types. A failed lookup or call is only printed, and the
                // header-less path set earlier stays in place.
                videoViewClass.getMethod(
                        "setVideoURI", Uri::class.java, MutableMap::class.java)
            }
            m?.invoke(findViewById<VideoView>(R.id.video_view), Uri.parse(mVideoPath), headers)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(attachment: Attachable?, previewAbility: Int): Intent {
            val intent = Intent(Edmodo.getInstance(), VideoPlayerActivity::class.java)
            // This stores the attachment through CacheHelper so that onCreate can read it back
            // with getParcelCache under "attachment".
            CacheHelper.putParcelCache(intent, intent, "attachment", attachment as Parcelable?)
            // previewAbility is stored under "type"; the URL overload always stores 0 there.
            intent.putExtra("type", previewAbility)
            return intent
        }

        fun createIntent(videoUrl: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), VideoPlayerActivity::class.java)
            // Passing this extra, even with a null value, makes onCreate take the URL branch,
            // because it checks only hasExtra("url").
            intent.putExtra("url", videoUrl)
            intent.putExtra("type", 0)
            return intent
        }
    }
}
