/*
 * Hosts a single child fragment in content_frame and switches it between TeacherClassesTabFragment
 * and ClassesFragment to follow an A/B test flag. The fragment is registered on the event bus from
 * onCreate to onDestroy, so ABTestChanged events can arrive on the main thread before the view
 * exists. onViewCreated sets mainFragment, and the handler ignores events until that has happened.
 */
package com.edmodo.groups

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.androidlibrary.base.addFragment
import com.edmodo.androidlibrary.base.replaceFragment
import com.edmodo.androidlibrary.util.ABTestUtils
import com.edmodo.androidlibrary.util.EventBusUtil
import com.seltadex.edmodo.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassesContainerFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.classes_container

    private lateinit var mainFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A child restored by the child fragment manager is reused; otherwise one is picked from
        // the current A/B flag.
        val restored = childFragmentManager.findFragmentById(R.id.content_frame)
        // The restored child is typed only as Fragment, so it may be either class regardless of
        // the current flag value.
        mainFragment = restored ?: if (ABTestUtils.isTimelineInsights()) {
            TeacherClassesTabFragment()
        } else {
            ClassesFragment()
        }
        // The child is added only when nothing was restored, so a second child is not stacked over
        // the restored one.
        if (restored == null) {
            addFragment(R.id.content_frame, mainFragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(abTestChanged: SubscribeEvent.ABTestChanged) {
        if (!this::mainFragment.isInitialized) return
        // The child is replaced only when its class does not match the flag. A matching child is
        // kept, so repeated events do not recreate it.
        mainFragment = if (ABTestUtils.isTimelineInsights()) {
            if (mainFragment is ClassesFragment) {
                TeacherClassesTabFragment().also {
                    replaceFragment(R.id.content_frame, it)
                }
            } else {
                mainFragment
            }
        } else {
            if (mainFragment is TeacherClassesTabFragment) {
                ClassesFragment().also {
                    replaceFragment(R.id.content_frame, it)
                }
            } else {
                mainFragment
            }
        }
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }
}
