/*
 * Opens a OneDrive browser in move mode for one item. The item's id comes from the launch intent
 * on first start and from saved state afterwards. It is saved again in onSaveInstanceState, so it
 * survives recreation.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.page.library.fragment.OneDriveLibraryFragment

class MoveOneDriveItemActivity : BaseLoginActivity() {

    private var mItemToMoveId: String? = null
    companion object {
        private const val KEY_ITEM_TO_MOVE_ID = "item_to_move_id"

        /**
         * Get the intent to start the activity
         * @param itemToMoveId The id of the item to move
         */
        fun createIntent(itemToMoveId: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), MoveOneDriveItemActivity::class.java)
            intent.putExtra(KEY_ITEM_TO_MOVE_ID, itemToMoveId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is assigned before super.onCreate, so it is already set if the base class asks
        // createMainContentFragment for content during that call. A missing extra leaves it null.
        mItemToMoveId = if (savedInstanceState == null) {
            intent.getStringExtra(KEY_ITEM_TO_MOVE_ID)
        } else {
            savedInstanceState.getString(KEY_ITEM_TO_MOVE_ID)

        }
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun onResume() {
        super.onResume()
        // Setting the title in onResume rather than onCreate reapplies it each time the activity
        // returns to the foreground.
        setTitle(R.string.select_destination_folder)
    }

    override fun createMainContentFragment(): Fragment {
        return OneDriveLibraryFragment.newInstance(OneDriveLibraryFragment.ACTION_MOVE, mItemToMoveId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_ITEM_TO_MOVE_ID, mItemToMoveId)
        super.onSaveInstanceState(outState)
    }

}
