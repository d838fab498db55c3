/*
 * Shows a dialog-styled screen with a title and one radio button per option string, all taken from
 * the launching intent's extras. onCreate reads the extras into protected fields, sets the title,
 * then builds the buttons. Tapping a button hands that option's text to the
 * PlannerDialogListenerContainer singleton and closes the activity. Subclasses can reuse these
 * fields and createRadioButton to build their own buttons.
 */
package com.edmodo.app.page.todo.task

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.library.ui.util.UiUtil

/**
 * Dialog-styled activity that shows a title and a list of options as radio buttons.
 * The chosen option is passed to [PlannerDialogListenerContainer].
 */
open class PlannerDialogActivity : FragmentActivity() {
    protected var mTitleTextView: TextView? = null
    protected var mDialogRadioGroup: RadioGroup? = null
    protected var mDialogContainer: RelativeLayout? = null
    protected var mLoadingIndicator: ProgressBar? = null
    protected var mTitle: String? = null
    protected var mOptions: List<String>? = null
    protected var mSelectedOption: String? = null
    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads, or the dialog opens with
         * no title or options.
         */
        fun createIntent(title: String?, options: ArrayList<String>?, selectedOption: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), PlannerDialogActivity::class.java)
            intent.putExtra("title", title)
            intent.putStringArrayListExtra("options", options)
            intent.putExtra("selected", selectedOption)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_planner_dialog)

        mTitleTextView = findViewById(R.id.text_view_title)
        mDialogRadioGroup = findViewById(R.id.radio_group_dialog)
        mDialogContainer = findViewById(R.id.dialog_container)
        mLoadingIndicator = findViewById(R.id.loading_indicator)

        // Absent extras leave these fields null; a null option list means initRadioGroup adds no
        // buttons.
        intent.apply {
            mTitle = getStringExtra("title")
            mOptions = getStringArrayListExtra("options")
            mSelectedOption = getStringExtra("selected")
        }
        mTitleTextView?.apply {
            text = mTitle
        }
        initRadioGroup()
    }

    protected fun createRadioButton(): RadioButton {
        return RadioButton(this).apply {
            layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (layoutParams as RadioGroup.LayoutParams).setMargins(0, UiUtil.convertDpToPx(context, 8), 0, 0)
            // With a right-to-left direction, the radio circle and the text swap sides compared
            // with the default layout, and the text is aligned to the view's end.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            setTextColor(resources.getColor(R.color.black))
        }
    }

    private fun initRadioGroup() {
        mOptions?.forEachIndexed { index, item ->
            val radioButton = createRadioButton().apply {
                text = item
                // Each button's id is its option's position, so the third option gets id 2.
                id = index
                // A button starts checked only when its text exactly equals the selected extra;
                // with no selected extra, none starts checked.
                isChecked = item == mSelectedOption
                setOnClickListener {
                    // Tapping always reports the option, even if it was already checked, and then
                    // closes the dialog.
                    PlannerDialogListenerContainer.getInstance().notifyRadioButtonChecked(item)
                    finish()
                }
            }
            mDialogRadioGroup?.addView(radioButton)
        }
    }
}
