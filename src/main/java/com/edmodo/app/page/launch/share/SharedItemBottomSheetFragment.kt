package com.edmodo.app.page.launch.share

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Provides the options for sharing the given attachments (e.g., save to library).
 */
class SharedItemBottomSheetFragment : ListSelectionBottomSheetFragment() {

    /**
     * The listener of this fragment.
     */
    private var mListener: SharedItemBottomSheetFragmentListener? = null

    /**
     * The attachments shared.
     */
    private var mAttachments: ArrayList<Attachable>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener already set is kept; the host context is only used when none is set yet.
        if (mListener == null) {
            if (context is SharedItemBottomSheetFragmentListener) {
                mListener = context
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.shared_item_bottom_sheet_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        // With no attachments the whole preview row is hidden; otherwise it shows the first
        // attachment's icon and the title.
        if (mAttachments.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.relative_layout_attachment).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.relative_layout_attachment).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.image_view_attachment_type).setImageDrawable(ContextCompat.getDrawable(context, FileUtil.getAttachmentDrawable(mAttachments!![0], false)))

            requireView().findViewById<TextView>(R.id.text_view_attachment_description).text = mTitle

            // Only the extra items are counted: three attachments show the first one plus a "+2"
            // label.
            if (mAttachments!!.size > 1) {
                requireView().findViewById<TextView>(R.id.text_view_more_attachments_count).text = context.getString(R.string.plus_x, mAttachments!!.size - 1)
                requireView().findViewById<TextView>(R.id.text_view_more_attachments_count).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.text_view_more_attachments_count).visibility = View.GONE
            }
        }
    }

    override fun onOptionSelected(option: BottomSheetOption) {
        // A null list is passed on as an empty list, so the listener always gets a non-null list,
        // even when the sheet was built with no attachments.
        mListener?.onSharedItemBottomSheetOptionSelected(option, mAttachments ?: listOf())

        // Dismissing here also runs onDismiss, so the listener hears of the selected option first
        // and of the dismissal right after.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onSharedItemBottomSheetDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state wins over the creation arguments, so a recreated sheet keeps the list it
        // had even if the arguments were built differently.
        val data = savedInstanceState ?: arguments
        data?.let {
            mAttachments = it.getParcelableArrayList<Attachable>("attachments")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same "attachments" key that newInstance writes into the arguments, so
        // onCreate reads either bundle the same way.
        outState.putParcelableArrayList("attachments", mAttachments)

        super.onSaveInstanceState(outState)
    }

    /**
     * Provides the action methods for the option sheet.
     */
    interface SharedItemBottomSheetFragmentListener {

        /**
         * Triggered when our bottom sheet is dismissed.
         */
        fun onSharedItemBottomSheetDismissed()

        /**
         * Triggered when an option is selected.
         *
         * @param option
         *      The option selected.
         * @param attachments
         *      The attachments shared.
         */
        fun onSharedItemBottomSheetOptionSelected(option: BottomSheetOption, attachments: List<Attachable>)

    }

    companion object {

        /**
         * The id of our option for adding to an assignment.
         */
        const val SHEET_ID_ADD_TO_ASSIGNMENT = 100

        /**
         * The id of our option for sending as a message.
         */
        const val SHEET_ID_SEND_AS_MESSAGE = 101

        /**
         * The id of our option for saving to the library.
         */
        const val SHEET_ID_SAVE_TO_LIBRARY = 102

        /**
         * The id of our option for sharing to class or group.
         */
        const val SHEET_ID_SHARE_TO_CLASS_OR_GROUP = 103

        /**
         * Generates a [SharedItemBottomSheetFragment] that supports sharing the given [attachment].
         *
         * @param attachment
         *      The attachment to process.
         *
         * @return The generated [SharedItemBottomSheetFragment].
         */
        @JvmStatic
        fun newInstance(attachment: Attachable): SharedItemBottomSheetFragment {
            return newInstance(listOf(attachment))
        }

        /**
         * Generates a [SharedItemBottomSheetFragment] that supports sharing the given [attachments].
         *
         * @param attachments
         *      The attachments to process.
         *
         * @return The generated [SharedItemBottomSheetFragment].
         */
        @JvmStatic
        fun newInstance(attachments: List<Attachable?>?): SharedItemBottomSheetFragment {
            return SharedItemBottomSheetFragment().applyArguments {
                // Null entries are dropped, so the size checks below and the saved list count only
                // real attachments.
                val filteredAttachments = attachments?.filterNotNullTo(arrayListOf())
                val options = arrayListOf<BottomSheetOption>()

                // Adding to an assignment and sharing to a class are offered even when no
                // attachment is left after filtering.
                options.add(BottomSheetOption(SHEET_ID_ADD_TO_ASSIGNMENT, Edmodo.getStringById(R.string.add_to_an_assignment)))

                if (!filteredAttachments.isNullOrEmpty()) {
                    options.add(BottomSheetOption(SHEET_ID_SAVE_TO_LIBRARY, Edmodo.getStringById(R.string.save_to_library)))

                    // Sending as a message is offered only for exactly one attachment that is a
                    // LocalFile.
                    if (filteredAttachments.size == 1 && filteredAttachments[0] is LocalFile) {
                        options.add(BottomSheetOption(SHEET_ID_SEND_AS_MESSAGE, Edmodo.getStringById(R.string.send_as_a_message)))
                    }
                }

                // User type 2 gets the class-only wording; every other type gets the
                // class-or-group wording. Both use the same option id.
                if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                    options.add(BottomSheetOption(SHEET_ID_SHARE_TO_CLASS_OR_GROUP, Edmodo.getStringById(R.string.share_to_a_class)))
                } else {
                    options.add(BottomSheetOption(SHEET_ID_SHARE_TO_CLASS_OR_GROUP, Edmodo.getStringById(R.string.share_to_a_class_or_group)))
                }

                // The title comes from the first attachment and is null when there are none; the
                // preview row is hidden in that case anyway.
                putString("title", filteredAttachments?.firstOrNull()?.title)
                putParcelableArrayList("option", options)
                putParcelableArrayList("attachments", filteredAttachments)
            }
        }

    }

}
