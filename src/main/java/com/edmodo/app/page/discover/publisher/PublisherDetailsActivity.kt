/*
 * Hosts the detail screen for one publisher, chosen by a numeric id carried as an intent extra.
 * onCreate reads the id, onSaveInstanceState saves it and onNewIntent replaces it.
 * createMainContentFragment turns whatever id is current into a PublisherDetailsFragment. The
 * options menu adds a collapsed search view whose text field opens the search screen instead of
 * taking input.
 */
package com.edmodo.app.page.discover.publisher

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.util.SearchViewMenuItem

class PublisherDetailsActivity : BaseActivity() {

    private var mPublisherId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored state takes precedence over the intent. If the key is missing from whichever
        // source is used, the id falls back to -1.
        mPublisherId = savedInstanceState?.getLong(ARG_PUBLISHER_ID, -1) ?: intent.getLongExtra(ARG_PUBLISHER_ID, -1)
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // onNewIntent also calls this after changing the id, so each call builds a fragment for
        // the current mPublisherId.
        return PublisherDetailsFragment.newInstance(mPublisherId)
    }

    override fun onNewIntent(intent: Intent) {
        // This activity is reused when it is on top (SINGLE_TOP): show the publisher of the new
        // intent.
        super.onNewIntent(intent)
        setIntent(intent)
        mPublisherId = intent.getLongExtra(ARG_PUBLISHER_ID, -1)
        // The id was updated just above, so the replacement fragment shows the new publisher.
        replaceMainContentFragment(createMainContentFragment())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        searchView?.let { searchView ->
            searchView.visibility = View.VISIBLE
            SearchViewMenuItem(this, searchView, componentName, SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)
            val searchTextView: TextView = findViewById(R.id.search_src_text)
            // The field is not focusable, so a touch opens the search screen with an empty query
            // rather than letting the user type here.
            searchTextView.isFocusable = false
            searchTextView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val searchIntent = SearchableActivity.createIntent("")
                        startActivity(searchIntent)
                    }
                    v.performClick()
                    // Returning false leaves the touch unconsumed, so the view's own handling
                    // still runs.
                    return false
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(ARG_PUBLISHER_ID, mPublisherId)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val ARG_PUBLISHER_ID = "id"

        @JvmStatic
        fun createIntent(publisherId: Long): Intent {
            val intent = Intent(Edmodo.getInstance(), PublisherDetailsActivity::class.java)
                    .putExtra(ARG_PUBLISHER_ID, publisherId)
            // SINGLE_TOP reuses this activity if it is already on top; onNewIntent then shows the
            // new id.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
