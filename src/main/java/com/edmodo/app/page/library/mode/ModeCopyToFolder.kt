/*
 * Drives the library browser in copy mode: the item to copy comes from the fragment arguments
 * under "library_item", the user moves through folders, and the Copy menu action sends the item id
 * and the current folder id to the copy endpoint on an IO context. The Copy action is grayed out
 * and disabled while the current folder equals the item's parent folder. It is rechecked whenever
 * the menu is built or the folder level changes. On success the item's parentId is updated and the
 * item goes back to the calling activity as an OK result before that activity finishes.
 */
package com.edmodo.app.page.library.mode

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.get.LibraryItemsRequest
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.util.MenuUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ModeCopyToFolder(private val fragment: EdmodoLibraryFragment) : ModeEdmodoLibrary(fragment) {

    /**
     * Read from the arguments and saved under the same key, so it survives recreation; while it is
     * null, allowStepIntoFolder refuses every folder.
     */
    private var mItemToCopy: EdmodoLibraryItem? = null
    /**
     * Cached in createOptionsMenu and null until then, so the ?. assignment in checkCopyMenuEnable
     * changes nothing before the menu exists.
     */
    private var copyMenu: MenuItem? = null

    init {
        // Without this the fragment gets no menu callbacks, and the Copy action never appears.
        fragment.setHasOptionsMenu(true)
    }

    override fun getType(): EdmodoLibraryFragment.Type = EdmodoLibraryFragment.Type.COPY_ITEM

    override fun restoreStates(arguments: Bundle?) {
        super.restoreStates(arguments)
        arguments?.apply {
            mItemToCopy = this.getParcelable("library_item")
        }
    }

    override fun saveStates(outState: Bundle) {
        super.saveStates(outState)
        outState.putParcelable("library_item", mItemToCopy)
    }


    override fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.createOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.copy_library_item_menu, menu)
        copyMenu = menu.findItem(R.id.mnuCopy)
        checkCopyMenuEnable()
    }

    override fun optionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuCopy -> copyLibraryItem()
            else -> super.optionsItemSelected(item)
        }
    }

    override fun upOneLevel() {
        super.upOneLevel()
        // The enable check reads currentFolderId, so it runs after the base class has changed
        // levels.
        checkCopyMenuEnable()
    }

    override fun downOneLevel(nextParentId: Long) {
        super.downOneLevel(nextParentId)
        checkCopyMenuEnable()
    }

    override fun getNetworkRequest(
        callback: NetworkCallbackWithHeaders<List<EdmodoLibraryItem>>?,
        offset: Int
    ): LibraryItemsRequest {
        // Only folders are listed as copy targets
        return LibraryItemsRequest(callback, offset, currentFolderId)
    }

    /**
     * Returns true at once to mark the menu event as handled; the copy itself finishes later
     * inside the UI coroutine.
     */
    private fun copyLibraryItem(): Boolean {
        launchUI(fragment) {
            try {
                withIO {
                    // A folder id that is not above zero is sent as 0; for example, -1 becomes 0.
                    OneAPI.service.copyLibraryItem(mItemToCopy?.id
                            ?: 0L, if (currentFolderId > 0L) currentFolderId else 0L)
                }

                // Updated locally so the item handed back to the caller carries its new folder.
                mItemToCopy?.parentId = currentFolderId

                ToastUtil.showShort(R.string.item_was_copied)

                // The coroutine can resume after the fragment is detached, so the result is
                // delivered only while the fragment is still added.
                if (fragment.isAdded) {
                    val intent = Intent()
                    intent.putExtra("library_item", mItemToCopy)

                    fragment.activity?.apply {
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            } catch (e: NetworkError) {
                val errors = NetworkErrorUtil.getErrors(e)
                when {
                    // Server error texts are matched by substring to pick a specific toast, and
                    // anything unmatched goes to the generic handler.
                    errors?.contains("Cannot update an item with another user as the creator") == true -> {
                        ToastUtil.showShort(R.string.update_library_item_error_1)
                    }
                    errors?.contains("Remove folders or files to create more space") == true -> {
                        ToastUtil.showShort(R.string.update_library_item_error_4)
                    }
                    else -> NetworkErrorHandler.showToast(e)
                }
            }
        }
        return true
    }

    override fun allowStepIntoFolder(folderId: Long): Boolean {
        // Stops the user from entering the folder that is itself the item being copied.
        return mItemToCopy != null && mItemToCopy?.id != folderId
    }

    private fun checkCopyMenuEnable() {
        // For example, parentId 5 with current folder 5 gives false, so the action is gray and
        // disabled.
        val isEnable = currentFolderId != mItemToCopy?.parentId
        val menuColor = if (isEnable) {
            Edmodo.getColorById(R.color.black)
        } else {
            Color.GRAY
        }
        MenuUtil.setMenuItemColor(copyMenu, menuColor)

        copyMenu?.isEnabled = isEnable
    }

    override fun shouldDisplayEditOptions(libraryItem: EdmodoLibraryItem) = false
}
