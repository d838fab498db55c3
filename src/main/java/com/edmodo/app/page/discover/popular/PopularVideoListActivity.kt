/*
 * Hosts PopularVideoListFragment as its main content and sets the popular-videos title and a back
 * arrow in onCreate.
 */
package com.edmodo.app.page.discover.popular

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton

@Deprecated("If Discover v2 is available, this can be deleted")
class PopularVideoListActivity : BaseActivity() {

    // region Override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.popular_videos)
        showBackButton(R.drawable.svg_ic_left_arrow_2_black)
    }

    override fun createMainContentFragment(): Fragment {
        return PopularVideoListFragment.newInstance()
    }

    // endregion

    companion object {
        @JvmStatic
        fun createIntent() = Intent(Edmodo.getInstance(), PopularVideoListActivity::class.java)
    }
}
