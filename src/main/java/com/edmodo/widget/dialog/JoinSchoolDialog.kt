/*
 * Shows a dialog that asks for a school code, verifies the code on a background thread, and on a
 * match saves that school to the current user through a queued update request. Typing in the code
 * field and pressing submit both run the same emptiness check. That check drives setErrorTipState,
 * which is the single place that enables submit, colours the field and shows or hides the error
 * text. The view fields are set in onCreateDialog and read by every later step. The host learns
 * the outcome through the listener, which is cleared in onDestroyView.
 */
package com.edmodo.widget.dialog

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
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.androidlibrary.datastructure.School
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.post.VerifySchoolCodeRequest
import com.edmodo.androidlibrary.network.put.UpdateUserSchoolRequest
import com.edmodo.app.util.DeviceUtil
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.androidlibrary.util.SharedPrefUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.util.track.TrackNewRegistration
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.androidlibrary.widget.bottomsheet.ShowOnResumeDialogFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.seltadex.edmodo.R

class JoinSchoolDialog : ShowOnResumeDialogFragment() {

    /**
     * These view references stay null until onCreateDialog runs, so every later access goes
     * through safe calls.
     */
    private var etSchoolCode: AppCompatEditText? = null
    private var tvErrorTip: AppCompatTextView? = null
    private var btnSubmit: ProgressTextButton? = null

    /**
     * The host sets this; when it is null the dialog still works but no one is told the result.
     */
    var listener: JoinSchoolDialogListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): JoinSchoolDialog = JoinSchoolDialog().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(this.context)
        val view: View = inflater.inflate(R.layout.dialog_join_school, null)
        val builder = AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(view)
        isCancelable = true

        btnSubmit = view.findViewById(R.id.btnSubmit)
        tvErrorTip = view.findViewById(R.id.tvErrorTip)
        etSchoolCode = view.findViewById(R.id.etSchoolCode)
        etSchoolCode?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    isSchoolCodeValid(s)
                }
            })
        }

        view.findViewById<View>(R.id.tvJoinSchool).setOnClickListener(2000){
            // Sets the same preference flag that a successful join sets in doModifiedSchoolCode,
            // so both choices mark the prompt as handled.
            SharedPrefUtil.putBoolean("account_created_with_school_prompt_dialog", true)

            TrackNewRegistration.NoSchoolCodeLink().send()
            listener?.onHaveNotSchoolCodeClick()
        }

        view.findViewById<AppCompatImageView>(R.id.ivCancel).apply {
            setOnClickListener {
                dismiss()
            }
        }

        btnSubmit?.apply {
            // Submit starts disabled when the field is empty; after that the text watcher keeps it
            // in step with the text.
            isEnabled = !etSchoolCode?.text.isNullOrEmpty()
        }
        btnSubmit?.setOnClickListener {
            modifiedSchoolCode()
        }

        return builder.create().apply {
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Hides the keyboard and starts progress, rechecks the code, verifies it off the main thread,
     * then either moves on to the update or stops progress and shows the invalid-code error.
     */
    private fun modifiedSchoolCode() {
        launchUI {
            DeviceUtil.hideVirtualKeyboard(activity, etSchoolCode)
            btnSubmit?.showProgressIndicator(true)

            val schooleCode = etSchoolCode?.text?.toString() ?: ""
            // With an empty field the method stops here, with progress off and submit disabled by
            // the check.
            val isCodeValid = this@JoinSchoolDialog.isSchoolCodeValid(schooleCode)
            if (!isCodeValid) {
                btnSubmit?.showProgressIndicator(false)
                return@launchUI
            }

            val school = withIO {
                try {
                    val response = VerifySchoolCodeRequest(schooleCode, null).request()
                    // A failed cast, a thrown request and a null result all end as null, so each
                    // of them takes the invalid-code branch below.
                    response.result as School?
                } catch (ex: Exception) {
                    LogUtil.e(ex) { "Could not fetch the school by School Code: $schooleCode" }
                    null
                }
            }

            school?.let {
                // Clears any earlier error and re-enables submit before the update starts;
                // progress stays on until the update callback turns it off.
                setErrorTipState(View.GONE)
                doModifiedSchoolCode(it)
            } ?: run {
                btnSubmit?.showProgressIndicator(false)
                setErrorTipState(520)
            }
        }
    }

    /**
     * On success it stores the prompt flag, sets premium from the school's snapshot setting, saves
     * the school, posts UserSchoolChange, notifies the listener and dismisses. On error only
     * progress stops and a toast appears, so the dialog stays open for a retry.
     */
    private fun doModifiedSchoolCode(school: School) {
        TrackNewRegistration.InputSchoolCode().send()

        UpdateUserSchoolRequest(Session.getCurrentUserId(), school, object : NetworkCallback<User> {
            override fun onSuccess(response: User?) {
                btnSubmit?.showProgressIndicator(false)

                val snapshotEnabled = school.isSnapshotEnabled
                SharedPrefUtil.putBoolean("account_created_with_school_prompt_dialog", true)
                Session.setPremiumEnabled(snapshotEnabled)
                Session.saveCurrentUserSchool(school)

                EventBusUtil.post(SubscribeEvent.UserSchoolChange())
                listener?.onSubmitSchoolSuccessfully()
                dismiss()
            }

            override fun onError(cause: NetworkError) {
                btnSubmit?.showProgressIndicator(false)
                LogUtil.e(cause){"Unable to confirm school."}
                ToastUtil.showShort(R.string.error_update_school_id)
            }

        }).addToQueue(this@JoinSchoolDialog)
    }

    override fun onDestroyView() {
        // A request that finishes after the view is gone then skips the host callback, because the
        // listener calls are null-safe.
        listener = null
        super.onDestroyView()
    }

    /**
     * Only emptiness is checked, so "a" already enables submit and the server decides whether the
     * code exists.
     */
    private fun isSchoolCodeValid(s: CharSequence?): Boolean {
        val validCode = !s.isNullOrEmpty()
        if (validCode) {
            setErrorTipState(View.GONE)
        } else {
            setErrorTipState(264)
        }
        return validCode
    }

    // View.GONE clears the error, 264 only disables submit, 520 shows the invalid-code error.
    private fun setErrorTipState(validCode: Int) {
        // Values other than these three change nothing. The 264 branch leaves colour and error
        // text as they were, so an earlier invalid-code message stays visible when the field is
        // cleared.
        when (validCode) {
            View.GONE -> {
                btnSubmit?.isEnabled = true
                etSchoolCode?.setTextColor(BaseEdmodoContext.getColorById(R.color.core_blue))
                tvErrorTip?.visibility = View.GONE
                tvErrorTip?.text = ""
            }
            264 -> {
                btnSubmit?.isEnabled = false
            }
            520 -> {
                btnSubmit?.isEnabled = false
                etSchoolCode?.setTextColor(BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.core_red_deep_dark))
                tvErrorTip?.visibility = View.VISIBLE
                tvErrorTip?.setText(com.edmodo.androidlibrary.R.string.invalid_school_code)
            }
        }
    }


    /**
     * Implemented by the host: the first is called after the school is saved, the second when the
     * no-code link is tapped.
     */
    interface JoinSchoolDialogListener {
        fun onSubmitSchoolSuccessfully()
        fun onHaveNotSchoolCodeClick()
    }

}
