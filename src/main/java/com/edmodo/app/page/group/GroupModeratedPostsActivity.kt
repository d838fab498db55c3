/*
 * Screen that wraps GroupModeratedPostsFragment under a header with a translucent black status bar
 * and a back button, and slides down off screen when closed. createIntent stores the group id and
 * type as extras, and createMainContentFragment reads them back under the same keys to build the
 * fragment. The fragment reports its scroll position through onScrollToTop, and the activity uses
 * that to flatten or raise the header.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.library.ui.util.UiUtil

class GroupModeratedPostsActivity : BaseActivity(), GroupModeratedPostsFragment.OnModeratedPostsScrollListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Third argument false is passed with the translucent black color for the status bar
        // style.
        StatusBarCompat.setStatusBarStyle(this, resources.getColor(R.color.black_translucent), false)
        ActivityExtension.showBackButton(this)

        // The Done view may be missing from the layout, so the lookup is null-checked; when
        // present it closes the screen through the overridden finish.
        val tvDone = findViewById<TextView>(R.id.done)
        tvDone?.let {
            it.setOnClickListener { finish() }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_group_moderated_posts
    }

    override fun createMainContentFragment(): Fragment {
        // Keys must match createIntent; a missing id falls back to 0 and a missing type to null.
        val groupId = intent.getLongExtra("group_id", 0)
        val type = intent.getStringExtra("type")
        return GroupModeratedPostsFragment.newInstance(groupId, type)
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, including Done, so the screen always leaves with the push-up exit
        // animation and no enter animation.
        overridePendingTransition(0, R.anim.push_up_out)
    }

    /**
     * At the top the header loses its elevation; once scrolled it gets the toolbar elevation
     * shadow. Below Lollipop neither branch changes anything.
     */
    override fun onScrollToTop(isTop: Boolean) {
        if(isTop) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val layout = findViewById<LinearLayout>(R.id.layout_header)
                if (null != layout) {
                    layout.elevation = 0F
                }
            }
        }else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val layout = findViewById<LinearLayout>(R.id.layout_header)
                if (null != layout) {
                    layout.elevation = UiUtil.getDimenInPixels(this, R.dimen.toolbar_elevation).toFloat()
                }
            }
        }
    }

    companion object {
        fun createIntent(groupId: Long, groupType: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupModeratedPostsActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("type", groupType)
            return intent
        }
    }
}
