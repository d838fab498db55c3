/*
 * Hosts one content fragment in a dialog-style activity, with a cancel and OK button bar beneath
 * it. onCreate sets the layout, adds the subclass's fragment only when the frame holds none yet,
 * then hooks the two buttons to overridable callbacks. Subclasses swap the content with
 * replaceMainContentFragment and read it back with getMainContentFragment; both use the same frame
 * id.
 */
package com.edmodo;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.R;

public abstract class SingleFragmentDialogActivity extends DialogActivity {

    private static final int CONTENT_FRAME_ID = R.id.content_frame;
    private static final int LAYOUT_ID =
            R.layout.single_fragment_dialog_activity;

    /**
     * Set in initBottomButtonBar, so hideBottomButtonBar only works after onCreate has run.
     */
    private View mButtonBarContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because both init steps look up the frame and buttons
        // inside it.
        setContentView(LAYOUT_ID);
        initMainContentFragment();
        initBottomButtonBar();
    }

    protected abstract Fragment createMainContentFragment();

    /**
     * Picks one of the two base-class replace helpers by the flag; the one-argument overload
     * passes false.
     */
    protected void replaceMainContentFragment(Fragment fragment,
            boolean shouldAddToBackStack) {
        if (shouldAddToBackStack) {
            replaceFragmentAddToBackStack(CONTENT_FRAME_ID, fragment);
        }
        else {
            replaceFragment(CONTENT_FRAME_ID, fragment);
        }
    }

    protected void replaceMainContentFragment(Fragment fragment) {
        replaceMainContentFragment(fragment, false);
    }

    protected Fragment getMainContentFragment() {
        return findFragmentById(CONTENT_FRAME_ID);
    }

    /**
     * Runs on an OK click; empty here, so OK does nothing unless a subclass overrides it.
     */
    protected void onPositiveButtonClick() {
        // Do nothing by default
    }

    protected void onNegativeButtonClick() {
        // Do nothing by default
    }

    protected void hideBottomButtonBar() {
        mButtonBarContainerView.setVisibility(View.GONE);
    }

    private void initMainContentFragment() {
        Fragment contentFragment =
                findFragmentById(CONTENT_FRAME_ID);

        // After recreation the fragment manager has already restored the old fragment into the
        // frame, so a new one is added only on a first start.
        if (contentFragment == null) {
            addFragment(CONTENT_FRAME_ID, createMainContentFragment());
        }
    }

    private void initBottomButtonBar() {
        mButtonBarContainerView = findViewById(R.id.bottom_button_bar_container);

        Button cancelButton = (Button)findViewById(R.id.btn_cancel);
        // Neither handler finishes the activity itself; closing is left to the overridden
        // callbacks.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNegativeButtonClick();
            }
        });

        // btn_ok must be a ProgressTextButton in the layout, or this cast fails.
        ProgressTextButton okButton =
                (ProgressTextButton)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onPositiveButtonClick();
            }
        });

    }
}
