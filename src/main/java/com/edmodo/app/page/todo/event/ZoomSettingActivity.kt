/*
 * Hosts a ZoomSettingFragment in an activity that shows a close icon as its back button. The
 * fragment receives the option items that createIntent packed into the launching intent.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.planner.EventOptionItem

class ZoomSettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this as AppCompatActivity).showBackButton(R.drawable.svg_ic_close_black)
    }

    override fun createMainContentFragment(): Fragment? {
        // Null when the intent carries no list; the null is passed to newInstance unchanged.
        val eventOptionItems = intent.getParcelableArrayListExtra<EventOptionItem>(EVENT_OPTION_ITEM)

        return ZoomSettingFragment.newInstance(eventOptionItems)
    }

    companion object {
        private const val EVENT_OPTION_ITEM = "event_option_item"

        fun createIntent(items: List<EventOptionItem>?): Intent {
            return Intent(Edmodo.getInstance(), ZoomSettingActivity::class.java).apply {
                // Null entries are dropped before the list is copied into an ArrayList. A null
                // input list stores a null extra, which createMainContentFragment then reads back
                // as null.
                putParcelableArrayListExtra(EVENT_OPTION_ITEM, items?.filterNotNull()?.toCollection(ArrayList<EventOptionItem>()) )
            }
        }
    }
}
