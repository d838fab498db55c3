/*
 * Shows a poll's results as a bottom panel with one tab per answer, which the user can drag up to
 * expand or drag down to dismiss. onViewCreated sets up the pager and tabs and places the panel
 * over the lower half of the screen. Touches on the header flow from recordIndicatorDown to
 * indicatorMove to indicatorUp. All of them move the panel through scrollY, which edits the same
 * shared layout params held in mContainerLp. A release, or a tap on the mask, ends in one of two
 * animations: scrollBottom, which finishes the activity, or scrollOrigin.
 */
package com.edmodo.stream.poll

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.widget.RegisteredFragmentStatePagerAdapter
import com.edmodo.library.ui.util.UiUtil
import com.seltadex.edmodo.R
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.JvmStatic

class PollResultFragment : BaseFragment() {

    /**
     * Filled in onCreate, from the saved state when there is one and otherwise from the arguments.
     */
    private var poll: Poll? = null
    private var index = 0

    /**
     * The tracking fields below are shared by the touch handlers and the animators. A value of -1
     * in mTargetHeight means the bounds have not yet been measured.
     */
    private var mTouchSlop = 0
    private var indicatorDownY = 0f
    private var isSliding = false
    private var mTargetHeight = -1
    private var mContainerLp: FrameLayout.LayoutParams? = null
    private var mTargetFixedMarginTop = 0

