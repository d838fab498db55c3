package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.stream.RecurringSettings
import java.util.Date

/**
 * Hosts RecurringEventFragment, which returns the chosen "recurring_settings" (null for an event
 * that does not repeat).
 */
class RecurringEventActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(recurringSettings: RecurringSettings?, eventType: Int, startDate: Date?): Intent {
            return Intent(Edmodo.getInstance(), RecurringEventActivity::class.java).apply {
                putExtra("recurring_settings", recurringSettings as Parcelable?)
                putExtra("event_type", eventType)
                putExtra("start_date", startDate)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment? {
        return RecurringEventFragment.newInstance(
            intent.getParcelableExtra("recurring_settings"),
            intent.getIntExtra("event_type", EventCreationFragment.EVENT_TYPE_NORMAL),
            intent.getSerializableExtra("start_date") as? Date
        )
    }
}
