/*
 * Lets the user view, copy and edit their profile URL vanity and save it to the server. The text
 * field shows a fixed URL text followed by the editable vanity, and setPageMode switches the
 * screen between a read-only display state and an edit state. While editing, a text watcher checks
 * the vanity on each change and shows or hides a check message. The save button relies on that
 * message being hidden, then sendUpdateRequest sends the new vanity and returns to display mode on
 * success.
 */
package com.edmodo.settings

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.base.hideWaitIndicator
import com.edmodo.androidlibrary.base.showWaitIndicator
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.put.UpdateProfilesRequest
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.app.widget.FrontFixedEditText
import com.seltadex.edmodo.R
import kotlinx.android.synthetic.main.fragment_edit_profile_url.*

/**
 * A fragment for the modification of vanity.
 */
class EditProfileUrlFragment : BaseFragment() {

    // Holds the URL text formatted with an empty vanity; it is set in onViewCreated and stripped
    // from the field's text before validation.
    private var fixedString = ""
    private var profileUrl: String? = null
    private var mode = MODE_DISPLAY

    // Accepts letter/digit runs joined by single hyphens, e.g. "ab-12" matches, while "ab--12",
    // "-ab" and "ab-" do not.
    private val regex: Regex by lazy { Regex("^([A-Za-z0-9]+)(-[A-Za-z0-9]+)*$") }

    companion object {
        /**
         * The two mode values are only compared for equality, never combined as bits.
         */
        private const val MODE_DISPLAY = 1
        private const val MODE_EDIT = 1 shl 4

        @JvmStatic
        fun newInstance(): EditProfileUrlFragment {
            return EditProfileUrlFragment()
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_edit_profile_url

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Formatting with "" as the value yields just the fixed part of the URL, so its length can
        // size the input filter.
        fixedString = getString(
            com.edmodo.androidlibrary.R.string.settings_profile_url_value,
            getString(com.edmodo.androidlibrary.R.string.settings_profile_url_prefix),
            ""
        )
        profileUrl = Session.getCurrentUserVanity()
        // Applies the current mode field, which is MODE_DISPLAY on a new instance.
        setPageMode(mode)

        btnEdit.setOnClickListener {
            // Takes the text currently shown so edit mode starts from it rather than from the
            // session value.
            profileUrl = etProfileUrl.getContentText()
            setPageMode(MODE_EDIT)
        }

        btnSave.setOnClickListener {
            // A hidden check message means the last validation passed, so invalid input never
            // reaches the network.
            if (tvProfileUrlCheck.visibility == View.GONE) {
                sendUpdateRequest()
            }
        }

        // Caps the whole field at the fixed text's length plus 30, allowing up to 30 vanity
        // characters.
        etProfileUrl.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                fixedString.length + 30
            )
        )

