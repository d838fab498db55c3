/*
 * Shows who has and has not viewed an agenda, as two tabs in a container that the user can drag
 * down from its header. The agenda and a source string come from saved state or from the arguments
 * built by newInstance, and are passed to each tab page and to tracking calls. After the first
 * layout, a posted runnable sizes the container and keeps its layout params, and all dragging and
 * animation then works by changing that object's topMargin and height. Letting go snaps the
 * container back up or animates it to the bottom, which finishes the activity. Count events from
 * the event bus rewrite the tab titles between register in onCreate and unregister in onDestroy.
 */
package com.edmodo.app.page.todo.agenda.insight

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
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.agenda_user_result_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgendaUserResultFragment : BaseFragment() {
    private var agendaId: Long = 0
    private var agenda: Agenda? = null

    private var source: String? = null

    private var isSliding: Boolean = false

    /**
     * Raw screen Y of the last header touch event, so each move is measured against the previous
     * event and not against the first touch.
     */
    private var indicatorDownY: Float = 0.toFloat()

    /**
     * -1 means not computed yet; recordCurrentPosition fills it and mTargetFixedMarginTop from the
     * measured root height.
     */
    private var mTargetHeight = -1
    private var mTargetFixedMarginTop: Int = 0
    private var mTouchSlop: Int = 0
    /**
     * Null until the posted runnable in onViewCreated runs; until then scrollY does not move
     * anything and calculateMarginTopFromSource returns a fallback.
     */
    private var mContainerLp: FrameLayout.LayoutParams? = null

    override fun getLayoutId(): Int = R.layout.agenda_user_result_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state comes first, and the arguments are used only when the saved parcel is
        // missing.
        agenda = (if (savedInstanceState != null) CacheHelper.getParcelCache(savedInstanceState, "agenda") as Agenda? else null)
            ?: arguments?.let { CacheHelper.getParcelCache(it, "agenda") as Agenda? }

        // 0 stands for a missing agenda, and that 0 is what goes into the tracking calls.
        agendaId = agenda?.id ?: 0

        // The saved source is used only when it is non-null, so a null saved value falls back to
        // the arguments.
        source = if (savedInstanceState != null && savedInstanceState.getString("source") != null)
            savedInstanceState.getString("source")
        else
            arguments?.getString("source")

        EventBusUtil.register(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The slop is the smallest move per event that starts a drag in indicatorMove.
        mTouchSlop = ViewConfiguration.get(Edmodo.getInstance()).scaledTouchSlop
        view_pager.adapter = createPagerAdapter()
        tab_layout.setupWithViewPager(view_pager)

        tab_layout.addOnTabSelectedListener(
            object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Position 0 is the viewed tab and 1 the not viewed tab, as in the pager
                    // adapter; nothing is tracked when source is null.
                    when (tab?.position) {
                        0 ->
                            source?.let {
                                TrackAgenda.InsightViewed().send(it, agendaId)
                            }

                        1 ->
                            source?.let {
                                TrackAgenda.InsightNotViewed().send(it, agendaId)
                            }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            },
        )

        val assignedString =
            resources.getString(R.string.agenda_view_assigned, agenda?.agendaStats?.assigned ?: 0)
        tv_assigned_count.text = assignedString

        val screenHeight = UiUtil.getScreenHeight(activity)

        val containerLp = layout_agenda_result_container.layoutParams

        // height will be half screen plus a spacing
        val targetContainerHeight =
            screenHeight.toFloat() / 2 + resources.getDimensionPixelSize(R.dimen.guide_spacing_40)

        // Posted so that layout_agenda_result_root has been measured. With root 1800 and target
        // 1100, topMargin becomes 700 and the container sits against the bottom edge; a root
        // shorter than the target uses the target itself as the margin.
        layout_agenda_result_container.post(
            object : Runnable {
                override fun run() {
                    mContainerLp =
                        layout_agenda_result_container.layoutParams as FrameLayout.LayoutParams
                    if (layout_agenda_result_root.height - targetContainerHeight.toInt() >= 0) {
                        mContainerLp?.topMargin = layout_agenda_result_root.height - targetContainerHeight.toInt()
                    } else {
                        mContainerLp?.topMargin = targetContainerHeight.toInt()
                    }
                    containerLp?.height = targetContainerHeight.toInt()
                    layout_agenda_result_container.layoutParams = containerLp
                }
            },
        )

        layout_header.setOnTouchListener(
            object : View.OnTouchListener {
                override fun onTouch(
                    v: View,
                    event: MotionEvent,
                ): Boolean {
                    when (event.action) {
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
                    // Returning true consumes ACTION_DOWN, so the header keeps getting the MOVE
                    // and UP events of the same gesture.
                    return true
                }
            },
        )

        container_mask.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Called first so that mTargetHeight is set even when the header was never
                    // touched.
                    recordCurrentPosition()
                    scrollBottom()
                }
            },
        )
    }

    private fun setupViewedTabView(count: Int) {
        tab_layout.getTabAt(0)?.apply {
            this.text = Edmodo.getStringById(R.string.agenda_viewed_title, count)
        }
    }

    private fun setupNotViewedTabView(count: Int) {
        tab_layout.getTabAt(1)?.apply {
            this.text = Edmodo.getStringById(R.string.agenda_not_viewed_title, count)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, outState, "agenda", agenda)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    private fun recordIndicatorDown(event: MotionEvent) {
        indicatorDownY = event.rawY
        recordCurrentPosition()
    }

    /**
     * With root height 1800 and spacing 100, mTargetHeight is 1700, the bottom end of the slide,
     * and mTargetFixedMarginTop is 100, the highest the container may go.
     */
    private fun recordCurrentPosition() {
        // compute mTargetHeight and mTargetFixedMarginTop once, on first use
        if (mTargetHeight == -1) {
            mTargetHeight = layout_agenda_result_root.height - Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
            mTargetFixedMarginTop = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_40)
        }
    }

    private fun indicatorMove(event: MotionEvent) {
        val moveY = event.rawY
        val offsetY = moveY - indicatorDownY
        indicatorDownY = moveY
        // isSliding latches on the first move larger than the slop and stays set until
        // indicatorUp, so smaller later moves still drag.
        if (Math.abs(offsetY) > mTouchSlop) {
            isSliding = true
        }
        if (isSliding) {
            scrollY(offsetY.toInt())
        }
    }

    private fun indicatorUp() {
        isSliding = false
        // Snaps by halfway: with mTargetHeight 1700, a topMargin of 850 or more goes to the
        // bottom, and anything less goes back up.
        if (calculateMarginTopFromSource() >= mTargetHeight / 2) {
            scrollBottom()
        } else {
            scrollOrigin()
        }
    }

    /**
     * @param dy positive to scroll down, negative to scroll up
     */
    private fun scrollY(dy: Int) {
        // top margin adjust, never above mTargetFixedMarginTop
        var _marginTop = (mContainerLp?.topMargin ?: 0) + dy
        // Dragging down adds to the margin without limit, but dragging up stops at
        // mTargetFixedMarginTop.
        if (_marginTop < mTargetFixedMarginTop) {
            _marginTop = mTargetFixedMarginTop
        }
        if (mContainerLp != null) {
            mContainerLp!!.topMargin = _marginTop
        }
        layout_agenda_result_container?.let {
            it.layoutParams = mContainerLp
        }

        // Height adjust
        if (dy < 0) {
            // Height only grows, by the upward distance and capped at mTargetHeight, so the
            // container fills the space it uncovers; dragging down leaves the height as it is.
            val containerHeight = mContainerLp?.height ?: throw NullPointerException()
            var _height = containerHeight + Math.abs(dy)
            if (_height > mTargetHeight) {
                _height = mTargetHeight
            }
            if (mContainerLp != null) {
                mContainerLp!!.height = _height
            }
            layout_agenda_result_container?.let {
                it.layoutParams = mContainerLp
            }
        }
    }

    /**
     * Will finish activity after scroll down
     */
    private fun scrollBottom() {
        // currentDistance is used only to scale the duration; the animator starts from the live
        // topMargin.
        val currentDistance = calculateMarginTopFromSource()
        val endDistance = mTargetHeight
        val animator =
            ValueAnimator.ofInt(if (mContainerLp != null) mContainerLp!!.topMargin else 0, Math.abs(endDistance))
        animator.addUpdateListener(
            object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(va: ValueAnimator) {
                    val value = va.animatedValue as Int
                    // calculate dy from current Y and the current top margin
                    scrollY(value - (mContainerLp?.topMargin ?: 0))
                    // ValueAnimator ends on its end value, so the activity finishes once the
                    // container reaches mTargetHeight.
                    if (mTargetHeight == value) {
                        activity?.finish()
                        activity?.overridePendingTransition(0, R.anim.fade_out)
                    }
                }
            },
        )
        // Duration grows with the distance left: with mTargetHeight 1700, current margin 850 and
        // longAnimTime 500 it is 850/1700*500 = 250 ms. A margin already past the end gives a
        // negative value, which is clamped to 0.
        var duration = (
            (endDistance - currentDistance).toFloat() / mTargetHeight *
                resources.getInteger(android.R.integer.config_longAnimTime)
        ).toLong()
        duration = if (duration < 0) 0 else duration
        animator.setDuration(duration)
        animator.interpolator = AccelerateInterpolator()
        animator.setTarget(layout_agenda_result_container)
        animator.start()
    }

    /**
     * Will reset to origin Y when scroll up
     */
    private fun scrollOrigin() {
        val currentDistance = calculateMarginTopFromSource()
        val endDistance = 0
        val animator =
            ValueAnimator.ofInt(endDistance, Math.abs(currentDistance))
        animator.addUpdateListener(
            object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(va: ValueAnimator) {
                    val value = va.animatedValue as Int
                    scrollY(value - currentDistance)
                }
            },
        )
        // Three times slower than scrollBottom per pixel: with a start of 600, mTargetHeight 1700
        // and longAnimTime 500, this is 600/1700*500*3, about 529 ms.
        var duration = (
            Math.abs(
                currentDistance.toFloat() - endDistance,
            ) / mTargetHeight *
                resources.getInteger(android.R.integer.config_longAnimTime).toFloat() * 3
        ).toLong()
        duration = if (duration < 0) 0 else duration
        animator.setDuration(duration)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.setTarget(layout_agenda_result_container)
        animator.start()
    }

    /**
     * That fallback is negative, so a release before the runnable has run falls below the halfway
     * check in indicatorUp whenever mTargetHeight is positive.
     */
    private fun calculateMarginTopFromSource(): Int {
        // Before the container's layout params are captured, mContainerLp is null and a default topMargin is returned
        return if (mContainerLp != null) {
            (mContainerLp!!.topMargin)
        } else {
            -mTargetFixedMarginTop
        }
    }

    /**
     * Delivered on the main thread because it sets tab text. Type 0 updates the viewed tab, type 1
     * the not viewed tab, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeUserCountChanged(event: SubscribeEvent.AgendaViewCountChanged) {
        if (event.type == 0) setupViewedTabView(event.count) else if (event.type == 1) setupNotViewedTabView(
            event.count,
        )
    }

    /**
     * Unregisters with the same object that onCreate registered, so events stop when the fragment
     * is destroyed, not when its view is.
     */
    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    private fun createPagerAdapter(): PagerAdapter {
        // Uses childFragmentManager, so the tab pages belong to this fragment.
        return AgendaUserResultTabPagerAdapter(childFragmentManager, agenda, source)
    }

    private class AgendaUserResultTabPagerAdapter(
        fm: FragmentManager,
        val agenda: Agenda?,
        val source: String?,
    ) : RegisteredFragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                // The second argument picks the list to show, viewed on the first page and not
                // viewed on the second, matching the tab titles below.
                AgendaUserResultDetailsFragment.newInstance(agenda?.id ?: 0, AgendaUserResultDetailsFragment.USER_RESULT_VIEWED, source)
            } else {
                AgendaUserResultDetailsFragment.newInstance(agenda?.id ?: 0, AgendaUserResultDetailsFragment.USER_RESULT_NOT_VIEWED, source)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                // The titles start from the counts in the agenda's stats, or 0 without them, until
                // an AgendaViewCountChanged event replaces them.
                Edmodo.getStringById(R.string.agenda_viewed_title, agenda?.agendaStats?.viewed ?: 0)
            } else {
                Edmodo.getStringById(R.string.agenda_not_viewed_title, agenda?.agendaStats?.notViewed ?: 0)
            }
        }

        override fun getCount(): Int {
            // Fixed at two pages; getItem and getPageTitle treat every position other than 0 as
            // the not viewed page.
            return 2
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            agenda: Agenda?,
            source: String?,
        ): AgendaUserResultFragment {
            val args = Bundle()
            // Writes the same "agenda" and "source" keys that onCreate reads from the arguments.
            CacheHelper.putParcelCache(args, args, "agenda", agenda)
            args.putString("source", source)
            val dialog = AgendaUserResultFragment()
            dialog.arguments = args
            return dialog
        }
    }
}
