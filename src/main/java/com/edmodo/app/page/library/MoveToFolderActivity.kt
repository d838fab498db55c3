/*
 * Lets the user pick a destination folder for one Edmodo library item by showing the Edmodo
 * library in move-to-folder mode. The item travels in the launch intent under "library_item" and
 * is read back when the content fragment is created.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment

class MoveToFolderActivity : BaseActivity() {

    companion object {
        /**
         * Get the intent to start the activity
         * @param item EdmodoLibraryItem which will be moved into a folder
         */
        fun createIntent(item: EdmodoLibraryItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), MoveToFolderActivity::class.java)

            intent.putExtra(
                "library_item",
                item
            )
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // The key must match the one written in createIntent. When no item was passed, the
        // fragment receives null.
        val itemToMove = intent.getParcelableExtra<EdmodoLibraryItem>(
            "library_item"
        )
        return EdmodoLibraryFragment.newInstance(
            EdmodoLibraryFragment.Type.MOVE_TO_FOLDER,
            itemToMove
        )

    }

}
