/*
 * Keeps a validity code for each of up to twelve registration EditTexts and re-checks a field
 * whenever its text changes. It shows the result either on the EditText itself (error text plus
 * blue or red text) or through a callback the caller supplies. Each code is a field flag,
 * optionally OR'd with a status bit: the is…Valid checks compute it, setFieldValidStatus stores
 * and renders it, and areFieldsFilled and areFieldsValid read the stored values. A missing
 * EditText counts as already satisfied, codes are seeded from the current text at construction and
 * can round-trip through a Bundle. The companion's doVerifiedCode classifies a class or school
 * code with two concurrent network lookups.
 */
package com.edmodo.app.page.auth.step

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.VerifyGroupCodeRequest
import com.edmodo.app.model.network.post.VerifySchoolCodeRequest
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.util.StringUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.google.android.material.textfield.TextInputLayout

/**
 * Validator helper class for different view in step register.
 */
class UserRegValidator @JvmOverloads constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val etUsername: EditText? = null,
    private val etPassword: EditText? = null,
    private val etRepeatPassword: EditText? = null,
    private val etClassOrSchoolCode: EditText? = null,
    private var etEmail: EditText? = null,
    private val etRepeatEmail: EditText? = null,
    private val etFirstName: EditText? = null,
    private val etLastName: EditText? = null,
    private val etBirthday: EditText? = null,
    private val etCountry: EditText? = null,
    private var etPhone: EditText? = null,
    private val etVerifyCode: EditText? = null,
    private val userType: Int = 0
) {

    /**
     * Builds a validator with no EditTexts, so every field code is seeded as its bare flag and
     * counts as satisfied. Only userType is set, and it drives the student-only rules.
     */
    constructor(lifecycleOwner: LifecycleOwner, userType: Int) :
            this(lifecycleOwner, null, userType = userType)

    companion object {
        // Codes 0x01 to 0x0C each name one field, while EMPTY, ILLEGAL, TAKEN and DIFFERENT are
        // bits OR'd onto a field flag. For example, EMPTY or EMAIL is 0x15 and ILLEGAL or PASSWORD
        // is 0x22. A bare field flag means that field passed; ERROR (0) is the general-failure
        // code that setFieldValidStatus turns into a toast.
        const val ERROR = 0x0000
        const val USERNAME = 0x0001
        const val PASSWORD = 0x0002
        const val REPEAT_PASSWORD = 0x0003
        const val CLASS_OR_SCHOOL_CODE = 0x0004
        const val EMAIL = 0x0005
        const val REPEAT_EMAIL = 0x0006
        const val FIRST_NAME = 0x0007
        const val LAST_NAME = 0x0008
        const val BIRTHDAY = 0x0009
        const val COUNTRY = 0x000A
        const val PHONE = 0x000B
        const val VERIFY_CODE = 0x000C
        const val EMPTY = 0x0010
        const val ILLEGAL = 0x0020
        const val TAKEN = 0x0040
        const val DIFFERENT = 0x0030
        const val SUCCESS = 0x00FF

        // Bundle keys under which onSaveInstanceState stores each field's code and
        // onRestoreInstanceState reads it back.
        private const val USERNAME_VALID_CODE = "username_valid_code"
        private const val PASSWORD_VALID_CODE = "password_valid_code"
        private const val REPEAT_PASSWORD_VALID_CODE = "repeat_password_valid_code"
        private const val CLASS_OR_SCHOOL_VALID_CODE = "class_or_school_code_valid_code"
        private const val EMAIL_VALID_CODE = "email_valid_code"
        private const val REPEAT_EMAIL_VALID_CODE = "repeat_email_valid_code"
        private const val FIRST_NAME_VALID_CODE = "first_name_valid_code"
        private const val LAST_NAME_VALID_CODE = "last_name_valid_code"
        private const val BIRTHDAY_VALID_CODE = "birthday_valid_code"
        private const val COUNTRY_VALID_CODE = "country_valid_code"
        private const val PHONE_VALID_CODE = "phone_valid_code"
        private const val VERIFY_CODE_VALID_CODE = "verify_code_valid_code"

        // Regex.matches must cover the whole input, so "123" matches ONLY_NUMBER but "a12" does
        // not. NON_SIGN rejects any character outside ASCII letters and digits, such as the
        // underscore in "ab_c".
        private val ONLY_NUMBER = Regex("[0-9]+")
        private val NON_SIGN = Regex("[0-9a-zA-Z]+")

        // Returns 1 for a non-enterprise group code, -1 for a school code, 0 otherwise.
        suspend fun doVerifiedCode(code: String?): Int {
            // A null or empty code returns ERROR without sending any request.
            return when {
                code.isNullOrEmpty() -> ERROR
                else -> {
                    // Both lookups are started before either is awaited, so the group and school
                    // requests run concurrently.
                    val groupDeferred = asyncIO {
                        VerifyGroupCodeRequest(code, null).requestResult()
                    }
                    val schoolDeferred = asyncIO {
                        VerifySchoolCodeRequest(code, null).requestResult() != null
                    }

                    // Only NetworkError is caught: it is logged and the group lookup counts as
                    // finding nothing. Any other exception propagates out of await.
                    val group = try {
                        groupDeferred.await()
                    } catch (networkError: NetworkError) {
                        LogUtil.e(networkError)
                        null
                    }
                    // A group counts only when one was returned and isEnterpriseGroup reports
                    // false for it.
                    val isGroup = group != null && !isEnterpriseGroup(group)
                    val isSchool = try {
                        schoolDeferred.await()
                    } catch (networkError: NetworkError) {
                        LogUtil.e(networkError)
                        false
                    }
                    when {
                        isGroup -> USERNAME
                        isSchool -> -1
                        else -> ERROR
                    }
                }
            }
        }
    }

    /**
     * Current code per field, written by setFieldValidStatus and the seeding methods. Each is 0
     * (ERROR) until the init block below calls onRestoreInstanceState(null).
     */
    private var usernameValidCode: Int = 0
    private var passwordValidCode: Int = 0
    private var repeatPasswordValidCode: Int = 0
    private var classORSchoolValidCode: Int = 0
    private var emailValidCode: Int = 0
    private var repeatEmailValidCode: Int = 0
    private var firstNameValidCode: Int = 0
    private var lastNameValidCode: Int = 0
    private var birthdayValidCode: Int = 0
    private var countryValidCode: Int = 0
    private var phoneValidCode: Int = 0
    private var verifyCodeValidCode: Int = 0

    /**
     * Toggle drawables captured at construction. The valid and empty branches of
     * setFieldValidStatus put them back after an error branch has cleared them.
     */
    private var passwordDrawable: Drawable? = null
    private var repeatPasswordDrawable: Drawable? = null
    /**
     * When set, replaces the default error-text and colour rendering in setEditTextValidStatus.
     */
    private var statusChangedCallback: OnFieldStatusChangedCallback? = null
    /**
     * Notified after a field's code has been updated: first through the field-specific method,
     * then through onAllFieldChanged.
     */
    private var onFieldChangedWatcher: OnFieldChangedWatcher? = null

    fun setStatusChangedCallback(callback: OnFieldStatusChangedCallback?) {
        statusChangedCallback = callback
    }

    fun setOnFieldChangedWatcher(watcher: OnFieldChangedWatcher?) {
        onFieldChangedWatcher = watcher
    }

    /**
     * Re-evaluated on every read. When true, the username and the class or school code become
     * required, and the illegal class code message changes.
     */
    private val student get() = userType == User.TYPE_STUDENT

    /**
     * Property initializers and init blocks run in source order, so this capture happens before
     * any watcher is attached and before any drawable is cleared.
     */
    init {
        // Remember the original password toggle drawables so they can be restored later
        passwordDrawable = (etPassword?.parent?.parent as? TextInputLayout)
            ?.passwordVisibilityToggleDrawable
        repeatPasswordDrawable = (etRepeatPassword?.parent?.parent as? TextInputLayout)
            ?.passwordVisibilityToggleDrawable
    }

    /**
     * Kept as one lazy instance, unlike the anonymous watchers, so setEmailEditText can detach it
     * from the old EditText before attaching it to the new one.
     */
    private val emailWatcher by lazy {
        object : TextWatcherAdapter() {
            override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                // The code is stored before the watcher callbacks run, so onAllFieldChanged
                // already sees the new value, for example through areFieldsFilled.
                setFieldValidStatus(isEmailValid(c))
                onFieldChangedWatcher?.onEmailChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        }
    }

    /**
     * Same shared-instance pattern as emailWatcher, used by setPhoneEditText; the phone only has
     * to be non-blank.
     */
    private val phoneWatcher by lazy {
        object : TextWatcherAdapter() {
            override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                setFieldValidStatus(isFieldNotBlank(c, PHONE))
                onFieldChangedWatcher?.onPhoneChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        }
    }

    /**
     * Each watcher reacts only in onTextChanged: it validates the new text, passes the code to
     * setFieldValidStatus, then notifies onFieldChangedWatcher. Attaching a watcher fires nothing,
     * so the initial codes come from the call at the end of this block.
     */
    init {
        etUsername?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                // Whether an empty username is accepted depends on student; see isUsernameValid.
                setFieldValidStatus(isUsernameValid(c))
                onFieldChangedWatcher?.onUsernameChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                setFieldValidStatus(isPasswordValid(c))
                onFieldChangedWatcher?.onPasswordChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etRepeatPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                // Compared against the password's current text on every change. Editing the
                // password field re-checks this one as well, through setFieldValidStatus.
                setFieldValidStatus(isRepeatPasswordValid(c, etPassword?.text))
                onFieldChangedWatcher?.onRepeatPasswordChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etClassOrSchoolCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                // Any non-empty text is accepted here; there is no format check.
                setFieldValidStatus(isClassOrSchoolValid(c))
                onFieldChangedWatcher?.onClassOrSchoolCodeChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etEmail?.addTextChangedListener(emailWatcher)
        etRepeatEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                // Compared against the email's current text. A valid edit to the email field
                // re-checks this one as well.
                setFieldValidStatus(isRepeatEmailValid(c, etEmail?.text))
                onFieldChangedWatcher?.onRepeatEmailChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etFirstName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                // First name, last name, birthday and country all use the blank check, so
                // whitespace-only text counts as EMPTY.
                setFieldValidStatus(isFieldNotBlank(c, FIRST_NAME))
                onFieldChangedWatcher?.onFirstNameChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etLastName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                setFieldValidStatus(isFieldNotBlank(c, LAST_NAME))
                onFieldChangedWatcher?.onLastNameChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etBirthday?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                setFieldValidStatus(isFieldNotBlank(c, BIRTHDAY))
                onFieldChangedWatcher?.onBirthdayChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etCountry?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                setFieldValidStatus(isFieldNotBlank(c, COUNTRY))
                onFieldChangedWatcher?.onCountryChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etVerifyCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {}

            override fun onTextChanged(
                c: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
                // Requires exactly six characters; see isVerifyCodeValid.
                setFieldValidStatus(isVerifyCodeValid(c))
                onFieldChangedWatcher?.onVerifyCodeChanged(c)
                onFieldChangedWatcher?.onAllFieldChanged()
            }
        })
        etPhone?.addTextChangedListener(phoneWatcher)

        // Seeds every code from the current text, or from the bare flag for an absent field,
        // without touching the views.
        onRestoreInstanceState(null)
    }

    /**
     * With a bundle, each code is taken exactly as saved and the text is not rechecked.
     * Bundle.getInt returns 0 (ERROR) for an absent key, so the check after ?: runs only when the
     * bundle itself is null. No view is updated here.
     */
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        usernameValidCode =
            savedInstanceState?.getInt(USERNAME_VALID_CODE) ?: checkNeedToVerify(etUsername, USERNAME)
        passwordValidCode =
            savedInstanceState?.getInt(PASSWORD_VALID_CODE) ?: checkNeedToVerify(etPassword, PASSWORD)
        repeatPasswordValidCode =
            savedInstanceState?.getInt(REPEAT_PASSWORD_VALID_CODE) ?: checkNeedToVerify(
                etRepeatPassword,
                REPEAT_PASSWORD
            )
        classORSchoolValidCode =
            savedInstanceState?.getInt(CLASS_OR_SCHOOL_VALID_CODE)
                ?: checkNeedToVerify(etClassOrSchoolCode, CLASS_OR_SCHOOL_CODE)
        emailValidCode =
            savedInstanceState?.getInt(EMAIL_VALID_CODE) ?: checkNeedToVerify(etEmail, EMAIL)
        repeatEmailValidCode =
            savedInstanceState?.getInt(REPEAT_EMAIL_VALID_CODE) ?: checkNeedToVerify(
                etRepeatEmail,
                REPEAT_EMAIL
            )
        firstNameValidCode =
            savedInstanceState?.getInt(FIRST_NAME_VALID_CODE)
                ?: checkNeedToVerify(etFirstName, FIRST_NAME)
        lastNameValidCode =
            savedInstanceState?.getInt(LAST_NAME_VALID_CODE)
                ?: checkNeedToVerify(etLastName, LAST_NAME)
        birthdayValidCode =
            savedInstanceState?.getInt(BIRTHDAY_VALID_CODE)
                ?: checkNeedToVerify(etBirthday, BIRTHDAY)
        countryValidCode =
            savedInstanceState?.getInt(COUNTRY_VALID_CODE)
                ?: checkNeedToVerify(etCountry, COUNTRY)
        phoneValidCode =
            savedInstanceState?.getInt(PHONE_VALID_CODE) ?: checkNeedToVerify(etPhone, PHONE)
        verifyCodeValidCode =
            savedInstanceState?.getInt(VERIFY_CODE_VALID_CODE)
                ?: checkNeedToVerify(etVerifyCode, VERIFY_CODE)
    }

    /**
     * Stores the twelve codes as plain ints under the companion keys. The error text and colours
     * shown on the views are not saved.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putInt(USERNAME_VALID_CODE, usernameValidCode)
            putInt(PASSWORD_VALID_CODE, passwordValidCode)
            putInt(REPEAT_PASSWORD_VALID_CODE, repeatPasswordValidCode)
            putInt(CLASS_OR_SCHOOL_VALID_CODE, classORSchoolValidCode)
            putInt(EMAIL_VALID_CODE, emailValidCode)
            putInt(REPEAT_EMAIL_VALID_CODE, repeatEmailValidCode)
            putInt(FIRST_NAME_VALID_CODE, firstNameValidCode)
            putInt(LAST_NAME_VALID_CODE, lastNameValidCode)
            putInt(BIRTHDAY_VALID_CODE, birthdayValidCode)
            putInt(COUNTRY_VALID_CODE, countryValidCode)
            putInt(PHONE_VALID_CODE, phoneValidCode)
            putInt(VERIFY_CODE_VALID_CODE, verifyCodeValidCode)
        }
    }

    /**
     * Silent check with no UI changes: true only when every code equals its bare flag, meaning no
     * status bit is set. An absent field was seeded with its bare flag, so it never blocks this.
     */
    fun areFieldsFilled(): Boolean = usernameValidCode == USERNAME
            && passwordValidCode == PASSWORD
            && repeatPasswordValidCode == REPEAT_PASSWORD
            && emailValidCode == EMAIL
            && repeatEmailValidCode == REPEAT_EMAIL
            && classORSchoolValidCode == CLASS_OR_SCHOOL_CODE
            && firstNameValidCode == FIRST_NAME
            && lastNameValidCode == LAST_NAME
            && birthdayValidCode == BIRTHDAY
            && countryValidCode == COUNTRY
            && phoneValidCode == PHONE
            && verifyCodeValidCode == VERIFY_CODE

    /**
     * Walks the codes in a fixed order: username, email, repeat email, password, repeat password,
     * class or school, first and last name, birthday, country, phone, verify code. It stops at the
     * first failure and re-sends that code to setFieldValidStatus so its error is shown; later
     * fields are left unmarked. A stored ERROR shows the general toast instead.
     */
    fun areFieldsValid(): Boolean {
        return when {
            usernameValidCode != USERNAME -> {
                setFieldValidStatus(usernameValidCode)
                false
            }
            emailValidCode != EMAIL -> {
                setFieldValidStatus(emailValidCode)
                false
            }
            repeatEmailValidCode != REPEAT_EMAIL -> {
                setFieldValidStatus(repeatEmailValidCode)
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
            birthdayValidCode != BIRTHDAY -> {
                setFieldValidStatus(birthdayValidCode)
                false
            }
            countryValidCode != COUNTRY -> {
                setFieldValidStatus(countryValidCode)
                false
            }
            phoneValidCode != PHONE -> {
                setFieldValidStatus(phoneValidCode)
                false
            }
            verifyCodeValidCode != VERIFY_CODE -> {
                setFieldValidStatus(verifyCodeValidCode)
                false
            }
            else -> true
        }
    }

    /**
     * Matches the full code, stores it in that field's variable and renders it. Bare flags render
     * as valid. EMPTY variants render as invalid with no message, except the class or school code,
     * which shows a required message.
     */
    fun setFieldValidStatus(resultCode: Int) {
        when (resultCode) {
            ERROR -> ToastUtil.showShort(R.string.error_general)
            // For example, USERNAME (0x01) renders as valid, while EMPTY or USERNAME (0x11)
            // renders as invalid with no error text.
            USERNAME, EMPTY or USERNAME -> {
                usernameValidCode = resultCode
                setEditTextValidStatus(etUsername, resultCode == USERNAME)
            }
            PASSWORD, EMPTY or PASSWORD -> {
                // A password that has just become valid re-checks the repeat field against it
                // before storing its own code. The nested call lands in a REPEAT_PASSWORD branch,
                // which does not recurse further.
                if (resultCode == PASSWORD && etRepeatPassword != null) {
                    val alt = etRepeatPassword.text
                    repeatPasswordValidCode = isRepeatPasswordValid(alt, etPassword?.text)
                    setFieldValidStatus(repeatPasswordValidCode)
                }
                passwordValidCode = resultCode
                setEditTextValidStatus(etPassword, resultCode == PASSWORD)
                // Restores the toggle icon that the ILLEGAL branch may have removed.
                setTextInputLayoutDrawable(etPassword, passwordDrawable)
            }
            REPEAT_PASSWORD, EMPTY or REPEAT_PASSWORD -> {
                repeatPasswordValidCode = resultCode
                setEditTextValidStatus(etRepeatPassword, resultCode == REPEAT_PASSWORD)
                setTextInputLayoutDrawable(etRepeatPassword, repeatPasswordDrawable)
            }
            CLASS_OR_SCHOOL_CODE -> {
                classORSchoolValidCode = resultCode
                setEditTextValidStatus(etClassOrSchoolCode, true)
            }
            // Unlike the other empty fields, an empty class or school code gets an error message.
            EMPTY or CLASS_OR_SCHOOL_CODE -> {
                classORSchoolValidCode = resultCode
                setEditTextValidStatus(
                    etClassOrSchoolCode, false, true, R.string.class_or_school_code_is_necessary
                )
            }
            EMAIL, EMPTY or EMAIL -> {
                // An email that has just become valid re-checks the repeat email against it,
                // mirroring the password branch.
                if (resultCode == EMAIL && etRepeatEmail != null) {
                    val alt = etRepeatEmail.text
                    repeatEmailValidCode = isRepeatEmailValid(alt, etEmail?.text)
                    setFieldValidStatus(repeatEmailValidCode)
                }
                emailValidCode = resultCode
                setEditTextValidStatus(etEmail, resultCode == EMAIL)
            }
            REPEAT_EMAIL, EMPTY or REPEAT_EMAIL -> {
                repeatEmailValidCode = resultCode
                setEditTextValidStatus(etRepeatEmail, resultCode == REPEAT_EMAIL)
            }
            FIRST_NAME, EMPTY or FIRST_NAME -> {
                firstNameValidCode = resultCode
                setEditTextValidStatus(etFirstName, resultCode == FIRST_NAME)
            }
            LAST_NAME, EMPTY or LAST_NAME -> {
                lastNameValidCode = resultCode
                setEditTextValidStatus(etLastName, resultCode == LAST_NAME)
            }
            BIRTHDAY, EMPTY or BIRTHDAY -> {
                birthdayValidCode = resultCode
                setEditTextValidStatus(etBirthday, resultCode == BIRTHDAY)
            }
            COUNTRY, EMPTY or COUNTRY -> {
                countryValidCode = resultCode
                setEditTextValidStatus(etCountry, resultCode == COUNTRY)
            }
            PHONE, EMPTY or PHONE -> {
                phoneValidCode = resultCode
                setEditTextValidStatus(etPhone, resultCode == PHONE)
            }
            VERIFY_CODE, EMPTY or VERIFY_CODE -> {
                verifyCodeValidCode = resultCode
                setEditTextValidStatus(etVerifyCode, resultCode == VERIFY_CODE)
            }

            // No check in this class produces TAKEN, so 0x41 arrives only from a caller. The
            // message is picked from the current text: taken first, then length under 3, then
            // digits only, otherwise a disallowed character. So "ab" gives the length message,
            // "12345" the digits-only one and "ab_c" the character one.
            ILLEGAL or USERNAME, TAKEN or USERNAME -> {
                usernameValidCode = resultCode
                val username = etUsername?.text?.toString() ?: ""
                setEditTextValidStatus(
                    etUsername, false, true, when {
                        resultCode == TAKEN or USERNAME -> R.string.username_is_taken
                        username.length < 3 -> R.string.invalid_username_length_format
                        ONLY_NUMBER.matches(username) -> R.string.invalid_username_only_number_format
                        else -> R.string.invalid_username_contain_format
                    }
                )
            }
            // Clears the toggle icon while the too-short message is shown; the valid and empty
            // branches restore it.
            ILLEGAL or PASSWORD -> {
                passwordValidCode = resultCode
                setEditTextValidStatus(
                    etPassword, false, true, R.string.must_be_6_or_more_characters
                )
                setTextInputLayoutDrawable(etPassword, null)
            }
            // ILLEGAL or REPEAT_PASSWORD (0x23) means fewer than six characters; DIFFERENT or
            // REPEAT_PASSWORD (0x33) means the text does not match the password.
            ILLEGAL or REPEAT_PASSWORD, DIFFERENT or REPEAT_PASSWORD -> {
                repeatPasswordValidCode = resultCode
                val isIllegal = resultCode == ILLEGAL or REPEAT_PASSWORD
                setEditTextValidStatus(
                    etRepeatPassword, false, true, if (isIllegal) {
                        R.string.must_be_6_or_more_characters
                    } else {
                        R.string.passwords_do_not_match
                    }
                )
                setTextInputLayoutDrawable(etRepeatPassword, null)
            }
            // isClassOrSchoolValid never yields this code, only the bare or EMPTY one. When it is
            // passed in, the message depends on student.
            ILLEGAL or CLASS_OR_SCHOOL_CODE -> {
                classORSchoolValidCode = resultCode
                setEditTextValidStatus(
                    etClassOrSchoolCode, false, true, if (student) {
                        R.string.invalid_class_or_school_code
                    } else {
                        R.string.invalid_school_code
                    }
                )
            }
            // ILLEGAL means the email failed StringUtil.isEmail; TAKEN is not produced here and
            // comes only from a caller.
            ILLEGAL or EMAIL, TAKEN or EMAIL -> {
                emailValidCode = resultCode
                setEditTextValidStatus(
                    etEmail, false, true,
                    if (resultCode == ILLEGAL or EMAIL) {
                        R.string.not_an_email
                    } else {
                        R.string.email_is_already_taken
                    }
                )
            }
            ILLEGAL or REPEAT_EMAIL, DIFFERENT or REPEAT_EMAIL -> {
                repeatEmailValidCode = resultCode
                setEditTextValidStatus(
                    etRepeatEmail, false, true,
                    if (resultCode == ILLEGAL or REPEAT_EMAIL) {
                        R.string.not_an_email
                    } else {
                        R.string.email_do_not_match
                    }
                )
            }
            // ILLEGAL means the code is not exactly six characters; DIFFERENT is not produced by
            // isVerifyCodeValid and comes only from a caller.
            ILLEGAL or VERIFY_CODE, DIFFERENT or VERIFY_CODE -> {
                verifyCodeValidCode = resultCode
                setEditTextValidStatus(
                    etVerifyCode, false, true,
                    if (resultCode == ILLEGAL or VERIFY_CODE) {
                        R.string.verify_phone_must_be_6_characters
                    } else {
                        R.string.verify_phone_not_valid_code
                    }
                )
            }
            else -> {
                // Any other code, for example SUCCESS or a status bit with no field flag, is only
                // logged and changes no field.
                LogUtil.e { "Illegal result code" }
            }
        }
    }

    /**
     * Moves the shared email watcher to the new EditText and reseeds the code from its text, or to
     * bare EMAIL when it is null. The view and the repeat-email code are not updated.
     */
    fun setEmailEditText(editText: EditText?) {
        etEmail?.removeTextChangedListener(emailWatcher)
        etEmail = editText
        editText?.addTextChangedListener(emailWatcher)
        emailValidCode = checkNeedToVerify(etEmail, EMAIL)
    }

    /**
     * Same swap for the phone field. A non-null EditText is seeded as EMPTY or PHONE (0x1B) until
     * its watcher fires; see checkNeedToVerify.
     */
    fun setPhoneEditText(editText: EditText?) {
        etPhone?.removeTextChangedListener(phoneWatcher)
        etPhone = editText
        editText?.addTextChangedListener(phoneWatcher)
        phoneValidCode = checkNeedToVerify(etPhone, PHONE)
    }

    /**
     * An absent EditText returns its bare flag, since flag and 0xFF leaves 0x01 to 0x0C unchanged,
     * so missing fields count as satisfied. A present one is run through the matching check on its
     * current text.
     */
    private fun checkNeedToVerify(target: EditText?, flag: Int): Int =
        if (target == null) {
            flag and 0x00FF
        } else {
            val s = target.text
            when (flag) {
                USERNAME -> isUsernameValid(s)
                PASSWORD -> isPasswordValid(s)
                REPEAT_PASSWORD -> isRepeatPasswordValid(s, etPassword?.text)
                CLASS_OR_SCHOOL_CODE -> isClassOrSchoolValid(s)
                EMAIL -> isEmailValid(s)
                REPEAT_EMAIL -> isRepeatEmailValid(s, etEmail?.text)
                // PHONE and VERIFY_CODE are not listed here and fall to else. A present field of
                // either kind therefore gets flag or EMPTY whatever its text, such as 0x1C for the
                // verify code.
                FIRST_NAME, LAST_NAME, BIRTHDAY, COUNTRY -> isFieldNotBlank(s, flag)
                else -> flag or EMPTY
            }
        }

    /**
     * For non-students an empty username is accepted as bare USERNAME; the inner rules apply to
     * students and to any non-empty text. A valid username has at least three characters, uses
     * only ASCII letters and digits, and is not digits only. So "abc1" gives 0x01, "ab" or "1234"
     * gives 0x21, and an empty field for a student gives 0x11.
     */
    private fun isUsernameValid(username: CharSequence?): Int = when {
        student || !username.isNullOrEmpty() -> when {
            username.isNullOrEmpty() -> USERNAME or EMPTY
            username.length < 3
                    || ONLY_NUMBER.matches(username)
                    || !NON_SIGN.matches(username) -> USERNAME or ILLEGAL
            else -> USERNAME
        }
        else -> USERNAME
    }

    /**
     * Only the length is checked: "abc" gives 0x22 and "abcdef" gives 0x02.
     */
    private fun isPasswordValid(target: CharSequence?): Int = when {
        target.isNullOrEmpty() -> PASSWORD or EMPTY
        target.length < 6 -> PASSWORD or ILLEGAL
        else -> PASSWORD
    }

    /**
     * Length is checked before the match, so "abc" typed against "abc" still gives ILLEGAL (0x23),
     * while "abcdef" against "abcdeg" gives 0x33. A null source never equals a non-empty target.
     */
    private fun isRepeatPasswordValid(target: CharSequence?, source: CharSequence?): Int = when {
        target.isNullOrEmpty() -> REPEAT_PASSWORD or EMPTY
        target.length < 6 -> REPEAT_PASSWORD or ILLEGAL
        target.toString() != source?.toString() -> REPEAT_PASSWORD or DIFFERENT
        else -> REPEAT_PASSWORD
    }

    /**
     * There is no format check: any non-empty code passes, and for non-students an empty one
     * passes too. Only a student with an empty field gets 0x14.
     */
    private fun isClassOrSchoolValid(classOrSchoolCode: CharSequence?): Int = when {
        student || !classOrSchoolCode.isNullOrEmpty() -> when {
            !classOrSchoolCode.isNullOrEmpty() -> CLASS_OR_SCHOOL_CODE
            else -> CLASS_OR_SCHOOL_CODE or EMPTY
        }
        else -> CLASS_OR_SCHOOL_CODE
    }

    /**
     * The format decision rests entirely on StringUtil.isEmail. Internal visibility lets other
     * code in the same module call this.
     */
    internal fun isEmailValid(email: CharSequence?): Int = when {
        email.isNullOrEmpty() -> EMAIL or EMPTY
        !StringUtil.isEmail(email.toString()) -> EMAIL or ILLEGAL
        else -> EMAIL
    }

    /**
     * Format is checked before equality, so a malformed repeat reports ILLEGAL even when it
     * matches the email exactly.
     */
    private fun isRepeatEmailValid(target: CharSequence?, source: CharSequence?): Int = when {
        target.isNullOrEmpty() -> REPEAT_EMAIL or EMPTY
        !StringUtil.isEmail(target.toString()) -> REPEAT_EMAIL or ILLEGAL
        target.toString() != source?.toString() -> REPEAT_EMAIL or DIFFERENT
        else -> REPEAT_EMAIL
    }

    /**
     * Uses isNullOrBlank, so "  " counts as EMPTY, unlike the other checks, which use
     * isNullOrEmpty. flag and 0xFF keeps a field flag unchanged: COUNTRY with text gives 0x0A, and
     * "  " gives 0x1A.
     */
    internal fun isFieldNotBlank(text: CharSequence?, flag: Int): Int =
        if (text.isNullOrBlank()) flag or EMPTY else flag and 0xFF

    /**
     * Exactly six characters of any kind are required: "12345" and "1234567" both give 0x2C.
     */
    private fun isVerifyCodeValid(target: CharSequence?): Int = when {
        target.isNullOrEmpty() -> VERIFY_CODE or EMPTY
        target.length != 6 -> VERIFY_CODE or ILLEGAL
        else -> VERIFY_CODE
    }

    // set EditText's isValid status
    private fun setEditTextValidStatus(
        editText: EditText?,
        isValid: Boolean,
        hasError: Boolean = false,
        @StringRes errorRes: Int = 0x0
    ) {
        // The callback returns Unit, so the ?: fallback runs only when no callback is set. When a
        // callback is set, this method does nothing to the EditText itself.
        statusChangedCallback?.onFieldStatusChanged(editText, isValid, hasError, errorRes)
            ?: run {
                editText?.run {
                    // Error text is set only when hasError is true and a non-zero resource id is
                    // given; otherwise any previous error is cleared.
                    error = if (hasError && errorRes != 0x0) {
                        Edmodo.getStringById(errorRes)
                    } else {
                        null
                    }
                    // Valid text is drawn blue and everything else red, including empty fields.
                    setTextColor(Edmodo.getColorById(if (isValid) R.color.core_blue else R.color.core_red))
                }
            }
    }

    // Swap the password toggle drawable of the surrounding TextInputLayout and keep the cursor at the end.
    private fun setTextInputLayoutDrawable(editText: EditText?, drawable: Drawable?) {
        (editText?.parent?.parent as? TextInputLayout)?.passwordVisibilityToggleDrawable = drawable
        // The as? cast makes the drawable swap a no-op when the grandparent is not a
        // TextInputLayout; the cursor is still moved either way.
        editText?.setSelection(editText.text?.length ?: 0)
    }

    /**
     * Installed through setStatusChangedCallback to take over all rendering. It receives the
     * EditText, whether the field is valid, whether an error message applies, and the string
     * resource id (0 when there is none).
     */
    interface OnFieldStatusChangedCallback {
        fun onFieldStatusChanged(
            editText: EditText?,
            isValid: Boolean,
            hasError: Boolean = false,
            @StringRes errorRes: Int = 0x0
        )
    }

    /**
     * Every method has an empty default, so an implementer overrides only what it needs. On each
     * text change the field's own method is called first, then onAllFieldChanged.
     */
    interface OnFieldChangedWatcher {
        fun onUsernameChanged(text: CharSequence?) {}
        fun onPasswordChanged(text: CharSequence?) {}
        fun onRepeatPasswordChanged(text: CharSequence?) {}
        fun onClassOrSchoolCodeChanged(text: CharSequence?) {}
        fun onEmailChanged(text: CharSequence?) {}
        fun onRepeatEmailChanged(text: CharSequence?) {}
        fun onFirstNameChanged(text: CharSequence?) {}
        fun onLastNameChanged(text: CharSequence?) {}
        fun onBirthdayChanged(text: CharSequence?) {}
        fun onCountryChanged(text: CharSequence?) {}
        fun onPhoneChanged(text: CharSequence?) {}
        fun onVerifyCodeChanged(text: CharSequence?) {}
        fun onAllFieldChanged() {}
    }

    /**
     * An open concrete class whose overrides just call the interface defaults. It can be
     * instantiated as is, or subclassed with only some methods overridden.
     */
    open class OnFieldChangedSimpleWatcher : OnFieldChangedWatcher {
        override fun onUsernameChanged(text: CharSequence?) = super.onUsernameChanged(text)
        override fun onPasswordChanged(text: CharSequence?) = super.onPasswordChanged(text)
        override fun onRepeatPasswordChanged(text: CharSequence?) =
            super.onRepeatPasswordChanged(text)

        override fun onClassOrSchoolCodeChanged(text: CharSequence?) =
            super.onClassOrSchoolCodeChanged(text)

        override fun onEmailChanged(text: CharSequence?) = super.onEmailChanged(text)
        override fun onRepeatEmailChanged(text: CharSequence?) = super.onRepeatEmailChanged(text)
        override fun onFirstNameChanged(text: CharSequence?) = super.onFirstNameChanged(text)
        override fun onLastNameChanged(text: CharSequence?) = super.onLastNameChanged(text)
        override fun onBirthdayChanged(text: CharSequence?) = super.onBirthdayChanged(text)
        override fun onCountryChanged(text: CharSequence?) = super.onCountryChanged(text)
        override fun onPhoneChanged(text: CharSequence?) = super.onPhoneChanged(text)
        override fun onVerifyCodeChanged(text: CharSequence?) = super.onVerifyCodeChanged(text)
        override fun onAllFieldChanged() = super.onAllFieldChanged()
    }
}
