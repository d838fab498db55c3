/*
 * Hosts CreatePollFragment with a back button in the action bar. createIntent stores the optional
 * Poll under the "poll" extra, and createMainContentFragment reads that same key to build the
 * fragment, so the two keys must stay equal. A null poll passes through as null.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.Poll

class CreatePollActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init action bar
        this.showBackButton()

        setClearHomeAsUpIndicator()
    }

    override fun createMainContentFragment(): Fragment =
            CreatePollFragment.newInstance(
                    poll = intent.getParcelableExtra("poll"))

    companion object {

        // Built against the application instance rather than a calling Activity.
        fun createIntent(poll: Poll?): Intent =
                Intent(Edmodo.getInstance(), CreatePollActivity::class.java).apply {
                    putExtra("poll", poll) }
    }
}
