/*
 * Shows a bottom-sheet dialog describing one library item: its title, an icon or thumbnail, its
 * name, its size and when it was modified. newInstance stores the item through CacheHelper in the
 * fragment arguments, onCreate reads it back into libraryItem, and onViewCreated fills the views
 * from it. The fragment should therefore be built with newInstance. Shared items and sym links are
 * looked through to the item they point at when deciding folder status and size.
 */
package com.edmodo.app.page.library.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FileSizeUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.library.util.cache.CacheHelper

class LibraryDetailBottomSheetFragment : ShowOnResumeBottomSheetDialogFragment() {
    /**
     * Stays null when the arguments hold no cached item, and then onViewCreated leaves every view
     * at its layout default.
     */
    private var libraryItem: EdmodoLibraryItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key that newInstance wrote with, so the two must stay in step.
        libraryItem = CacheHelper.getParcelCache(arguments.orEmpty(), EDMODO_LIBRARY_ITEM)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // If the dialog has no window yet, no animation style is applied.
        dialog.window?.setWindowAnimations(R.style.Dialog_Fullscreen)
        return dialog
    }

    override fun getLayoutId(): Int = R.layout.library_detail_bottom_sheet_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        libraryItem?.let {
            val item: EdmodoLibraryItem = it
            // Type 4 prefers the title of the wrapped attachable
            val title: String? = if (item.typeInt == EdmodoLibraryItem.TYPE_ASSIGNMENT) {
                val attachable: Attachable? = item.item
                attachable?.title ?: item.title
            } else {
                item.title
            }

            requireView().findViewById<TextView>(R.id.tvTitle).text = title

            //icon
            val iconRes = FileUtil.getAttachmentDrawable(item as Attachable, false)
            if (item.typeInt == EdmodoLibraryItem.TYPE_FILE) {
                // Expects a file-type item to wrap a File or null; any other object makes this
                // cast throw.
                val file: File? = item.item as File?
                if (file?.thumbUrl.isNullOrEmpty()) {
                    requireView().findViewById<ImageView>(R.id.ivIcon).setImageResource(iconRes)
                } else {
                    ImageUtil.loadCornerImage(
                        context,
                        file?.thumbUrl,
                        iconRes,
                        ImageView.ScaleType.CENTER_CROP,
                        UiUtil.getDimenInPixels(
                            context,
                            R.dimen.library_thumbnail_corner_radius
                        ),
                        requireView().findViewById<ImageView>(R.id.ivIcon)
                    )
                }
            } else {
                requireView().findViewById<ImageView>(R.id.ivIcon).setImageResource(iconRes)
            }
            val isFolder: Boolean = isFolder(item)
            requireView().findViewById<TextView>(R.id.tvName).text = title
            // Folders hide both the name label and the name, so only the title shows; other items
            // show the title in both places.
            requireView().findViewById<TextView>(R.id.tvNameLabel).visibility =
                if (!isFolder) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tvName).visibility = if (isFolder) View.GONE else View.VISIBLE

            // Runs before the time is set; it may hide the size row but never touches tvTime.
            decodeFileSize(item)
            requireView().findViewById<TextView>(R.id.tvTime).text = DateUtil.getLibraryDateString(item.modifiedAt)
        }

    }


    /**
     * Finds the byte count to show. A file uses its own size, or 0 if it has none. A shared item
     * or sym link recurses into its target unless that target is a folder. A null target returns
     * without calling setFileSize, so the size views keep their layout state. Example: a sym link
     * to a shared item that wraps a 2048-byte file recurses twice and shows the formatted 2048.
     */
    private fun decodeFileSize(item: EdmodoLibraryItem) {
        when (item.typeInt) {
            EdmodoLibraryItem.TYPE_FILE -> {
                val file: File? = item.item as File?
                setFileSize(file?.size ?: 0L)
            }
            EdmodoLibraryItem.TYPE_SHARED_ITEM, EdmodoLibraryItem.TYPE_SYM_LINK -> {
                // Shortcuts resolve to the item they point at
                val subItem: EdmodoLibraryItem? = item.item as EdmodoLibraryItem?
                if (subItem != null) {
                    if (subItem.typeInt == EdmodoLibraryItem.TYPE_FOLDER) {
                        setFileSize(0)
                    } else {
                        decodeFileSize(subItem)
                    }
                }
            }
            else -> setFileSize(0)
        }
    }

    /**
     * Zero or negative sizes hide both the value and its label rather than showing an empty size.
     */
    private fun setFileSize(size: Long) {
        if (size > 0) {
            requireView().findViewById<TextView>(R.id.tvSize).text = FileSizeUtil.formatSize(size)
        } else {
            requireView().findViewById<TextView>(R.id.tvSize).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvSizeLabel).visibility = View.GONE
        }
    }


    companion object {
        private const val EDMODO_LIBRARY_ITEM = "edmodo_library_item"

        fun newInstance(edmodoLibraryItem: EdmodoLibraryItem): LibraryDetailBottomSheetFragment {
            return LibraryDetailBottomSheetFragment().applyArguments {
                CacheHelper.putParcelCache(this, this, EDMODO_LIBRARY_ITEM, edmodoLibraryItem)
            }
        }

        // Type 0 is a folder; types 7 and 8 are shortcuts that may point at one
        private fun isFolder(item: EdmodoLibraryItem): Boolean {
            // Looks only one level deep: a link to a link to a folder returns false, whereas
            // decodeFileSize recurses. The as? cast makes a target that is not a library item
            // count as not a folder instead of throwing.
            when(item.typeInt) {
                EdmodoLibraryItem.TYPE_FOLDER -> return true
                EdmodoLibraryItem.TYPE_SHARED_ITEM, EdmodoLibraryItem.TYPE_SYM_LINK -> {
                    val subItem: EdmodoLibraryItem? = item.item as? EdmodoLibraryItem
                    return subItem?.typeInt == EdmodoLibraryItem.TYPE_FOLDER
                }
                else -> return false
            }
        }
    }
}
