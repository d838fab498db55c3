/*
 * A dialog-styled activity that shows a title and one radio button per option string, all taken
 * from the intent built by createIntent. Tapping an option does not return an activity result.
 * Instead it passes the option text to the shared PlannerDialogListenerContainer instance and
 * closes the dialog. The fields and the two protected build methods are accessible to subclasses.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.library.ui.util.UiUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  A generic and reusable dialog for use within the Planner module.
 */
public class PlannerDialogActivity extends Activity {

    private static final int LAYOUT_ID = R.layout.activity_planner_dialog;

    private static final String KEY_TITLE = "title";
    private static final String KEY_OPTIONS = "options";
    private static final String KEY_SELECTED_OPTION = "selected";

    protected TextView mTitleTextView;
    protected ProgressBar mLoadingIndicator;
    protected RadioGroup mDialogRadioGroup;
    protected RelativeLayout mDialogContainer;
    protected String mTitle;
    protected List<String> mOptions;
    protected String mSelectedOption;

    /**
     * The three extras written here are the ones onCreate reads. selectedOption decides which
     * button starts checked.
     */
    public static Intent createIntent(Context context, String title, ArrayList<String> options, String selectedOption) {
        final Intent intent = new Intent(context, PlannerDialogActivity.class);

        intent.putExtra(KEY_TITLE, title);
        intent.putStringArrayListExtra(KEY_OPTIONS, options);
        intent.putExtra(KEY_SELECTED_OPTION, selectedOption);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LAYOUT_ID);

        mTitleTextView = findViewById(R.id.text_view_title);
        mDialogRadioGroup = findViewById(R.id.radio_group_dialog);
        mDialogContainer = findViewById(R.id.dialog_container);
        mLoadingIndicator = findViewById(R.id.loading_indicator);

        final Intent intent = getIntent();
        mTitle = intent.getStringExtra(KEY_TITLE);
        mOptions = intent.getStringArrayListExtra(KEY_OPTIONS);
        mSelectedOption = intent.getStringExtra(KEY_SELECTED_OPTION);

        mTitleTextView.setText(mTitle);
        initRadioGroup();
    }

    // Creates a custom RadioButton view element.
    protected RadioButton createRadioButton() {
        // The right-to-left layout direction with end-aligned text places the radio control on the
        // opposite side from its usual one, whatever the locale. Each button after the first sits
        // 8 dp below the previous one.
        RadioButton rb = new RadioButton(this);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, UiUtil.convertDpToPx(this, 8), 0, 0);
        rb.setLayoutParams(params);
        rb.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        rb.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        rb.setTextColor(getResources().getColor(R.color.black));
        return rb;
    }

    protected void initRadioGroup() {
        // An empty option list adds no buttons, leaving only the title.
        if(mOptions.size() > 0) {
            for (int i = 0; i < mOptions.size(); i++) {
                RadioButton radioButton = createRadioButton();
                String option = mOptions.get(i);
                radioButton.setText(option);
                // The view id equals the option's index so the click handler can map the tapped
                // view back to its text. For example, the third button has id 2 and looks up
                // mOptions.get(2).
                radioButton.setId(i);
                // Matching is by string equality, so a null or absent selectedOption leaves every
                // button unchecked.
                radioButton.setChecked(option.equals(mSelectedOption));
                radioButton.setOnClickListener((View v) -> {
                    int id = v.getId();
                    String selectedOption = mOptions.get(id);
                    // The choice reaches the caller only through the listener container, because
                    // no result intent is set before finish.
                    PlannerDialogListenerContainer.getInstance().notifyRadioButtonChecked(selectedOption);
                    finish();
                });

                mDialogRadioGroup.addView(radioButton);
            }

        }
    }

}
