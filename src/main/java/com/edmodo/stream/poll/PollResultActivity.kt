/*
 * Shows poll results full screen. Callers build the launch Intent with createIntent, and the
 * activity unpacks those extras into a PollResultFragment as its main content. The action bar and
 * back button are hidden and the status bar is made translucent black.
 */
package com.edmodo.stream.poll

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.util.StatusBarCompat

import com.seltadex.edmodo.R

class PollResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.hideBackButton(this)
        supportActionBar?.hide()
    }

    override fun setStatusBarStyle() {
        StatusBarCompat.setStatusBarStyle(this, ContextCompat.getColor(this, R.color.black_translucent), false)

        // Assigning systemUiVisibility replaces every flag set before with LAYOUT_STABLE alone,
        // and this runs only from API level M upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun createMainContentFragment(): Fragment {
        // A missing poll extra yields null, which is passed on to the fragment as is; a missing
        // index defaults to 0.
        val poll = intent.getParcelableExtra(INTENT_KEY_POLL) as Poll?
        val currentIndex = intent.getIntExtra(INTENT_KEY_C_INDEX, 0)
        return PollResultFragment.newInstance(poll, currentIndex)
    }

    override fun getLayoutResource(): Int {
        return R.layout.poll_result_activity
    }

    companion object {

        /**
         * These keys tie createIntent to createMainContentFragment, so renaming one means changing
         * both sides together.
         */
        private const val INTENT_KEY_POLL = "poll"
        private const val INTENT_KEY_C_INDEX = "current_index"

        @JvmStatic
        fun createIntent(context: Context, poll: Poll?, currentIndex: Int): Intent {
            val intent = Intent(context, PollResultActivity::class.java).apply {
                putExtra(INTENT_KEY_POLL, poll)
                putExtra(INTENT_KEY_C_INDEX, currentIndex)
            }
            return intent
        }
    }
}
