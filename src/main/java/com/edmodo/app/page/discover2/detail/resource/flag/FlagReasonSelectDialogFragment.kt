/*
 * Shows a bottom sheet where the user picks one flag reason for a source, then hands that choice
 * to a follow-up dialog. onCreate reads the source id and any earlier choice from the arguments.
 * onViewCreated builds the list, wires the Next button and the guidelines link, then starts
 * loading reasons. The loaded reasons are marked against the remembered choice before they reach
 * the adapter. Item clicks leave only the clicked reason marked and enable Next.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.fragment
import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.dialog_fragment_resource_flag_reason_select.*

class FlagReasonSelectDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    // Read from "source_id" in onCreate and defaults to 0 when absent; it is passed on unchanged
    // to the follow-up dialog.
    private var mSourceId = 0L

    // Null until it is restored from the arguments or set by a click; it is what Next hands to the
    // follow-up dialog.
    private var mSelectedFlagReason: FlagReason? = null

    private var mAdapter: FlagReasonSelectAdapter? = null

    companion object {
        /**
         * These keys must match the ones read back in onCreate.
         */
        fun newInstance(sourceId: Long, selectedFlagReason: FlagReason?) =
            FlagReasonSelectDialogFragment().applyArguments {
                putLong("source_id", sourceId)
                putParcelable("flag_reason", selectedFlagReason)
            }
    }

    override fun getLayoutId() = R.layout.dialog_fragment_resource_flag_reason_select

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler_view.layoutManager = LinearLayoutManager(context)

        mAdapter = FlagReasonSelectAdapter(object : FlagReasonSelectViewHolder.onItemClickViewHolderListener {
            override fun onItemClick(position: Int) {
                this@FlagReasonSelectDialogFragment.onItemClick(position)
            }
        })
        recycler_view.adapter = mAdapter
        // Turns off animation for the per-item change notifications that onItemClick sends.
        recycler_view.itemAnimator = null

        btn_next.setOnClickListener {
            // The next dialog is shown through this fragment's fragmentManager before dismiss,
            // while this fragment is still attached.
            showFlagReasonAdditionalDialog()
            dismiss()
        }
        // Only onItemClick enables Next again, so a new dialog with no prior choice needs a tap
        // first.
        if (mSelectedFlagReason == null) {
            btn_next.isEnabled = false
        }
        tv_read_guide.text = getReadGuide()
        tv_read_guide.movementMethod = LinkMovementMethod.getInstance()
        getFlagReason()
    }

    private fun showFlagReasonAdditionalDialog() {
        val flagReasonAdditionalDialog = FlagReasonAdditionalDialogFragment
            .newInstance(mSourceId, mSelectedFlagReason)
        try {
            fragmentManager?.let {
                flagReasonAdditionalDialog.show(it, FlagReasonAdditionalDialogFragment::class.java.simpleName)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    // Builds the read_edmodo string, a space and the community_guide string, with only the guide
    // part linked to open the guidelines URL in a custom tab.
    private fun getReadGuide(): Spannable {
        val communityGuide = getString(R.string.community_guide)
        val communityGuideText = LinkifiedText(communityGuide, LinkUtil.COLOR_LINK, false) {
            BrowserUtil.launchEdmodoCustomTab(
                activity,
                AppSettings.current.communityGuidelinesUrl
            )
        }
        return LinkUtil.linkifyString(
            getString(R.string.read_edmodo) + " " + communityGuide,
            communityGuideText
        )
    }

    // Example: with three items and item 1 marked, a click on 0 marks 0 and notifies it with
    // payload false, clears and notifies 1, and leaves 2 alone. Clicking the already marked item
    // only records it, with no notification.
    private fun onItemClick(position: Int) {
        btn_next.isEnabled = true
        mAdapter?.list?.let {
            val size = it.size
            for (i in 0 until size) {
                val flagReason = it[i]
                if (i == position) {
                    mSelectedFlagReason = flagReason
                    if (!flagReason.isSelect) {
                        flagReason.isSelect = true
                        mAdapter?.notifyItemChanged(position, false)
                    }
                } else {
                    if (flagReason.isSelect) {
                        flagReason.isSelect = false
                        mAdapter?.notifyItemChanged(i)
                    }
                }
            }

        }
    }

    private fun getFlagReason() {
        launchUI(fragment) {
            // The request runs on the IO dispatcher and resumes on the UI; a null result adds
            // nothing.
            val flagReasonList = withIO {
                OneAPI.discover.getFlaggingReason()
            }
            flagReasonList?.let {
                if (mSelectedFlagReason != null) {
                    // Matched by id, not by reference; mSelectedFlagReason itself stays the object
                    // from the arguments.
                    val selectedFlagReason = flagReasonList.firstOrNull { flagReason ->
                        flagReason?.id == mSelectedFlagReason?.id
                    }
                    selectedFlagReason?.isSelect = true
                }
                mAdapter?.add(it)
                setupPeekHeight()
            }
        }

    }

    // Runs before onViewCreated, so the remembered choice is already set when the Next button
    // state is checked.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mSourceId = it.getLong("source_id")
            mSelectedFlagReason = it.getParcelable("flag_reason")
        }

    }

}
