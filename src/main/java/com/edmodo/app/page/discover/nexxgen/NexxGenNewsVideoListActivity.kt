/*
 * Hosts a publisher's video list. The title and publisher user id come from the launching Intent
 * on first creation and from the saved state after recreation, and createMainContentFragment
 * passes the id to the list fragment. onSaveInstanceState writes both values again under the same
 * keys, so they survive each recreation.
 */
package com.edmodo.app.page.discover.nexxgen

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

@Deprecated("If Discover v2 is available, this can be deleted")
class NexxGenNewsVideoListActivity : BaseActivity() {

    private var mTitle: String? = null
    private var mPublisherUserId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title")
            mPublisherUserId = savedInstanceState.getLong("publisher_user_id")
        } else {
            mTitle = intent.getStringExtra("title")
            // A missing extra gives 0 as the publisher id.
            mPublisherUserId = intent.getLongExtra("publisher_user_id", 0)
        }

        // The fields are filled before super.onCreate so that mPublisherUserId is already set in
        // case createMainContentFragment is called during it.
        super.onCreate(savedInstanceState)

        // A null title leaves the activity's default title unchanged.
        if (mTitle != null) {
            title = mTitle
        }

        showBackButton(R.drawable.svg_ic_left_arrow_2_black)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("title", mTitle)
        outState.putLong("publisher_user_id", mPublisherUserId)

        super.onSaveInstanceState(outState)
    }

    /**
     * Uses whatever id onCreate restored, so the list after recreation matches the one first
     * shown.
     */
    override fun createMainContentFragment(): Fragment =
        NexxGenNewsVideoListFragment.newInstance(mPublisherUserId)

    companion object {
        @JvmStatic
        fun createIntent(title: String?, publisherUserId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), NexxGenNewsVideoListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("publisher_user_id", publisherUserId)
            return intent
        }
    }
}
