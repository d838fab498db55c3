/*
 * Shows recent posts for a list of hashtag names passed through the intent. The names are read
 * into mTopics in onCreate and handed to RecentHashtagPostFragment as the main content.
 */
package com.edmodo.app.page.stream.hashtag

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity

class RecentHashtagPostActivity : BaseActivity() {
    private var mTopics: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // mTopics is set before super.onCreate so it is ready if the base class requests the
        // fragment during that call. It stays null when the extra is missing.
        mTopics = intent.getStringArrayListExtra(EXTRA_TOPICS)
        super.onCreate(savedInstanceState)
        setTitle(R.string.recent_hashtag_posts)
        this.showBackButton(R.drawable.svg_ic_left_arrow_2_black)
    }

    override fun createMainContentFragment(): Fragment? {
        return RecentHashtagPostFragment.newInstance(mTopics)
    }

    companion object {
        private const val EXTRA_TOPICS = "topics"

        fun createIntent(topics: List<String?>?): Intent {
            val intent = Intent(Edmodo.getInstance(), RecentHashtagPostActivity::class.java)
            // Null names are dropped, so ["a", null, "b"] is stored as ["a", "b"]. A null list
            // stores a null extra.
            intent.putStringArrayListExtra(EXTRA_TOPICS, topics?.filterNotNullTo(ArrayList()))
            return intent
        }
    }
}
