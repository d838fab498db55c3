package com.edmodo.stream.viewholders;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.FileUtil;
import com.edmodo.stream.ImageAttachmentRecyclerViewAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder for attachments in a post
 */
public class PostAttachmentsViewHolder {

    /**
     * Attachments are split into two groups: image files go to a horizontal list, and everything
     * else goes to a stream summary or a full detail list.
     */
    public static final int LAYOUT_ID = R.layout.post_attachments;

    // ==================================== Fields =================================================

    // Image Attachments
    private RecyclerView mImageAttachmentsRecyclerView;
    private ImageAttachmentRecyclerViewAdapter mAdapter;

    // Regular Attachments Container (Attachments other than images)
    private LinearLayout mAttachmentsContainerStream;
    private LinearLayout mAttachmentsContainerDetail;

    // Attachment Widgets (Stream)
    private View mAttachmentView1;
    private View mAttachmentView2;
    private AttachmentViewHolder mAttachmentViewHolder1;
    private AttachmentViewHolder mAttachmentViewHolder2;
    private TextView mMoreAttachmentsTextView;

    private PostAttachmentsViewHolderListener mCallback;

    // True if this is a view holder for stream item, false otherwise
    private boolean mStreamItem;

    // ==================================== Interface =================================================

    public interface PostAttachmentsViewHolderListener {

        /**
         * The user has clicked on an image attachment in a post
         * @param item list of image attachments
         * @param position position of the image clicked
         */
        void onImageAttachmentClick(List<Attachable> item, int position);
    }

    // ==================================== Constructor =================================================

