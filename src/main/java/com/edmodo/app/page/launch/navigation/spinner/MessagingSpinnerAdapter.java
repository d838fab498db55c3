/*
 * Spinner adapter for the messaging section title, whose items are the strings of the
 * messaging_list_types array. The closed spinner shows the item text, with position 0 replaced by
 * the messages label. Dropdown rows pair each label with an icon and dim every row except the one
 * at the inherited mSelectedItemPosition.
 */
package com.edmodo.app.page.launch.navigation.spinner;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.NavigationSpinnerAdapter;

/**
 * Adapter to manage the NavDrawer Title Spinner
 *
 */
public class MessagingSpinnerAdapter extends NavigationSpinnerAdapter<CharSequence> {

    private static String[] getMessagingListTypes(Context context) {
        return context.getResources().getStringArray(R.array.messaging_list_types);
    }

    public MessagingSpinnerAdapter(Context context) {
        super(context, getMessagingListTypes(context), 0, R.layout.messaging_spinner_item,
                R.id.textview_label, R.layout.messaging_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        // The item text is set first so every position has a label; position 0 then overrides it
        // with the messages string.
        textView.setText(getItem(position));

        if (position == 0) {
            textView.setText(R.string.messages);
        }

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getDropDownView(position, convertView, parent);

        ImageView imageView = itemView.findViewById(R.id.imageview_icon);
        TextView textView = itemView.findViewById(R.id.textview_label);
        textView.setText(getItem(position));

        // Only positions 0 and 1 have icons set here. Any other position keeps whatever image the
        // inflated or reused layout already holds.
        switch (position) {
            case 0: {
                imageView.setImageResource(R.drawable.svg_ic_message_black);
            }
            break;
            case 1: {
                imageView.setImageResource(R.drawable.svg_ic_ghost_black);
            }
            break;
        }

        // Views may be reused, so each branch sets both the icon filter and the text color.
        // Unselected rows get the scrim color multiplied into the icon and used as the text color.
        // The selected row clears the filter and uses black.
        if (position != mSelectedItemPosition) {
            int scrimColor = ContextCompat.getColor(imageView.getContext(), R.color.scrim_black);
            imageView.getDrawable().setColorFilter(scrimColor, PorterDuff.Mode.MULTIPLY);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.scrim_black));
        } else {
            imageView.getDrawable().clearColorFilter();
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        return itemView;
    }
}
