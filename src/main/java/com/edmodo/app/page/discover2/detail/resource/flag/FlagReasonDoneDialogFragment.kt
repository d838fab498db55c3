/*
 * Shows the last step of the report flow, a confirmation sheet. One line of text ends in a
 * tappable community-guide span that opens the guidelines URL from AppSettings.current in a custom
 * tab. The done button only dismisses the sheet.
 */
package com.edmodo.app.page.discover2.detail.resource.flag

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment

class FlagReasonDoneDialogFragment : ShowOnResumeBottomSheetDialogFragment() {

    companion object {
        fun newInstance() = FlagReasonDoneDialogFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_resource_flag_reason_done
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_read_guide).apply {
            text = getReadGuide()
            // Without a link movement method, the TextView does not pass taps to the clickable
            // span that getReadGuide builds.
            movementMethod = LinkMovementMethod.getInstance()
        }

        requireView().findViewById<Button>(R.id.btn_done).setOnClickListener {
            dismiss()
        }
    }

    private fun getReadGuide(): Spannable {
        val communityGuideTranslation = getString(R.string.community_guide)
        // The span text is the guide translation itself, which is appended last in the string
        // below, so only that tail is link-colored and clickable.
        val communityGuideSpan = LinkifiedText(
            communityGuideTranslation, LinkUtil.COLOR_LINK, false,
            View.OnClickListener {
                // The URL is read from AppSettings.current at tap time, not when the sheet is
                // built.
                BrowserUtil.launchEdmodoCustomTab(
                    activity,
                    AppSettings.current.communityGuidelinesUrl
                )
            })

        return LinkUtil.linkifyString(
            "${getString(R.string.read_edmodo)} $communityGuideTranslation",
            communityGuideSpan
        )
    }

}
