/*
 * Hosts the assignment composer and picks what the composer fragment starts from by checking which
 * extra the launch intent carries: an existing message or timeline item (edit mode), recipients
 * and attachments, a library item, or nothing. The createIntent overloads each set one of those
 * extras. On a back press the activity asks the fragment whether it holds content, and may show a
 * delete-draft or save-to-draft dialog before leaving. Attach clicks from the co-authoring bottom
 * sheet are forwarded to the fragment.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.base.showBackButton
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.widget.bottomsheet.CoAuthoringPermissionBottomSheet
import kotlin.jvm.JvmStatic

class AssignmentComposerActivity : BaseActivity(), CoAuthoringPermissionBottomSheet.CoAuthoringPermissionBottomSheetListener {

    private var isEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.showBackButton()
        // Edit mode is keyed on the same two extras that createMainContentFragment checks first,
        // so the title and back behaviour match the fragment it builds.
        isEdit = intent.hasExtra("message") || intent.hasExtra("timeline_item")
    }

    override fun onResume() {
        super.onResume()

        // Set in onResume, so the title is applied again each time the activity comes back to the
        // front.
        title = if (isEdit)
            getString(R.string.edit_post_type, getString(R.string.assignment))
        else getString(R.string.new_assignment)
    }

    override fun onBackPressed() {
        // When the content fragment is not the composer, the press returns here without leaving.
        val fragment = mainContentFragment as? AssignmentComposerFragment ?: return

        if (isEdit) {
            if (fragment.hasContent()) {
                // When editing, only existing content triggers a prompt, and confirming the dialog
                // leaves through the normal back path.
                AlertDialogFactory.showDeleteDraftDialog(this,
                    DialogInterface.OnClickListener { _, _ -> super.onBackPressed() })
            } else {
                super.onBackPressed()
            }
        } else {
            if (fragment.hasDraftContent()) {
                // For a new assignment, the first listener saves a draft without leaving here, and
                // the second leaves without saving.
                AlertDialogFactory.showSaveToDraftDialog(this,
                    DialogInterface.OnClickListener { _, _ -> fragment.saveAssignmentDraft() },
                    DialogInterface.OnClickListener { _, _ -> super.onBackPressed() }
                )
            } else {
                super.onBackPressed()
            }
        }
    }


    override fun onCoAuthAttachFileClick(attachable: Attachable?) {
        val fragment = mainContentFragment as? AssignmentComposerFragment ?: return
        // A null attachable is ignored.
        attachable?.let { fragment.onCoAuthAttachFileClick(it) }
    }

    override fun createMainContentFragment(): Fragment {
        val intent = intent
        // Branches are checked in order, so a message wins over any other extra. The
        // recipients/attachments branch matches when either key is present, even if its value is
        // null.
        return when {
            intent.hasExtra("message") ->
                AssignmentComposerFragment.newInstance(intent.getParcelableExtra<Message>("message")!!)
            intent.hasExtra("timeline_item") ->
                AssignmentComposerFragment.newInstance(intent.getParcelableExtra<TimelineItem>("timeline_item")!!)
            intent.hasExtra("recipients") || intent.hasExtra("attachments") ->
                AssignmentComposerFragment.newInstance(
                    intent.getParcelableArrayListExtra("recipients"),
                    intent.getParcelableArrayListExtra("attachments")
                )
            intent.hasExtra("library_item") ->
                AssignmentComposerFragment.newInstance(intent.getParcelableExtra<EdmodoLibraryItem>("library_item")!!)
            else -> AssignmentComposerFragment()
        }
    }

    override fun shouldHideKeyboard(): Boolean {
        // The keyboard is hidden only when rich text input is disabled.
        return !ABTestUtils.isRichTextInputEnable()
    }

    override fun getPath(): String {
        return "assignment/template-edit"
    }

    companion object {
        @JvmStatic
        fun createIntent(recipients: List<BaseRecipient>?, attachments: List<Attachable>?): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentComposerActivity::class.java)
            // putParcelableArrayListExtra needs an ArrayList, so each list is copied. A null list
            // stays null, but the key is still added, so createMainContentFragment takes the
            // recipients branch.
            intent.putParcelableArrayListExtra("recipients", recipients?.let { ArrayList(it) })
            intent.putParcelableArrayListExtra("attachments", attachments?.let { ArrayList(it) })
            return intent
        }

        fun createIntent(message: Message): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentComposerActivity::class.java)
            intent.putExtra("message", message)
            return intent
        }

        fun createIntent(timelineItem: TimelineItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentComposerActivity::class.java)
            intent.putExtra("timeline_item", timelineItem)
            return intent
        }

        fun createIntent(edmodoLibraryItem: EdmodoLibraryItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentComposerActivity::class.java)
            intent.putExtra("library_item", edmodoLibraryItem)
            return intent
        }

    }
}
