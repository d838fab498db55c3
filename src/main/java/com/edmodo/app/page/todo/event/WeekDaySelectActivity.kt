/*
 * Hosts WeekDaySelectFragment, carrying a title and the current recurring days in its intent; the
 * title names this screen and is also handed to the fragment along with the days.
 */
package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.RecurringSettings

class WeekDaySelectActivity:BaseActivity(){
    companion object {
        @JvmStatic
        fun createIntent(title:String?, days:RecurringSettings.Days?):Intent{
            val intent = Intent(Edmodo.getInstance(), WeekDaySelectActivity::class.java).apply {
                // The cast selects the Parcelable putExtra overload; null days are stored as a
                // null extra that the fragment then receives.
                putExtra("event_recurring_days", days as Parcelable?)
                putExtra("title", title)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        title = intent.getStringExtra("title")
    }

    override fun createMainContentFragment(): Fragment? {
        return WeekDaySelectFragment.newInstance(intent.getStringExtra("title"), intent.getParcelableExtra("event_recurring_days"))
    }
}
