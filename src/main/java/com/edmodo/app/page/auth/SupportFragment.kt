/*
 * Builds a support screen of clickable rows, each filled by initializeItem with a bold name and an
 * optional value and wired to this fragment as its click listener. The support and what's new rows
 * are set up inside a UI coroutine whose visibility waits on background checks, while the help
 * center and about rows are filled at once. onClick maps the clicked view id to a web view
 * activity with a title and URL. A what's new click also sends a tracking event.
 */
package com.edmodo.app.page.auth

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.track.TrackAnnouncementModal
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Widget: Support  Page
 */
class SupportFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_support
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until each background check returns, these two rows keep whatever visibility the layout
        // gives them.
        launchUI {
            requireView().findViewById<View>(R.id.moe_support).also {
                initializeItem(it,
                        getString(R.string.get_moe_support), "")
                // withIO suspends this coroutine while the lookup runs off the main thread, then
                // resumes here to set visibility.
                val currentUserGetSupportFromMoE = withIO { Session.isCurrentUserBelongsToMoeUser() }
                it.isVisible = currentUserGetSupportFromMoE
            }
            requireView().findViewById<View>(R.id.what_s_new).also {
                initializeItem(it, getString(R.string.what_s_new), "")
                val whatsNewEnabled = withIO { ABTestUtils.isWhatsNewAnnouncementEnable() }
                // The features TextView is toggled with the row so both appear or vanish together.
                // The safe call skips it if the layout lacks that view.
                requireView().findViewById<TextView>(R.id.features)?.isVisible = whatsNewEnabled
                requireView().findViewById<View>(R.id.what_s_new)?.isVisible = whatsNewEnabled
            }
        }
        initializeItem(requireView().findViewById(R.id.help_center),
                getString(R.string.go_to_help_center),
                "")
        // The version name fills the about_version placeholder, and the current year, as a string,
        // fills about_company.
        initializeItem(requireView().findViewById(R.id.about),
                getString(R.string.about_version, AppUtil.getVersionName()),
                getString(R.string.about_company, DateUtil.getCurrentYear().toString()))
        requireView().findViewById<View>(R.id.about)
                .setBackgroundColor(ContextCompat.getColor(view.context, R.color.background_gray))
    }

    private fun initializeItem(view: View, name: String, value: String) {
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        tvName.text = name
        // An empty string hides the TextView entirely, so rows given an empty value collapse to
        // the name alone.
        tvName.visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
        tvName.paint.isFakeBoldText = true
        val tvValue = view.findViewById<TextView>(R.id.tv_value)
        tvValue.text = value
        tvValue.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        tvValue.paint.isFakeBoldText = true
        // Every row sends its clicks to onClick, which tells them apart by view id.
        view.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        runOnActivity {
            // A null v matches no branch, so nothing starts. Ids without a branch, such as about,
            // are ignored as well.
            when (v?.id) {
                R.id.moe_support -> {
                    val url = PrivacyPolicyHelper.getUrl(PrivacyPolicyHelper.PAGE_EDMODO_ORG)
                    val title = PrivacyPolicyHelper.getTitle(it, PrivacyPolicyHelper.PAGE_EDMODO_ORG)
                    ActivityUtil.startActivity(
                            context,
                            EdmodoWebViewActivity.createIntent(title, url, null))
                }
                R.id.help_center -> {
                    ActivityUtil.startActivity(this,
                            EdmodoWebViewActivity.createIntent(getString(R.string.help),
                                    AppSettings.current.getHelpCenterPath(), null))
                }
                R.id.what_s_new -> {
                    ActivityUtil.startActivity(this,
                            EdmodoWebViewActivity.createIntent(getString(R.string.what_s_new),
                                    AppSettings.current.getWhatsNewUrl(), null))
                    // The event is sent after the launch request, once per click.
                    TrackAnnouncementModal.WhatsNewClick().send()
                }
            }
        }


    }

    companion object {
        /**
         * Takes no arguments, since all content comes from resources, settings and the session
         * when the view is created.
         */
        fun newInstance(): SupportFragment {
            return SupportFragment()
        }
    }
}
