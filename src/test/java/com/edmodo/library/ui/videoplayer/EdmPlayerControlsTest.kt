package com.edmodo.library.ui.videoplayer

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EdmPlayerControlsTest {

    private lateinit var container: FrameLayout
    private lateinit var delegate: FakePlayerDelegate
    private lateinit var manager: EdmPlayerManager

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
        delegate = FakePlayerDelegate(activity)
        val mapper = object : EdmErrorMsgMapper {
            override fun mapError(error: EdmPlayerError) =
                if (error == EdmPlayerError.NOT_SUPPORT) R.string.cannot_open_with_youtube else 0
        }
        manager = EdmPlayerManager(activity, activity.lifecycle, setOf(delegate), errorMsgMapper = mapper)
    }

    private fun video(title: String, url: String) =
        VideoAttachment.Default(title, null, null, false, listOf(VideoSource("video/mp4", null, url)))

    private fun view(id: Int): View = container.findViewById(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun controlBarPlaysPausesAndStepsThroughThePlaylist() {
        manager.prepare(container, listOf(video("Part 1", "https://example.org/1.mp4"), video("Part 2", "https://example.org/2.mp4")))

        assertEquals(EdmPlayerState.PLAYING, manager.currentState)
        assertEquals("Part 1", text(R.id.edm_textview_video_title))
        assertEquals(View.GONE, view(R.id.edm_progressbar_video).visibility)
        assertEquals(View.GONE, view(R.id.edm_imageview_video_play_previous).visibility)
        assertEquals(View.VISIBLE, view(R.id.edm_imageview_video_play_next).visibility)

        view(R.id.edm_imageview_video_center_play).performClick()
        assertEquals(EdmPlayerState.PAUSED, manager.currentState)
        view(R.id.edm_imageview_video_center_play).performClick()
        assertEquals(EdmPlayerState.PLAYING, manager.currentState)

        view(R.id.edm_imageview_video_play_next).performClick()
        assertEquals(listOf("Part 1", "Part 2"), delegate.loaded)
        assertEquals("Part 2", text(R.id.edm_textview_video_title))
        assertEquals(View.VISIBLE, view(R.id.edm_imageview_video_play_previous).visibility)
        assertEquals(View.GONE, view(R.id.edm_imageview_video_play_next).visibility)
    }

    @Test
    fun playerErrorShowsTheMappedMessageAndTheCentreButtonRetries() {
        delegate.failing = true
        manager.prepare(container, video("Clip", "https://example.org/clip.mp4"))

        assertEquals(container.context.getString(R.string.cannot_open_with_youtube), text(R.id.edm_textview_video_error_msg))
        assertEquals(View.VISIBLE, view(R.id.edm_textview_video_error_msg).visibility)

        delegate.failing = false
        view(R.id.edm_imageview_video_center_play).performClick()
        assertEquals(listOf("Clip", "Clip"), delegate.loaded)
        assertEquals(EdmPlayerState.PLAYING, manager.currentState)
        assertEquals(View.GONE, view(R.id.edm_textview_video_error_msg).visibility)
    }

    @Test
    fun managerReportsEmptyAndUnsupportedPlaylists() {
        manager.prepare(container, emptyList<VideoAttachment>())
        assertEquals("", text(R.id.edm_textview_video_error_msg))

        manager.prepare(container, video("Page", "https://example.org/page.html"))
        assertEquals(container.context.getString(R.string.cannot_open_with_youtube), text(R.id.edm_textview_video_error_msg))
        assertEquals(listOf<String?>(), delegate.loaded)
    }
}
