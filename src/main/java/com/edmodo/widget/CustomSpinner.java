package com.edmodo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that tells its {@link OnItemSelectedByUserListener} only of the selections the user
 * makes from its drop-down, not of those the code makes with setSelection or a new adapter.
 */
public class CustomSpinner extends AppCompatSpinner {

    private OnItemSelectedByUserListener mOnItemSelectedByUserListener;
    private boolean mUserSelecting;

    public CustomSpinner(Context context) {
        this(context, null);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mUserSelecting) {
                    mUserSelecting = false;
                    if (mOnItemSelectedByUserListener != null) {
                        mOnItemSelectedByUserListener.onItemSelectedByUser(CustomSpinner.this, view,
                                position, id);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mUserSelecting = false;
            }
        });
    }

    /**
     * The user opens the drop-down: the next selection is the user's.
     */
    @Override
    public boolean performClick() {
        mUserSelecting = true;
        return super.performClick();
    }

    public void setOnItemSelectedByUserListener(OnItemSelectedByUserListener listener) {
        mOnItemSelectedByUserListener = listener;
    }

    /**
     * Called when the user picks an item from the drop-down (also when it is the item already
     * selected only if the spinner reports it).
     */
    public interface OnItemSelectedByUserListener {
        void onItemSelectedByUser(CustomSpinner parent, View view, int position, long id);
    }
}
