/*
 * A reusable list row holding a single action button. setViews sets its text, background, text
 * color and a click handler, with 0 standing for "no resource" in each resource argument.
 */
package com.edmodo.app.page.group.view;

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

    public final static int LAYOUT_ID = R.layout.list_item_button;

    private Button mActionButton;

    public ButtonViewHolder(View itemView) {
        super(itemView);

        mActionButton = (Button) itemView.findViewById(R.id.button_action);

    }

    public void setViews(@StringRes int textResId, @DrawableRes int backgroundResId, @ColorRes int colorResId,
                         View.OnClickListener onClickListener) {
        // A text id of 0 clears the text, so a recycled holder never keeps an earlier label.
        if (textResId != 0) {
            mActionButton.setText(textResId);
        } else {
            mActionButton.setText("");
        }

        // A background or color id of 0 leaves whatever the button already had, including styling
        // from an earlier bind of this holder.
        if (backgroundResId !=0) {
            mActionButton.setBackgroundResource(backgroundResId);
        }

        if (colorResId != 0) {
            mActionButton.setTextColor(ContextCompat.getColor(mActionButton.getContext(), colorResId));
        }

        // Uses the project's Kotlin click extension with the argument 2000L. The lambda passes the
        // clicked view on and returns null as the Kotlin function value. onClickListener must not
        // be null, since it is called without a check.
        ViewExtensionKt.setOnClickListener(mActionButton, 2000L, (ignoreParam) -> {
            onClickListener.onClick(ignoreParam);
            return null;
        });
    }
}
