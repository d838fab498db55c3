/*
 * Lets the user pick the weekdays a recurring event repeats on and returns the choice to the
 * calling activity. The selection is held in a mutable RecurringSettings.Days. onCreate reads it
 * from saved state or fragment arguments. If it is still absent, initView defaults it to today's
 * weekday. initView then mirrors it into seven list items ordered Sunday to Saturday. Each row tap
 * flips the item flag and the matching Days field together, and undoes both if no day would remain
 * selected. Pressing back puts the Days into a RESULT_OK intent and finishes the activity.
 */
package com.edmodo.app.page.todo.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import com.edmodo.app.util.DateUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

import java.util.Calendar

class WeekDaySelectFragment : BaseFragment(), OnKeyDownListener {

    private lateinit var mRvItem: RecyclerView
    private lateinit var mEventOptionItems: ArrayList<EventOptionItem>
    private var mDays: RecurringSettings.Days? = null
    private lateinit var mAdapter: WeekDaySelectAdapter

    override fun getLayoutId(): Int = R.layout.fragment_repeat_on

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Saved state takes priority over arguments, so an edited selection survives
            // recreation; all three places use the same key as newInstance and saveSetting.
            mDays = savedInstanceState.getParcelable("event_recurring_days")
        } else if (arguments != null) {
            mDays = arguments?.getParcelable("event_recurring_days")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when mDays is null. A later restore then yields null again, and
        // initView falls back to the current weekday.
        mDays?.let { outState.putParcelable("event_recurring_days", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(rootView: View) {
        mRvItem = rootView.findViewById(R.id.recycler_view) as RecyclerView
        mRvItem.layoutManager = LinearLayoutManager(context)
        mAdapter = WeekDaySelectAdapter(object : WeekDaySelectViewHolder.OnItemClickViewHolderListener {
            override fun onItemClick(position: Int) {
                // The position indexes both the adapter list and updateDays, so both must keep the
                // Sunday-first order. Example: tapping the only selected day, Monday at position
                // 1, clears mon. allFalse then returns true, and both flags are set back to true.
                mAdapter.getItem(position)?.let { it ->
                    it.isSelect = !it.isSelect
                    updateDays(position, it.isSelect)
                    // At least one day must stay selected; undo the toggle otherwise
                    if (allFalse(mDays)) {
                        it.isSelect = !it.isSelect
                        updateDays(position, it.isSelect)
                    }
                    mAdapter.notifyItemChanged(position, false)
                }
            }

        })
        mRvItem.adapter = mAdapter
        // With no item animator, the notifyItemChanged in the click handler redraws the row
        // without a change animation.
        mRvItem.itemAnimator = null

        // Runs only when neither saved state nor arguments supplied days. On a Wednesday this
        // builds a Days with only wed true, so at least one day is selected from the start.
        if (mDays == null) {
            val currentWeekDay = DateUtil.getCurrentWeekDay()
            mDays = RecurringSettings.Days(
                    currentWeekDay == Calendar.MONDAY, //mon
                    currentWeekDay == Calendar.TUESDAY, //tue
                    currentWeekDay == Calendar.WEDNESDAY, //wed
                    currentWeekDay == Calendar.THURSDAY, //thu
                    currentWeekDay == Calendar.FRIDAY, //fri
                    currentWeekDay == Calendar.SATURDAY, //sat
                    currentWeekDay == Calendar.SUNDAY  //sun
            )
        }

        mEventOptionItems = ArrayList<EventOptionItem>()
        // Item ids 0 to 6 run Sunday to Saturday, unlike the Monday-first order of the Days
        // constructor; updateDays maps positions in the same Sunday-first order.
        mEventOptionItems.add(EventOptionItem(0, null, getString(R.string.week_sunday), mDays?.sun ?: false))
        mEventOptionItems.add(EventOptionItem(1, null, getString(R.string.week_monday), mDays?.mon ?: false))
        mEventOptionItems.add(EventOptionItem(2, null, getString(R.string.week_tuesday), mDays?.tue ?: false))
        mEventOptionItems.add(EventOptionItem(3, null, getString(R.string.week_wednesday), mDays?.wed ?: false))
        mEventOptionItems.add(EventOptionItem(4, null, getString(R.string.week_thursday), mDays?.thu ?: false))
        mEventOptionItems.add(EventOptionItem(5, null, getString(R.string.week_friday), mDays?.fri ?: false))
        mEventOptionItems.add(EventOptionItem(6, null, getString(R.string.week_saturday), mDays?.sat ?: false))

        mAdapter.add(mEventOptionItems)
        mRvItem.addItemDecoration(EdmodoDividerItemDecoration(context, 1))

    }

    /**
     * A null Days counts as all false. If mDays were null, updateDays would change nothing and the
     * click handler would undo every toggle.
     */
    private fun allFalse(days: RecurringSettings.Days?): Boolean {
        if (days == null) {
            return true
        }
        return !days.sun && !days.mon && !days.tue && !days.wed && !days.thu && !days.fri && !days.sat

    }

    /**
     * Positions outside 0 to 6 are ignored, as are all positions when mDays is null.
     */
    private fun updateDays(position: Int, isSelect: Boolean) {
        when (position) {
            0 -> mDays?.sun = isSelect
            1 -> mDays?.mon = isSelect
            2 -> mDays?.tue = isSelect
            3 -> mDays?.wed = isSelect
            4 -> mDays?.thu = isSelect
            5 -> mDays?.fri = isSelect
            6 -> mDays?.sat = isSelect
            else -> {
            }
        }
    }

    /**
     * With no attached activity nothing happens. If mDays is null, the result intent carries no
     * days extra.
     */
    private fun saveSetting() {
        getActivity()?.let {
            val intent = Intent()
            mDays?.let { days -> intent.putExtra("event_recurring_days", days) }
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    /**
     * The back key saves the selection and finishes the activity, then returns false; every other
     * key returns true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSetting()
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?, days: RecurringSettings.Days?): WeekDaySelectFragment {
            val fragment = WeekDaySelectFragment()
            val args = Bundle()
            if (title != null) {
                args.putString("title", title)
            }

            if (days != null) {
                args.putParcelable("event_recurring_days", days)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
