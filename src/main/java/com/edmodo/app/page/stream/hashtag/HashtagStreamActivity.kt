/*
 * Opens the hashtag stream for one hashtag. The hashtag is passed as an intent extra and is also
 * used as the screen title and the page path. The content is a HashtagStreamFragment built from
 * that hashtag.
 */
package com.edmodo.app.page.stream.hashtag

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity

class HashtagStreamActivity : BaseActivity() {

    /**
     * substring(1) drops the first character, so "#math" gives "hashtag/math". A null hashtag
     * gives "hashtag/null".
     */
    override fun getPath(): String = "hashtag/${hashtag?.substring(1)}"

    private var hashtag: String? = null

    override fun createMainContentFragment(): Fragment {
        return HashtagStreamFragment.newInstance(hashtag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so hashtag is already set if the base class calls
        // createMainContentFragment or getPath during that call.
        hashtag = intent?.getStringExtra(KEY_HASHTAG)
        super.onCreate(savedInstanceState)
        title = hashtag
        this.showBackButton()
    }

    companion object {
        private const val KEY_HASHTAG = "hashtag"

        @JvmStatic
        fun createIntent(hashtag: String?): Intent =
                Intent(Edmodo.getInstance(), HashtagStreamActivity::class.java).apply {
                    putExtra(KEY_HASHTAG, hashtag)
                }
    }
}
