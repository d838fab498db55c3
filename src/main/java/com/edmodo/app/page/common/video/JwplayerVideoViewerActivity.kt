/*
 * Hosts a single attachment in an EdmodoJWPlayerFragment with a black toolbar and status bar. The
 * attachment comes from the "attachment" extra set by createIntent on first launch, or from saved
 * state after recreation, and it is saved back under the same key. When there is no attachment, no
 * fragment is added, and the close menu item finishes the activity.
 */
package com.edmodo.app.page.common.video

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.util.FragmentManagerUtil

class JwplayerVideoViewerActivity : BaseActivity() {
    private var mAttachment: Attachable? = null
    private var mJWPlayerFragment: EdmodoJWPlayerFragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_jwplayerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the launch intent; the key must match both
        // onSaveInstanceState and createIntent.
        val bundle = savedInstanceState ?: intent?.extras
        if (bundle != null) {
            mAttachment = bundle.getParcelable("attachment");
        }

        super.onCreate(savedInstanceState)
        setToolbarColor(resources.getColor(R.color.true_black))
        title = ""

        setJWPlayerFragment(mAttachment);
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("attachment", mAttachment);

        super.onSaveInstanceState(outState)
    }

    override fun setStatusBarStyle() {
        // window.statusBarColor exists only from API 21, so older versions keep the default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(R.color.true_black)
        }
    }

    private fun setJWPlayerFragment(attachable: Attachable?) {
        if (attachable == null) {
            return
        }

        val supportFragmentManager = supportFragmentManager
        FragmentManagerUtil.run {
            add(this@JwplayerVideoViewerActivity, R.id.fl_video_container) {
                EdmodoJWPlayerFragment.newInstance(attachable).also {
                    mJWPlayerFragment = it
                }
            }
        }

        // If the factory lambda did not run, the field is still null, so the fragment already in
        // the container is looked up instead.
        if (mJWPlayerFragment == null) {
            mJWPlayerFragment = supportFragmentManager.findFragmentById(R.id.fl_video_container)
                    as? EdmodoJWPlayerFragment
        }

        // Runs the pending transaction immediately, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.executePendingTransactions()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_right_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_right_close) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createIntent(attachment: Attachable?) = Intent(Edmodo.getInstance(), JwplayerVideoViewerActivity::class.java).apply {
            putExtra("attachment", attachment)
        }
    }
}
