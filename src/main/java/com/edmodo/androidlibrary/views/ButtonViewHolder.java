/*
 * Binds a list row holding one button. The constructor looks up the button once, and setViews
 * applies its text, background, text color and a throttled click handler each time the row is
 * bound.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.core.kotlin.ViewExtensionKt;

public class ButtonViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_button;
    private Button mActionButton;

    public ButtonViewHolder(View itemView) {
        super(itemView);
        mActionButton = itemView.findViewById(R.id.button_action);
    }

    public void setViews(@StringRes int textId, @DrawableRes int backgroundId, @ColorRes int textColorId, View.OnClickListener onClickListener) {
        // A zero textId clears the label, so a recycled row shows no old text. Zero background or
        // color ids leave the previous styling in place.
        if(textId != 0){
            mActionButton.setText(textId);
        } else {
            mActionButton.setText("");
        }
        if(backgroundId != 0){
            mActionButton.setBackgroundResource(backgroundId);
        }
        if(textColorId != 0){
            mActionButton.setTextColor(ContextCompat.getColor(mActionButton.getContext(), textColorId));
        }
        // Clicks are throttled to one per 2000 ms
        ViewExtensionKt.setOnClickListener(mActionButton, 2000L, (View view) -> {
            onClickListener.onClick(view);
            // The Kotlin extension takes a function that returns a value, so this Java lambda
            // forwards the click and then returns null.
            return null;
        });
    }
}
