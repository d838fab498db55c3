package com.edmodo.library.ui.attachments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.callback.EdmAttachmentListCallback
import com.edmodo.library.ui.attachments.datastructure.Attachment
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.ui.attachments.holder.EdmAttachmentFileIconViewHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentImagePreviewHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentInlineVideoHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentLinkPreviewViewHolder
import com.edmodo.library.ui.attachments.holder.EdmAttachmentShowMoreViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EdmAttachmentListTest {

    private val events = mutableListOf<String>()
    private val callback = object : EdmAttachmentListCallback {
        override fun onFileIconClick(attachment: Attachment?) {
            events += "file ${attachment?.fileTitle}"
        }

        override fun onImagePreviewClick(attachment: ImageAttachment?) {
            events += "image ${attachment?.fileTitle}"
        }

        override fun onVideoPlayClick(parentView: ViewGroup, attachment: VideoAttachment?, videoPreviewView: Any?) {
            events += "video ${attachment?.fileTitle}"
        }

        override fun onLinkPreviewClick(attachment: LinkAttachment?) {
            events += "link ${attachment?.linkUrl}"
        }

        override fun isAttachmentUploading(position: Int, attachment: Attachment?) = false

        override fun onShowMoreClick() {
            events += "more"
        }

        override fun onRemoveFileIcon(fileIcon: Attachment?) {
            events += "remove ${fileIcon?.fileTitle}"
        }
    }
    private lateinit var list: RecyclerView

    private val file = Attachment.Default("pdf", "Syllabus.pdf", "2 MB")
    private val image = ImageAttachment.Default(null, null, "Photo", null)
    private val link = LinkAttachment.Default("https://example.org/read", null, "Reading")
    private val video = VideoAttachment.Default(
        "Lecture", null, null, false, listOf(VideoSource("video/mp4", "720p", "https://example.org/lecture.mp4"))
    )

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listItemsShowTheirAttachmentAndReportTaps() {
        val fileItem = EdmAttachmentFileIconViewHolder(list, callback).apply { setData(file) }
        assertEquals("Syllabus.pdf", fileItem.itemView.text(R.id.edm_textview_title))
        fileItem.itemView.performClick()

        EdmAttachmentImagePreviewHolder(list, callback).apply { setData(image) }
            .itemView.findViewById<View>(R.id.edmPreviewImageView).performClick()

        val linkItem = EdmAttachmentLinkPreviewViewHolder(list, callback).apply { setData(link) }
        assertEquals("Reading", linkItem.itemView.text(R.id.edmLinkTitleTextView))
        assertEquals("https://example.org/read", linkItem.itemView.text(R.id.edmLinkSubtitleTextView))
        linkItem.itemView.findViewById<View>(R.id.edm_normal_container).performClick()

        val videoItem = EdmAttachmentInlineVideoHolder(list, callback).apply { setData(video) }
        assertSame(video, videoItem.itemView.getTag(R.id.edm_video_play_tag))
        videoItem.itemView.findViewById<View>(R.id.edmVideoPlayImageView).performClick()

        EdmAttachmentShowMoreViewHolder(list, callback).apply { bindView() }.itemView.performClick()

        assertEquals(
            listOf("file Syllabus.pdf", "image Photo", "link https://example.org/read", "video Lecture", "more"),
            events
        )
    }

    @Test
    fun removeControlsFollowEditModeAndLoading() {
        val fileItem = EdmAttachmentFileIconViewHolder(list, callback)
        fileItem.setData(file)
        val fileRemove = fileItem.itemView.findViewById<View>(R.id.edm_imageview_remove)
        assertEquals(View.GONE, fileRemove.visibility)
        fileItem.setData(file, loading = true)
        assertEquals(View.VISIBLE, fileRemove.visibility)
        assertEquals(View.VISIBLE, fileItem.itemView.findViewById<View>(R.id.edm_loading_container).visibility)
        fileRemove.performClick()

        // While loading, a link is removed from the loading overlay; its normal remove button stays hidden.
        val linkItem = EdmAttachmentLinkPreviewViewHolder(list, callback)
        linkItem.setData(link, editMode = true, loading = true)
        assertEquals(View.GONE, linkItem.itemView.findViewById<View>(R.id.edm_imageview_remove).visibility)
        linkItem.itemView.findViewById<View>(R.id.edmLoadingRemoveImageView).performClick()
        linkItem.setData(link, editMode = true)
        linkItem.itemView.findViewById<View>(R.id.edm_imageview_remove).performClick()

        val imageItem = EdmAttachmentImagePreviewHolder(list, callback)
        imageItem.setData(image, editMode = true)
        imageItem.itemView.findViewById<View>(R.id.edmRemoveImageView).performClick()

        assertEquals(listOf("remove Syllabus.pdf", "remove Reading", "remove Reading", "remove Photo"), events)

        val more = EdmAttachmentShowMoreViewHolder(list, callback)
        more.bindView(editMode = true)
        assertEquals(View.GONE, more.itemView.visibility)
    }

    @Test
    fun videoWithNoSourcesIsHiddenUntilRebound() {
        val videoItem = EdmAttachmentInlineVideoHolder(list, callback)
        videoItem.setData(VideoAttachment.Default("Empty", null, null, false, emptyList()))
        assertEquals(View.GONE, videoItem.itemView.visibility)
        videoItem.setData(video)
        assertEquals(View.VISIBLE, videoItem.itemView.visibility)
    }
}
