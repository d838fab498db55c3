package com.edmodo.app.page.todo.event

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

/**
 * Hosts RemindParticipantsFragment, which returns the chosen "reminder_min_before" (0 for none).
 */
class RemindParticipantsActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun createIntent(reminderMinutesBefore: Int): Intent {
            return Intent(Edmodo.getInstance(), RemindParticipantsActivity::class.java).apply {
                putExtra("reminder_min_before", reminderMinutesBefore)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment? {
        return RemindParticipantsFragment.newInstance(intent.getIntExtra("reminder_min_before", 0))
    }
}
