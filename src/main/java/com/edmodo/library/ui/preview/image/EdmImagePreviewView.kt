package com.edmodo.library.ui.preview.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.edmodo.library.ui.databinding.EdmImagePreviewBinding

/**
 * A swipeable image preview: a pager of the [previewAdapter]'s pages with a dot indicator of the
 * current page.
 */
class EdmImagePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = EdmImagePreviewBinding.inflate(LayoutInflater.from(context), this)

    var previewAdapter: EdmImagePreviewAdapter<*>? = null
        set(value) {
            field = value
            binding.viewpager.adapter = value
            binding.indicator.setViewPager(binding.viewpager)
        }

    /**
     * The page shown. Setting it before the pages are added has no effect, so set it after
     * [notifyPreviewDataSetChanged].
     */
    var currentPreviewPosition: Int
        get() = binding.viewpager.currentItem
        set(value) {
            binding.viewpager.currentItem = value
        }

    /**
     * The listener is told of the pager's page changes; it replaces the one set before.
     */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        binding.indicator.setOnPageChangeListener(listener)
    }

    /**
     * Hides the dot indicator (for callers that show the position their own way).
     */
    fun hideIndicator() {
        binding.indicator.visibility = View.GONE
    }

    /**
     * Call after items were added to the adapter, to show the new pages.
     */
    fun notifyPreviewDataSetChanged() {
        previewAdapter?.notifyDataSetChanged()
        binding.indicator.notifyDataSetChanged()
    }
}
