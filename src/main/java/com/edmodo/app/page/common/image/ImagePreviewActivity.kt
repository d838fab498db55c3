/*
 * Full-screen pager that previews image attachments. The attachment list and starting index are
 * read from the saved state when the activity is recreated, or otherwise from the launching
 * intent. They are stored under the "attachments" and "position" keys that createIntent writes.
 * The list fills ImagePreviewPagerAdapter; every page change updates the title, the current
 * attachment and mSelectedPosition, which onSaveInstanceState stores again. With no list, the
 * single attachment held by the base class is shown instead.
 */
package com.edmodo.app.page.common.image

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.page.common.BasePreviewActivity
import com.edmodo.library.ui.preview.image.EdmImagePreviewView
import com.edmodo.library.util.cache.CacheHelper

class ImagePreviewActivity : BasePreviewActivity() {
    private var mAttachments: List<Attachable>? = null

    /**
     * Index of the page on screen; it is restored, used to position the pager and saved again.
     */
    private var mSelectedPosition = 0

    private var mAdapter: ImagePreviewPagerAdapter? = null

    override fun getLayoutResource(): Int = R.layout.image_preview_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        baseToolbar?.overflowIcon = ContextCompat.getDrawable(this, R.drawable.ic_overflow_menu)

        mAdapter = ImagePreviewPagerAdapter(supportFragmentManager)
        findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.previewAdapter = mAdapter

        findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.setOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                        // Keeps the title, the current attachment and the saved index in step with
                        // the visible page.
                        title = mAdapter?.getTitleForItem(position)
                        setAttachment(mAdapter?.get(position))
                        mSelectedPosition = position
                    }
                })

        // Saved state wins over the intent, so a recreated screen reopens on the page last viewed,
        // not the one first requested.
        if (savedInstanceState != null) {
            mAttachments = CacheHelper.getParcelListCache<Attachable>(savedInstanceState, "attachments")

            mSelectedPosition = savedInstanceState.getInt("position", 0)
        } else if (intent != null) {
            mAttachments = CacheHelper.getParcelListCache<Attachable>(intent, "attachments")

            mSelectedPosition = intent.getIntExtra("position", 0)
        }

        val intent = intent
        if (mAttachments != null) {
            // Nulls are dropped before filling the adapter, so adapter indices refer to the
            // filtered list.
            mAdapter?.addAll((mAttachments as List<Attachable>).filterNotNull())
            findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.notifyPreviewDataSetChanged()
            // On first launch the intent supplies the position; after recreation the position
            // restored from saved state is kept.
            if (savedInstanceState == null) {
                mSelectedPosition = intent.getIntExtra("position", 0)
            }
            // Set after the data-change notification so the pager already holds the pages it is
            // asked to show.
            findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.currentPreviewPosition = mSelectedPosition

            title = mAdapter?.getTitleForItem(mSelectedPosition)
            // For example, with attachments [a, b, c] and position 2, the pager opens on c and
            // both the title and the current attachment come from c.
            setAttachment(mAdapter?.get(mSelectedPosition))
        } else if (mAttachment != null) {
            // Fallback to the single attachment from the base class: one page, titled from the
            // attachment.
            mAttachment?.let {
                mAdapter?.add(it)
                title = it.title
            }
            findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.notifyPreviewDataSetChanged()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setStatusBarStyle() {
        // The status bar color can only be set from API 21 on; older devices keep the default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            with(window) {
                statusBarColor = ContextCompat.getColor(this@ImagePreviewActivity, R.color.true_black)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("position", mSelectedPosition)
        // Stores the list under the same key onCreate reads, so recreation restores the same
        // pages.
        CacheHelper.putParcelListCache(outState, this, "attachments", mAttachments)

        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun createIntent(item: Attachable?, previewAbility: Int): Intent {
            // Wraps one item as a list starting at index 0.
            return createIntent(listOf(item), 0, previewAbility)
        }

        @JvmStatic
        fun createIntent(items: List<Attachable?>?, position: Int, previewAbility: Int): Intent {
            return Intent(Edmodo.getInstance(), ImagePreviewActivity::class.java).apply {
                // Null items are removed and the rest copied into an ArrayList before caching; the
                // preview ability goes under "type".
                CacheHelper.putParcelListCache(this, this, "attachments", items?.filterNotNull()?.let { ArrayList(it) })
                putExtra("position", position)
                putExtra("type", previewAbility)
            }
        }
    }

}
