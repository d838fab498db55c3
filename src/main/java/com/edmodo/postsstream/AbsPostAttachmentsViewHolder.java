/*
 * Splits a post's files into image and non-image groups. Image files go to a horizontal list
 * through the inner adapter. Links, embeds and the non-image files go to the subclass's
 * initNonImageAttachmentsView. The constructor wires the adapter and a click listener once. After
 * that, each setAttachmentsViewForPost call reuses the same two file lists, clearing them first so
 * one post's files never leak into the next.
 */
package com.edmodo.postsstream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.EventBus;
import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.network.VolleyManager;
import com.edmodo.util.edmodo.EdmodoFileUtil;
import com.seltadex.edmodo.R;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public abstract class AbsPostAttachmentsViewHolder {
    private final ArrayList<EdmodoFile> mFilesWithThumbnails = new ArrayList<EdmodoFile>();
    private final ArrayList<EdmodoFile> mFilesWithNoThumbnails = new ArrayList<EdmodoFile>();

    // Image attachments.
    private HListView mImageAttachmentsListView;
    /**
     * The adapter lives as long as this holder and is attached to the list once in the
     * constructor; only its items change per post.
     */
    private ImageAttachmentAdapter mImagesAdapter = new ImageAttachmentAdapter();

    // Non-image attachments.
    private ViewGroup mNonImageAttachmentsRootView;

    /**
     * @param imagesListView              The HListView that will display the image attachments.
     * @param nonImageAttachmentsRootView The root view for the non-image attachments.
     */
    public AbsPostAttachmentsViewHolder(HListView imagesListView, ViewGroup nonImageAttachmentsRootView) {
        mImageAttachmentsListView = imagesListView;
        mImageAttachmentsListView.setAdapter(mImagesAdapter);
        mImageAttachmentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<EdmodoFile> items = mImagesAdapter.getItems();
                // The event carries the adapter's whole item list plus the tapped position, not
                // just the single file.
                EventBus.post(new PostImageAttachmentClickEvent(items, position));
            }
        });
        mNonImageAttachmentsRootView = nonImageAttachmentsRootView;
    }

    /**
     * Sets the attachments view for the specified post.
     *
     * @param post The Post to display.
     */
    public void setAttachmentsViewForPost(Post post) {
        // Clearing first is needed because the lists are fields reused across posts; after a
        // non-empty set, the adapter holds mFilesWithThumbnails itself, so this also empties the
        // adapter's items.
        mFilesWithThumbnails.clear();
        mFilesWithNoThumbnails.clear();

        // Separate the files into two groups: 1. Have thumbnails, 2. No thumbnails
        Link[] links = post.getLinks();
        Embed[] embeds = post.getEmbeds();
        EdmodoFile[] allEdmodoFiles = post.getFiles();
        for (EdmodoFile file : allEdmodoFiles) {
            // isImageResource alone decides the group: matching files become list thumbnails and
            // every other file is passed to the subclass with the links and embeds.
            if (EdmodoFileUtil.isImageResource(file)) {
                mFilesWithThumbnails.add(file);
            } else {
                mFilesWithNoThumbnails.add(file);
            }
        }

        initImageAttachmentsView();
        initNonImageAttachmentsView(
                mNonImageAttachmentsRootView,
                links,
                embeds,
                mFilesWithNoThumbnails.toArray(new EdmodoFile[mFilesWithNoThumbnails.size()]));
    }

    private void initImageAttachmentsView() {
        // With no image files the list is set to GONE so it takes no space; otherwise it is made
        // visible and refilled.
        if (mFilesWithThumbnails.size() == 0) {
            mImageAttachmentsListView.setVisibility(View.GONE);
        } else {
            mImageAttachmentsListView.setVisibility(View.VISIBLE);
            mImagesAdapter.set(mFilesWithThumbnails);
        }
    }

    /**
     * Subclasses render links, embeds and non-image files into the root view given to the
     * constructor; this runs on every setAttachmentsViewForPost call, after the image list is set.
     */
    protected abstract void initNonImageAttachmentsView(
            ViewGroup rootView, Link[] links, Embed[] embeds, EdmodoFile[] filesWithNoThumbnails);

    private static class ImageAttachmentAdapter extends BaseAdapter {
        private static final int ITEM_LAYOUT_ID = R.layout.posts_stream_list_post_attachment_image;

        private ArrayList<EdmodoFile> mItems = new ArrayList<EdmodoFile>();

        public ImageAttachmentAdapter() {
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public EdmodoItem getItem(int position) {
            // Items are stored as EdmodoFile but returned through the wider EdmodoItem type, so
            // getView casts them back.
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so an id doesn't follow a file when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A new row is inflated against the parent without attaching, so its layout params
            // apply, and its holder is stored as the tag; a recycled row reuses both.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(ITEM_LAYOUT_ID, parent, false);
                ImageAttachmentHolder holder = new ImageAttachmentHolder();
                holder.imageView = (NetworkImageView) view.findViewById(R.id.image_view);
                view.setTag(holder);
            } else {
                view = convertView;
            }

            EdmodoFile file = (EdmodoFile) getItem(position);
            ImageAttachmentHolder holder = (ImageAttachmentHolder) view.getTag();
            holder.setImage(file);

            return view;
        }

        public ArrayList<EdmodoFile> getItems() {
            return mItems;
        }

        /**
         * A null list empties the current items; otherwise the caller's list itself is kept, not a
         * copy, so later changes to it show in the adapter. Either path ends with
         * notifyDataSetChanged so the list redraws.
         */
        public void set(ArrayList<EdmodoFile> items) {
            if (items == null) {
                mItems.clear();
            } else {
                mItems = items;
            }
            notifyDataSetChanged();
        }

        private static class ImageAttachmentHolder {
            public NetworkImageView imageView;

            public void setImage(EdmodoFile file) {
                // The file-type icon from the extension serves as both the loading placeholder and
                // the error image, so a failed download still shows what kind of file it is.
                int placeholdImageResId = EdmodoFileUtil.getFileIconResId(file.getFileExtension());
                imageView.setDefaultImageResId(placeholdImageResId);
                imageView.setErrorImageResId(placeholdImageResId);
                imageView.setImageUrl(file.getUrl(), VolleyManager.getImageLoader());
            }
        }
    }
}
