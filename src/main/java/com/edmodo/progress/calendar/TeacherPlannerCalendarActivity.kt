/*
 * Hosts a planner calendar screen whose main content is a StudentPlannerContainerFragment built
 * from intent extras, with a toolbar spinner for picking the calendar view and a custom title text
 * view. The title text is filled from UpdateCalendarTitle events received over the event bus,
 * which the activity registers for in onCreate and unregisters from in onDestroy. The spinner and
 * title view are only looked up in onCreateOptionsMenu, so toolbar wiring happens after content
 * creation. Picking a new spinner entry stores it in the adapter and asks the container fragment
 * to switch its calendar tab.
 */
package com.edmodo.progress.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.NavigationSpinnerAdapter
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.app.base.ActivityExtension
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.app.widget.EdmodoSpinner
import com.edmodo.groups.StudentPlannerContainerFragment
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.progress.CalendarSpinnerAdapter
import com.seltadex.edmodo.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Teacher planner calendar.
 */

class TeacherPlannerCalendarActivity : BaseActivity() {

    private var mSpinner: EdmodoSpinner? = null
    private var mTvCustomTitle: AppCompatTextView? = null
    private var mCalendarSpinnerAdapter: NavigationSpinnerAdapter<*>? = null

    private var mStudentPlannerContainerFragment: StudentPlannerContainerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black)

        title = ""
        EventBusUtil.register(this)
    }

    override fun getLayoutResource() = R.layout.planner_calendar_activity

    override fun createMainContentFragment(): Fragment {
        // Missing extras fall back to null group ids, view mode 0 and date -1, which is what the
        // single-argument createIntent produces.
        mStudentPlannerContainerFragment = StudentPlannerContainerFragment.newInstance(
            intent.getStringExtra("group_ids"),
            intent.getIntExtra("calendar_default_view_mode", 0),
            intent.getLongExtra("calendar_select_date_time", -1)
        )

        return mStudentPlannerContainerFragment as Fragment
    }

    /**
     * Delivered on the main thread because it writes to a view; an event that arrives before
     * onCreateOptionsMenu has found the title view is dropped, since the reference is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarTitleChanged(updateCalendarTitleEvent: SubscribeEvent.UpdateCalendarTitle) {
        mTvCustomTitle?.text = updateCalendarTitleEvent.title
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        mSpinner = findViewById(R.id.toolbar_spinner)
        mSpinner?.visibility = View.VISIBLE
        mSpinner?.dropDownWidth = UiUtil.getScreenWidth(this)

        mTvCustomTitle = findViewById(com.edmodo.androidlibrary.R.id.tv_custom_title)
        mTvCustomTitle?.visibility = View.VISIBLE
        // Tapping the custom title opens the spinner's dropdown, so the title acts as the
        // spinner's visible trigger, and the activity title is reset to empty.
        mTvCustomTitle?.setOnClickListener {
            mSpinner?.performClick()
            title = ""
        }

        setupCalendarSpinner()
        return super.onCreateOptionsMenu(menu)
    }

    private fun setupCalendarSpinner() {
        // The adapter is created once and reused if the menu is rebuilt, so its stored selection
        // survives and is reapplied to the new spinner below.
        if (mCalendarSpinnerAdapter == null) {
            mCalendarSpinnerAdapter = CalendarSpinnerAdapter(this)
        }
        mSpinner?.adapter = mCalendarSpinnerAdapter
        mSpinner?.setSelection(mCalendarSpinnerAdapter?.selectedItemPosition ?: 0)
        mSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The listener can also fire for the initial or restored selection, so only a
                // position that differs from the one stored in the adapter counts; e.g. stored 0
                // and picked 1 stores 1 and switches the tab, while picking 1 again does nothing.
                if (position != (mCalendarSpinnerAdapter?.selectedItemPosition ?: 0)) {
                    mCalendarSpinnerAdapter?.selectedItemPosition = position
                    mCalendarSpinnerAdapter?.notifyDataSetChanged()

                    // time to switch the calendar tab fragment
                    mStudentPlannerContainerFragment?.switchCalendarTabFragment()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
        // Starts with the closed background; the events listener swaps between the open and closed
        // drawables as the dropdown shows and hides.
        mSpinner?.background = ContextCompat.getDrawable(this, R.drawable.planner_closed_spinner_background)
        mSpinner?.setSpinnerEventsListener(object : EdmodoSpinner.OnSpinnerEventsListener {
            override fun onSpinnerOpened() {
                mSpinner?.background = ContextCompat.getDrawable(this@TeacherPlannerCalendarActivity, R.drawable.planner_open_spinner_background)
            }

            override fun onSpinnerClosed() {
                mSpinner?.background = ContextCompat.getDrawable(this@TeacherPlannerCalendarActivity, R.drawable.planner_closed_spinner_background)
            }
        })
        // Skipped silently if the spinner has no layout params yet.
        mSpinner?.layoutParams?.width = resources.getDimensionPixelOffset(R.dimen.calendar_spinner_width)
    }

    override fun onDestroy() {
        // Unregisters before the superclass teardown so no title event reaches a destroyed
        // activity.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?) = Intent(context, TeacherPlannerCalendarActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context?, groupIds: String?, defaultMode: Int, beginDateTimestamp: Long): Intent {
            return Intent(context, TeacherPlannerCalendarActivity::class.java).apply {
                putExtra("group_ids", groupIds)
                putExtra("calendar_default_view_mode", defaultMode)
                putExtra("calendar_select_date_time", beginDateTimestamp)
            }
        }
    }

}
