/*
 * A tappable row that posts a ShowStudentRecipients event on the event bus and shows a class icon
 * before its text.
 */
package com.edmodo.app.page.stream.recipients.views;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.view.TextArrowViewHolder;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.event.SubscribeEvent;

public class ShowStudentsViewHolder extends TextArrowViewHolder {

    public ShowStudentsViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(view -> EventBusUtil.post(new SubscribeEvent.ShowStudentRecipients()));

        Drawable drawable = itemView.getResources().getDrawable(R.drawable.svg_ic_class_active);
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are set
        // here to its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTextView.setCompoundDrawablesRelative(drawable, null, null, null);
        mTextView.setCompoundDrawablePadding(itemView.getResources()
                .getDimensionPixelOffset(R.dimen.guide_spacing_10));
    }

}