    public PostAttachmentsViewHolder(View attachmentsView, PostAttachmentsViewHolderListener callback, boolean streamItem) {

        mCallback = callback;
        mStreamItem = streamItem;

        mAdapter = new ImageAttachmentRecyclerViewAdapter(new ImageAttachmentRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<Attachable> item, int position) {
                // Passes the adapter's whole item list rather than the item argument, so the
                // listener always gets every image along with the clicked index.
                mCallback.onImageAttachmentClick(mAdapter.getItems(), position);
            }
        });

        // Initializing recycler view for image attachments
        mImageAttachmentsRecyclerView = (RecyclerView) attachmentsView.findViewById(
                R.id.recycler_view_image_attachments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                attachmentsView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mImageAttachmentsRecyclerView.setLayoutManager(layoutManager);
        mImageAttachmentsRecyclerView.setAdapter(mAdapter);

        // Container holding non-image attachments in detail view
        mAttachmentsContainerDetail = (LinearLayout) attachmentsView.findViewById(
                R.id.file_attachments_container_detail);

        // Container holding non-image attachments in stream view
        mAttachmentsContainerStream = (LinearLayout) attachmentsView.findViewById(
                R.id.file_attachments_container_stream);

        // Views for non-image attachments in stream view
        mAttachmentView1 = attachmentsView.findViewById(R.id.attachment_1);
        // Both stream slots are created once here and reused on every bind; only their visibility
        // and content change.
        mAttachmentViewHolder1 = AttachmentViewHolder.newInstance(mAttachmentView1, 2);
        mAttachmentView2 = attachmentsView.findViewById(R.id.attachment_2);
        mAttachmentViewHolder2 = AttachmentViewHolder.newInstance(mAttachmentView2, 2);
        mMoreAttachmentsTextView = (TextView) attachmentsView.findViewById(R.id.textview_more_attachments);
    }

    // ==================================== View Controller ==============================================

    /**
     * Sets up attachments of all types in a post.
     *
     * @param message The message the post is associated with
     */
    public void setAttachments(Message message) {
        AttachmentsSet attachments = message.getAttachments();
        // With no attachment set, all three containers are hidden so that a recycled holder shows
        // nothing stale.
        if (attachments == null) {
            mImageAttachmentsRecyclerView.setVisibility(View.GONE);
            mAttachmentsContainerStream.setVisibility(View.GONE);
            mAttachmentsContainerDetail.setVisibility(View.GONE);
        } else {
            // Non-image order is links, embeds, quiz contents, assignments, then non-image files;
            // the stream view shows only the first two of this order.
            List<Attachable> items = new ArrayList<>();
            items.addAll(attachments.getLinks());
            items.addAll(attachments.getEmbeds());
            // QuizContent is the later version's class, which AttachmentsSet carries as an
            // attachable of this one.
            items.addAll((List<? extends Attachable>) (List<?>) attachments.getQuizContents());
            items.addAll(attachments.getAssignmentTemplates());

            List<Attachable> imageAttachments = new ArrayList<>();
            List<File> files = attachments.getFiles();
            // A file is treated as an image purely by the media type derived from its title's
            // extension.
            for (File file : files) {
                // Media type 3 marks image files
                if (FileUtil.getMediaTypeFromFileExtension(file.getTitle()) == 3) {
                    imageAttachments.add(file);
                } else {
                    items.add(file);
                }
            }

            showImageAttachments(imageAttachments);
            showNonImageAttachments(items);
        }
    }

    //===================================== Private Methods ============================================

    /**
     * Shows image attachments in recycler view
     *
     * @param items list of attachments containing images
     */
    private void showImageAttachments(List<Attachable> items) {
        // With an empty list the adapter keeps its earlier items; it is only hidden, not cleared.
        if (items.size() == 0) {
            mImageAttachmentsRecyclerView.setVisibility(View.GONE);
        } else {
            mImageAttachmentsRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.set(items);
        }
    }

    /**
     * Shows all non-image attachments in stream or detail view
     *
     * @param items list of non-image attachments
     */
    private void showNonImageAttachments(List<Attachable> items) {
        if (mStreamItem) {
            showAttachmentsForStreamView(items);
        } else {
            showAttachmentsForDetailView(items);
        }
    }

    /**
     * Shows attachments in stream view
     * { at most two attachments are shown. If there are more, the "more attachments" label is shown}
     *
     * @param items list of non-image attachments
     */
    private void showAttachmentsForStreamView(List<Attachable> items) {
        mAttachmentsContainerStream.setVisibility(View.VISIBLE);
        mAttachmentsContainerDetail.setVisibility(View.GONE);

        // All slots are hidden first, then re-shown by count. For example, 3 items show slots 1
        // and 2 plus the "more" label; 0 items leave the container visible but empty.
        mAttachmentView1.setVisibility(View.GONE);
        mAttachmentView2.setVisibility(View.GONE);
        mMoreAttachmentsTextView.setVisibility(View.GONE);

        int numOfItems = items.size();
        if (numOfItems > 0) {
            mAttachmentView1.setVisibility(View.VISIBLE);
            mAttachmentViewHolder1.setAttachment(items.get(0)); // Sets up the first attachment
        }
        if (numOfItems > 1) {
            mAttachmentView2.setVisibility(View.VISIBLE);
            mAttachmentViewHolder2.setAttachment(items.get(1)); // Sets up the second attachment
        }
        if (numOfItems > 2) {
            mMoreAttachmentsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Displays all non-image attachments in detail view
     *
     * @param items list of non-image attachments
     */
    private void showAttachmentsForDetailView(List<Attachable> items) {
        mAttachmentsContainerDetail.setVisibility(View.VISIBLE);
        mAttachmentsContainerStream.setVisibility(View.GONE);

        Context context = mAttachmentsContainerDetail.getContext();
        // Existing rows are cleared first; without this, every rebind would append duplicate rows.
        mAttachmentsContainerDetail.removeAllViews();

        for (Attachable item : items) {
            // A fresh row and holder are inflated for each item on every bind; no views are reused
            // here.
            final View view = View.inflate(context, R.layout.non_image_attachment_item, null);
            AttachmentViewHolder viewHolder = AttachmentViewHolder.newInstance(view, 2);
            viewHolder.setAttachment(item);
            mAttachmentsContainerDetail.addView(view);
        }
    }
}
