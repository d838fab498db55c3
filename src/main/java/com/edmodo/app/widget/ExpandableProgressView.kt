/*
 * A vertical panel that shows progress over a horizontal list of items, switching between a
 * collapsed summary, an expanded view and a completed view. Setting an adapter that implements
 * ICompletedCount registers an observer, so each full data change recomputes the "x of y" text and
 * progress bar and shows the completed view once count equals total. The toggle icons start a
 * delayed transition before flipping `collapsed`, so the layout change animates. Collapsing uses
 * CustomClipBounds, which snapshots the view into its background, shrinks its clip rect to the
 * collapsed content's size, then restores the background.
 */
package com.edmodo.app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.TransitionValues
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.adapter.itemdecoration.NoBottomDividerItemDecoration
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.inflate

class ExpandableProgressView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflates the layout into this view. The expanded-state icon collapses and the
     * collapsed-state icon expands, each through the animated path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(R.layout.widget_layout_expand_progress, true)

        findViewById<TintableImageView>(R.id.ivExpanded).setOnClickListener {
            animatorCollapsed(true)
        }
        findViewById<TintableImageView>(R.id.ivCollapsed).setOnClickListener {
            animatorCollapsed(false)
        }

        findViewById<RecyclerView>(R.id.rvProgressItem).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            addItemDecoration(NoBottomDividerItemDecoration(context, LinearLayout.HORIZONTAL).apply {
                ContextCompat.getDrawable(context, R.drawable.transparent_vertical_divider)?.apply {
                    setDrawable(this)
                }
            })
        }

        // Starts with both toggle icons hidden and the expanded root plus footer showing.
        collapsible = false
        collapsed = false
    }

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged refreshes progress; the
     * item-range callbacks keep the base class's empty behaviour.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            findViewById<RecyclerView>(R.id.rvProgressItem).adapter?.apply {
                if (this is ICompletedCount) {
                    updateProgress(completedCount(), this.itemCount)
                }
            }
        }
    }
    /**
     * Reads true if either toggle icon is visible; the setter always shows or hides both together.
     */
    var collapsible
        get() = findViewById<TintableImageView>(R.id.ivExpanded).isVisible || findViewById<TintableImageView>(R.id.ivCollapsed).isVisible
        set(value) {
            findViewById<TintableImageView>(R.id.ivExpanded).isVisible = value
            findViewById<TintableImageView>(R.id.ivCollapsed).isVisible = value
        }
    var collapsedTitle
        get() = findViewById<TextView>(R.id.tvTitleCollapsed).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvTitleCollapsed).text = value
        }
    var expandedTitle
        get() = findViewById<TextView>(R.id.tvTitleExpanded).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvTitleExpanded).text = value
        }
    var expandedContent
        get() = findViewById<TextView>(R.id.tvContentExpanded).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvContentExpanded).text = value
            // Empty text hides the TextView so it takes no space in the layout.
            findViewById<TextView>(R.id.tvContentExpanded).isVisible = value.isNotEmpty()
        }

    /**
     * Derived from the collapsed root's visibility. The setter keeps the collapsed and expanded
     * roots opposite and hides the footer while collapsed; it does not touch the completed root.
     */
    var collapsed
        get() = findViewById<ConstraintLayout>(R.id.rootViewCollapsed).isVisible
        set(value) {
            findViewById<ConstraintLayout>(R.id.rootViewCollapsed).isVisible = value
            findViewById<ConstraintLayout>(R.id.rootViewExpanded).isVisible = !value

            findViewById<View>(R.id.footer).isGone = value
        }

    var completedTitle
        get() = findViewById<TextView>(R.id.tvTitleCompleted).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvTitleCompleted).text = value
        }
    var completedContent
        get() = findViewById<TextView>(R.id.tvContentCompleted).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvContentCompleted).text = value
            findViewById<TextView>(R.id.tvContentCompleted).isVisible = value.isNotEmpty()
        }

    interface ICompletedCount {
        fun completedCount(): Int
    }

    /**
     * The observer is unregistered only from an old adapter that implements ICompletedCount, which
     * matches the only case in which it was registered.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        findViewById<RecyclerView>(R.id.rvProgressItem).adapter?.let {
            if (it is ICompletedCount) {
                it.unregisterAdapterDataObserver(observer)
            }
        }

        findViewById<RecyclerView>(R.id.rvProgressItem).adapter = adapter
        // Refreshes at once, because the observer fires only on later changes.
        if (adapter is ICompletedCount) {
            adapter.registerAdapterDataObserver(observer)
            findViewById<TextView>(R.id.tvContentCollapsed).isVisible = true
            findViewById<ProgressBar>(R.id.pbProgress).isVisible = true
            updateProgress(adapter.completedCount(), adapter.itemCount)
        } else {
            findViewById<TextView>(R.id.tvContentCollapsed).isVisible = false
            findViewById<ProgressBar>(R.id.pbProgress).isVisible = false
        }
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        findViewById<TintableImageView>(R.id.ivCompletedClose).setOnClickListener(listener)
    }

    private fun updateProgress(count: Int, total: Int) {
        findViewById<TextView>(R.id.tvContentCollapsed).text = context.getString(R.string.x_by_y_completed, count, total)
        // Multiplying before dividing keeps integer precision; with max 100, count 3 and total 8
        // this gives 300 / 8 = 37. A total of 0 yields 0.
        val per = if (total > 0) findViewById<ProgressBar>(R.id.pbProgress).max * count / total else 0
        findViewById<ProgressBar>(R.id.pbProgress).progress = per
        // An empty adapter gives 0 == 0, so it also shows the completed view.
        showCompleted(count == total)
    }

    private fun showCompleted(show: Boolean) {
        if (show) {
            findViewById<ConstraintLayout>(R.id.rootViewCollapsed).isVisible = false
            findViewById<ConstraintLayout>(R.id.rootViewExpanded).isVisible = false
        } else {
            // Reset only when leaving the completed state; otherwise both roots would stay hidden
            // after showCompleted(true).
            if (findViewById<ConstraintLayout>(R.id.rootViewCompleted).isVisible) {
                collapsed = false // reset status when hide completed view
            }
        }

        findViewById<ConstraintLayout>(R.id.rootViewCompleted).isVisible = show
    }

    /**
     * beginDelayedTransition must run before `collapsed` changes, so start values are captured now
     * and end values after the next layout. Collapsing clips this view and fades in the collapsed
     * root. Expanding animates this view's bounds and fades views in and out.
     */
    private fun animatorCollapsed(isCollapsed: Boolean) {
        val changeBounds = ChangeBounds().addTarget(this)
        val transitionSet = TransitionSet()
        if (isCollapsed) {
            // do animation when collapsing
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            transitionSet.addTransition(CustomClipBounds(findViewById<ConstraintLayout>(R.id.rootViewCollapsed)).addTarget(this))
            transitionSet.addTransition(Fade(Fade.IN).addTarget(findViewById<ConstraintLayout>(R.id.rootViewCollapsed)))
        } else {
            // do animation when expanding
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            transitionSet.addTransition(changeBounds)
            transitionSet.addTransition(Fade(Fade.OUT))
            transitionSet.addTransition(Fade(Fade.IN))
        }
        TransitionManager.beginDelayedTransition(this, transitionSet)
        collapsed = isCollapsed
    }

    /**
     * Animates the target's clip rect from its current full size to the space endView needs. While
     * the clip shrinks, a bitmap snapshot in the background keeps the old content visible.
     */
    class CustomClipBounds(private val endView: View) : Transition() {
        companion object {
            private val PROPERTY_NAME_BOUNDS = "android:clipBounds:bounds"

            /**
             * Exposes clip bounds as an animatable property, so ObjectAnimator can drive it
             * through ViewCompat.
             */
            private val CLIP_BOUNDS: Property<View, Rect> = object : Property<View, Rect>(Rect::class.java, "clipBounds") {
                override fun get(view: View): Rect? {
                    return ViewCompat.getClipBounds(view)
                }

                override fun set(view: View, clipBounds: Rect) {
                    ViewCompat.setClipBounds(view, clipBounds)
                }
            }
        }

        private val sTransitionProperties = arrayOf(PROPERTY_NAME_BOUNDS)
        /**
         * Shared between captureStartValues and the end listener, so it holds one target's
         * background at a time.
         */
        private var originBackground: Drawable? = null

        override fun getTransitionProperties(): Array<String>? {
            return sTransitionProperties
        }

        override fun captureStartValues(transitionValues: TransitionValues) {
            val view = transitionValues.view
            // A gone view records no bounds, which makes createAnimator return null.
            if (view.visibility == View.GONE) {
                return
            }
            val bound = Rect(0, 0, view.width, view.height)
            transitionValues.values[PROPERTY_NAME_BOUNDS] = bound
            // snapshot the current content into the background while the clip animates
            originBackground = view.background
            // Needs a non-zero width and height, since Bitmap.createBitmap rejects zero sizes. The
            // snapshot is drawn before the layout changes.
            val drawable = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).run {
                Canvas(this).apply {
                    view.draw(this)
                }
                BitmapDrawable(view.resources, this)
            }
            view.background = drawable
        }

        override fun captureEndValues(transitionValues: TransitionValues) {
            if (endView.visibility == View.GONE) {
                return
            }
            val view = transitionValues.view
            // Final size is endView plus its margins plus the target's padding. For example,
            // endView 300x80 with 16 start and 16 end margins, 8 top and 8 bottom margins, and 12
            // padding on each side gives Rect(0, 0, 356, 120).
            val bound = Rect(0, 0,
                    endView.width
                            + endView.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(it) else 0 }
                            + endView.layoutParams.let { if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(it) else 0 }
                            + view.paddingStart
                            + view.paddingEnd,

                    endView.height
                            + ((endView.layoutParams as? ViewGroup.MarginLayoutParams)?.run { topMargin + bottomMargin } ?: 0)
                            + view.paddingTop
                            + view.paddingBottom
            )
            transitionValues.values[PROPERTY_NAME_BOUNDS] = bound
        }

        override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
            // Either capture may have been skipped for a gone view, leaving no bounds to animate.
            if (startValues == null || endValues == null || !startValues.values.containsKey(PROPERTY_NAME_BOUNDS) || !endValues.values.containsKey(PROPERTY_NAME_BOUNDS)) {
                return null
            }
            val startBounds = startValues.values[PROPERTY_NAME_BOUNDS] as Rect?
            val endBounds = endValues.values[PROPERTY_NAME_BOUNDS] as Rect?
            if (startBounds == endBounds) {
                return null
            }
            // Applies the start clip before the animator runs, so the first frame does not flash
            // the unclipped new layout.
            ViewCompat.setClipBounds(endValues.view, startBounds)
            val evaluator = RectEvaluator(Rect())
            return ObjectAnimator.ofObject(endValues.view, CLIP_BOUNDS, evaluator, startBounds, endBounds).apply {
                val targetView = endValues.view
                this.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Restores the real background and removes clipping, so the view draws its
                        // live children again.
                        targetView.background = originBackground
                        ViewCompat.setClipBounds(targetView, null)
                        originBackground = null
                    }
                })
            }
        }
    }

    /**
     * Interpolates each edge linearly and truncates toward zero. For example, right going from
     * 1000 to 356 at fraction 0.5 gives 1000 + (-322) = 678. With a non-null reuseRect the same
     * Rect is mutated and returned on every call; with null a new Rect is allocated each time.
     */
    class RectEvaluator(private var reuseRect: Rect?) : TypeEvaluator<Rect> {
        override fun evaluate(fraction: Float, startValue: Rect, endValue: Rect): Rect {
            val left = startValue.left + ((endValue.left - startValue.left) * fraction).toInt()
            val top = startValue.top + ((endValue.top - startValue.top) * fraction).toInt()
            val right = startValue.right + ((endValue.right - startValue.right) * fraction).toInt()
            val bottom = startValue.bottom + ((endValue.bottom - startValue.bottom) * fraction).toInt()
            return reuseRect?.also {
                it.set(left, top, right, bottom)
            } ?: Rect(left, top, right, bottom)
        }
    }
}
