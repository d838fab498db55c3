/*
 * Lets the user view and change their profile URL, where an editable part follows a fixed prefix
 * in one text field. The fragment starts read-only, and long-pressing the row then copies the URL.
 * The edit button switches to an editable mode that shows a save button. A text watcher strips
 * spaces, validates the part after the prefix and shows an error label, and save sends the update
 * only while that label is hidden. A successful update stores the returned user and returns to
 * read-only mode; a failure shows a toast.
 */
package com.edmodo.app.page.profile.settings

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.put.UpdateProfilesRequest
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.androidlibrary.R
import kotlinx.android.synthetic.main.fragment_edit_profile_url.*

class EditProfileUrlFragment : BaseFragment() {
    companion object {
        /**
         * Values that setPageMode switches on; `mode` starts as PAGE_MODE_DISABLED, so the page
         * opens read-only.
         */
        private const val PAGE_MODE_DISABLED = 1
        private const val PAGE_MODE_ENABLED = 16

        @JvmStatic
        fun newInstance(): EditProfileUrlFragment {
            return EditProfileUrlFragment()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_profile_url
    }

    private var profileUrl: String? = null
    private var mode = PAGE_MODE_DISABLED
    // Prefix built from the URL format string with an empty value; the watcher removes it to get
    // the user's part.
    private var fixedString = ""
    // Letters and digits in groups joined by single hyphens: "my-class-1" matches, but "-a",
    // "a--b" and "a-" do not.
    private val regex by lazy {
        Regex("^([A-Za-z0-9]+)(-[A-Za-z0-9]+)*$")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before setPageMode and the length filter below, because both use it.
        fixedString = getString(R.string.settings_profile_url_value,
                AppSettings.current.settingsProfileUrlPrefix, "")
        profileUrl = Session.getCurrentUserVanity()

        setPageMode(mode)

        btnEdit.setOnClickListener {
            profileUrl = etProfileUrl.getContentText()
            setPageMode(PAGE_MODE_ENABLED)
        }

        btnSave.setOnClickListener {
            if (tvProfileUrlCheck.visibility == View.GONE) {
                sendUpdateRequest()
            }
        }

        // Allows 30 characters beyond the prefix; for example, a 20-character prefix gives a
        // 50-character limit.
        etProfileUrl.filters = arrayOf(InputFilter.LengthFilter(30 + fixedString.length))
        etProfileUrl.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The checks run in order: spaces, then empty, then digits-only, then the pattern,
                // so the first case that holds decides the message.
                val content = s.toString().replace(fixedString, "")
                when {
                    (content.contains(" ")) -> {
                        // Strip any spaces the user typed
                        var newContentText = ""
                        // Joining the pieces drops every space, and the cleaned text is then
                        // written back after the prefix.
                        content.split(" ").forEach {
                            newContentText += it
                        }
                        etProfileUrl.setFixText(fixedString, R.color.gray32, newContentText)
                    }
                    (content.isEmpty()) -> {
                        tvProfileUrlCheck.text = getString(R.string.settings_profile_url_check_3)
                        tvProfileUrlCheck.visibility = View.VISIBLE
                    }
                    (TextUtils.isDigitsOnly(content)) -> {
                        tvProfileUrlCheck.text = getString(R.string.settings_profile_url_check_2)
                        tvProfileUrlCheck.visibility = View.VISIBLE
                    }
                    (content.matches(regex)) -> {
                        // Hiding the label is what lets the save button send the request.
                        tvProfileUrlCheck.visibility = View.GONE
                    }
                    else -> {
                        tvProfileUrlCheck.text = getString(R.string.settings_profile_url_check_1)
                        tvProfileUrlCheck.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Consumes Enter key events; editor actions without a key event return false.
        etProfileUrl.setOnEditorActionListener { textView, actionId, event ->
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        }
    }

    // Stores the mode and also rewrites the field to the prefix plus profileUrl, so profileUrl
    // must be current before each call.
    private fun setPageMode(mode: Int) {
        this.mode = mode
        when (mode) {
            PAGE_MODE_DISABLED -> {
                btnEdit.visibility = View.VISIBLE
                llProfileUrl.isClickable = true
                llProfileUrl.isLongClickable = true
                llProfileUrl.setOnLongClickListener {
                    // Copies the shown text with all spaces removed.
                    DeviceUtil.copyToClipboard(etProfileUrl.text.toString().replace(" ", ""))
                    ToastUtil.showLong(R.string.text_copied_to_clipboard)
                    return@setOnLongClickListener true
                }
                btnSave.visibility = View.GONE
                etProfileUrl.isEnabled = false
                etProfileUrl.isFocusable = false
                etProfileUrl.isFocusableInTouchMode = false
                etProfileUrl.isClickable = false
                etProfileUrl.isLongClickable = false
                etProfileUrl.setBackgroundResource(R.drawable.bottom_line)
                etProfileUrl.setFixText(fixedString, R.color.black, profileUrl ?: "")
            }

            PAGE_MODE_ENABLED -> {
                btnEdit.visibility = View.GONE
                llProfileUrl.isClickable = false
                llProfileUrl.isLongClickable = false
                // Replaces the copy listener with one that consumes nothing, so long-press does
                // nothing while editing.
                llProfileUrl.setOnLongClickListener { false }
                btnSave.visibility = View.VISIBLE
                etProfileUrl.isEnabled = true
                etProfileUrl.isFocusable = true
                etProfileUrl.isFocusableInTouchMode = true
                etProfileUrl.isClickable = true
                etProfileUrl.isLongClickable = true
                etProfileUrl.setBackgroundResource(R.drawable.bg_outline_gray11)
                etProfileUrl.setFixText(fixedString, R.color.gray32, profileUrl ?: "")
            }
        }
    }

    private fun sendUpdateRequest() {
        // Reads the field again at save time instead of relying on the value stored when editing
        // began.
        profileUrl = etProfileUrl.getContentText()
        // An empty value sends nothing and leaves the page in edit mode.
        if (profileUrl.isNullOrEmpty()) return
        // An unchanged value skips the network call and just returns to read-only mode.
        if (profileUrl.equals(Session.getCurrentUserVanity())) {
            setPageMode(PAGE_MODE_DISABLED)
            return
        }

        showWaitIndicator()

        val datas = mutableMapOf<String, String>()
        // Only the vanity field is sent in the update.
        datas["vanity"] = profileUrl ?: ""

        UpdateProfilesRequest(Session.getCurrentUserId(), datas, object :
                NetworkCallback<User>() {
            override fun onSuccess(response: User) {
                // Updates the session user so later getCurrentUserVanity calls compare against the
                // new value.
                Session.saveCurrentUser(response)
                setPageMode(PAGE_MODE_DISABLED)
                hideWaitIndicator()
                ToastUtil.showShort(R.string.save_success)
            }

            override fun onError(networkError: NetworkError) {
                hideWaitIndicator()
                LogUtil.e(networkError)
                val errors = NetworkErrorUtil.getErrors(networkError)
                // Matches the server's exact error text; any other error goes to the generic
                // handler, and the page stays editable either way.
                if (errors != null && errors.contains("Validation failed: Vanity is already taken")) {
                    ToastUtil.showShort(R.string.profile_url_is_already_taken)
                } else {
                    NetworkErrorHandler.showToast(networkError)
                }
            }

        }).addToQueue(this)
    }
}
