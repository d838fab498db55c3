/*
 * Hosts the planner calendar screen. Its main content is a PlannerContainerTabFragment built from
 * the launch intent's extras, and the toolbar carries a calendar spinner and a clickable custom
 * title. Title changes arrive as event-bus events. If one arrives before onCreateOptionsMenu has
 * found the title view, it is held and applied once the menu is built. Picking a different spinner
 * entry stores the position in the adapter and tells the fragment to switch its calendar tab. The
 * bus registration made in onCreate is released in onDestroy.
 */
package com.edmodo.app.page.todo.calendar

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.page.todo.calendar.adapter.CalendarSpinnerAdapter
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.EdmodoSpinner
import com.edmodo.library.ui.util.UiUtil
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlannerCalendarActivity : BaseActivity() {
    private var mSpinner: EdmodoSpinner? = null
    private var mCalendarSpinnerAdapter: NavigationSpinnerAdapter<*>? = null
    private var mPlannerContainerTabFragment: PlannerContainerTabFragment? = null

    private var mTvCustomTitle: AppCompatTextView? = null
    /**
     * Holds a title that arrived while mTvCustomTitle was still null; onCreateOptionsMenu applies
     * it and resets it to null.
     */
    private var mSettingCustomTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton(R.drawable.svg_ic_left_arrow_2_black)
        setTitle("")

        EventBusUtil.register(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.planner_calendar_activity
    }

    override fun createMainContentFragment(): Fragment {
        val group_ids = intent.getStringExtra(EXTRA_GROUP_ID)
        // Without these extras the fragment gets a null group id, tab index 0 and a date of -1,
        // which is the case for the no-argument createIntent.
        val selectedTabIndex = intent.getIntExtra(EXTRA_SELECTED_TAB_INDEX, 0)
        val calendarSelectDateTime = intent.getLongExtra(EXTRA_CALENDAR_SELECT_DATE_TIME, -1)
        mPlannerContainerTabFragment = PlannerContainerTabFragment.newInstance(
                group_ids,
                selectedTabIndex,
                calendarSelectDateTime)
        // The cast cannot fail, because the field was assigned on the line above.
        return mPlannerContainerTabFragment as PlannerContainerTabFragment
    }

    /**
     * MAIN delivery lets setText touch the view whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarTitleChanged(updateCalendarTitleEvent: SubscribeEvent.UpdateCalendarTitle) {
        if (mTvCustomTitle != null) {
            mTvCustomTitle?.setText(updateCalendarTitleEvent.title)
        } else {
            mSettingCustomTitle = updateCalendarTitleEvent.title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The toolbar views are looked up here rather than in onCreate, which is why titles that
        // arrive earlier must be buffered.
        mSpinner = findViewById(R.id.toolbar_spinner) as EdmodoSpinner?
        mSpinner?.setVisibility(View.VISIBLE)
        mSpinner?.setDropDownWidth(UiUtil.getScreenWidth(this))

        mTvCustomTitle = findViewById<AppCompatTextView>(R.id.tv_custom_title)?.also {
            it.visibility = View.VISIBLE
        }

        mTvCustomTitle?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mSpinner?.performClick()
                // Tapping the title opens the spinner's dropdown and clears the activity's own
                // title, so only the custom title shows.
                setTitle("")
            }
        })

        if (mSettingCustomTitle != null) {
            mTvCustomTitle?.setText(mSettingCustomTitle)
            mSettingCustomTitle = null
        }

        setupCalendarSpinner()

        return super.onCreateOptionsMenu(menu)
    }

    private fun setupCalendarSpinner() {
        // The adapter is created once and reused if the menu is rebuilt, so the stored selected
        // position survives.
        if (mCalendarSpinnerAdapter == null) {
            mCalendarSpinnerAdapter = CalendarSpinnerAdapter(this)
        }
        mSpinner?.setAdapter(mCalendarSpinnerAdapter)
        // Restores the stored position; the guard in onItemSelected makes a callback for that same
        // position do nothing.
        mSpinner?.setSelection(mCalendarSpinnerAdapter?.getSelectedItemPosition() ?: 0)
        mSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // With a stored position of 1, choosing 1 again returns early. Choosing 2 stores
                // 2, redraws the list and switches the fragment's tab.
                if (position == (mCalendarSpinnerAdapter?.getSelectedItemPosition() ?: 0)) {
                    // Ignore re-selection of the already selected item
                    return
                }

                mCalendarSpinnerAdapter?.setSelectedItemPosition(position)
                mCalendarSpinnerAdapter?.notifyDataSetChanged()
                mPlannerContainerTabFragment?.switchCalendarTabFragment()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Starts with the closed background; the listener below swaps it each time the dropdown
        // opens or closes.
        mSpinner?.setBackground(ContextCompat.getDrawable(this, R.drawable.planner_closed_spinner_background))
        // Swap the spinner background when it opens and closes
        mSpinner?.setSpinnerEventsListener(object : EdmodoSpinner.OnSpinnerEventsListener {
            override fun onSpinnerOpened() {
                mSpinner?.setBackground(ContextCompat.getDrawable(this@PlannerCalendarActivity, R.drawable.planner_open_spinner_background))
            }

            override fun onSpinnerClosed() {
                mSpinner?.setBackground(ContextCompat.getDrawable(this@PlannerCalendarActivity, R.drawable.planner_closed_spinner_background))
            }
        })

        // Sets a fixed width from a dimension resource, overriding whatever width the layout gave
        // the spinner.
        mSpinner?.layoutParams?.width = resources.getDimensionPixelOffset(R.dimen.calendar_spinner_width)
    }

    override fun onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_GROUP_ID = "group_ids"
        const val EXTRA_SELECTED_TAB_INDEX = "calendar_default_view_mode"
        const val EXTRA_CALENDAR_SELECT_DATE_TIME = "calendar_select_date_time"

        @JvmStatic
        fun createIntent(): Intent {
            return Intent(Edmodo.getInstance(), PlannerCalendarActivity::class.java)
        }

        @JvmStatic
        fun createIntent(
                groupIds: String?,
                defaultMode: Int,
                beginDateTimestamp: Long
        ): Intent {
            // Each extra is read back in createMainContentFragment under the same key; defaultMode
            // becomes the selected tab index.
            return Intent(Edmodo.getInstance(), PlannerCalendarActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupIds)
                putExtra(EXTRA_SELECTED_TAB_INDEX, defaultMode)
                putExtra(EXTRA_CALENDAR_SELECT_DATE_TIME, beginDateTimestamp)
            }
        }
    }
}
