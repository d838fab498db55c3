/*
 * Spinner adapter for the messaging list types read from a string array resource, starting with
 * item 0 selected. The closed spinner shows the chosen item's text, except that item 0 appears as
 * the messages string. In the dropdown, items 0 and 1 get icons, and every row except the one
 * stored as selected is dimmed.
 */
package com.edmodo.androidlibrary;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class MessagingSpinnerAdapter extends NavigationSpinnerAdapter<CharSequence> {

    private static String[] getMessagingListTypes(Context context) {
        return context.getResources().getStringArray(R.array.messaging_list_types);
    }

    public MessagingSpinnerAdapter(Context context) {
        super(context, getMessagingListTypes(context), 0, R.layout.messaging_spinner_item, R.id.textview_label, R.layout.messaging_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the row layout's root view to be a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position));

        if (position == 0) {
            view.setText(R.string.messages);
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);

        ImageView iconImageView = (ImageView) dropDownView.findViewById(R.id.imageview_icon);
        TextView textTextView = (TextView) dropDownView.findViewById(R.id.textview_label);

        textTextView.setText(getItem(position));

        // Only the first two positions get icons; later rows keep whatever image the layout or the
        // recycled view holds.
        switch (position) {
            case 0:
                iconImageView.setImageResource(R.drawable.svg_ic_message_black);
                break;
            case 1:
                iconImageView.setImageResource(R.drawable.svg_ic_ghost_black);
                break;
            default:
                break;
        }

        // Rows other than the selected one get a scrim_black multiply tint on the icon and a
        // scrim_black text color. The selected row clears the tint, which a recycled view may
        // still carry.
        if (position != mSelectedItemPosition) {
            int color = ContextCompat.getColor(iconImageView.getContext(), R.color.scrim_black);
            iconImageView.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            textTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.scrim_black));
        } else {
            iconImageView.getDrawable().clearColorFilter();
            textTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        return dropDownView;
    }
}
