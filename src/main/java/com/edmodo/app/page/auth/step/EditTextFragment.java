package com.edmodo.app.page.auth.step;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.util.AnimationUtil;
import com.edmodo.app.util.KeyboardStateObserver;

import java.util.List;

/**
 * Provides a base class for sign up/forgot password/login fragments. Subclasses of this
 * fragment must have one or more edit texts that they make reference to using
 * {@link #initEditTextReferences(View)} and then must add each of these edit texts to a list to
 * be returned by {@link #getListOfEditTexts()}.
 **/
public abstract class EditTextFragment extends BaseFragment {

    /**
     * View faded out while the keyboard is shown and back in when it hides.
     */
    private View mTopView;
    private KeyboardStateObserver keyboardStateObserver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // At this point, let the fragment's subclass initialize its set of private EditText fields.
        mTopView = view.findViewById(getTopViewResId());
        initEditTextReferences(view);
        List<EditText> editTexts = getListOfEditTexts();
        
        // A listener is set on every edit text even though it does nothing.
        View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
            // Intentionally does nothing.
        };
        
        // Now have our subclass's edit texts observe focus change events.
        for (int i =0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            editText.setOnFocusChangeListener(focusChangeListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    
        // Keyboard listeners are only registered when the layout has the top view; getTopViewResId
        // can be overridden per subclass.
        if (mTopView != null) {
            if (keyboardStateObserver == null) {
                keyboardStateObserver = KeyboardStateObserver.getKeyboardStateObserver(getActivity());
            }
            // Registered on every resume and removed on every pause, so listeners are only active
            // while the fragment is visible. The fade out takes 150 ms and the fade in 500 ms.
            keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(() -> {
                // Visibility checks stop a repeated keyboard event from restarting a fade already
                // done.
                if (mTopView != null && mTopView.getVisibility() == View.VISIBLE) {
                    AnimationUtil.fadeOutView(mTopView, 0L, 150L, null);
                }
            }, () -> {
                if (mTopView != null && mTopView.getVisibility() == View.GONE) {
                    AnimationUtil.fadeInView(mTopView, 0L, 500L, null);
                }
            });
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    
        if (keyboardStateObserver != null) {
            keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener();
        }
    }

    protected int getTopViewResId() {
        return R.id.imageview_logo;
    }

    protected abstract void initEditTextReferences(View view);
    protected abstract List<EditText> getListOfEditTexts();

}
