/*
 * Shows either TeacherClassesTabFragment or ClassesFragment in content_frame, chosen by
 * ABTestUtils.isTimelineInsights(). When an ABTestChanged event arrives on the main thread, it
 * swaps to the other one. When the fragment is recreated, the restored child is reused if its type
 * matches the current choice. mainFragment always holds the child this container last installed or
 * reused.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.findFragmentById
import com.edmodo.app.base.replaceFragment
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassesContainerFragment : BaseFragment() {

    /**
     * Assigned only in onViewCreated; onSubscribe checks whether it is initialized before reading
     * it.
     */
    private lateinit var mainFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate and unregistered in onDestroy, so events can arrive while the
        // view is gone; onSubscribe skips them until onViewCreated has set mainFragment.
        EventBusUtil.register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.classes_container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a restored state can leave a child in the frame, so a fresh start always creates a
        // new child.
        val currentFragment = if (savedInstanceState != null) {
            findFragmentById(id = R.id.content_frame)
        } else {
            null
        }

        // A restored child of the expected type is kept without a new transaction. A child of the
        // other type, or no child, is replaced with a new instance.
        mainFragment = if (ABTestUtils.isTimelineInsights()) {
            when (currentFragment) {
                is TeacherClassesTabFragment -> currentFragment
                else -> TeacherClassesTabFragment().also {
                    replaceFragment(R.id.content_frame, it)
                }
            }
        } else {
            when (currentFragment) {
                is ClassesFragment -> currentFragment
                else -> ClassesFragment().also {
                    replaceFragment(R.id.content_frame, it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(abTestChanged: SubscribeEvent.ABTestChanged) {
        if (!this::mainFragment.isInitialized) return
        if (ABTestUtils.isTimelineInsights()) {
            // The child is replaced only when its type disagrees with the current flag, so
            // repeated events with an unchanged flag leave the displayed child alone.
            if (mainFragment is ClassesFragment) {
                mainFragment = TeacherClassesTabFragment()
                replaceFragment(R.id.content_frame, mainFragment)
            }
        } else {
            if (mainFragment is TeacherClassesTabFragment) {
                mainFragment = ClassesFragment()
                replaceFragment(R.id.content_frame, mainFragment)
            }
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        super.onDestroy()
    }
}
