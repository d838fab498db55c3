package com.edmodo.androidlibrary.authenticate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.AnimationUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.KeyboardStateObserver;

import java.util.List;

/**
 * Fragment that has EditTexts that all need to listen to changes in keyboard focus.
 *
 * Listening to changes in keyboard visibility allows us to hide the logo as the users are entering information
 */
public abstract class EditTextFragment extends BaseFragment {
    protected static final String KEY_PASSWORD_VALID = "password_valid";

    private KeyboardStateObserver keyboardStateObserver;
    protected AuthenticationCompletable mListener;
    private View mTopView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null when the subclass layout has no view with this id; onResume then skips keyboard
        // tracking entirely.
        mTopView = view.findViewById(getTopViewResId());

        // Must run before getListOfEditTexts so the subclass list holds the views found in this
        // layout.
        initEditTextReferences(view);
        List<EditText> list = getListOfEditTexts();

        // Add listener to detect change in edit text focus
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        };

        // The focus listener is empty, so setting it only replaces any listener these fields had
        // before.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOnFocusChangeListener(focusChangeListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface is logged rather than thrown, leaving
            // mListener null; users of it must check for null.
            mListener = (AuthenticationCompletable) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement AuthenticationCompletable"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTopView != null) {
            // Register listeners to detect change in keyboard visibility
            if (keyboardStateObserver == null)
                keyboardStateObserver = KeyboardStateObserver.getKeyboardStateObserver(getActivity());
            // Registered on every resume and removed in onPause, so each visible period holds one
            // registration.
            keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(() -> {
                if (mTopView != null && mTopView.getVisibility() == View.VISIBLE) {
                    // Hiding is quick at 150 ms while the reappearance below takes 500 ms; each
                    // only runs from the opposite visibility state.
                    AnimationUtil.fadeOutView(mTopView, 0, 150, null);
                }
            }, () -> {
                if (mTopView != null && mTopView.getVisibility() == View.GONE) {
                    AnimationUtil.fadeInView(mTopView, 0, 500, null);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (keyboardStateObserver != null)
            keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener();
    }

    protected int getTopViewResId() {
        return R.id.imageview_logo;
    }

    /**
     * Get a list that contains all the edit texts in this fragments
     */
    protected abstract List<EditText> getListOfEditTexts();

    /**
     * Init edit text references with {@link View#findViewById(int)} in the fragment
     */
    protected abstract void initEditTextReferences(View rootView);
}
