/*
 * Hosts a screen listing discover resources, opened by the intent from createIntent, which carries
 * a title, a query map and a content type. onCreate reads the content type and the title and shows
 * the back button. createMainContentFragment reads the content type again, adds the query and
 * passes both to the list fragment. A missing content type becomes 0.
 */
package com.edmodo.app.page.discover2.viewall

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import java.util.HashMap

class DiscoverResourceListActivity : BaseActivity() {

    companion object {
        fun createIntent(title: String?, query: HashMap<String, String>?, contentType: Int): Intent {
            val intent = Intent(Edmodo.getInstance(), DiscoverResourceListActivity::class.java)
            intent.putExtra("title", title)
            // A HashMap is Serializable, so it goes in as a serializable extra and is read back
            // with getSerializableExtra.
            intent.putExtra("query", query)
            intent.putExtra("content_type", contentType)
            return intent
        }
    }

    private var mContentType: Int

    init {
        mContentType = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContentType = intent.getIntExtra("content_type", 0)
        val title = intent.getStringExtra("title")
        // With no title extra the activity keeps its default title.
        if (null != title) setTitle(title)
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black)
    }

    override fun createMainContentFragment(): Fragment {
        var query: HashMap<String, String>? = null
        // Reads the intent directly rather than using the field, so the value is right even if
        // onCreate has not set it yet.
        mContentType = intent.getIntExtra("content_type", 0)
        try {
            // as? yields null when the extra is missing or not a HashMap, so the fragment gets a
            // null query; the key and value types are not checked.
            @Suppress("UNCHECKED_CAST")
            query = intent.getSerializableExtra(
                "query"
            ) as? HashMap<String, String>
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        return DiscoverResourceListFragment.newInstance(query, mContentType)
    }
}
