/*
 * Hosts the static search filter screen. createIntent stores a title and two SearchFilter lists,
 * the available filters and the current selections, and createMainContentFragment forwards both to
 * StaticSearchFilterFragment. The keys search_filters and search_selects are repeated as literals
 * in the fragment, which also returns its result under search_selects, so the two files must keep
 * them in step. The close menu item ends the screen with RESULT_CANCELED.
 */
package com.edmodo.app.page.search.filter

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.search.data.SearchFilter

class StaticSearchFilterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title changes only when the extra exists; otherwise the activity keeps its default
        // title.
        intent.getStringExtra("title")?.let { title = it }
    }

    override fun createMainContentFragment(): Fragment {
        val filters = intent.getParcelableArrayListExtra<SearchFilter>("search_filters")
        val selects = intent.getParcelableArrayListExtra<SearchFilter>("search_selects")
        return StaticSearchFilterFragment.newInstance(filters, selects)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The empty title leaves only the close icon visible, and its id is matched below.
        menu.add(Menu.NONE, MENU_ITEM_CLOSE, Menu.NONE, "").apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setIcon(R.drawable.selector_svg_close_black)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            // A null item or any other id falls through to the base class.
            item != null && item.groupId == Menu.NONE && item.itemId == MENU_ITEM_CLOSE -> {
                setResult(RESULT_CANCELED)
                supportFinishAfterTransition()
                // Returns from the method directly, which has the same effect as yielding true
                // from the when.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private const val MENU_ITEM_CLOSE = 1

        fun createIntent(title: String?,
                         filters: ArrayList<SearchFilter>?,
                         selects: ArrayList<SearchFilter>?): Intent {
            // The lists are stored as given, nulls included, and
            // StaticSearchFilterFragment.newInstance drops any null entries later.
            val intent = Intent(Edmodo.getInstance(), StaticSearchFilterActivity::class.java)
            intent.putExtra("title", title)
            intent.putParcelableArrayListExtra("search_filters", filters)
            intent.putParcelableArrayListExtra("search_selects", selects)
            return intent
        }
    }
}