    override val layoutId: Int
        get() = R.layout.poll_result_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        poll = savedInstanceState?.getParcelable(FIELD_POLL) ?: arguments?.getParcelable(FIELD_POLL)
        index = savedInstanceState?.getInt(FIELD_CURRENT_INDEX) ?: arguments?.getInt(FIELD_CURRENT_INDEX) ?: 0
    }

    /**
     * The panel starts half a screen tall with a half-screen top margin. On a 2000 px screen that
     * is a 1000 px panel with a 1000 px margin, so it covers the lower half.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewConfiguration = ViewConfiguration.get(BaseEdmodoContext.getInstance())
        mTouchSlop = viewConfiguration.scaledTouchSlop
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = createPagerAdapter()
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = index
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
        val resources = resources
        val votes = resources.getQuantityString(R.plurals.num_votes_plural_without_points,
                poll?.totalVoteCount ?: 0,
                poll?.totalVoteCount ?: 0)
        requireView().findViewById<TextView>(R.id.tv_votes_count).text = votes

        val height = UiUtil.getScreenHeight(activity)
        val layoutParams = requireView().findViewById<LinearLayout>(R.id.layout_poll_result_container).layoutParams
        val defaultMargin = (height / 2f).toInt()
        mContainerLp = requireView().findViewById<LinearLayout>(R.id.layout_poll_result_container).layoutParams as FrameLayout.LayoutParams
        mContainerLp?.topMargin = defaultMargin
        layoutParams.height = (height / 2f).toInt()
        requireView().findViewById<LinearLayout>(R.id.layout_poll_result_container).layoutParams = layoutParams

        requireView().findViewById<LinearLayout>(R.id.layout_header).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> recordIndicatorDown(event)
                    MotionEvent.ACTION_MOVE -> indicatorMove(event)
                    MotionEvent.ACTION_UP -> indicatorUp()
                }
                // Consuming every event keeps the header receiving the MOVE and UP events that
                // come after DOWN.
                return true
            }
        })
        requireView().findViewById<View>(R.id.container_mask).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                recordCurrentPosition()
                scrollBottom()
            }
        })
    }

    /**
     * rawY is used because the header itself moves as the margin changes, so a view-relative Y
     * would drift.
     */
    private fun recordIndicatorDown(event: MotionEvent) {
        indicatorDownY = event.rawY
        recordCurrentPosition()
    }

    /**
     * Runs its body only once, on the first touch or tap, when the root has been laid out. The
     * panel can then grow to the root height minus the spacing and rise no higher than that
     * spacing from the top.
     */
    private fun recordCurrentPosition() {
        if (mTargetHeight == -1) {
            mTargetHeight = requireView().findViewById<FrameLayout>(R.id.layout_poll_result_root).height - BaseEdmodoContext.getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.guide_spacing_40)
            mTargetFixedMarginTop = BaseEdmodoContext.getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.guide_spacing_40)
        }
    }

    /**
     * offsetY is measured from the previous event, not from the first DOWN, so each step moves the
     * panel by the finger's latest delta. Once one step exceeds the touch slop, sliding stays on
     * until the finger lifts.
     */
    private fun indicatorMove(event: MotionEvent) {
        val currentY = event.rawY
        val offsetY = currentY - indicatorDownY
        indicatorDownY = currentY
        if (Math.abs(offsetY) > mTouchSlop) {
            isSliding = true
        }
        if (isSliding) {
            scrollY(offsetY.toInt())
        }
    }

    /**
     * Dismisses when the panel has been dragged at least half of mTargetHeight below its highest
     * position. With mTargetHeight at 1200, a margin 700 px past the fixed top is at least 600, so
     * the panel scrolls to the bottom.
     */
    private fun indicatorUp() {
        isSliding = false
        val currentMarginTop = calculateMarginTopFromSource()
        if (currentMarginTop >= mTargetHeight / 2) {
            scrollBottom()
        } else {
            scrollOrigin()
        }
    }

    /**
     * Applies a relative move to the top margin and never lets it go above mTargetFixedMarginTop.
     * An upward move also grows the height by the same amount, capped at mTargetHeight. A downward
     * move leaves the height unchanged.
     */
    private fun scrollY(offsetY: Int) {
        var newMarginTop = (mContainerLp?.topMargin ?: 0) + offsetY
        if (newMarginTop < mTargetFixedMarginTop) {
            newMarginTop = mTargetFixedMarginTop
        }
        mContainerLp?.topMargin = newMarginTop
        requireView().findViewById<LinearLayout>(R.id.layout_poll_result_container)?.layoutParams = mContainerLp
        if (offsetY < 0) {
            val expectHeight = (mContainerLp?.height
                    ?: throw NullPointerException()) + Math.abs(offsetY)
            val newHeight = if (expectHeight > mTargetHeight) mTargetHeight else expectHeight
            mContainerLp?.height = newHeight
            requireView().findViewById<LinearLayout>(R.id.layout_poll_result_container)?.layoutParams = mContainerLp
        }
    }

    /**
     * Animates the top margin from its current value to mTargetHeight. Each frame passes scrollY
     * the gap between the animated value and the current margin, so the margin follows the
     * animated value.
     */
    private fun scrollBottom() {
        val offsetY = mTargetHeight - calculateMarginTopFromSource()
        val startMargin = mContainerLp?.topMargin ?: 0
        val animator = ValueAnimator.ofInt(startMargin, Math.abs(mTargetHeight))
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(va: ValueAnimator) {
                val animatorValue = va.animatedValue as Int
                scrollY(animatorValue - (mContainerLp?.topMargin ?: 0))
                // Close the screen once the panel has slid all the way down
                if (mTargetHeight == animatorValue) {
                    val activity = activity
                    activity?.finish()
                    activity?.overridePendingTransition(0, com.edmodo.androidlibrary.R.anim.fade_out)
                }
            }
        })
        // The duration is in proportion to the distance still left. With mTargetHeight 1000, a
        // margin 400 px past the fixed top and a long animation time of 500 ms, the result is 600
        // / 1000 × 500 = 300 ms.
        var animDuration = (offsetY / mTargetHeight.toFloat() * this.resources.getInteger(android.R.integer.config_longAnimTime)).toLong()
        // Keeps the duration from going negative when the margin is already past mTargetHeight.
        animDuration = Math.max(animDuration, 0)
        animator.duration = animDuration
        animator.interpolator = AccelerateInterpolator()
        animator.setTarget(requireView().findViewById<LinearLayout>(R.id.layout_poll_result_container))
        animator.start()
    }

    /**
     * Each frame hands scrollY the animated value minus the starting distance as its relative
     * offset.
     */
    private fun scrollOrigin() {
        val offsetY = calculateMarginTopFromSource()
        val animator = ValueAnimator.ofInt(0, Math.abs(offsetY))
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(va: ValueAnimator) {
                val animatorValue = va.animatedValue as Int
                scrollY(animatorValue - offsetY)
            }
        })
        // Set to three times the long animation time, in proportion to the distance. Half of
        // mTargetHeight with a 500 ms base gives 0.5 × 500 × 3 = 750 ms.
        var animDuration = (Math.abs(offsetY) / mTargetHeight.toFloat() * this.resources.getInteger(android.R.integer.config_longAnimTime) * 3).toLong()
        animDuration = if (animDuration < 0) 0 else animDuration
        animator.duration = animDuration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setTarget(requireView().findViewById<LinearLayout>(R.id.layout_poll_result_container))
        animator.start()
    }

    /**
     * Gives the distance of the panel below its highest allowed position. That distance is 0 when
     * the panel is fully expanded.
     */
    private fun calculateMarginTopFromSource(): Int {
        return (mContainerLp?.topMargin ?: 0) - mTargetFixedMarginTop
    }

    private fun createPagerAdapter(): PagerAdapter {
        return TeacherPollResultTabPagerAdapter(childFragmentManager, poll?.pollAnswers)
    }

    /**
     * Null answers are dropped before every lookup, so positions and the count refer only to
     * answers that are not null.
     */
    private class TeacherPollResultTabPagerAdapter(fm: FragmentManager, val pollAnswers: List<PollAnswer?>?) : RegisteredFragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val pollAnswer = pollAnswers?.filterNotNull()?.get(position)
            return PollResultDetailsFragment.newInstance(pollAnswer?.id ?: 0)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            val pollAnswer = pollAnswers?.filterNotNull()?.get(position)
            // The title is built from the first two characters of the answer's text and its vote
            // count. An answer with no text gives an empty string.
            val title = pollAnswer?.text?.take(2) ?: ""
            return BaseEdmodoContext.getStringById(com.edmodo.androidlibrary.R.string.poll_result_detail_title, title, pollAnswer?.voteCount
                    ?: 0)
        }

        override fun getCount(): Int {
            return pollAnswers?.filterNotNull()?.size ?: 0
        }

    }

    companion object {
        /**
         * The same keys are read back both from the arguments and from the saved state in
         * onCreate.
         */
        private const val FIELD_POLL = "poll"
        private const val FIELD_CURRENT_INDEX = "current_index"

        @JvmStatic
        fun newInstance(poll: Poll?, currentIndex: Int): PollResultFragment {
            val bundle = Bundle().apply {
                putParcelable(FIELD_POLL, poll)
                putInt(FIELD_CURRENT_INDEX, currentIndex)
            }
            val pollResultFragment = PollResultFragment()
            pollResultFragment.arguments = bundle
            return pollResultFragment
        }
    }
}
