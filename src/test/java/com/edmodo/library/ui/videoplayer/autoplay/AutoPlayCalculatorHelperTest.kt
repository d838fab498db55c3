package com.edmodo.library.ui.videoplayer.autoplay

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.ui.videoplayer.EdmPlayerManager
import com.edmodo.library.ui.videoplayer.FakePlayerDelegate
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.getPlayTag
import com.edmodo.library.ui.videoplayer.core.setPlayTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoPlayCalculatorHelperTest {

    private val containerId = View.generateViewId()

    /** Rows of 150 px, each holding a video container tagged with its own video. */
    private inner class VideoRows(private val rows: Int = 10) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150)
                addView(FrameLayout(parent.context).apply { id = containerId })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = VideoAttachment.Default("Video $position", null, null, false,
                listOf(VideoSource("video/mp4", null, "https://example.org/$position.mp4")))
            holder.itemView.findViewById<View>(containerId).setPlayTag(IEdmPlayTag.Default(listOf(video)))
        }
    }

    /**
     * A list of [rows] video rows, 400 px high, in an activity without an action bar, so that the
     * list starts at the window's top, where the helper measures from; and a helper with its player.
     */
    private inner class Screen(rows: Int = 10) {
        private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = VideoRows(rows)
        }

        init {
            activity.setContentView(FrameLayout(activity).apply { addView(list, ViewGroup.LayoutParams.MATCH_PARENT, 400) })
            shadowOf(Looper.getMainLooper()).idle()
        }

        val delegate = FakePlayerDelegate(activity)
        val manager = EdmPlayerManager(activity, activity.lifecycle, setOf(delegate))
        private val helper = AutoPlayCalculatorHelper(manager, containerId, 0)

        /** A scroll that comes to rest, and the play task that it posts run. */
        fun scrollToRest() {
            helper.onScrolled(list, 0, 0)
            helper.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun idleListPlaysTheLastFullyShownVideoAwayFromTheEdges() {
        with(Screen()) {
            scrollToRest()

            // Row 0 touches the top edge and row 2 is cut off by the bottom, so row 1 plays.
            val row1 = list.layoutManager!!.findViewByPosition(1)!!.findViewById<ViewGroup>(containerId)
            assertSame(row1, manager.parentView)
            assertSame(row1.getPlayTag(), manager.playTag)
            assertEquals(listOf<String?>("Video 1"), delegate.loaded)
            assertEquals(EdmPlayerState.PLAYING, manager.currentState)
        }
    }

    @Test
    fun idleShortListPlaysTheLastVideoShown() {
        with(Screen(rows = 2)) {
            scrollToRest()

            // Row 0 touches the top edge; row 1, the last one shown, sits clear of both edges and plays.
            assertEquals(listOf<String?>("Video 1"), delegate.loaded)
            assertEquals(EdmPlayerState.PLAYING, manager.currentState)
        }
    }

    @Test
    fun aVideoTheUserPausedStaysPausedWhenTheListScrolls() {
        with(Screen()) {
            scrollToRest()
            assertEquals(EdmPlayerState.PLAYING, manager.currentState)

            // The user pauses row 1's video; past the helper's 500 ms check interval, a scroll that
            // leaves it in view comes to rest.
            manager.pause()
            Thread.sleep(600)
            scrollToRest()

            assertEquals(EdmPlayerState.PAUSED, manager.currentState)
        }
    }
}
