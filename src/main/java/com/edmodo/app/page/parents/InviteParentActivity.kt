/*
 * Hosts the invite-parent fragment and tracks how often the user has been prompted to invite a
 * parent. The tracking-trigger extra sets the mode. Any trigger other than organic counts as a
 * prompt: it clears the up indicator and updates a stored prompt count and last-prompt time in
 * SharedPref. The fragment receives the whole launch intent and reports back through the listener
 * callbacks. With the existing-user-timer trigger, the up button opens the classes tab instead of
 * the default up handling.
 */
package com.edmodo.app.page.parents

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.util.ActivityUtil

class InviteParentActivity : BaseActivity(), InviteParentFragment.AccountSafetyListener {

    override fun getLayoutResource(): Int = R.layout.invite_parent_activity

    private fun isPrompted(): Boolean {
        // A missing intent or trigger extra gives null, which differs from organic, so that case
        // counts as prompted.
        return intent?.getStringExtra(KEY_TRACKING_TRIGGER) != TRIGGER_ORGANIC
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()

        if (isPrompted()) {
            setClearHomeAsUpIndicator()
            // Nothing checks savedInstanceState, so recreating the activity with a prompt trigger
            // raises the count again.
            userPromptCount += 1
            userLastPromptedTime = System.currentTimeMillis()
        }
    }

    override fun createMainContentFragment(): Fragment {
        return InviteParentFragment.newInstance(intent)
    }

    override fun onAccountSafetySuccessfully() {
        finish()
    }

    override fun onAccountSafetySkipClick() {
        // Skipping behaves like the back button rather than finishing directly.
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            if (it.itemId == android.R.id.home) {
                intent?.let {
                    intent ->
                    if (intent.getStringExtra(KEY_TRACKING_TRIGGER) == DEFAULT_PROMPT_PARENT_TRACKING) {
                        ActivityUtil.startActivity(this, NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_CLASSES))
                        finish()
                        return true
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val KEY_TRACKING_TRIGGER = "tracking_trigger"

        private const val KEY_STUDENT_ID = "student_id"

        private const val TRIGGER_ORGANIC = "organic"
        private const val DEFAULT_PROMPT_PARENT_TRACKING = "existing_user_timer"

        /**
         * Backed by SharedPref, so the count persists across launches. Each read and write goes
         * straight to storage.
         */
        private var userPromptCount: Int
            get() = SharedPref.get(SharedPrefKey.INVITE_PARENT_PROMPT_COUNT)
            set(count) {
                SharedPref.set(SharedPrefKey.INVITE_PARENT_PROMPT_COUNT, count)
            }

        /**
         * Holds the System.currentTimeMillis value recorded at the most recent prompt.
         */
        private var userLastPromptedTime: Long
            get() = SharedPref.get(SharedPrefKey.INVITE_PARENT_LAST_PROMPT_TIME)
            set(timeShown) {
                SharedPref.set(SharedPrefKey.INVITE_PARENT_LAST_PROMPT_TIME, timeShown)
            }

        private const val KEY_NAME = "name"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
                eventTrackingTrigger: String? = TRIGGER_ORGANIC,
                studentId: Long = -1,
                studentName: String? = null): Intent {
            return Intent(Edmodo.getInstance(), InviteParentActivity::class.java).apply {
                putExtra(KEY_TRACKING_TRIGGER, eventTrackingTrigger)
                putExtra(KEY_STUDENT_ID, studentId)
                putExtra(KEY_NAME, studentName)
            }
        }
    }

}
