/*
 * Wraps an inflated recipient row so the list can read and set its check mark through the base
 * cell's name text view, which is cast to CheckedTextView. The check-mark drawable is chosen once,
 * at construction, from the session's user type: a radio button for students, a checkbox for
 * everyone else.
 */
package com.edmodo.newpost.recipients;

import android.view.View;
import android.widget.CheckedTextView;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.newpost.RecipientCell;
import com.seltadex.edmodo.R;

public class NewPostRecipientCell extends RecipientCell {

    private static final int RADIO_BUTTON_DRAWABLE_ID = R.drawable.radio_button;
    private static final int CHECKBOX_DRAWABLE_ID = R.drawable.checkbox;

    private CheckedTextView mTxtUserName;

    public NewPostRecipientCell(View view) {
        super(view);

        mTxtUserName = (CheckedTextView) getRecipientNameTextView();
        // Starts unchecked; the adapter sets the real state on every bind.
        mTxtUserName.setChecked(false);
        // User type 2 is a student, who may only pick a single recipient.
        boolean isStudent = (Session.getCurrentUserType() == User.TYPE_STUDENT);
        mTxtUserName.setCheckMarkDrawable(isStudent ? RADIO_BUTTON_DRAWABLE_ID : CHECKBOX_DRAWABLE_ID);
    }

    public boolean isChecked() {
        return mTxtUserName.isChecked();
    }

    public void toggle() {
        mTxtUserName.toggle();
    }

    public void setChecked(boolean checked) {
        mTxtUserName.setChecked(checked);
    }

}
