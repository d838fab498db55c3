/*
 * Hosts TimelineFilterFragment and passes on the show-event flag and the group ids that
 * createIntent put into the Intent. The title is set again on every resume.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

/**
 * Description: 时间线过滤页面
 */
class TimelineFilterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun onResume() {
        super.onResume()

        setTitle(R.string.filter)
    }

    override fun createMainContentFragment(): Fragment {
        val intent = intent

        val showEvent = intent.getBooleanExtra("show_event", false)
        // Null when createIntent got a null list; showEvent defaults to false.
        val groupIds = intent.getLongArrayExtra("selected_group_position")

        return TimelineFilterFragment.newInstance(showEvent, groupIds)
    }

    companion object {
        fun createIntent(showEvent: Boolean, selectedGroups: List<Long>?): Intent {
            val context = Edmodo.getInstance()

            return Intent(context, TimelineFilterActivity::class.java).apply {
                putExtra("show_event", showEvent)
                // The list becomes a LongArray so it fits an Intent extra; null stays null.
                putExtra("selected_group_position", selectedGroups?.toLongArray())
            }
        }
    }
}
