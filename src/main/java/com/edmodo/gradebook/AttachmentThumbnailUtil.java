/*
 * Turns lists of attachment files, links and embeds into clickable thumbnail rows and appends them
 * to a container. The files come first, then the links, then the embeds, each in list order. Each
 * row loads a thumbnail over the network with a placeholder, shows the item's title, and on a tap
 * passes the item and activity to EdmodoItemUtil.show. The container is shown only if it ends up
 * with at least one child.
 */
package com.edmodo.gradebook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.BaseActivity;
import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.FileBase;
import com.edmodo.datastructures.Link;
import com.edmodo.network.VolleyManager;
import com.edmodo.util.edmodo.EdmodoItemUtil;
import com.seltadex.edmodo.R;

import java.util.List;

public class AttachmentThumbnailUtil {

    private static final int LAYOUT_ID = R.layout.attachment_thumb;

    /**
     * Null lists are skipped. Rows are appended without clearing the container first, so its
     * existing children stay and count toward the visibility check. Calling this twice on one
     * container adds every row twice.
     */
    public static void init(BaseActivity activity, ViewGroup container, List<? extends FileBase> files,
                            List<Link> links, List<Embed> embeds) {

        // Add the attachments
        if (files != null) {
            for (FileBase file : files) {
                View v = createAttachmentThumbView(activity, file);
                container.addView(v);
            }
        }

        // Add the links
        if (links != null) {
            for (Link link : links) {
                View v = createAttachmentThumbView(activity, link);
                container.addView(v);
            }
        }

        // Add the embeds
        if (embeds != null) {
            for (Embed embed : embeds) {
                View v = createAttachmentThumbView(activity, embed);
                container.addView(v);
            }
        }

        // Set proper visibility on container view
        container.setVisibility(
                container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private static View createAttachmentThumbView(final BaseActivity activity,
                                                  final EdmodoItem item) {
        // The row is inflated unattached, with no parent to take layout parameters from; init
        // attaches it through addView.
        View v = LayoutInflater.from(activity).inflate(LAYOUT_ID, null, false);

        // Set the thumbnail icon
        NetworkImageView thumbNetworkImageView =
                (NetworkImageView) v.findViewById(R.id.NetworkImageView_attachmentThumb);
        thumbNetworkImageView.setDefaultImageResId(R.drawable.default_profile_pic);
        thumbNetworkImageView.setErrorImageResId(R.drawable.default_profile_pic);
        // The same drawable serves as the default, error and initial image, so a row shows it
        // before the load finishes and keeps it if the load fails.
        thumbNetworkImageView.setImageResource(R.drawable.default_profile_pic);
        thumbNetworkImageView.setImageUrl(item.getEdmodoItemThumbUrl(),
                VolleyManager.getImageLoader());

        // Set the title
        TextView nameTextView = (TextView) v.findViewById(R.id.TextView_attachmentName);
        nameTextView.setText(item.getEdmodoItemTitle());

        // Add action listener
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item captured when the row was built is the one opened, since the parameter
                // is final.
                EdmodoItemUtil.show(activity, item);
            }

        });

        return v;
    }

}