        etProfileUrl.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Removes the fixed URL text so only the vanity is validated.
                var string = s.toString().replace(fixedString, "")
                when {
                    // Spaces are removed and the field is rewritten rather than reported, e.g. "my
                    // name" becomes "myname".
                    string.contains(" ") -> {
                        var stringNoWhiteSpace = ""
                        val stringList = string.split(" ")
                        for (str in stringList) {
                            stringNoWhiteSpace += str
                        }
                        etProfileUrl.setFixText(
                            fixedString,
                            R.color.gray32,
                            stringNoWhiteSpace
                        )
                    }
                    // Must come before the digits check, since TextUtils.isDigitsOnly returns true
                    // for an empty string.
                    string.isEmpty() -> {
                        tvProfileUrlCheck.text =
                            getString(com.edmodo.androidlibrary.R.string.settings_profile_url_check_3)
                        tvProfileUrlCheck.visibility = View.VISIBLE
                    }
                    // Checked before the regex because an all-digit vanity such as "123" would
                    // otherwise match it.
                    TextUtils.isDigitsOnly(string) -> {
                        tvProfileUrlCheck.text =
                            getString(com.edmodo.androidlibrary.R.string.settings_profile_url_check_2)
                        tvProfileUrlCheck.visibility = View.VISIBLE
                    }
                    !regex.matches(string) -> {
                        tvProfileUrlCheck.text =
                            getString(com.edmodo.androidlibrary.R.string.settings_profile_url_check_1)
                        tvProfileUrlCheck.visibility = View.VISIBLE
                    }
                    else -> tvProfileUrlCheck.visibility = View.GONE
                }
            }
        })

        // Returns true for Enter key events so they count as handled; all other actions fall
        // through with false.
        etProfileUrl.setOnEditorActionListener { _, _, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun setPageMode(mode: Int) {
        this.mode = mode
        when (mode) {
            MODE_DISPLAY -> {
                btnEdit.visibility = View.VISIBLE
                llProfileUrl.isClickable = true
                llProfileUrl.isLongClickable = true
                llProfileUrl.setOnLongClickListener {
                    // Spaces are stripped so the copied URL has none, matching how the watcher
                    // treats spaces.
                    val clipboardText = etProfileUrl.text.toString().replace(" ", "")
                    DeviceUtil.copyToClipboard(clipboardText)
                    ToastUtil.showLong(com.edmodo.androidlibrary.R.string.text_copied_to_clipboard)
                    return@setOnLongClickListener true
                }
                btnSave.visibility = View.GONE
                etProfileUrl.isEnabled = false
                etProfileUrl.isFocusable = false
                etProfileUrl.isFocusableInTouchMode = false
                etProfileUrl.isClickable = false
                etProfileUrl.isLongClickable = false
                etProfileUrl.setBackgroundResource(
                    com.edmodo.androidlibrary.R.drawable.bottom_line
                )
                etProfileUrl.setFixText(
                    fixedString,
                    R.color.black,
                    profileUrl ?: ""
                )
            }

            MODE_EDIT -> {
                btnEdit.visibility = View.GONE
                llProfileUrl.isClickable = false
                llProfileUrl.isLongClickable = false
                // Replaces the display-mode copy listener with one that handles nothing, so
                // long-pressing no longer copies.
                llProfileUrl.setOnLongClickListener { return@setOnLongClickListener false }
                btnSave.visibility = View.VISIBLE
                etProfileUrl.isEnabled = true
                etProfileUrl.isFocusable = true
                etProfileUrl.isFocusableInTouchMode = true
                etProfileUrl.isClickable = true
                etProfileUrl.isLongClickable = true
                etProfileUrl.setBackgroundResource(
                    com.edmodo.androidlibrary.R.drawable.bg_outline_gray11
                )
                etProfileUrl.setFixText(
                    fixedString,
                    R.color.gray32,
                    profileUrl ?: ""
                )
            }
        }
    }

    private fun sendUpdateRequest() {
        profileUrl = etProfileUrl.getContentText()
        // An empty vanity sends nothing and leaves edit mode as is; an unchanged one skips the
        // request and just returns to display mode.
        if (profileUrl.isNullOrEmpty()) {
            return
        } else if (profileUrl.equals(Session.getCurrentUserVanity())) {
            setPageMode(MODE_DISPLAY)
            return
        }

        showWaitIndicator()

        // The request body carries only the "vanity" field for the current user's id.
        val paramMap = LinkedHashMap<String, String>()
        paramMap["vanity"] = profileUrl ?: ""
        val updateProfilesRequest = UpdateProfilesRequest(
            Session.getCurrentUserId(),
            paramMap,
            object : NetworkCallback<User> {
                // The returned user is stored in the session, so later comparisons in this method
                // see the new vanity.
                override fun onSuccess(response: User) {
                    Session.saveCurrentUser(response)
                    setPageMode(MODE_DISPLAY)
                    hideWaitIndicator()
                    ToastUtil.showShort(com.edmodo.androidlibrary.R.string.save_success)
                }

                // On failure the page stays in edit mode with the typed text, so the user can
                // retry.
                override fun onError(error: NetworkError) {
                    hideWaitIndicator()
                    LogUtil.e(error)
                    ToastUtil.showShort(R.string.error_general)
                }
            }
        )
        updateProfilesRequest.addToQueue(this)
    }
}
