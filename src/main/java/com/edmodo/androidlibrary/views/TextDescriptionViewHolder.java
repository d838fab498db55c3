package com.edmodo.androidlibrary.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * Used to display list_item_text_description.xml
 */
public class TextDescriptionViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.list_item_text_description;

    private final TextView mItemTextView;
    protected final TextView mDescriptionTextView;

    /**
     * Convenience method that automatically inflates the view and prepares the textview.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the view.
     * @param parent   The parent to inflate the view into.
     * @return The {@link TextDescriptionViewHolder} which can be used to easily set the text of the
     * item.
     */
    public static TextDescriptionViewHolder inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; attaching here
        // would add the view twice.
        final View itemTextView = inflater.inflate(LAYOUT_ID, parent, false);
        return new TextDescriptionViewHolder(itemTextView);
    }

    /**
     * Protected so that subclasses can reuse both text views; outside code uses inflate instead.
     */
    protected TextDescriptionViewHolder(@NonNull View view) {
        super(view);
        mItemTextView = (TextView) view.findViewById(R.id.text_view);
        mDescriptionTextView = (TextView) view.findViewById(R.id.text_view_description);
    }

    /**
     * Sets the text of the item.
     *
     * @param text The text to set.
     */
    public void setText(@NonNull String text, @Nullable String descriptionText) {
        mItemTextView.setText(text);
        // A null description is passed straight to setText, which shows it as empty text.
        mDescriptionTextView.setText(descriptionText);
    }
}
