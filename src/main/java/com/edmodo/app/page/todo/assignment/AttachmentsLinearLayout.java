/*
 * Lists an attachment set as stacked rows inside a LinearLayout, each row with an icon and a
 * title. init rebuilds the content on every call: it clears old rows, hides itself when there is
 * nothing to show, then adds files, links and embeds in that order. Each row is built by
 * initAttachmentView, and whether rows open their attachment on tap is chosen per init call.
 */
package com.edmodo.app.page.todo.assignment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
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

    public void init(AttachmentsSet attachmentsSet, boolean enableAttachmentClick) {
        // Clearing first lets init run again without duplicating rows.
        this.removeAllViews();
        if (attachmentsSet == null || attachmentsSet.hasAttachments() == false) {
            setVisibility(GONE);
            return;
        }

        // One LayoutParams object, with top and bottom margins of guide_spacing_4, is shared by
        // every row added below.
        LinearLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margins = getContext().getResources().getDimensionPixelSize(R.dimen.guide_spacing_4);
        params.setMargins(0, margins, 0, margins);
        setVisibility(VISIBLE);

        // distinct() drops duplicates by equals, so a file listed twice appears once; files, links
        // and embeds are deduplicated separately.
        List<File> files = Stream.of(Check.orEmpty(attachmentsSet.getFiles())).distinct().toList();
        if (files != null) {
            for (File file : files) {
                View attachView = initAttachmentView(file.getTitle(), file,
                        enableAttachmentClick);
                this.addView(attachView, params);
            }
        }
        List<Link> links = Stream.of(Check.orEmpty(attachmentsSet.getLinks())).distinct().toList();
        if (links != null) {
            for (Link link : links) {
                View attachView =
                        initAttachmentView(link.getTitle(), link, enableAttachmentClick);
                this.addView(attachView, params);
            }
        }
        List<Embed> embeds =
                Stream.of(Check.orEmpty(attachmentsSet.getEmbeds())).distinct().toList();
        if (embeds != null) {
            for (Embed embed : embeds) {
                View attachView =
                        initAttachmentView(embed.getTitle(), embed, enableAttachmentClick);
                this.addView(attachView, params);
            }
        }
    }

    private View initAttachmentView(String title, Attachable attachable,
                                    final boolean enableAttachmentClick) {
        final Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the row's size comes from the LayoutParams passed to
        // addView in init.
        View view = inflater.inflate(R.layout.attachment_item, null);
        ImageView attachmentImage = (ImageView) view.findViewById(R.id.attachment_image);
        // FileUtil picks the icon from the attachable's kind.
        attachmentImage.setImageResource(FileUtil.getAttachmentDrawable(attachable, false));
        TextView attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
        attachmentTitle.setText(title);

        if (enableAttachmentClick) {
            view.setClickable(true);
            // The lambda captures this row's attachable, so a tap opens the attachment the row was
            // built for.
            view.setOnClickListener(v -> AttachmentsUtil.showAttachment(context, attachable, 6));
        } else {
            // Made non-clickable explicitly, so the row takes no taps when clicks are disabled.
            view.setClickable(false);
        }
        return view;
    }
}
