/*
 * Collects optional extra detail for a resource report and submits it. onCreate reads the source
 * id and chosen reason from the arguments, and onViewCreated later uses them to build the two
 * labels. The back button opens a new select dialog with the same id and reason, then closes this
 * one. The report button sends a PostFlaggedResourceRequest with the typed text. On success it
 * shows the done dialog, posts ResourceReportSuccess for the source id and dismisses.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.os.Bundle
import android.text.Spannable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.post.PostFlaggedResourceRequest
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments

class FlagReasonAdditionalDialogFragment : ShowOnResumeBottomSheetDialogFragment() {
    companion object {
        /**
         * Bundle keys that newInstance writes and onCreate reads, so both sides must use the same
         * constants.
         */
        private val ARG_SOURCE_ID = "source_id"
        private val ARG_FLAG_REASON = "flag_reason"

        @JvmStatic
        fun newInstance(sourceId: Long, selectedFlagReason: FlagReason?) =
            FlagReasonAdditionalDialogFragment().applyArguments {
                putLong(ARG_SOURCE_ID, sourceId)
                // A null reason is stored as a null parcelable and read back as null.
                putParcelable(ARG_FLAG_REASON, selectedFlagReason)
            }
    }

    /**
     * Stays 0 when the fragment has no arguments, because onCreate only assigns inside
     * arguments?.let.
     */
    private var mSourceId: Long = 0
    private var mSelectedFlagReason: FlagReason? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_flag_reason_additional
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            //back to the select page
            showFlagReasonSelectedDialog()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_selected_reason).apply {
            text = getSelectedReason()
        }

        requireView().findViewById<TextView>(R.id.tv_provider_more_info_label).apply {
            text = getProviderMoreInfoLabel()
        }

        requireView().findViewById<Button>(R.id.btn_report).setOnClickListener {
            onClickReportBtn()
        }
    }

    private fun showFlagReasonSelectedDialog() {
        val selectedDialog = FlagReasonSelectDialogFragment.newInstance(
            mSourceId, mSelectedFlagReason
        )
        // show() can throw IllegalStateException once the host state is saved; the trace is
        // printed and no dialog appears. A null fragmentManager also skips showing.
        try {
            fragmentManager?.let {
                selectedDialog.show(it, FlagReasonSelectDialogFragment::class.java.simpleName)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun showFlagReasonDoneDialog() {
        val doneDialog = FlagReasonDoneDialogFragment.newInstance()
        try {
            fragmentManager?.let {
                doneDialog.show(it, FlagReasonDoneDialogFragment::class.java.simpleName)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun getSelectedReason(): Spannable {
        val labelTranslation = getString(R.string.selected)
        val labelSpan = LinkifiedText(labelTranslation, R.color.gray_content_text, false, null)

        // The gray span text is the same label that opens the full string, so only the part before
        // the colon gets that color.
        return LinkUtil.linkifyString(
            "$labelTranslation: ${mSelectedFlagReason?.reasonTranslationFallback}",
            labelSpan
        )
    }

    private fun getProviderMoreInfoLabel(): Spannable {
        // The parentheses are part of the span text so it matches the suffix appended below
        // exactly.
        val optionalTranslation = "(${getString(R.string.optional)})"
        val optionalSpan = LinkifiedText(optionalTranslation, R.color.gray_content_text, false, null)

        return LinkUtil.linkifyString(
            "${getString(R.string.provide_more_information)} $optionalTranslation",
            optionalSpan
        )
    }

    private fun onClickReportBtn() {
        val moreInfo = requireView().findViewById<EditText>(R.id.et_more_info)?.text.toString()
        val request = PostFlaggedResourceRequest(
            "discover_resource", mSourceId, mSelectedFlagReason?.id ?: 0L, moreInfo,
            object : NetworkCallback<Any>() {
                // The done dialog is shown before dismiss() while this fragment's fragmentManager
                // is still read.
                override fun onSuccess(`object`: Any?) {
                    showFlagReasonDoneDialog()
                    EventBusUtil.post(SubscribeEvent.ResourceReportSuccess(mSourceId))
                    dismiss()
                }
            })
        request.addToQueue(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If arguments are null, both fields keep their defaults (0 and null).
        arguments?.let {
            mSourceId = it.getLong(ARG_SOURCE_ID)
            mSelectedFlagReason = it.getParcelable(ARG_FLAG_REASON)
        }
    }
}
