/*
 * Full-screen activity that shows poll results. createIntent packs the poll and a starting index
 * into extras, and createMainContentFragment reads them back to build a PollResultFragment.
 * onCreate hides the back button and action bar, and setStatusBarStyle makes the status bar
 * translucent.
 */
package com.edmodo.app.page.stream.poll

import com.edmodo.app.base.hideBackButton
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.util.StatusBarCompat

class PollResultActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(poll: Poll?, currentIndex: Int): Intent {
            // The application instance serves as context, so callers need not pass an Activity.
            val intent = Intent(Edmodo.getInstance(), PollResultActivity::class.java)
            intent.putExtra("poll", poll)
            intent.putExtra("current_index", currentIndex)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.hideBackButton()
        supportActionBar?.hide()
    }

    override fun getLayoutResource(): Int {
        return R.layout.poll_result_activity
    }

    override fun createMainContentFragment(): Fragment {
        // The poll is null when the extra is absent, and it is passed on unchanged.
        val poll = intent.getParcelableExtra<Poll>("poll")
        // Falls back to index 0 when no index was supplied.
        val currentIndex: Int = intent.getIntExtra("current_index", 0)
        return PollResultFragment.newInstance(poll, currentIndex)
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(
                this,
                ContextCompat.getColor(this, R.color.black_translucent),
                false
        )
        // This layout flag is only applied on API 23 and above. Older devices get just the
        // translucent color set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
