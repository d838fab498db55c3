/*
 * Fills this LinearLayout with one row per attachment in an AttachmentsSet: files first, then
 * links, then embeds. Each row shows a type icon and a title. init removes old rows first, so the
 * view can be filled again when reused, and it hides the view when there is nothing to show.
 */
package com.edmodo.androidlibrary;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.FileUtil;

import java.util.List;

public class AttachmentsLinearLayout extends LinearLayout {

    public AttachmentsLinearLayout(Context context) {
        this(context, null);
    }

    public AttachmentsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every call starts from an empty layout; a null set, or one without attachments, sets the
     * view to GONE and adds no rows.
     */
    public void init(AttachmentsSet attachments, boolean shouldDisplayClickableAttachments) {
        removeAllViews();
        if (attachments == null || !attachments.hasAttachments()) {
            setVisibility(View.GONE);
            return;
        }

        // One LayoutParams object is shared by all rows, so each gets the same top and bottom
        // margin and matches the parent's width.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int vertMargin = getContext().getResources().getDimensionPixelSize(R.dimen.guide_spacing_4);
        layoutParams.setMargins(0, vertMargin, 0, vertMargin);
        setVisibility(View.VISIBLE);

        // Each list may be null and is then skipped, so a set with only links or only embeds still
        // renders.
        List<File> files = attachments.getFiles();
        if (files != null) {
            for (File file : files) {
                addView(initAttachmentView(file.getTitle(), file, shouldDisplayClickableAttachments), layoutParams);
            }
        }

        List<Link> links = attachments.getLinks();
        if (links != null) {
            for (Link link : links) {
                addView(initAttachmentView(link.getTitle(), link, shouldDisplayClickableAttachments), layoutParams);
            }
        }

        List<Embed> embeds = attachments.getEmbeds();
        if (embeds != null) {
            for (Embed embed : embeds) {
                addView(initAttachmentView(embed.getTitle(), embed, shouldDisplayClickableAttachments), layoutParams);
            }
        }
    }

    private View initAttachmentView(String title, final Attachable attachable, boolean shouldDisplayClickableAttachments) {
        final Context context = getContext();
        // Inflated without a parent, so the row's own root layout params are not applied; addView
        // supplies the shared layoutParams.
        View attachmentView = LayoutInflater
                .from(context)
                .inflate(R.layout.attachment_item, null);

        ImageView attachmentImage = attachmentView.findViewById(R.id.attachment_image);
        // The icon is chosen from the attachable after it is converted to the app's model by
        // ModelBridge.
        attachmentImage.setImageResource(FileUtil.getAttachmentDrawable(ModelBridge.toAppAttachable(attachable), false));

        TextView attachmentTitle = attachmentView.findViewById(R.id.attachment_title);
        attachmentTitle.setText(title);

        if (shouldDisplayClickableAttachments) {
            attachmentView.setClickable(true);
            // A tap converts the attachable to the app's model and opens it through the app's
            // AttachmentsUtil.
            attachmentView.setOnClickListener(view -> AttachmentsUtil.showAttachment(context, ModelBridge.toAppAttachable(attachable), 6));
        } else {
            attachmentView.setClickable(false);
        }

        return attachmentView;
    }
}
