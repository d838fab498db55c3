/*
 * Opens a full-screen page for one message's video. launch and createIntent put the message id
 * into an Intent extra under "message_id", and createMainContentFragment reads it back to build
 * the detail fragment. onCreate tints the toolbar black and blanks the title, and
 * setStatusBarStyle paints the status bar black on Lollipop and later.
 */
package com.edmodo.app.page.discover.nexxgen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.ActivityUtil

class NexxGenNewsVideoDetailActivity : BaseActivity() {
    override fun getLayoutResource(): Int = R.layout.activity_nexxgen_news_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarColor(ContextCompat.getColor(this, R.color.true_black))
        title = ""
    }

    override fun setStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.true_black)
        }
    }

    override fun createMainContentFragment(): Fragment {
        // The key must match the one createIntent writes; a missing extra yields 0L, which is
        // passed on to the fragment as is.
        val messageId = intent.getLongExtra("message_id", 0L)

        return NexxGenNewsVideoDetailFragment.newInstance(messageId)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?, messageId: Long) {
            ActivityUtil.startActivity(context, createIntent(messageId))
        }

        @JvmStatic
        fun createIntent(messageId: Long): Intent {
            // Built against Edmodo.getInstance() rather than a caller's context, so createIntent
            // needs no Context; launch uses its context only to start the Intent.
            val intent = Intent(Edmodo.getInstance(), NexxGenNewsVideoDetailActivity::class.java)
            intent.putExtra("message_id", messageId)

            return intent
        }
    }
}
