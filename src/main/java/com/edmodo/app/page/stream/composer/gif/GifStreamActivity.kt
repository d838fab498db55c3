/*
 * Hosts the GIF picker as a header panel that the user can drag down by its indicator to dismiss.
 * It starts with the category grid, and when a category is chosen it swaps in a GIF list for that
 * category, passing on the from-page and product-feature values. Those values come from saved
 * state or the intent, and they are saved again on rotation. Touch down captures the layout sizes
 * once, a move shifts the header's top margin, and release either animates the header out and
 * finishes or springs it back. mFinishWithAnimation stops the exit transition from playing when
 * the drag animation has already slid the header away.
 */
package com.edmodo.app.page.stream.composer.gif

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.StatusBarCompat
import kotlinx.android.synthetic.main.activity_gif_selector.*
import kotlin.math.abs
import kotlin.math.max

class GifStreamActivity : BaseActivity(), GifCategoryFragment.OnCategoryOprListener {
    private var mHeaderLp: FrameLayout.LayoutParams? = null
    private var mContentLp: LinearLayout.LayoutParams? = null
    /**
     * -1 means the sizes are not captured yet; recordIndicatorDown fills them in on the first
     * touch, after layout has run.
     */
    private var mRealContentHeight = -1
    private var mHeaderFixedMarginTop = 0
    private var mFinishWithAnimation = true

    private var indicatorDownY = 0f
    private var isSliding = false
    private var mTouchSlop = 0

    private var mFromPage: String? = null
    private var mProductFeature: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_gif_selector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the fields are already set when the content fragment is
        // created; saved state wins over intent extras.
        val bundle: Bundle? = savedInstanceState ?: intent?.extras
        bundle?.run {
            mFromPage = getString(EXTRA_GIF_FROM_PAGE)
            mProductFeature = getString(EXTRA_GIF_PRODUCT_FEATURE)
        }
        super.onCreate(savedInstanceState)
        hideBackButton()
        mHeaderLp = layout_header?.layoutParams as? FrameLayout.LayoutParams
        mContentLp = content_frame?.layoutParams as? LinearLayout.LayoutParams
        mHeaderFixedMarginTop = resources.getDimensionPixelOffset(R.dimen.moderated_post_header_margin_top)
        mTouchSlop = ViewConfiguration.get(this).scaledTouchSlop

