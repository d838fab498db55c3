/*
 * Edit text that reports the back key to a listener, along with the current text, before the input
 * method handles the key.
 */
package com.edmodo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EdmodoEditText extends AppCompatEditText {

    public interface EdmodoEditTextListener {

        void onImeBack(EdmodoEditText edmodoEditText, String content);

    }

    private EdmodoEditTextListener mListener;

    public EdmodoEditText(Context context) {
        super(context);
    }

    public EdmodoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdmodoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key action is not checked, so one back press can call the listener twice, for the
        // down and the up event. Nothing is sent while no listener is set or the text is null.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mListener != null && getText() != null){
            mListener.onImeBack(this, getText().toString());
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setEdmodoEditTextListener(EdmodoEditTextListener listener) {
        mListener = listener;
    }
}
