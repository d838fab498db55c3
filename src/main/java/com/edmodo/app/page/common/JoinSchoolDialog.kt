/*
 * Shows a dialog where the user types a school code, checks it with VerifySchoolCodeRequest, and
 * on success passes the returned School on to ConfirmSchoolActivity. Every text edit and every
 * submit goes through isSchoolCodeValid. That method calls setErrorTipState, which sets the submit
 * button's enabled state, the input's text color and the error tip together. Submitting runs in
 * launchUI. Empty input stops before any request. A null result, including one caused by a caught
 * exception, shows the invalid state. fromPage comes from the arguments or the saved state, and it
 * decides whether the next screen is started for a result.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.post.VerifySchoolCodeRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.community.ConfirmSchoolActivity
import com.edmodo.app.page.profile.teacher.isFromHomePage
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class JoinSchoolDialog : ShowOnResumeDialogFragment() {

    private var btnSubmit: ProgressTextButton? = null
    private var etSchoolCode: AppCompatEditText? = null
    private var tvErrorTip: AppCompatTextView? = null
    /**
     * Read in onCreateDialog and written back in onSaveInstanceState, so it survives recreation
     * even when the arguments lack the key.
     */
    private var fromPage: String? = null

    interface JoinSchoolDialogListener {
        fun onHaveNotSchoolCodeClick()
    }
    /**
     * Only the no-school-code link calls this, and onDestroyView sets it back to null.
     */
    var listener: JoinSchoolDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The arguments take precedence; saved state is only a fallback when the arguments give
        // null.
        fromPage = arguments?.getString(KEY_FROM_PAGE) ?: savedInstanceState?.getString(KEY_FROM_PAGE)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_join_school, null)
        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt).apply {
            setView(rootView)
        }
        isCancelable = true
        btnSubmit = rootView.findViewById(R.id.btnSubmit)
        tvErrorTip = rootView.findViewById(R.id.tvErrorTip)
        etSchoolCode = rootView.findViewById<AppCompatEditText>(R.id.etSchoolCode)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The result is ignored; only the side effect matters. Any non-empty text sets
                    // VALID, which re-enables submit and also clears a red color and error tip
                    // left by an earlier failed check.
                    isSchoolCodeValid(s)
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }

        // The home-page flag is stored only for that source. The click is then tracked, reported
        // to the listener, and the dialog is dismissed.
        rootView.findViewById<AppCompatTextView>(R.id.tvJoinSchool).setOnClickListener(AntiShakeClickListener(2000L) {
            if (isFromHomePage(fromPage)) {
                SharedPref.set(SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG, true)
            }
            TrackNewRegistration.NoSchoolCodeLink().send()
            listener?.onHaveNotSchoolCodeClick()
            dismiss()
        })

        rootView.findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener {
            dismiss()
        }

        // The watcher fires only on later edits, so the button's starting state is taken from the
        // current text here.
        btnSubmit?.isEnabled = !etSchoolCode?.text.isNullOrEmpty()
        btnSubmit?.setOnClickListener {
            modifiedSchoolCode()
        }
        return builder.create().apply {
            setCanceledOnTouchOutside(true)
        }
    }

    private fun modifiedSchoolCode() {
        launchUI {
            DeviceUtil.hideVirtualKeyboard(activity, etSchoolCode)
            btnSubmit?.showProgressIndicator(true)

            // A missing field becomes an empty string, which the check below rejects.
            val userInputSchoolCode = etSchoolCode?.text?.toString() ?: ""
            // For empty input, isSchoolCodeValid has already disabled the button, so only the
            // progress indicator needs turning off before returning with no request.
            if (!isSchoolCodeValid(userInputSchoolCode)) {
                btnSubmit?.showProgressIndicator(false)
                return@launchUI
            }
            // Any exception is logged and turned into null, so a failed request shows the same
            // invalid-code tip as an unknown code.
            var school = withIO {
                try {
                    VerifySchoolCodeRequest(userInputSchoolCode, null).requestResult()
                } catch (e: Exception) {
                    LogUtil.e(e) { "Could not fetch the school by School Code: $userInputSchoolCode" }
                    null
                }
            }
            // The progress indicator is left on in this branch because doModifiedSchoolCode
            // dismisses the dialog.
            if (school != null) {
                setErrorTipState(VALID)
                doModifiedSchoolCode(school)
            } else {
                btnSubmit?.showProgressIndicator(false)
                setErrorTipState(INVALID)
            }
        }
    }

    private fun doModifiedSchoolCode(school: School) {
        TrackNewRegistration.InputSchoolCode().send()
        dismiss()
        runOnActivity {
            // From the home page, the fragment starts ConfirmSchoolActivity without a result.
            // Otherwise it is started for a result on the activity passed as it, using
            // REQUEST_CODE_MODIFY_SCHOOL, so that activity's onActivityResult receives the
            // outcome.
            if (isFromHomePage(fromPage)) {
                ActivityUtil.startActivity(this@JoinSchoolDialog, ConfirmSchoolActivity.createIntent(school, fromPage))
            } else {
                ActivityUtil.startActivityForResult(it, ConfirmSchoolActivity.createIntent(school, fromPage), REQUEST_CODE_MODIFY_SCHOOL)
            }
        }
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_FROM_PAGE, fromPage)
        super.onSaveInstanceState(outState)
    }

    /**
     * Only emptiness is checked, not the format. For example, "" gives USER_INPUT_NOT_YET and
     * false, while "a" gives VALID and true.
     */
    private fun isSchoolCodeValid(userInputSchoolCode: CharSequence?): Boolean {
        var valid = false

        if (!userInputSchoolCode.isNullOrEmpty()) {
            valid = true
        }

        if (valid) {
            setErrorTipState(VALID)
        } else {
            setErrorTipState(USER_INPUT_NOT_YET)
        }
        return valid
    }

    /**
     * Updates the submit button, the input color and the error tip for the given state.
     */
    private fun setErrorTipState(validCode: Int) {
        // USER_INPUT_NOT_YET changes only the button, so a red color and error tip from INVALID
        // stay until the text becomes non-empty. Codes other than these three change nothing.
        when (validCode) {
            USER_INPUT_NOT_YET -> {
                btnSubmit?.isEnabled = false
            }
            INVALID -> {
                btnSubmit?.isEnabled = false
                etSchoolCode?.setTextColor(Edmodo.getColorById(R.color.core_red_deep_dark))
                tvErrorTip?.visibility = View.VISIBLE
                tvErrorTip?.setText(R.string.invalid_inputted_school_code)
            }
            VALID -> {
                btnSubmit?.isEnabled = true
                etSchoolCode?.setTextColor(Edmodo.getColorById(R.color.core_blue))
                tvErrorTip?.visibility = View.GONE
                tvErrorTip?.setText("")
            }
        }

    }

    companion object {
        private const val KEY_FROM_PAGE = "from_page"
        /**
         * These three codes are only compared for equality in setErrorTipState, so all they need
         * is to be distinct.
         */
        private const val VALID = 4
        private const val USER_INPUT_NOT_YET = 20
        private const val INVALID = 36
        private const val REQUEST_CODE_MODIFY_SCHOOL = 3020

        @JvmStatic
        fun newInstance(fromPage: String?): JoinSchoolDialog {
            val args = Bundle().apply {
                putString(KEY_FROM_PAGE, fromPage)
            }
            return JoinSchoolDialog().apply {
                arguments = args
            }
        }
    }
}
