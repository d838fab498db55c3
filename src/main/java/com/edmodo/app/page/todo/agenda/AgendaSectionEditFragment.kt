/*
 * Edits one agenda section and returns it to the calling activity as a result. getInstance packs
 * the section and two indexes into the arguments, and onCreate reads them back, preferring saved
 * state. onViewCreated loads them into section_view and wires the toolbar buttons. Attachment
 * callbacks from the base attachments fragment are passed on to section_view, so its attachment
 * display follows the base lists and the attachment manager. Submitting is refused unless the
 * manager reports that no upload is in progress.
 */
package com.edmodo.app.page.todo.agenda

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.finish
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.BaseAttachmentsFragment
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.util.cache.CacheHelper
import kotlinx.android.synthetic.main.agenda_edit_fragment.*

class AgendaSectionEditFragment: BaseAttachmentsFragment<Parcelable>(), AgendaView.OnAgendaListener, RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener,
    AgendaSectionView.OnSectionViewListener{
    // The section shown for editing, passed to section_view.restoreData as it is; null when
    // neither saved state nor arguments hold one.
    private var sectionData:AgendaSection? = null

    override suspend fun getInitData(): Parcelable? {
        return null
    }

    override fun onCancel() {
    }

    override fun getPostType(): String? {
        return null
    }

    // Position of the section in the caller's list, sent back unchanged with the result; -1 when
    // absent.
    private var sectionIndex:Int = -1
    // Block inside the section that section_view.restoreBlock is given when the view opens; -1
    // when absent.
    private var blockIndex:Int = -1
    companion object {
        private val LAYOUT_ID = R.layout.agenda_edit_fragment

        /**
         * The section is stored through CacheHelper, not as a direct parcel extra, so it must be
         * read back with CacheHelper.getParcelCache under the same key.
         */
        fun getInstance(sectionData: AgendaSection?, sectionIndex: Int, blockIndex:Int): AgendaSectionEditFragment{
            val args = Bundle()
            val fragment = AgendaSectionEditFragment()
            CacheHelper.putParcelCache(args, fragment, "agenda_section_data", sectionData)
            args.putInt("agenda_section_index", sectionIndex)
            args.putInt("agenda_section_block_index", blockIndex)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fall back to the arguments when the saved state holds no cached section
        sectionData = savedInstanceState?.let {
            CacheHelper.getParcelCache(it, "agenda_section_data") as AgendaSection?
        } ?: arguments?.let {
            CacheHelper.getParcelCache(it, "agenda_section_data") as AgendaSection?
        }
        // Saved state wins over arguments. Bundle.getInt without a default returns 0 for a missing
        // key, so on the arguments path -1 is reached only when arguments itself is null.
        sectionIndex = if (savedInstanceState != null) {
            savedInstanceState.getInt("agenda_section_index", -1)
        } else {
            arguments?.getInt("agenda_section_index") ?: -1
        }
        blockIndex = if (savedInstanceState != null) {
            savedInstanceState.getInt("agenda_section_block_index", -1)
        } else {
            arguments?.getInt("agenda_section_block_index") ?: -1
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        section_view.mode = "section_mode_edit"
        section_view.sectionViewListener = this

        // The section's content is loaded into section_view before the block at blockIndex is
        // restored.
        restoreSection()
        restoreSectionBlockFocus()
        // Being unfocusable, the toolbar toggle does not take focus away from the block being
        // edited when tapped.
        btn_rich_text_toolbar.isFocusableInTouchMode = false
        btn_rich_text_toolbar.isFocusable = false
        // Expands the toolbar: the full attach button and this toggle are hidden, and the compact
        // attach button and formatting buttons are shown. Nothing in this code switches them back.
        btn_rich_text_toolbar.setOnClickListener(AntiShakeClickListener(1000L) {
            this.btn_add_attachment.visibility = View.GONE
            this.btn_rich_text_toolbar.visibility = View.GONE
            this.btn_simple_add_attachment.visibility = View.VISIBLE
            this.btn_header.visibility = View.VISIBLE
            this.btn_blod.visibility = View.VISIBLE
            this.btn_italic.visibility = View.VISIBLE
            this.btn_unordered_list.visibility = View.VISIBLE
            this.btn_ordered_list.visibility = View.VISIBLE
        })
        // Both attach buttons open the same bottom sheet with this fragment as its callback and
        // hide the keyboard.
        btn_add_attachment.setOnClickListener(AntiShakeClickListener(1000L) {
            AddAttachmentBottomSheetFragment.newInstance(context)
                .setAttachOperationCallback(this@AgendaSectionEditFragment)
                .showOnResume(this@AgendaSectionEditFragment)
            DeviceUtil.hideVirtualKeyboard(activity)
        })

        btn_simple_add_attachment.setOnClickListener(AntiShakeClickListener(1000L) {
            AddAttachmentBottomSheetFragment.newInstance(context)
                .setAttachOperationCallback(this@AgendaSectionEditFragment)
                .showOnResume(this@AgendaSectionEditFragment)
            DeviceUtil.hideVirtualKeyboard(activity)
        })

        btn_submit.setOnClickListener(AntiShakeClickListener(1000L) {
            // If mAttachmentManager is null, the comparison is false and the toast is shown, so a
            // result is only returned when a manager exists and is not uploading.
            if (mAttachmentManager?.isUploading == false) {
                DeviceUtil.hideVirtualKeyboard(activity)
                val section = section_view?.generateData()
                val data = Intent()
                // The section goes back through CacheHelper under "agenda_section_data" and the
                // index as a plain extra. blockIndex is not returned.
                CacheHelper.putParcelCache(data, data, "agenda_section_data", section)
                data.putExtra("agenda_section_index", sectionIndex)
                setResult(RESULT_OK, data)
                finish()
            } else {
                ToastUtil.showLong(R.string.create_agenda_uploading_file)
            }

        })

        //set click listener for rich text
        btn_header.setOnClickListener {
            // The header sheet reports its choice back through onLargeTitleSelected or
            // onNormalTextSelected.
            runOnActivity {
                DeviceUtil.hideVirtualKeyboard(activity)
                RichTextHeaderBottomSheetFragment.newInstance(it).setHeaderTagAttachCallback(this@AgendaSectionEditFragment)
                    .showOnResume(this@AgendaSectionEditFragment)
            }
        }
        // Each formatting button inserts its markup through section_view, then sends a tracking
        // event named after that format.
        btn_blod.setOnClickListener{
            section_view?.insertBoldText()
            TrackAgenda.RichTextComponent().send("bold")
        }
        btn_italic.setOnClickListener {
            section_view?.insertItalicText()
            TrackAgenda.RichTextComponent().send("italic")
        }
        btn_unordered_list.setOnClickListener {
            section_view?.insertNonOrderList()
            TrackAgenda.RichTextComponent().send("non_order_list")
        }
        btn_ordered_list.setOnClickListener {
            section_view?.insertOrderList()
            TrackAgenda.RichTextComponent().send("order_list")
        }
    }

    // Writes the same keys that onCreate reads, so a recreated fragment gets sectionData and both
    // indexes back.
    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, outState, "agenda_section_data", sectionData)
        outState.putInt("agenda_section_index", sectionIndex)
        outState.putInt("agenda_section_block_index",blockIndex)
        super.onSaveInstanceState(outState)
    }

    private fun restoreSection() {
        section_view?.restoreData(sectionData)
    }

    private fun restoreSectionBlockFocus() {
        section_view?.restoreBlock(blockIndex)
    }

    // Returns null while detached. Otherwise, activity results go to this fragment, and the host
    // must be a BaseActivity or the cast throws.
    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        return if (activity == null) {
            null
        } else ClassroomAttachmentManager(
            activity as BaseActivity,
            this@AgendaSectionEditFragment,
            AttachmentManager.OnActivityResultTarget.FRAGMENT,
            this@AgendaSectionEditFragment,
            true,
            this
        )

    }

    override fun getLayoutId(): Int {
        return LAYOUT_ID
    }

    override fun onEditSectionView(
        sectionView: AgendaSectionView,
        sectionType: Int
    ) {
        super.onEditSectionView(sectionView, sectionType)
    }

    // The file is shown in section_view before the base class handles it.
    override fun onLocalFileCreated(localFile: LocalFile) {
        section_view?.newAttachment(localFile)
        super.onLocalFileCreated(localFile)
    }

    // Non-media attachments are only passed to section_view; the base implementation is not called
    // here.
    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        section_view?.newAttachment(attachable)
    }

    // The base class handles the failure first, then section_view marks that file as failed.
    override fun onS3UploadFailure(localFile: LocalFile) {
        super.onS3UploadFailure(localFile)
        section_view?.notifyAttachmentFailure(localFile)
    }

    // The attachment is removed from both lists because it may be in either. A LocalFile is also
    // dropped from upload tracking in the manager.
    override fun onRemoveSectionAttachment(attachment: Attachable?) {
        mMediaAttachments.remove(attachment)
        mNonMediaAttachments.remove(attachment)
        if (attachment is LocalFile) {
            mAttachmentManager?.removeIdFromUploadTracking(attachment)
        }
    }

    // Passes the manager's current state to section_view; does nothing when there is no manager.
    override fun onAttachmentChange() {
        mAttachmentManager?.let {
            section_view?.notifyAttachmentStatusChange(it)
        }
    }

    override fun onRemoveSection() {
        super.onRemoveSection()
    }

    override fun onLargeTitleSelected() {
        // Inserts a level 1 heading for the large title choice.
        section_view?.insertHeadText(1)
        TrackAgenda.RichTextComponent().send("header_one")
    }

    override fun onNormalTextSelected() {
        section_view?.switchNormalText()
        TrackAgenda.RichTextComponent().send("normal_text")
    }

}
