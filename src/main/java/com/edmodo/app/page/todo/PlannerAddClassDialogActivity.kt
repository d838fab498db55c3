/*
 * Runs a dialog-style screen where the user types a class name and picks one of ten colour
 * circles, then creates a new custom class or updates an existing class or group membership over
 * the network and returns the result to the caller. A caller starts it through createIntent, with
 * or without a GenericClass that selects edit or create mode. onCreate wires every circle to this
 * listener and either restores the saved colour or prefills from the passed class. Circle
 * callbacks clear all checks and then record the chosen colour name and hex, which onOKClicked
 * validates and sends through one of three requests. The colour choice is kept across recreation
 * through the saved-instance bundle.
 */
package com.edmodo.app.page.todo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateCustomClassRequest
import com.edmodo.app.model.network.put.UpdateCustomClassRequest
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ClassCircle
import com.edmodo.library.core.LogUtil

/**
 * Implements ClassCircleListener so each colour circle can report a tap back to this screen, which
 * keeps a single selection.
 */
@SuppressLint("Registered")
/**
 * This dialog is to create a new custom class or edit an existing one
 */
class PlannerAddClassDialogActivity : Activity(), ClassCircle.ClassCircleListener {
    /**
     * Holds all ten circles so that one selection can uncheck every other circle.
     */
    private val mCircles: MutableList<ClassCircle> = mutableListOf()
    /**
     * Keys such as "color_41" map to their circle so a saved or derived colour name can re-check
     * it; a name missing from the map leaves no circle checked.
     */
    private val mCircleMap: MutableMap<String, ClassCircle> = mutableMapOf()
    private var mNameEditText: EditText? = null
    private var mTextViewTitle: TextView? = null
    /**
     * mColorName and mHexColor form the current selection and stay null until a circle is chosen
     * or a colour is prefilled.
     */
    private var mColorName: String? = null
    private var mHexColor: String? = null

