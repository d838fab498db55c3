/*
 * Shows a horizontally paged carousel of timeline items, opened at a chosen index, with side cards
 * showing at the edges. createIntent packs the item list, start index, title and optional stream
 * source into an Intent, and onCreate reads them back, sizes the ViewPager, and sets its margin
 * and ZoomOutPageTransformer. The stream source is kept in mStreamSource, saved across recreation
 * and handed out through getSelectedStreamSource. Child fragments call onTaskEdited, and finish
 * then reports result code 1805.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.library.util.cache.CacheHelper

/**
 * 类描述：时间线详情页 Activity
 */
class TimelineDetailActivity : BaseActivity(), TaskDetailFragment.TaskDetailFragmentListener, StreamSourceSelector {
    /**
     * Comes from the Intent on first creation and from the saved Bundle after recreation; may stay
     * null.
     */
    private var mStreamSource: ParentStreamSource? = null

    private var mTaskEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarCompat.setStatusBarStyle(this, resources.getColor(R.color.black_translucent), false)

        // Saved state wins, so a recreated Activity keeps the source it saved.
        mStreamSource = if (savedInstanceState == null) {
            intent.getParcelableExtra("stream_source")
        } else {
            savedInstanceState.getParcelable("stream_source")
        }

        // A missing cache entry gives an empty pager, not a crash.
        val items = CacheHelper.getParcelListCache<TimelineItem>(intent, "timeline_item") ?: emptyList()

        val selectedIndex = intent.getIntExtra("current_index", 0)

        findViewById<ImageView>(R.id.image_view_close)?.setOnClickListener { finish() }

        val title = intent.getStringExtra("detail_title")

        findViewById<TextView>(R.id.text_view_detail_title)?.text = title

        val viewPager = findViewById<PagerContainer>(R.id.pager_container)?.viewPager

        // 计算 ViewPager.PageMargin
        val measuredWidth = DeviceUtil.getDisplayMetrics(this).widthPixels

        // ViewPager 左右 Padding
        val padding = UiUtil.convertDpToPx(this, 48)

        // Example: a 1080px display with 48dp converting to 144px gives a 936px pager.
        val viewPagerWidth = measuredWidth - padding

        viewPager?.layoutParams?.width = viewPagerWidth

        // 预留两侧卡片
        viewPager?.offscreenPageLimit = 2

        viewPager?.adapter = getAdapter(items)

        // Width a page loses when scaled to MIN_SCALE. It is subtracted from EDGE_WIDTH in pixels
        // and halved, so pageMargin goes negative whenever the loss exceeds the edge width, which
        // draws the shrunken side cards inward.
        val endLeftMargin = viewPagerWidth * (1 - ZoomOutPageTransformer.MIN_SCALE)

        val pageMargin = (UiUtil.convertDpToPx(this, EDGE_WIDTH) - endLeftMargin) / 2

        viewPager?.pageMargin = pageMargin.toInt()
        viewPager?.clipChildren = false

        // Must come after the adapter is set; ViewPager clamps an out-of-range index.
        viewPager?.setCurrentItem(selectedIndex)

        if (savedInstanceState == null) {
            viewPager?.setPageTransformer(true, ZoomOutPageTransformer())
        } else {
            // 恢复状态后重新应用页面变换，并用假拖动触发一次变换
            viewPager?.post {
                viewPager.setPageTransformer(true, ZoomOutPageTransformer())

                try {
                    // A zero-distance fake drag makes ViewPager run the transformer on restored
                    // pages before any user scroll; beginFakeDrag returns false while the user is
                    // dragging, and the step is then skipped.
                    if (viewPager.beginFakeDrag()) {
                        viewPager.fakeDragBy(0f)
                        viewPager.endFakeDrag()
                    }
                } catch (ex: Exception) {
                    LogUtil.e(ex) { "fake drag error" }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("stream_source", mStreamSource)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putParcelable("stream_source", mStreamSource)

        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun finish() {
        if (mTaskEdited) {
            // Only when a child fragment reported an edit; otherwise the result is left untouched.
            setResult(1805)
        }

        super.finish()
    }

    override fun getLayoutResource() = R.layout.activity_timeline_detail_student

    private fun getAdapter(items: List<TimelineItem>): PagerAdapter {
        return TimelineDetailPagerAdapter(supportFragmentManager, items)
    }

    /**
     * Called through TaskDetailFragmentListener; the flag is never cleared, so one edit is enough.
     */
    override fun onTaskEdited() {
        mTaskEdited = true
    }

    override fun getSelectedStreamSource(): ParentStreamSource? = mStreamSource

    companion object {
        const val EDGE_WIDTH = 24

        @JvmOverloads
        fun createIntent(timelineItems: List<TimelineItem>?, currentIndex: Int, detailTitle: String?, parentStreamSource: ParentStreamSource? = null): Intent {
            val context = Edmodo.getInstance()
            return Intent(context, TimelineDetailActivity::class.java).also {
                CacheHelper.putParcelListCache(it, it, "timeline_item", timelineItems)
                it.putExtra("current_index", currentIndex)
                it.putExtra("detail_title", detailTitle)
                it.putExtra("stream_source", parentStreamSource)
            }
        }
    }
}
