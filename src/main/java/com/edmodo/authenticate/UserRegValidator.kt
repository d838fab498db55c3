/*
 * Validates the fields of a sign-up form as the user types and keeps one integer status code per
 * field, made by OR-ing the field's flag with EMPTY, ILLEGAL, TAKEN or DIFFERENT, so a bare flag
 * means the field passed. Each TextWatcher runs the field's check and hands the code to
 * setFieldValidStatus, which stores it and recolors the EditText or sets its error text; the
 * watcher then notifies the optional OnFieldChangedWatcher. Fields not passed to a constructor
 * start as valid, and the user type picked by the constructor decides which fields may stay empty.
 * Callers can ask areFieldsFilled or areFieldsValid before submitting, and can carry the codes
 * across recreation with onSaveInstanceState and onRestoreInstanceState.
 */
package com.edmodo.authenticate

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.seltadex.edmodo.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import com.edmodo.androidlibrary.R as LibR

/**
 * This validator can validate username, password, repeat password, school code, email address,
 * first name, last name and birthday according to different user role
 *
 * Student sign up: username, password, repeat password, email address and class or school code are required, but the
 * email address is nullable
 */
class UserRegValidator private constructor(
        private val lifecycleOwner: LifecycleOwner,
        private val etUsername: EditText?,
        private val etPassword: EditText?,
        private val etRepeatPassword: EditText?,
        private val etClassOrSchoolCode: EditText?,
        private val etEmail: EditText?,
        private val etFirstName: EditText?,
        private val etLastName: EditText?,
        private val etBirthday: EditText?,
        private val userType: Int = 0
){
    companion object {
        /**
         * Bundle keys under which onSaveInstanceState stores each field's code and
         * onRestoreInstanceState reads it back.
         */
        private const val USERNAME_VALID_CODE = "username_valid_code"
        private const val PASSWORD_VALID_CODE = "password_valid_code"
        private const val REPEAT_PASSWORD_VALID_CODE = "repeat_password_valid_code"
        private const val CLASS_OR_SCHOOL_VALID_CODE = "class_or_school_code_valid_code"
        private const val EMAIL_VALID_CODE = "email_valid_code"
        private const val FIRST_NAME_VALID_CODE = "first_name_valid_code"
        private const val LAST_NAME_VALID_CODE = "last_name_valid_code"
        private const val BIRTHDAY_VALID_CODE = "birthday_valid_code"

        /**
         * ERROR (0) carries no field flag, and setFieldValidStatus answers it with a general error
         * toast instead of touching any field.
         */
        const val ERROR = 0x00
        /**
         * Field flags each take one bit in the low byte, so USERNAME or EMPTY is 0x101 and
         * LAST_NAME or ILLEGAL is 0x280.
         */
        const val USERNAME = 0x01
        const val PASSWORD = 0x02
        const val REPEAT_PASSWORD = 0x04
        const val CLASS_OR_SCHOOL_CODE = 0x08
        const val EMAIL = 0x10
        const val FIRST_NAME = 0x20
        const val BIRTHDAY = 0x40
        const val LAST_NAME = 0x80
        /**
         * Status flags sit above the field bits. TAKEN (0x300) equals EMPTY or ILLEGAL, so in this
         * class codes are compared as whole values and never tested bit by bit.
         */
        const val EMPTY = 0x100
        const val ILLEGAL = 0x200
        const val TAKEN = 0x300
        const val DIFFERENT = 0x400
        /**
         * SUCCESS works out to 0x7FF and covers every field flag, so ANDing a field flag with it
         * in checkNeedToVerify leaves the flag unchanged: 0x10 and 0x7FF gives 0x10.
         */
        const val SUCCESS = EMAIL or USERNAME or PASSWORD or REPEAT_PASSWORD or CLASS_OR_SCHOOL_CODE or
            FIRST_NAME or LAST_NAME or BIRTHDAY or EMPTY or ILLEGAL or DIFFERENT

        /**
         * Both are used for whole-string matching: ONLY_NUMBER catches all-digit usernames, and
         * NON_SIGN admits only ASCII letters and digits.
         */
        private val ONLY_NUMBER = "[0-9]+".toRegex()
        private val NON_SIGN = "[0-9a-zA-Z]+".toRegex()
    }

    /**
     * Current code of each field, where a value equal to the bare field flag means valid. These
     * start at 0, but init replaces them before any watcher can run.
     */
    private var usernameValidCode = 0
    private var passwordValidCode = 0
    private var repeatPasswordValidCode = 0
    private var classORSchoolValidCode = 0
    private var emailValidCode = 0
    private var firstNameValidCode = 0
    private var lastNameValidCode = 0
    private var birthdayValidCode = 0

    /**
     * Optional listener, called after a field's code has been updated; for email the call comes
     * only after the debounce.
     */
    var onFieldChangedWatcher: OnFieldChangedWatcher? = null

    /**
     * Email-only form. userType stays 0, so the non-student rules apply and an empty email is
     * reported as EMPTY.
     */
    constructor(lifecycleOwner: LifecycleOwner, etEmail: EditText?)
            : this(lifecycleOwner, null, null, null, null, etEmail, null, null, null, 0)

    /**
     * Teacher form with email, password, repeat password and school code; the username field is
     * absent and therefore treated as valid.
     */
    constructor(lifecycleOwner: LifecycleOwner, etEmail: EditText?, etPassword: EditText?, etRepeatPassword: EditText?, etSchoolCode: EditText?)
            : this(lifecycleOwner, null, etPassword, etRepeatPassword, etSchoolCode, etEmail, null, null, null, User.TYPE_TEACHER)

    /**
     * Student form. The school code comes first here, and the six-argument shape keeps it apart
     * from the five-argument teacher overload.
     */
    constructor(lifecycleOwner: LifecycleOwner, etSchoolCode: EditText?, etUsername: EditText?,
            etPassword: EditText?, etRepeatPassword: EditText?, etEmail: EditText?)
            : this(lifecycleOwner, etUsername, etPassword, etRepeatPassword, etSchoolCode, etEmail, null, null, null, User.TYPE_STUDENT)

    /**
     * Name and birthday form; these fields are checked against their current text at start-up, so
     * prefilled values count.
     */
    constructor(lifecycleOwner: LifecycleOwner, etFirstName: EditText?, etLastName: EditText?, etBirthday: EditText?)
            : this(lifecycleOwner, null, null, null, null, null, etFirstName, etLastName, etBirthday, 0)

    /**
     * Toggle icons taken from the surrounding TextInputLayout at start-up, so they can be put back
     * after an error has removed them.
     */
    private var passwordDrawable: Drawable? = null
    private var repeatPasswordDrawable: Drawable? = null

    /**
     * Drives the role rules: students may leave email empty but must give a username and a class
     * or school code.
     */
    private val student
        get() = userType == User.TYPE_STUDENT

    init {
        // Assumes the EditText's grandparent is the TextInputLayout; any other layout yields null
        // here, and the toggle is then never restored.
        passwordDrawable = (this.etPassword?.parent?.parent as? TextInputLayout)?.passwordVisibilityToggleDrawable
        repeatPasswordDrawable = (this.etRepeatPassword?.parent?.parent as? TextInputLayout)?.passwordVisibilityToggleDrawable

        // Every watcher follows the same order: validate, store and show the result via
        // setFieldValidStatus, call the per-field callback, then call onAllFieldChanged.
        etUsername?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isUsernameValid(s))
                onFieldChangedWatcher?.onUsernameChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        etPassword?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isPasswordValid(s))
                onFieldChangedWatcher?.onPasswordChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        etRepeatPassword?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The repeat field is checked against the password field's current text. A later
                // valid password re-checks this field from the PASSWORD branch of
                // setFieldValidStatus.
                setFieldValidStatus(isRepeatPasswordValid(s, this@UserRegValidator.etPassword?.text))
                onFieldChangedWatcher?.onRepeatPasswordChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        etClassOrSchoolCode?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isClassOrSchoolValid(s))
                onFieldChangedWatcher?.onClassOrSchoolCodeChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        etEmail?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                // Validate only once the input has stayed unchanged for a second
                launchUI(lifecycleOwner) {
                    // Snapshot of the text at this keystroke; each keystroke launches its own
                    // coroutine.
                    val text = c?.toString()

                    delay(1000)
                    // Gives up if the coroutine was cancelled during the wait.
                    isActive || return@launchUI

                    // c is compared with its own snapshot from a second earlier, so a coroutine
                    // whose text was edited in the meantime does nothing. Only the coroutine
                    // launched by the last edit validates, so quickly typing a whole address
                    // leaves only the final keystroke's check to run.
                    if (text == c?.toString()) {
                        setFieldValidStatus(isEmailValid(c))
                        onFieldChangedWatcher?.onEmailChanged(c)
                        onFieldChangedWatcher?.onAllFieldChanged()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        etFirstName?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isFirstNameValid(s))
                onFieldChangedWatcher?.onFirstNameChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        etLastName?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isLastNameValid(s))
                onFieldChangedWatcher?.onLastNameChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        etBirthday?.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isBirthdayValid(s))
                onFieldChangedWatcher?.onBirthdayChanged(s)
                onFieldChangedWatcher?.onAllFieldChanged()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // Seeds every code with a null bundle, so each field gets its start-up code from
        // checkNeedToVerify before the form is used.
        onRestoreInstanceState(null)
    }

    /**
     * The fallback runs only when the whole bundle is null, because getInt returns a plain Int; a
     * non-null bundle lacking a key gives 0, which is ERROR. Only the codes change here, and
     * colors and error texts are not redrawn.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        usernameValidCode = savedInstanceState?.getInt(USERNAME_VALID_CODE)
                ?: checkNeedToVerify(etUsername, USERNAME)
        passwordValidCode = savedInstanceState?.getInt(PASSWORD_VALID_CODE)
                ?: checkNeedToVerify(etPassword, PASSWORD)
        repeatPasswordValidCode = savedInstanceState?.getInt(REPEAT_PASSWORD_VALID_CODE)
                ?: checkNeedToVerify(etRepeatPassword, REPEAT_PASSWORD)
        classORSchoolValidCode = savedInstanceState?.getInt(CLASS_OR_SCHOOL_VALID_CODE)
                ?: checkNeedToVerify(etClassOrSchoolCode, CLASS_OR_SCHOOL_CODE)
        emailValidCode = savedInstanceState?.getInt(EMAIL_VALID_CODE)
                ?: checkNeedToVerify(etEmail, EMAIL)
        firstNameValidCode = savedInstanceState?.getInt(FIRST_NAME_VALID_CODE)
                ?: checkNeedToVerify(etFirstName, FIRST_NAME)
        lastNameValidCode = savedInstanceState?.getInt(LAST_NAME_VALID_CODE)
                ?: checkNeedToVerify(etLastName, LAST_NAME)
        birthdayValidCode = savedInstanceState?.getInt(BIRTHDAY_VALID_CODE)
                ?: checkNeedToVerify(etBirthday, BIRTHDAY)
    }

    /**
     * Writes all eight codes, including those of absent fields, so onRestoreInstanceState with
     * this bundle reads back exactly what was stored.
     */
    fun onSaveInstanceState(outState: Bundle){
        outState.apply {
            putInt(USERNAME_VALID_CODE, usernameValidCode)
            putInt(PASSWORD_VALID_CODE, passwordValidCode)
            putInt(REPEAT_PASSWORD_VALID_CODE, repeatPasswordValidCode)
            putInt(CLASS_OR_SCHOOL_VALID_CODE, classORSchoolValidCode)
            putInt(EMAIL_VALID_CODE, emailValidCode)
            putInt(FIRST_NAME_VALID_CODE, firstNameValidCode)
            putInt(LAST_NAME_VALID_CODE, lastNameValidCode)
            putInt(BIRTHDAY_VALID_CODE, birthdayValidCode)
        }
    }

    /**
     * Verify whether fields have been filled
     */
    fun areFieldsFilled(): Boolean {
        // True only when each code equals its bare flag, meaning every present field passed its
        // check and absent fields kept their default. Unlike areFieldsValid, it shows nothing.
        return usernameValidCode == USERNAME &&
                passwordValidCode == PASSWORD &&
                repeatPasswordValidCode == REPEAT_PASSWORD &&
                emailValidCode == EMAIL &&
                classORSchoolValidCode == CLASS_OR_SCHOOL_CODE &&
                firstNameValidCode == FIRST_NAME &&
                lastNameValidCode == LAST_NAME &&
                birthdayValidCode == BIRTHDAY
    }

    /**
     * Verify whether fields are qualified
     */
    fun areFieldsValid(): Boolean {
        // Checks fields in a fixed order, with email right after username, and stops at the first
        // failure. It re-applies that code so only that field shows its error; with both username
        // and password empty, only the username is marked.
        return when {
            usernameValidCode != USERNAME -> {
                setFieldValidStatus(usernameValidCode)
                false
            }
            emailValidCode != EMAIL -> {
                setFieldValidStatus(emailValidCode)
                false
            }
            passwordValidCode != PASSWORD -> {
                setFieldValidStatus(passwordValidCode)
                false
            }
            repeatPasswordValidCode != REPEAT_PASSWORD -> {
                setFieldValidStatus(repeatPasswordValidCode)
                false
            }
            classORSchoolValidCode != CLASS_OR_SCHOOL_CODE -> {
                setFieldValidStatus(classORSchoolValidCode)
                false
            }
            firstNameValidCode != FIRST_NAME -> {
                setFieldValidStatus(firstNameValidCode)
                false
            }
            lastNameValidCode != LAST_NAME -> {
                setFieldValidStatus(lastNameValidCode)
                false
            }
            birthdayValidCode != BIRTHDAY   -> {
                setFieldValidStatus(birthdayValidCode)
                false
            }
            else -> true
        }
    }

    /**
     * Public entry point for a code, which may also receive codes no check in this class produces,
     * such as USERNAME or TAKEN. The when matches the whole value, stores it in that field's code
     * and updates the view; anything unmatched, such as PASSWORD or DIFFERENT, is only logged and
     * changes no state.
     */
    fun setFieldValidStatus(result: Int) {
        when (result) {
            ERROR -> ToastUtil.showShort(R.string.error_general)
            // EMPTY turns the text red without an error message, while the bare flag clears any
            // error and turns the text blue.
            USERNAME, (USERNAME or EMPTY) -> {
                usernameValidCode = result
                setEditTextValidStatus(etUsername, result == USERNAME)
            }
            (USERNAME or ILLEGAL), (USERNAME or TAKEN) -> {
                usernameValidCode = result

                val username = etUsername?.text?.toString() ?: ""
                // TAKEN is checked first, then the length and digit rules in the order
                // isUsernameValid uses: "ab" gets the length text, "12345" the only-number text,
                // and "abc_d" the contain text.
                setEditTextValidStatus(etUsername, false, true, when {
                    result == (USERNAME or TAKEN) -> R.string.username_is_taken
                    username.length < 3 -> LibR.string.invalid_username_length_format
                    ONLY_NUMBER.matches(username) -> LibR.string.invalid_username_only_number_format
                    else -> LibR.string.invalid_username_contain_format
                })
            }
            PASSWORD, (PASSWORD or EMPTY) -> {
                passwordValidCode = result
                // A new valid password re-checks the repeat field against it, so a repeat that
                // matched the old password now shows as DIFFERENT. This recursive call lands in a
                // REPEAT_PASSWORD branch and cannot come back here.
                if (result == PASSWORD) {
                    setFieldValidStatus(isRepeatPasswordValid(etRepeatPassword?.text, etPassword?.text))
                }
                setEditTextValidStatus(etPassword, result == PASSWORD)
                // Puts the saved toggle back, since an earlier ILLEGAL code may have removed it.
                setTextInputLayoutDrawable(etPassword, passwordDrawable)
            }
            (PASSWORD or ILLEGAL) -> {
                passwordValidCode = result
                setEditTextValidStatus(etPassword, false, true, R.string.must_be_6_or_more_characters)
                // The toggle icon is removed while the error is shown.
                setTextInputLayoutDrawable(etPassword, null)
            }
            REPEAT_PASSWORD, (REPEAT_PASSWORD or EMPTY) -> {
                repeatPasswordValidCode = result
                setEditTextValidStatus(etRepeatPassword, result == REPEAT_PASSWORD)
                setTextInputLayoutDrawable(etRepeatPassword, repeatPasswordDrawable)
            }
            (REPEAT_PASSWORD or ILLEGAL) -> {
                repeatPasswordValidCode = result
                setEditTextValidStatus(etRepeatPassword, false, true, R.string.must_be_6_or_more_characters)
                setTextInputLayoutDrawable(etRepeatPassword, null)
            }
            (REPEAT_PASSWORD or DIFFERENT) -> {
                repeatPasswordValidCode = result
                setEditTextValidStatus(etRepeatPassword, false, true, LibR.string.passwords_do_not_match)
                setTextInputLayoutDrawable(etRepeatPassword, null)
            }
            CLASS_OR_SCHOOL_CODE -> {
                classORSchoolValidCode = result
                setEditTextValidStatus(etClassOrSchoolCode, true)
            }
            (CLASS_OR_SCHOOL_CODE or EMPTY) ->{
                classORSchoolValidCode = result
                // Unlike other empty fields, an empty code gets an error message as well as red
                // text.
                setEditTextValidStatus(etClassOrSchoolCode, false, true, LibR.string.class_or_school_code_is_necessary)
            }
            (CLASS_OR_SCHOOL_CODE or ILLEGAL) ->{
                classORSchoolValidCode = result
                // No check in this class returns this code, so it arrives only from callers; the
                // message depends on the role.
                setEditTextValidStatus(etClassOrSchoolCode, false, true,
                        if (student) LibR.string.invalid_class_or_school_code else LibR.string.invalid_school_code)
            }
            EMAIL, (EMAIL or EMPTY) -> {
                emailValidCode = result
                setEditTextValidStatus(etEmail, result == EMAIL)
            }
            (EMAIL or ILLEGAL), (EMAIL or TAKEN) -> {
                // ILLEGAL comes from isEmailValid, and the other value reaching here is EMAIL or
                // TAKEN, which only callers supply.
                emailValidCode = result
                setEditTextValidStatus(etEmail, false, true,
                        if (result == (EMAIL or ILLEGAL)) R.string.not_an_email else LibR.string.email_is_already_taken)
            }
            FIRST_NAME, (FIRST_NAME or EMPTY) -> {
                firstNameValidCode = result
                setEditTextValidStatus(etFirstName, result == FIRST_NAME)
            }
            BIRTHDAY, (BIRTHDAY or EMPTY) -> {
                birthdayValidCode = result
                setEditTextValidStatus(etBirthday, result == BIRTHDAY)
            }
            LAST_NAME, (LAST_NAME or EMPTY) -> {
                lastNameValidCode = result
                setEditTextValidStatus(etLastName, result == LAST_NAME)
            }
            else -> LogUtil.e { "Illegal result code" }
        }
    }

    /**
     * Start-up code for one field. An absent field gets its bare flag and counts as valid.
     * Username, code and email are judged as if empty, whatever text they hold; names and birthday
     * use their current text; password fields start as EMPTY. A teacher form starts with email
     * 0x110, code 0x08 and password 0x102.
     */
    private fun checkNeedToVerify(editText: EditText?, flag: Int): Int{
        return when {
            editText == null -> flag and SUCCESS
            flag == USERNAME -> isUsernameValid(null)
            flag == CLASS_OR_SCHOOL_CODE ->   isClassOrSchoolValid(null)
            flag == EMAIL -> isEmailValid(null)
            flag == FIRST_NAME -> isFirstNameValid(editText.text)
            flag == LAST_NAME -> isLastNameValid(editText.text)
            flag == BIRTHDAY -> isBirthdayValid(editText.text)
            else -> flag or EMPTY
        }
    }

    /**
     * For non-students an empty username is valid, while for students it is EMPTY. Otherwise it
     * needs at least 3 characters, must not be all digits, and may hold only ASCII letters and
     * digits: "abc1" passes, while "ab", "123" and "a_bc" give 0x201.
     */
    private fun isUsernameValid(username: CharSequence?): Int {
        return when {
            student.not() && username.isNullOrEmpty() -> USERNAME
            username.isNullOrEmpty() -> USERNAME or EMPTY
            username.length < 3 || username.matches(ONLY_NUMBER) || !username.matches(NON_SIGN) -> USERNAME or ILLEGAL
            else -> USERNAME
        }
    }

    /**
     * Only emptiness and a minimum of 6 characters are checked: "" gives 0x102, "abcde" gives
     * 0x202 and "abcdef" gives 0x02.
     */
    private fun isPasswordValid(password: CharSequence?): Int {
        return when {
            password.isNullOrEmpty() -> PASSWORD or EMPTY
            password.length <  6  -> PASSWORD or ILLEGAL
            else -> PASSWORD
        }
    }

    /**
     * Rules are tried in order, so a short repeat reports ILLEGAL even when it also differs. The
     * match compares string contents, and a null password makes any repeat of 6 or more characters
     * DIFFERENT.
     */
    private fun isRepeatPasswordValid(repeatPassword: CharSequence?, password: CharSequence?): Int {
        return when {
            repeatPassword.isNullOrEmpty() -> REPEAT_PASSWORD or EMPTY
            repeatPassword.length < 6 -> REPEAT_PASSWORD or ILLEGAL
            repeatPassword.toString() != password?.toString() -> REPEAT_PASSWORD or DIFFERENT
            else -> REPEAT_PASSWORD
        }
    }

    /**
     * The condition reduces to student and empty. Students must enter a code, others may leave it
     * blank, and no format is checked here, so any non-empty text passes.
     */
    private fun isClassOrSchoolValid(classOrSchoolCode: CharSequence?): Int {
        return when {
            (student || classOrSchoolCode.isNullOrEmpty().not()) && classOrSchoolCode.isNullOrEmpty() -> CLASS_OR_SCHOOL_CODE or EMPTY
            else -> CLASS_OR_SCHOOL_CODE
        }
    }

    /**
     * Students may leave email empty, while others get EMAIL or EMPTY. Non-empty text goes to
     * StringUtil.isEmail, and a rejection gives EMAIL or ILLEGAL.
     */
    private fun isEmailValid(email: CharSequence?): Int {
        return when {
            student && email.isNullOrEmpty() -> EMAIL
            email.isNullOrEmpty() -> EMAIL or EMPTY
            StringUtil.isEmail(email.toString()).not() -> EMAIL or ILLEGAL
            else -> EMAIL
        }
    }

    /**
     * First name, last name and birthday only require non-empty text.
     */
    private fun isFirstNameValid(firstName: CharSequence?): Int {
        return when {
            firstName.isNullOrEmpty() -> FIRST_NAME or EMPTY
            else -> FIRST_NAME
        }
    }

    private fun isLastNameValid(lastName: CharSequence?): Int {
        return when {
            lastName.isNullOrEmpty() -> LAST_NAME or EMPTY
            else -> LAST_NAME
        }
    }

    private fun isBirthdayValid(birthday: CharSequence?): Int {
        return when {
            birthday.isNullOrEmpty() -> BIRTHDAY or EMPTY
            else -> BIRTHDAY
        }
    }

    /**
     * An error text is set only when showError is true and a resource is given; otherwise any
     * existing error is cleared. The text color is core_blue when valid and core_red otherwise.
     */
    private fun setEditTextValidStatus(editText: EditText?, valid: Boolean, showError: Boolean = false, @StringRes errorStringRes: Int = 0){
        editText?.apply {
            error = if (showError && errorStringRes != 0) BaseEdmodoContext.getStringById(errorStringRes) else null
            setTextColor(BaseEdmodoContext.getColorById(if (valid) R.color.core_blue else R.color.core_red))
        }
    }

    /**
     * Uses the same grandparent assumption as init. When the cast fails the toggle is left alone,
     * but the cursor is still moved to the end of the text.
     */
    private fun setTextInputLayoutDrawable(editText: EditText?, drawable: Drawable?){
        (editText?.parent?.parent as? TextInputLayout)?.passwordVisibilityToggleDrawable = drawable
        editText?.run {
            setSelection(text?.length ?: 0)
        }
    }

    /**
     * Every method has an empty default, so implementers override only what they need;
     * onAllFieldChanged follows each per-field callback.
     */
    interface OnFieldChangedWatcher{
        fun onAllFieldChanged() {}
        fun onUsernameChanged(username: CharSequence?) {}
        fun onPasswordChanged(password: CharSequence?) {}
        fun onRepeatPasswordChanged(repeatPassword: CharSequence?) {}
        fun onClassOrSchoolCodeChanged(classOrSchoolCode: CharSequence?) {}
        fun onEmailChanged(email: CharSequence?) {}
        fun onFirstNameChanged(firstName: CharSequence?) {}
        fun onLastNameChanged(lastName: CharSequence?) {}
        fun onBirthdayChanged(birthday: CharSequence?) {}
    }
}
