/*
 * Shows a bottom sheet for one Attachable with its icon, its name, a description string chosen
 * from its type and, for MakeCopyable items, a make-copies switch. The attachment comes in through
 * the newInstance arguments under the key "attachment". onCreate restores it, preferring saved
 * state over arguments, and onSaveInstanceState writes it back under the same key so it survives
 * recreation. Results go to the host context, which onAttach captures as the listener. The Attach
 * button copies the switch state into the attachment, hands the attachment to the listener and
 * then dismisses the sheet.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * A bottom sheet fragment that asks for the co-authoring permission of a file before attaching it.
 */
class CoAuthoringPermissionBottomSheet : ShowOnResumeBottomSheetDialogFragment() {

    /**
     * Set only when the host context implements the listener interface. Otherwise it stays null
     * and the Attach button just dismisses the sheet without reporting anything.
     */
    private var listener: CoAuthoringPermissionBottomSheetListener? = null
    /**
     * Null when newInstance received null. In that case the name text is set to null and no
     * description branch matches.
     */
    private var attachment: Attachable? = null

    override fun getLayoutId() = R.layout.co_auth_permission_bottom_sheet_fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface does not crash here. The mismatch is only
        // logged.
        if (context is CoAuthoringPermissionBottomSheetListener) {
            listener = context
        } else {
            // log a bug urging the developer to make the activity implement
            // CoAuthoringPermissionBottomSheetListener
            ExceptionLogUtil.log(
                ClassCastException("$context should implement CoAuthoringPermissionBottomSheetListener.")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FileUtil turns the attachment into a drawable resource id, which ContextCompat then
        // resolves against this view's context.
        requireView().findViewById<ImageView>(R.id.image_view_attachment_type).setImageDrawable(
            ContextCompat.getDrawable(
                view.context,
                FileUtil.getAttachmentDrawable(attachment, false)
            )
        )
        val tvFileName = requireView().findViewById<TextView>(R.id.text_view_attachment_name)
        tvFileName.text = attachment?.title

        // Tapping anywhere on the row flips the switch, not just the switch itself.
        requireView().findViewById<LinearLayout>(R.id.linear_layout_make_copies)
            .setOnClickListener {
                requireView().findViewById<SwitchCompat>(R.id.switch_make_copies).toggle()
            }

        requireView().findViewById<Button>(R.id.button_attach_file)
            .setOnClickListener { attachFile() }

        (attachment as? MakeCopyable)?.let { makeCopyable ->
            val switch = requireView().findViewById<SwitchCompat>(R.id.switch_make_copies)
            // Starts the switch from the model's current value. For attachments that are not
            // MakeCopyable, the switch keeps its layout default and its state is never read back.
            switch.isChecked = makeCopyable.isMakeCopy
        }

        setAttachmentDescription()
    }

    private fun setAttachmentDescription() {
        // The explicit casts in each branch are needed because Kotlin cannot smart-cast a mutable
        // property. Any attachment type not listed here leaves the description view untouched.
        when (attachment) {
            is EdmodoLibraryItem -> {
                setDescriptionForFilename((attachment as EdmodoLibraryItem).title)
            }
            is OneDriveLibraryItem -> {
                setDescriptionForFilename((attachment as OneDriveLibraryItem).title)
            }
            is LocalFile -> {
                setDescriptionForFilename((attachment as LocalFile).originalFilename)
            }
            is GoogleDriveLibraryItem -> {
                val attachment = (attachment as GoogleDriveLibraryItem)
                // 0 serves as the "no description" marker. The check below tests for it before
                // calling setText.
                val descriptionResId = when {
                    "application/vnd.google-apps.spreadsheet" == attachment.mimeType -> {
                        R.string.google_drive_spreadsheet
                    }
                    "application/vnd.google-apps.presentation" == attachment.mimeType -> {
                        R.string.google_drive_presentation
                    }
                    "application/vnd.google-apps.drawing" == attachment.mimeType -> {
                        R.string.google_drive_drawing
                    }
                    "application/vnd.google-apps.document" == attachment.mimeType -> {
                        R.string.google_drive_document
                    }
                    else -> {
                        // An unknown Google Drive mime type is logged, not thrown, so the sheet
                        // still shows.
                        ExceptionLogUtil.log(
                            IllegalArgumentException("Invalid Google Drive file mime type: ${attachment.mimeType}")
                        )
                        0
                    }
                }
                if (descriptionResId != 0) {
                    requireView().findViewById<TextView>(R.id.text_view_attachment_description)
                        ?.setText(descriptionResId)
                }
            }
        }

    }

    /**
     * Only the extension of the given name matters, since FileUtil maps it to a numeric media type
     * code.
     */
    private fun setDescriptionForFilename(title: String?) {
        val mediaType = FileUtil.getMediaTypeFromFileExtension(title)
        val descriptionResId = when (mediaType) {
            // Each pair of codes selects one string; for example, a code of 13 selects the Word
            // text. Any code other than these six is logged and leaves the description unchanged.
            8, 13 -> R.string.microsoft_word_file
            9, 15 -> R.string.microsoft_excel_file
            7, 14 -> R.string.microsoft_powerpoint_file
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException("Invalid mediaType for file: $mediaType"))
                0
            }
        }
        if (descriptionResId != 0) {
            requireView().findViewById<TextView>(R.id.text_view_attachment_description)
                .setText(descriptionResId)
        }
    }

    /**
     * The switch state has to be written into the attachment before the listener call, so the
     * listener receives the user's current choice.
     */
    private fun attachFile() {
        (attachment as? MakeCopyable)?.let { makeCopyable ->
            val switch = requireView().findViewById<SwitchCompat>(R.id.switch_make_copies)
            makeCopyable.isMakeCopy = switch.isChecked
        }

        listener?.onCoAuthAttachFileClick(attachment)

        // dismiss the bottom sheet
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let { fromBundle ->
            attachment = fromBundle.getParcelable("attachment")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the restored instance, including any isMakeCopy change already applied, so a
        // recreated sheet shows the same item.
        outState.putParcelable("attachment", attachment)
        super.onSaveInstanceState(outState)
    }

    /**
     * An interface for the bottom sheet that informs the client of actions taken on the bottom sheet.
     */
    interface CoAuthoringPermissionBottomSheetListener {
        /**
         * Called when the user clicks on "Attach" button.
         *
         * @param attachable the attachable to attach
         */
        fun onCoAuthAttachFileClick(attachable: Attachable?)
    }

    companion object {

        /**
         * Exposed as a static method so Java callers can create the sheet without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(attachment: Attachable?): CoAuthoringPermissionBottomSheet {
            return CoAuthoringPermissionBottomSheet().applyArguments {
                // This key must match the one read in onCreate, otherwise attachment stays null.
                putParcelable("attachment", attachment)
            }
        }
    }

}
