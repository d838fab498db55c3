/*
 * Hosts GroupUpcomingFragment for one Group under the Upcoming title, with a close icon as the
 * back button, and keeps the group across recreation under the "group" bundle key.
 */
package com.edmodo.app.page.todo.calendar

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.recipients.Group

class GroupUpcomingActivity : BaseActivity() {
    private var mGroup: Group? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is preferred over the launch intent; both carry the group under the same
        // "group" key that createIntent and onSaveInstanceState write.
        val bundle = savedInstanceState ?: intent?.extras
        if (bundle != null) {
            mGroup = bundle.getParcelable("group")
        }
        super.onCreate(savedInstanceState)

        setTitle(R.string.upcoming)
        showBackButton(R.drawable.svg_ic_close_black)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    /**
     * A null group is passed on unchanged to the fragment.
     */
    override fun createMainContentFragment(): Fragment = GroupUpcomingFragment.newInstance(mGroup)

    companion object {
        @JvmStatic
        fun createIntent(group: Group?) =
                Intent(Edmodo.getInstance(), GroupUpcomingActivity::class.java).apply {
                    putExtra("group", group)
                }
    }
}
