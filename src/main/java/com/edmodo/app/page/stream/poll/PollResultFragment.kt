/*
 * Shows a poll's per-answer results in a panel that the user can drag up and down by its header.
 * The panel starts at half the screen height, used as both its top margin and its height. Header
 * touches feed raw Y deltas into scrollY, which moves the top margin and, on upward drags, grows
 * the height. On release, the panel animates either up to a fixed top spacing or down to the
 * target height, where the hosting activity finishes. recordCurrentPosition has to run before any
 * drag or animation, because the target bounds start unset.
 */
package com.edmodo.app.page.stream.poll

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter
import com.edmodo.library.ui.util.UiUtil

import kotlinx.android.synthetic.main.poll_result_fragment.*

import kotlin.math.abs

class PollResultFragment : BaseFragment() {

    private var poll: Poll? = null
    private var index: Int = 0

    private var mContainerLp: FrameLayout.LayoutParams? = null
    private var indicatorDownY = 0f
    private var isSliding = false
    private var mTouchSlop = 0
    private var mTargetHeight = -1
    private var mTargetFixedMarginTop = 0

    override fun getLayoutId(): Int  = R.layout.poll_result_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state bundle takes precedence over the fragment arguments; the keys match those
        // written by newInstance.
        poll = savedInstanceState?.getParcelable("poll") ?: arguments?.getParcelable("poll")
        // getInt yields 0 for a missing key, and the final fallback also gives 0, so the first tab
        // is the default.
        index = savedInstanceState?.getInt("current_index") ?: (arguments?.getInt("current_index") ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTouchSlop = ViewConfiguration.get(Edmodo.getInstance()).scaledTouchSlop
        view_pager.adapter = createPagerAdapter()
        view_pager.currentItem = index
        tab_layout.setupWithViewPager(view_pager)
        // With no poll, both the plural quantity and the shown number are 0.
        val votesStr = resources.getQuantityString(R.plurals.num_votes_plural_without_points, poll?.totalVoteCount
                ?: 0, poll?.totalVoteCount ?: 0)
        tv_votes_count.text = votesStr
        val screenHeight = UiUtil.getScreenHeight(activity)
        val lp = layout_poll_result_container.layoutParams
        // E.g. a 2000 px screen gives 1000 px for both top margin and height, so the panel fills
        // the lower half.
        val initHeight = screenHeight / 2.toFloat()
        mContainerLp = layout_poll_result_container.layoutParams as FrameLayout.LayoutParams
        mContainerLp?.topMargin = initHeight.toInt()
        lp.height = initHeight.toInt()
        layout_poll_result_container.layoutParams = lp

        layout_header.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> recordIndicatorDown(event)
                    MotionEvent.ACTION_UP -> indicatorUp()
                    MotionEvent.ACTION_MOVE -> indicatorMove(event)
                    else -> {
                    }
                }
                // Returning true consumes every header touch, so later MOVE and UP events keep
                // arriving after DOWN.
                return true
            }
        })
        // Tapping the mask outside the panel slides the panel down and so closes the screen.
        container_mask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recordCurrentPosition()
                scrollBottom()
            }
        })
    }

    private fun recordIndicatorDown(event: MotionEvent) {
        indicatorDownY = event.rawY
        recordCurrentPosition()
    }

    // Target bounds are measured once, after the root has been laid out.
    private fun recordCurrentPosition() {
        if (mTargetHeight == -1) {
            mTargetHeight = layout_poll_result_root.height - Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
            mTargetFixedMarginTop = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
        }
    }

    /**
     * indicatorDownY is reset on every move, so dy is the step since the last event, not since the
     * press.
     */
    private fun indicatorMove(event: MotionEvent) {
        val y = event.rawY
        val dy = y - indicatorDownY
        indicatorDownY = y
        // Once a single step exceeds the touch slop, sliding stays on until release, and later
        // small steps also move the panel.
        if (abs(dy) > mTouchSlop) {
            isSliding = true
        }
        if (isSliding) {
            scrollY(dy.toInt())
        }
    }

    /**
     * E.g. with a target height of 1000 and fixed spacing of 40, a top margin of 560 gives 520 ≥
     * 500 and closes, while 500 gives 460 and returns to the top.
     */
    private fun indicatorUp() {
        isSliding = false
        val marginTop = calculateMarginTopFromSource()
        if (marginTop >= mTargetHeight / 2) {
            scrollBottom()
        } else {
            scrollOrigin()
        }
    }

    /**
     * The top margin is never allowed above the fixed spacing. Height only grows, on upward
     * (negative) deltas, and is capped at the target height; downward moves leave it unchanged.
     */
    private fun scrollY(deltaY: Int) {
        var marginTop = (mContainerLp?.topMargin ?: 0) + deltaY
        if (marginTop < mTargetFixedMarginTop) {
            marginTop = mTargetFixedMarginTop
        }
        mContainerLp?.topMargin = marginTop
        layout_poll_result_container?.layoutParams = mContainerLp
        if (deltaY < 0) {
            var height = mContainerLp!!.height + abs(deltaY)
            height = if (height > mTargetHeight) {
                mTargetHeight
            } else {
                height
            }
            mContainerLp?.height = height
            layout_poll_result_container?.layoutParams = mContainerLp
        }
    }

    private fun scrollBottom() {
        // The animator runs from the current top margin to the target height. Each frame moves the
        // panel by the gap between the animated value and the current margin, so the margin tracks
        // the value.
        val animDistance = mTargetHeight - calculateMarginTopFromSource()
        val container = layout_poll_result_container
        val containerBottom = mContainerLp?.topMargin ?: 0
        val objectAnimator = ValueAnimator.ofInt(containerBottom, abs(mTargetHeight))
        objectAnimator.addUpdateListener { animation ->
            val currentPosition = animation.animatedValue as Int
            scrollY(currentPosition - (mContainerLp?.topMargin ?: 0))
            // Close the screen once the panel has slid all the way down.
            if (mTargetHeight == currentPosition) {
                activity?.finish()
                activity?.overridePendingTransition(0, R.anim.fade_out)
            }
        }
        // Duration scales with the remaining distance. E.g. a remaining 600 of 1000 and a long
        // animation time of 500 ms give 300 ms; a negative result is clamped to 0.
        var duration = (animDistance.toFloat() / mTargetHeight * resources.getInteger(android.R.integer.config_longAnimTime)).toLong()
        duration = Math.max(duration, 0L)
        objectAnimator.duration = duration
        objectAnimator.interpolator = AccelerateInterpolator()
        objectAnimator.setTarget(container)
        objectAnimator.start()
    }

    /**
     * Each frame passes the animated value minus the distance as a delta to scrollY. Its clamp at
     * the fixed spacing stops the panel there, so the panel settles back at the top.
     */
    private fun scrollOrigin() {
        val animDistance = calculateMarginTopFromSource()
        val objectAnimator = ValueAnimator.ofInt(0, abs(animDistance))
        objectAnimator.addUpdateListener { animation ->
            scrollY((animation.animatedValue as Int) - animDistance)
        }
        // This uses the same distance-proportional timing as scrollBottom, stretched three times.
        val duration = (abs(animDistance).toFloat() / mTargetHeight * resources.getInteger(android.R.integer.config_longAnimTime) * 3).toLong()
        objectAnimator.duration = if (duration < 0) 0 else duration
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        objectAnimator.setTarget(layout_poll_result_container)
        objectAnimator.start()
    }

    private fun calculateMarginTopFromSource(): Int {
        // The top margin measured from the fixed spacing; without layout params it is minus the
        // fixed spacing.
        return (mContainerLp?.topMargin ?: 0) - mTargetFixedMarginTop
    }

    private fun createPagerAdapter(): PagerAdapter {
        // Null answers are dropped before the adapter sees them, so tab positions index only real
        // answers.
        return TeacherPollResultTabPagerAdapter(childFragmentManager, poll?.pollAnswers?.filterNotNull())
    }

    private class TeacherPollResultTabPagerAdapter(fm: FragmentManager?, val pollAnswers: List<PollAnswer>?) : RegisteredFragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // A missing answer id falls back to 0.
            val answerId: Long = pollAnswers?.filterNotNull()?.get(position)?.id ?: 0
            return PollResultDetailsFragment.newInstance(answerId)
        }

        override fun getPageTitle(position: Int): CharSequence {
            val pollAnswer = pollAnswers?.filterNotNull()?.get(position)
            // The tab title shows at most the first two characters of the answer text, formatted
            // together with that answer's vote count.
            val title = pollAnswer?.text?.let { it.substring(0, Math.min(2, it.length)) }
                    ?: ""
            val voteCount: Int = pollAnswer?.voteCount ?: 0
            return Edmodo.getStringById(R.string.poll_result_detail_title, title, voteCount)
        }

        override fun getCount(): Int {
            return pollAnswers?.filterNotNull()?.size ?: 0
        }
    }

    companion object {

        /**
         * Packs the poll and the starting tab under the keys that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(poll: Poll?, currentIndex: Int): PollResultFragment {
            val bundle = Bundle()
            bundle.putParcelable("poll", poll)
            bundle.putInt("current_index", currentIndex)
            val pollResultFragment = PollResultFragment()
            pollResultFragment.arguments = bundle
            return pollResultFragment
        }
    }
}
