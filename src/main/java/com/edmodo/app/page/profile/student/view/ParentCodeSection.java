/*
 * Shows the signed-in student's parent code on their profile and reacts to taps on it. Tapping the
 * code copies it to the clipboard and shows a toast; tapping the invite text opens the
 * invite-parent screen. onCreateView caches the code for copying and then builds a label-plus-code
 * text, with the label bold and black and the code in the primary color. When the code is empty,
 * no listeners are set, so neither tap does anything.
 */
package com.edmodo.app.page.profile.student.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.page.parents.InviteParentActivity;
import com.edmodo.app.page.profile.student.StudentProfileFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;

public class ParentCodeSection implements View.OnClickListener {

    //region Identifiers
    private static final int ID_INVITE_PARENT_TEXT_VIEW = R.id.textview_invite_parent;
    private static final int ID_PARENT_CODE_TEXT_VIEW = R.id.textview_parent_code;
    //endregion

    private StudentProfileFragment mStudentProfileFragment;
    /**
     * Cached in onCreateView and read only when copying; setupViews reads the session again
     * instead of using this field.
     */
    private String mParentCode;

    public ParentCodeSection(StudentProfileFragment studentProfileFragment) {
        mStudentProfileFragment = studentProfileFragment;
    }

    public void onCreateView(View view) {
        mParentCode = Session.getCurrentUserParentCode();
        setupViews(view);
    }

    //region onClick handlers
    @Override
    public void onClick(View view) {
        if (view.getId() == ID_INVITE_PARENT_TEXT_VIEW) {
            launchInviteParentActivity();
        } else if (view.getId() == ID_PARENT_CODE_TEXT_VIEW) {
            DeviceUtil.copyToClipboard(mParentCode);
            ToastUtil.showShort(R.string.parent_code_copied_toast_message);
        }
    }
    //endregion

    //region Helper methods

    /**
     * Set up all textViews to include the parent code.
     *
     * @param view Profile frame view.
     */
    private void setupViews(View view) {

        // The code must not be null, since isEmpty() is called on it directly.
        String parentCode = Session.getCurrentUserParentCode();
        if (!parentCode.isEmpty()) {
            final TextView textView = view.findViewById(ID_PARENT_CODE_TEXT_VIEW);
            textView.setOnClickListener(this);

            final Context context = view.getContext();
            final String label = context.getString(R.string.copy_parent_code);
            // If the label is 12 characters and the code 6, the text is 18 long; the spans below
            // then cover [0,12) for the label and [12,18) for the code.
            final String text = label.concat(parentCode);
            // BufferType.SPANNABLE makes getText() return a Spannable, which the cast below
            // depends on.
            textView.setText(text, TextView.BufferType.SPANNABLE);

            Spannable truncateCodeSpan = (Spannable) textView.getText();

            final int end = label.length();
            final int spanLength = truncateCodeSpan.length();

            final int blackColor = ContextCompat.getColor(context, android.R.color.black);
            final int accentColor = ContextCompat.getColor(context, R.color.colorPrimary);

            // INCLUSIVE_EXCLUSIVE extends a span to text inserted at its start but not at its end,
            // so the label and code styles keep the boundary between them.
            truncateCodeSpan.setSpan(new ForegroundColorSpan(blackColor), 0, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            truncateCodeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            truncateCodeSpan.setSpan(new ForegroundColorSpan(accentColor), end, spanLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The invite text becomes clickable only when a parent code exists.
            view.findViewById(R.id.textview_invite_parent).setOnClickListener(this);
        }
    }
    //endregion

    //region Activity start methods
    private void launchInviteParentActivity() {
        // Does nothing when the fragment has no user yet.
        if (mStudentProfileFragment.getUser() != null) {
            Intent intent = InviteParentActivity.createIntent();
            ActivityUtil.startActivity(mStudentProfileFragment, intent);
        }
    }
    //endregion
}
