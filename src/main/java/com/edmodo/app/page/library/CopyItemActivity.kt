/*
 * Hosts one library fragment in copy mode for a single library item. createIntent stores the item
 * as a parcelable extra, and createMainContentFragment reads it back under the same key and passes
 * it to EdmodoLibraryFragment with the COPY_ITEM type.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment

class CopyItemActivity : BaseSingleFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // Null if the activity was started without this extra, for example when it was not built
        // through createIntent.
        val libraryItem = intent.getParcelableExtra<EdmodoLibraryItem>(EXTRA_LIBRARY_ITEM)
        return EdmodoLibraryFragment.newInstance(EdmodoLibraryFragment.Type.COPY_ITEM, libraryItem)
    }

    companion object {
        private const val EXTRA_LIBRARY_ITEM = "library_item"

        fun createIntent(item: EdmodoLibraryItem): Intent {
            return Intent(Edmodo.getInstance(), CopyItemActivity::class.java).apply {
                putExtra(EXTRA_LIBRARY_ITEM, item)
            }
        }
    }
}