        iv_indicator?.setOnClickListener(null)
        // The listener returns true for every event, so the indicator gets the whole gesture;
        // other actions such as cancel are ignored.
        iv_indicator?.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    recordIndicatorDown(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    indicatorMove(event)
                }
                MotionEvent.ACTION_UP -> {
                    indicatorUp()
                }
            }
            true
        }
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this,
                ContextCompat.getColor(this, R.color.black_translucent), false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    private fun recordIndicatorDown(event: MotionEvent) {
        indicatorDownY = event.rawY
        // Sizes are taken on the first touch, when views are laid out. The content frame is pinned
        // to its measured pixel height so it keeps its size while the header's margin changes.
        if (mRealContentHeight == -1) {
            mRealContentHeight = layout_header?.height ?: 0
            mContentLp?.let {
                it.height = content_frame?.height ?: 0
            }
            content_frame?.layoutParams = mContentLp
            mHeaderFixedMarginTop = mHeaderLp?.topMargin ?: 0
        }
    }

    private fun indicatorMove(event: MotionEvent) {
        // Delta is measured from the down point, not from the last move, so scrollY sets an
        // absolute margin. Once the slop is passed, isSliding stays true until release.
        val delta = event.rawY - indicatorDownY
        if (abs(delta) > mTouchSlop) {
            isSliding = true
        }
        if (isSliding) {
            scrollY(delta.toInt())
        }
    }

    // Dragged past a quarter of the header height: dismiss, otherwise snap back.
    private fun indicatorUp() {
        isSliding = false
        // For example, with a header 800 px tall the threshold is 200; releasing at an offset of
        // 250 dismisses, and 150 snaps back.
        if (calculateMarginTopFromSource() >= mRealContentHeight / 4) {
            scrollBottom()
        } else {
            scrollOrigin()
        }
    }

    private fun scrollY(deltaY: Int) {
        var resultMarginTop = mHeaderFixedMarginTop + deltaY
        // Clamping stops an upward drag from lifting the header above its resting margin: with a
        // resting margin of 40 and a delta of -100, the margin stays 40.
        if (resultMarginTop < mHeaderFixedMarginTop) {
            resultMarginTop = mHeaderFixedMarginTop
        }
        mHeaderLp?.topMargin = resultMarginTop
        layout_header?.layoutParams = mHeaderLp
    }

    private fun scrollBottom() {
        // The margin animates from its current value to the header height; each frame sets margin
        // = i through scrollY. The last frame equals that height and triggers finish.
        val to = mRealContentHeight
        val delta = to - calculateMarginTopFromSource()
        val topMargin: Int = mHeaderLp?.topMargin ?: 0
        val valueAnimator = ValueAnimator.ofInt(topMargin, abs(to))
        valueAnimator.addUpdateListener { val i: Int = (it?.animatedValue as? Number)?.toInt() ?: 0
            scrollY(i - mHeaderFixedMarginTop)
            if (mRealContentHeight == i) {
                // Cleared before finish so the push_up_out exit transition is not played on top of
                // the slide.
                mFinishWithAnimation = false
                finish()
            }
        }

        // Duration scales with the distance left: with a base time of 400 ms, a header of 800 and
        // an offset of 200, delta is 600 and the duration is 300 ms. max guards against a negative
        // delta.
        val duration = (resources.getInteger(android.R.integer.config_mediumAnimTime) *
                (delta.toFloat() / mRealContentHeight.toFloat())).toLong()
        valueAnimator.duration = max(duration, 0L)
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.setTarget(layout_header)
        valueAnimator.start()
    }

    private fun scrollOrigin() {
        val margin = calculateMarginTopFromSource()
        // i runs from 0 to |margin|, and scrollY(margin - i) moves the offset back to 0. The
        // duration is three times the proportional share: a 100 px offset with an 800 px header
        // and a 400 ms base gives 150 ms.
        val valueAnimator = ValueAnimator.ofInt(0, abs(margin))
        valueAnimator.addUpdateListener {
            val i: Int = (it?.animatedValue as? Number)?.toInt() ?: 0
            scrollY(margin - i)
        }
        val duration = (resources.getInteger(android.R.integer.config_mediumAnimTime) *
                (abs(margin).toFloat() / mRealContentHeight.toFloat()) * 3.toFloat()).toLong()
        valueAnimator.duration = max(duration, 0L)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.setTarget(layout_header)
        valueAnimator.start()
    }

    private fun calculateMarginTopFromSource(): Int {
        // This is the header's offset below its resting margin, and 0 at rest.
        return (mHeaderLp?.topMargin ?: 0) - mHeaderFixedMarginTop
    }

    override fun createMainContentFragment(): Fragment {
        return GifCategoryFragment.newInstance()
    }

    override fun finish() {
        super.finish()
        // A normal finish, such as Back, slides out with push_up_out; the drag dismissal turns
        // this off.
        if (mFinishWithAnimation) {
            overridePendingTransition(0, R.anim.push_up_out)
        }
    }

    override fun onCategorySelected(category: MultiMediaCategory?) {
        if (category != null) {
            val fromPage = mFromPage
            val productFeature = mProductFeature
            // Tracking is sent only when both values are non-empty, but the next fragment always
            // gets them as they are, including null.
            if (!fromPage.isNullOrEmpty() && !productFeature.isNullOrEmpty()) {
                TrackGiphy.GiphyCategorySelected().send(fromPage, productFeature)
            }
            replaceMainContentFragment(GifStreamFragment.newInstance(category.id, category.name,
                    mFromPage, mProductFeature), true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so that onCreate can restore them after recreation, ahead of the intent extras.
        outState.putString(EXTRA_GIF_FROM_PAGE, mFromPage)
        outState.putString(EXTRA_GIF_PRODUCT_FEATURE, mProductFeature)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val EXTRA_GIF_FROM_PAGE = "gif_from_page"
        const val EXTRA_GIF_PRODUCT_FEATURE = "gif_product_feature"

        fun createIntent(fromPage: String?, productFeature: String?): Intent {
            // Uses the application instance as the Intent's context, so callers need no Context of
            // their own.
            return Intent(Edmodo.getInstance(), GifStreamActivity::class.java).apply {
                putExtra(EXTRA_GIF_FROM_PAGE, fromPage)
                putExtra(EXTRA_GIF_PRODUCT_FEATURE, productFeature)
            }
        }
    }
}
