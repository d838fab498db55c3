/*
 * Opens the poll results screen for one poll option from the message detail screen. The fragment,
 * poll and option index are captured at construction. Invoking with the host activity starts
 * PollResultActivity through the fragment.
 */
package com.edmodo.app.page.stream.detail

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.page.stream.poll.PollResultActivity
import com.edmodo.app.util.ActivityUtil

/**
 * An action to be triggered user click on PollStat option item
 */
internal class PollStatResultClickAction(private val fragment: MessageDetailFragment, private val poll: Poll,
                                        private val index: Int) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        ActivityUtil.startActivity(fragment, PollResultActivity.createIntent(poll, index))
        // This is called right after the start so the fade-in applies to the newly opened screen.
        activity.overridePendingTransition(R.anim.fade_in, 0)
    }
}
