/*
 * Row holder that shows a class icon before the inherited text and posts a ShowStudentRecipients
 * event on the event bus when tapped.
 */
package com.edmodo.androidlibrary.recipients.views;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.views.TextArrowViewHolder;

public class ShowStudentsViewHolder extends TextArrowViewHolder {

    public ShowStudentsViewHolder(View inItemView) {
        super(inItemView);

        inItemView.setOnClickListener(inView ->
                EventBusUtil.post(new SubscribeEvent.ShowStudentRecipients()));

        Drawable changeDrawable = inItemView.getResources().getDrawable(R.drawable.svg_ic_class_active);
        // setCompoundDrawablesRelative uses the drawable's bounds as given, so they are set to its
        // intrinsic size first; otherwise the icon would not appear.
        changeDrawable.setBounds(0, 0, changeDrawable.getIntrinsicWidth(), changeDrawable.getIntrinsicHeight());
        mTextView.setCompoundDrawablesRelative(changeDrawable, null, null, null);
        mTextView.setCompoundDrawablePadding(inItemView.getResources()
                .getDimensionPixelOffset(R.dimen.guide_spacing_10));
    }
}
