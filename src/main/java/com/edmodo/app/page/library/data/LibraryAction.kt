/*
 * Describes one entry of a library action menu (an action code, an icon resource and a label) and
 * builds the menus for Edmodo, OneDrive and Google Drive items. Entries implement Parcelable by
 * hand, writing and reading fields in one fixed order. The build functions return lists in display
 * order. The Edmodo item menu depends on the item's type, its availability and rules from the
 * ModeEdmodoLibrary passed in, with a private editability check gating most entries.
 */
package com.edmodo.app.page.library.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.page.discover.UnavailableResource
import com.edmodo.app.page.library.mode.ModeEdmodoLibrary
import com.edmodo.library.core.LogUtil

/**
 * Library action item.
 */
data class LibraryAction(
        val action: Int,
        @DrawableRes val icon: Int,
        val name: String
) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in CREATOR.createFromParcel: action, icon, then name.
     * Changing one side alone would shift every value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(action)
        dest.writeInt(icon)
        dest.writeString(name)
    }

    companion object {
        /**
         * Android looks up a static CREATOR field to unparcel this type; JvmField exposes the
         * companion property as that static field.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LibraryAction> {
            override fun createFromParcel(source: Parcel): LibraryAction {
                // Arguments are read in constructor order, which is the same order writeToParcel
                // used.
                return LibraryAction(source.readInt(), source.readInt(), source.readString())
            }

            override fun newArray(size: Int): Array<LibraryAction?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Codes from ACTION_CREATE_FOLDER to ACTION_FORM_CAMERA make up the add menu; the rest
         * label item actions and the drive disconnect entry.
         */
        const val ACTION_CREATE_FOLDER = 0
        const val ACTION_ADD_FILE = 1
        const val ACTION_ADD_LINK = 2
        const val ACTION_FORM_GALLERY = 3
        const val ACTION_FORM_CAMERA = 4

        const val ACTION_DETAIL = 5
        const val ACTION_COPY = 6
        const val ACTION_MOVE = 7
        const val ACTION_DELETE = 8
        const val ACTION_ATTACH_POST = 9
        const val ACTION_SHARE = 10
        const val ACTION_UNSHARE = 11
        const val ACTION_DISCONNECT = 12

        /**
         * Returns the five add options in a fixed order, with labels resolved from string
         * resources.
         */
        fun buildAddAction(): List<LibraryAction> {
            val addAction = mutableListOf<LibraryAction>()
            addAction.add(LibraryAction(ACTION_CREATE_FOLDER, R.drawable.ic_svg_action_folder,
                    Edmodo.getStringById(R.string.create_folder)))
            addAction.add(LibraryAction(ACTION_ADD_FILE, R.drawable.ic_svg_library_file,
                    Edmodo.getStringById(R.string.add_file)))
            addAction.add(LibraryAction(ACTION_ADD_LINK, R.drawable.ic_svg_action_add_link,
                    Edmodo.getStringById(R.string.add_link)))
            addAction.add(LibraryAction(ACTION_FORM_GALLERY, R.drawable.ic_svg_action_gallery,
                    Edmodo.getStringById(R.string.from_camera_roll)))
            addAction.add(LibraryAction(ACTION_FORM_CAMERA, R.drawable.ic_svg_action_camera,
                    Edmodo.getStringById(R.string.from_camera)))
            return addAction
        }

        /**
         * Create folder always comes first; the disconnect entry is left out when the menu is
         * opened from search, giving one entry instead of two.
         */
        fun buildOneDriveMenuAction(isFromSearch: Boolean = false): List<LibraryAction> {
            val addAction = mutableListOf<LibraryAction>()
            addAction.add(LibraryAction(ACTION_CREATE_FOLDER, R.drawable.ic_svg_action_folder,
                    Edmodo.getStringById(R.string.create_folder)))

            if (!isFromSearch) {
                addAction.add(LibraryAction(ACTION_DISCONNECT, R.drawable.ic_svg_action_disconnect,
                        Edmodo.getStringById(R.string.disconnect_one_drive)))
            }
            return addAction
        }

        fun buildGoogleDriveMenuAction(): List<LibraryAction> {
            val addAction = mutableListOf<LibraryAction>()

            addAction.add(LibraryAction(ACTION_DISCONNECT, R.drawable.ic_svg_action_disconnect,
                    Edmodo.getStringById(R.string.disconnect_google_drive)))
            return addAction
        }

        fun buildOneDriveMoreAction(libraryItem: OneDriveLibraryItem): List<LibraryAction> {
            val actions = mutableListOf<LibraryAction>()
            actions.add(LibraryAction(ACTION_MOVE, R.drawable.ic_svg_action_move_item,
                    Edmodo.getStringById(R.string.move)))
            actions.add(LibraryAction(ACTION_DELETE, R.drawable.ic_svg_action_delete,
                    Edmodo.getStringById(R.string.delete)))
            return actions
        }

        fun buildGoogleDriveMoreAction(libraryItem: GoogleDriveLibraryItem): List<LibraryAction> {
            val actions = mutableListOf<LibraryAction>()
            actions.add(LibraryAction(ACTION_DELETE, R.drawable.ic_svg_action_delete,
                    Edmodo.getStringById(R.string.delete)))
            return actions
        }

        /**
         * Builds the action menu for the more button of content items.
         */
        fun buildMoreAction(libraryItem: EdmodoLibraryItem, libraryMode: ModeEdmodoLibrary): List<LibraryAction> {
            val actions = mutableListOf<LibraryAction>()
            // Unavailable items lose attach, share, copy and move, but keep Details and, if
            // editable, Delete or Unshare.
            val isUnavailable = UnavailableResource.isUnavailable(libraryItem.item)
            val isEditable = isEditable(libraryItem, libraryMode)
            val isItemShowingDeleteButton = libraryMode.shouldShowDeleteButton(libraryItem)
            val isItemShowingMoveButton = libraryMode.shouldShowMoveButton(libraryItem)
            val isItemShowingCopyButton = libraryMode.shouldShowCopyButton(libraryItem)

            // Example: an editable, available plain file whose mode allows copy, move and delete
            // yields Attach to post, Copy, Move, Details, Delete, in that order.
            if (isEditable && !isUnavailable) {
                // Attach or Share
                if (libraryItem.typeInt == EdmodoLibraryItem.TYPE_ZOOM_RECORDING) {
                    // Zoom recordings get Share instead of Attach to post; folders, up-one-level
                    // rows and shared items get neither.
                    actions.add(LibraryAction(ACTION_SHARE, R.drawable.ic_svg_action_attach_post,
                            Edmodo.getStringById(R.string.share)))
                } else if (libraryItem.typeInt != EdmodoLibraryItem.TYPE_FOLDER && libraryItem.typeInt != EdmodoLibraryItem.TYPE_UP_ONE_LEVEL
                        && libraryItem.typeInt != EdmodoLibraryItem.TYPE_SHARED_ITEM) {
                    actions.add(LibraryAction(ACTION_ATTACH_POST, R.drawable.ic_svg_action_attach_post,
                            Edmodo.getStringById(R.string.attach_to_post)))
                }

                // Copy
                if (isItemShowingCopyButton) {
                    actions.add(LibraryAction(ACTION_COPY, R.drawable.ic_svg_action_copy,
                            Edmodo.getStringById(R.string.copy)))
                }

                // Move
                if (isItemShowingMoveButton) {
                    actions.add(LibraryAction(ACTION_MOVE, R.drawable.ic_svg_action_move_item,
                            Edmodo.getStringById(R.string.move)))
                }
            }

            // Details
            actions.add(LibraryAction(ACTION_DETAIL, R.drawable.ic_svg_action_info,
                    Edmodo.getStringById(R.string.details)))


            // Details is added unconditionally, so even a non-editable item's menu has one entry;
            // delete-type actions follow it only for editable items that the mode allows.
            if (isEditable) {
                if (isItemShowingDeleteButton) {
                    // Unshare or Delete
                    if (libraryItem.typeInt == EdmodoLibraryItem.TYPE_SHARED_ITEM) {
                        // Shared items are removed from the share rather than deleted, and this
                        // entry reuses the delete icon.
                        actions.add(LibraryAction(ACTION_UNSHARE, R.drawable.ic_svg_action_delete,
                                Edmodo.getStringById(R.string.unshare)))
                    } else {
                        actions.add(LibraryAction(ACTION_DELETE, R.drawable.ic_svg_action_delete,
                                Edmodo.getStringById(R.string.delete)))
                    }
                }
            }

            return actions
        }

        /**
         * Returns true only when the mode enables editing, the mode wants edit options for this
         * item, the item is not the up-one-level row, it is not a system folder, and its owner
         * type is "group" or "user".
         */
        private fun isEditable(libraryItem: EdmodoLibraryItem, libraryMode: ModeEdmodoLibrary): Boolean {
            var isEditable = false
            if (libraryMode.isEditingEnabled && libraryMode.shouldDisplayEditOptions(libraryItem) &&
                    libraryItem.typeInt != EdmodoLibraryItem.TYPE_UP_ONE_LEVEL) {
                // Non-folder content casts to null and skips the system folder check.
                val folder = libraryItem.item as? Folder
                if (folder != null && folder.isSystemFolder) {
                    // No actions for system folder
                    return false
                }

                // The outer condition already requires isEditingEnabled, so this branch yields
                // true for group and user owners; any other owner type is logged and treated as
                // not editable.
                isEditable = when (libraryItem.ownerType) {
                    "group", "user" -> libraryMode.isEditingEnabled
                    else -> {
                        LogUtil.w { "Unrecognized owner-type check : ${libraryItem.ownerType}" }
                        false
                    }
                }
            }
            return isEditable
        }
    }
}