    private var mGenericClass: GenericClass? = null // nullable means creating new, edit class otherwise

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before setContentView, or Android throws when the window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_planner_add_class_dialog)

        // Each circle goes into both collections, under a key that matches its view id suffix.
        mCircles.add(findViewById<ClassCircle>(R.id.circle_21).also {
            mCircleMap["color_21"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_41).also {
            mCircleMap["color_41"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_42).also {
            mCircleMap["color_42"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_43).also {
            mCircleMap["color_43"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_44).also {
            mCircleMap["color_44"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_45).also {
            mCircleMap["color_45"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_46).also {
            mCircleMap["color_46"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_47).also {
            mCircleMap["color_47"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_48).also {
            mCircleMap["color_48"] = it
        })
        mCircles.add(findViewById<ClassCircle>(R.id.circle_49).also {
            mCircleMap["color_49"] = it
        })

        for (circle in mCircles) {
            circle.setListener(this)
        }

        // This is null when the screen is started through the one-argument createIntent, which
        // puts it in create mode.
        mGenericClass = intent.getParcelableExtra<GenericClass>(INTENT_KEY_CUSTOM_CLASS)
        mNameEditText = findViewById(R.id.edit_text_name)
        mTextViewTitle = findViewById(R.id.text_view_title)

        // Restored state takes priority over the passed class, so a colour picked before
        // recreation is not replaced by the class's original colour.
        if (null != savedInstanceState) {
            mColorName = savedInstanceState.getString(BUNDLE_KEY_COLOR_NAME)
            mHexColor = savedInstanceState.getString(BUNDLE_KEY_HEX_COLOR)
            val colorCircle = mCircleMap[mColorName]
            colorCircle?.checkCircle()
        } else {
            mGenericClass?.let {
                // The colour name is derived from the class's stored hex through ClassColorUtil.
                mColorName = ClassColorUtil.getColorName(it.hexColor)
                mHexColor = mGenericClass?.hexColor
                val colorCircle = mCircleMap[mColorName]
                colorCircle?.checkCircle()
                mNameEditText?.setText(mGenericClass?.name)
                // Only a CustomClass name can be edited; for a group membership the field is
                // disabled and only the colour can change.
                mNameEditText?.isEnabled = mGenericClass is CustomClass
                mTextViewTitle?.setText(R.string.edit_a_class)
            }
        }

    }

    /**
     * Every circle is unchecked here, before the tapped circle reports its choice, so at most one
     * circle stays checked.
     */
    override fun beforeClassColorSelected() {
        for (circle in mCircles) {
            circle.removeCheck()
        }
    }

    /**
     * These values are read by onOKClicked and written out in onSaveInstanceState.
     */
    override fun afterClassColorSelected(colorName: String?, hexColor: String?) {
        mColorName = colorName
        mHexColor = hexColor
    }

    fun onOKClicked(view: View) {
        var name: String? = mNameEditText?.text?.toString()
        val genericClass = mGenericClass

        // A blank name such as "  ", or no chosen colour, shows an error toast and keeps the
        // dialog open.
        if (name.isNullOrBlank() || mColorName.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.add_class_error_message)
            return
        }

        if (genericClass == null) {
            // new class
            view.isEnabled = false
            // The button stays disabled until either callback runs, which blocks repeat submits;
            // on success the class returned by the server is sent back as the result.
            CreateCustomClassRequest(
                name,
                mColorName,
                object : NetworkCallback<CustomClass>() {
                    override fun onSuccess(response: CustomClass?) {
                        view.isEnabled = true
                        val replyIntent = Intent()
                        replyIntent.putExtra(INTENT_KEY_CUSTOM_CLASS, response)
                        setResult(Activity.RESULT_OK, replyIntent)
                        finish()
                        LogUtil.d { "Class added successfully!" }
                    }

                    // On failure the dialog stays open and the error is only logged.
                    override fun onError(error: NetworkError) {
                        view.isEnabled = true
                        LogUtil.e(error)
                    }
                }).addToQueue()
        } else {
            // edit class
            if (mColorName == genericClass.name
                && mHexColor == genericClass.hexColor
            ) {
                return
            }
            // For a membership only the colour name is sent, keyed by the membership id, and the
            // typed name is ignored.
            if (genericClass is GroupMembership) {
                UpdateGroupMembershipRequest(
                    genericClass.id,
                    mColorName,
                    object : NetworkCallback<GroupMembership>() {
                        override fun onSuccess(groupMembership: GroupMembership?) {
                            // A null response leaves the dialog open with no result set.
                            if (groupMembership != null) {
                                val group = groupMembership.group
                                group?.let {
                                    // groupOrClassRes picks the wording from the group's user
                                    // type.
                                    ToastUtil.showShort(
                                        Group.groupOrClassRes(
                                            group.groupUserTypeInt,
                                            R.string.update_group_success
                                        )
                                    )
                                }
                                val replyIntent = Intent()
                                replyIntent.putExtra(INTENT_KEY_CUSTOM_CLASS, groupMembership)
                                setResult(Activity.RESULT_OK, replyIntent)
                                finish()
                            }
                        }
                    }).addToQueue()
            } else if (genericClass is CustomClass) {
                // The result is built locally from classId, the edited name and mHexColor, and the
                // dialog finishes without waiting for the request, whose success callback only
                // logs.
                UpdateCustomClassRequest(
                    genericClass.classId,
                    name,
                    mColorName,
                    object : NetworkCallback<CustomClass>() {
                        override fun onSuccess(cc: CustomClass?) {
                            LogUtil.d { "Class updated successfully!" }
                        }
                    }).addToQueue()
                val replyIntent = Intent()
                val customClass = CustomClass(genericClass.classId, name, mHexColor)
                replyIntent.putExtra(INTENT_KEY_CUSTOM_CLASS, customClass)
                setResult(Activity.RESULT_OK, replyIntent)
                finish()
            }
        }
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED.
     */
    fun onCancelClicked(view: View) {
        finish()
    }

    /**
     * Only the colour pair is saved here; onCreate reads it back and re-checks the matching
     * circle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(BUNDLE_KEY_COLOR_NAME, mColorName)
        outState.putString(BUNDLE_KEY_HEX_COLOR, mHexColor)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private val BUNDLE_KEY_COLOR_NAME = "color_name"
        private val BUNDLE_KEY_HEX_COLOR = "hex_color"
        private val INTENT_KEY_CUSTOM_CLASS = "custom_class"

        /**
         * Carries no class extra, so the screen opens in create mode.
         */
        fun createIntent(currentActivity: Context): Intent {
            return Intent(currentActivity, PlannerAddClassDialogActivity::class.java)
        }

        /**
         * A non-null class opens edit mode; a null one behaves like the one-argument overload.
         */
        fun createIntent(currentActivity: Context, genericClass: GenericClass?): Intent {
            val intent = Intent(currentActivity, PlannerAddClassDialogActivity::class.java)
            intent.putExtra(INTENT_KEY_CUSTOM_CLASS, genericClass)
            return intent
        }
    }
}
