/*
 * Shows a link, file or embed in a single TextView. setAttachment picks a left icon from the item
 * type, plus the file extension for files, then setAttachmentText writes the title in bold blue.
 * When the item has a link or embed source URL, that URL follows on a new line. The builder and
 * both spans are static and shared by every holder, so each call clears the builder and rebuilds
 * the text from scratch before giving it to the view. PostAttachmentClickEvent carries the item
 * that was clicked.
 */
package com.edmodo.postsstream;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.datastructures.Embed;
import com.edmodo.util.edmodo.EdmodoFileUtil;
import com.edmodo.util.lang.StringUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * Convenient view holder for displaying link/file/embed.
 */
public class AttachmentViewHolder {

    /***********************************************************************************************
     * Class Variables
     **********************************************************************************************/

    // Singleton spannable string builder to avoid repeating creation.
    private final static SpannableStringBuilder SPANNABLE_STRING_BUILDER =
            new SpannableStringBuilder();
    private static final StyleSpan BOLD_STYLE_SPAN = new StyleSpan(Typeface.BOLD);
    /**
     * The blue color is resolved once, when the class loads, through the app-wide color lookup.
     */
    private static final ForegroundColorSpan BLUE_COLOR_SPAN =
            new ForegroundColorSpan(Edmodo.getColorById(R.color.blue_text));

    /***********************************************************************************************
     * Instance Variables
     **********************************************************************************************/

    public EdmodoItem attachment;
    /**
     * Holds the view passed to the constructor; every setAttachment call rewrites its icon and
     * text.
     */
    public TextView titleView;

    /***********************************************************************************************
     * Setup
     **********************************************************************************************/

    public AttachmentViewHolder(TextView view) {
        titleView = view;
    }

    /**
     * Sets a {@link com.edmodo.datastructures.EdmodoItem} to the view.
     *
     * @param attachment {@link com.edmodo.datastructures.EdmodoItem} to set to the view.
     */
    public void setAttachment(EdmodoItem attachment) {
        // Stored in the public field, which always holds the item last shown.
        this.attachment = attachment;

        String extension = null;
        // Only files supply an extension; for every other item the icon is looked up with a null
        // extension.
        if (attachment instanceof EdmodoFile) {
            extension = ((EdmodoFile) attachment).getFileExtension();
        }

        int resId = EdmodoFileUtil.getItemIconResId(attachment.getEdmodoItemType(), extension);
        Context context = Edmodo.getInstance();
        Drawable drawable = context.getResources().getDrawable(resId);
        // The icon goes in the left slot at its intrinsic size and replaces any icon from a
        // previous item.
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        String subheader = null;
        // Links show their URL and embeds their originating link; every other type leaves the
        // subheader null, so only the title is shown. An item reporting EMBED must be an Embed, or
        // the cast throws ClassCastException.
        switch (attachment.getEdmodoItemType()) {
            case LINK:
                subheader = attachment.getEdmodoItemUrl();
                break;
            case EMBED:
                subheader = ((Embed) attachment).getOriginatedLink();
                break;
        }

        setAttachmentText(attachment.getEdmodoItemTitle(), subheader);
    }

    private void setAttachmentText(String header, String subheader) {
        // Resets the spannable string builder before using.
        SPANNABLE_STRING_BUILDER.clear();
        // The header must not be null, because its length sets the span range below. With header
        // "Notes" and a subheader, the text is "Notes", then a newline at index 5, then the
        // subheader from index 6.
        SPANNABLE_STRING_BUILDER.append(header);
        if (!StringUtil.isEmpty(subheader)) {
            SPANNABLE_STRING_BUILDER.append("\n");
            SPANNABLE_STRING_BUILDER.append(subheader);
        }

        // Color and bold cover only indices 0 to header.length(), so the subheader keeps the
        // view's default style.
        SPANNABLE_STRING_BUILDER.setSpan(
                BLUE_COLOR_SPAN,
                0, header.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        SPANNABLE_STRING_BUILDER.setSpan(
                BOLD_STYLE_SPAN,
                0, header.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        titleView.setText(SPANNABLE_STRING_BUILDER);
    }

    /**
     * Event that signals that an attachment is clicked.
     */
    public static final class PostAttachmentClickEvent {

        /***************************************************************************************
         * Instance Variables
         **************************************************************************************/

        private EdmodoItem mAttachment;

        /***************************************************************************************
         * Setup
         **************************************************************************************/

        /**
         * Creates a new instance of {@link PostAttachmentClickEvent} with the given attachment.
         *
         * @param attachment {@link EdmodoItem} that is clicked.
         */
        public PostAttachmentClickEvent(EdmodoItem attachment) {
            // The item is fixed at construction; there is no setter.
            mAttachment = attachment;
        }

        /***************************************************************************************
         * Getters / Setters
         **************************************************************************************/

        /**
         * @return {@link EdmodoItem} that is clicked.
         */
        public EdmodoItem getAttachment() {
            return mAttachment;
        }

    }
}
