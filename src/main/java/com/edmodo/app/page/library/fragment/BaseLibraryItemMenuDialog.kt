/*
 * Provides a reusable popup menu for one library item. The item arrives as a parcelable argument
 * under "library_item", is read in onCreate from saved state or arguments, and is written back in
 * onSaveInstanceState so it survives recreation. Once the view exists, onViewCreated fills in the
 * icon and title. For each of four actions it then asks an overridable check, and either sends the
 * row's click to an abstract handler or hides the row. Subclasses decide visibility and behaviour,
 * and callers can switch the move and delete rows through the chainable setters before the dialog
 * is shown.
 */
package com.edmodo.app.page.library.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.tint.TintableTextView
import com.edmodo.library.ui.util.ImageUtil

/**
 * Base dialog for [Attachable]
 */
abstract class BaseLibraryItemMenuDialog : ShowOnResumeDialogFragment() {

    /**
     * Null until onCreate reads it, and it stays null if neither bundle holds the key; later code
     * reads it with safe calls or passes it on as it is.
     */
    private var libraryItem: Attachable? = null

    /**
     * These flags are plain fields and are not saved to the bundle, so if the system recreates the
     * fragment they go back to true.
     */
    private var mShouldShowMoveButton: Boolean = true

    private var mShouldShowDeleteButton: Boolean = true

    protected fun getLibraryItem(): Attachable? {
        return libraryItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over arguments, so a restored dialog reads the item it wrote
        // in onSaveInstanceState rather than the original argument.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            // A missing key yields null, but a stored parcelable that is not an Attachable makes
            // this cast throw ClassCastException.
            libraryItem = it.getParcelable<Parcelable>("library_item") as Attachable?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Cast back to Parcelable so onCreate can read it under the same key; this relies on the
        // stored Attachable also being a Parcelable.
        outState.putParcelable(
                "library_item",
                libraryItem as Parcelable?
        )

        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.library_item_menu_dialog
    }

    /**
     * Removes the title bar so only the custom menu layout shows; a window feature can only be
     * requested before the dialog gets its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { window?.requestFeature(Window.FEATURE_NO_TITLE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImageUtil.loadImage(
                context,
                FileUtil.getAttachmentDrawable(libraryItem, false),
                0,
                ImageView.ScaleType.FIT_CENTER,
                requireView().findViewById(R.id.imageview_icon)
        )

        // Sets attachable name
        requireView().findViewById<TextView>(R.id.textview_name)?.apply { text = libraryItem?.title }

        // Each of the four rows follows the same rule: if its check returns true, a click goes to
        // the matching abstract handler; otherwise the row is set to GONE. The ?. call skips a row
        // that is absent from the layout.
        if (showMoveButton()) {
            requireView().findViewById<TintableTextView>(R.id.textview_move)?.apply {
                setOnClickListener { onMoveButtonClick() }
            }
        } else {
            requireView().findViewById<TintableTextView>(R.id.textview_move)?.apply {
                visibility = View.GONE
            }
        }

        if (showAttachToNoteButton()) {
            requireView().findViewById<TintableTextView>(R.id.textview_attach_to_note)?.apply {
                setOnClickListener { onAttachToNoteButtonClick() }
            }
        } else {
            requireView().findViewById<TintableTextView>(R.id.textview_attach_to_note)?.apply {
                visibility = View.GONE
            }
        }

        if (showShareButton()) {
            requireView().findViewById<TintableTextView>(R.id.textview_share)?.apply {
                setOnClickListener { onShareButtonClick() }
            }
        } else {
            requireView().findViewById<TintableTextView>(R.id.textview_share)?.apply {
                visibility = View.GONE
            }
        }

        // The label is changed before the listener is attached, and a click still goes to
        // onDeleteButtonClick whichever label is shown.
        if (showDeleteButton()) {
            // Type 7 items are labelled "unshare" instead of delete
            if (libraryItem is EdmodoLibraryItem
                    && (libraryItem as EdmodoLibraryItem).typeInt == EdmodoLibraryItem.TYPE_SHARED_ITEM) {
                requireView().findViewById<TintableTextView>(R.id.textview_delete)?.apply {
                    setText(R.string.unshare)
                }
            }

            requireView().findViewById<TintableTextView>(R.id.textview_delete)?.apply {
                setOnClickListener { onDeleteButtonClick() }
            }
        } else {
            requireView().findViewById<TintableTextView>(R.id.textview_delete)?.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * The base version reports the flag set by shouldShowMoveButton, so an override that returns a
     * constant makes that setter have no effect.
     */
    protected open fun showMoveButton(): Boolean {
        return mShouldShowMoveButton
    }

    protected open fun showAttachToNoteButton(): Boolean {
        return false
    }

    protected open fun showShareButton(): Boolean {
        return false
    }

    /**
     * Private and not open, so only the flag set through shouldShowDeleteButton decides whether
     * delete is visible.
     */
    private fun showDeleteButton(): Boolean {
        return mShouldShowDeleteButton
    }

    /**
     * Returns this for chaining, e.g.
     * dialog.shouldShowDeleteButton(false).shouldShowMoveButton(false). It must run before
     * onViewCreated for the row to be hidden.
     */
    fun shouldShowDeleteButton(isShow: Boolean): BaseLibraryItemMenuDialog = apply {
        mShouldShowDeleteButton = isShow
    }

    fun shouldShowMoveButton(isShow: Boolean): BaseLibraryItemMenuDialog = apply {
        mShouldShowMoveButton = isShow
    }

    protected abstract fun onMoveButtonClick()

    protected abstract fun onAttachToNoteButtonClick()

    protected abstract fun onShareButtonClick()

    protected abstract fun onDeleteButtonClick()
}
