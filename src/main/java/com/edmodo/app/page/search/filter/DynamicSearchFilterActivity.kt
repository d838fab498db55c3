/*
 * Hosts the dynamic search filter screen. createIntent packs a title and a filter list into
 * extras, onCreate shows the title, and createMainContentFragment hands the list to a
 * DynamicSearchFilterFragment. The filter extra uses the fragment's KEY_FILTERS constant, so both
 * sides read and write the same key. The toolbar close icon ends the screen with RESULT_CANCELED,
 * while an OK result comes from the fragment's apply button.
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
import com.edmodo.app.model.datastructure.search.SearchFilter

class DynamicSearchFilterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives a null title.
        title = intent.getStringExtra(KEY_TITLE)
    }

    override fun createMainContentFragment(): Fragment {
        // A missing extra passes null, and the fragment then falls back to an empty list in its
        // onCreate.
        val filters = intent?.getParcelableArrayListExtra<SearchFilter.Filter>(DynamicSearchFilterFragment.KEY_FILTERS)
        return DynamicSearchFilterFragment.newInstance(filters)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The empty title leaves only the icon visible, and MENU_ITEM_CLOSE is the id matched in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, MENU_ITEM_CLOSE, Menu.NONE, "").apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setIcon(R.drawable.selector_svg_close_black)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            // Only the close item added above is handled here, and other items go to the base
            // class.
            item!!.groupId == Menu.NONE && item.itemId == MENU_ITEM_CLOSE -> {
                setResult(RESULT_CANCELED)
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val KEY_TITLE = "title"

        private const val MENU_ITEM_CLOSE = 1

        /**
         * Uses the application instance as the Context, so callers only need to start the returned
         * intent.
         */
        fun createIntent(title: String?, filters: List<SearchFilter.Filter>?): Intent {
            return Intent(Edmodo.getInstance(), DynamicSearchFilterActivity::class.java)
                    .apply {
                        putExtra(KEY_TITLE, title)
                        // filterNotNullTo copies into a new ArrayList without nulls, so [a, null,
                        // b] becomes [a, b]; a null list stays null.
                        putParcelableArrayListExtra(DynamicSearchFilterFragment.KEY_FILTERS, filters?.filterNotNullTo(ArrayList()))
                    }
        }
    }
}
