/*
 * Shows attached post files as rows, each with a scaled thumbnail, a title and a remove button,
 * backed by an in-memory list. Rows are inflated once and reused; each keeps a view holder in its
 * tag, and getView rebinds that holder to the file at the current position. Tapping a row's remove
 * button fades the row out, then drops the file from the list and tells the listener given to the
 * constructor.
 */
package com.edmodo;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.animation.AnimationUtil;
import com.edmodo.datastructures.newpost.NewPostFile;
import com.edmodo.app.util.BitmapUtil;
import com.seltadex.edmodo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter to display new post {@link File} items onto the GUI and provide
 * options to remove them.
 * 
 * 
 */
public class ImageAttachmentAdapter extends BaseAdapter {

    /**
     * Inflated for every row; it must contain the image, remove button and title views that the
     * view holder looks up.
     */
    private static final int ITEM_LAYOUT_ID = R.layout.new_post_image_attachment_entry;

    public interface OnNewPostFileRemoveClick {
        /**
         * Call the associated listener when the user removes the attachment from UI.
         * 
         * @param file
         */
        void onNewPostFileRemove(NewPostFile file);
    }

    /**
     * Files in display order; a file's index here is both its row position and its item id.
     */
    private ArrayList<NewPostFile> mItems = new ArrayList<NewPostFile>();
    /**
     * Told after a removed file has left the list; may be null, in which case removal happens
     * without a callback.
     */
    private OnNewPostFileRemoveClick mListener;

    public ImageAttachmentAdapter(OnNewPostFileRemoveClick listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public NewPostFile getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Ids are positions, so after a removal the ids of all later rows shift down by one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only fresh rows go through createView; a recycled convertView already carries its holder in
     * the tag, so the tag is set either way before rebinding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = createView(position, parent);
        } else {
            view = convertView;
        }

        ImageAttachmentViewHolder vh = (ImageAttachmentViewHolder) view.getTag();
        vh.setNewPostFile(getItem(position));

        return view;
    }

    /**
     * Add a {@link NewPostFile} to be displayed.
     * 
     * @param file
     */
    public void add(NewPostFile file) {
        mItems.add(file);
        notifyDataSetChanged();
    }

    /**
     * ArrayList.remove drops only the first element equal to the file; an absent file leaves the
     * list unchanged, but observers are still notified.
     */
    public void remove(NewPostFile file) {
        mItems.remove(file);
        notifyDataSetChanged();
    }

    /**
     * Creates a new view with a {@link ImageAttachmentViewHolder}.
     * 
     * @param position
     * @param parent
     * @return {@link View}
     */
    private View createView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The remove button must sit two parents below the inflated row, whose tag holds
                // the view holder; the file is read from the holder at click time because the row
                // may since have been rebound to another file.
                View topLevelView = (View) view.getParent().getParent();
                ImageAttachmentViewHolder vh = (ImageAttachmentViewHolder) topLevelView.getTag();
                final NewPostFile file = vh.getNewPostFile();

                // fade out the view and then remove associated item when
                // animation finishes.
                AnimationUtil.fadeOutView(view.getContext(), topLevelView, 0L, 500L, new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // no-op
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // no-op
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal waits for the fade to end, so the row keeps its place while it
                        // animates; the adapter drops the file before the listener hears of it.
                        ImageAttachmentAdapter.this.remove(file);

                        if (mListener != null) {
                            mListener.onNewPostFileRemove(file);
                        }
                    }
                });
            }
        };

        // One click listener is made per inflated row and kept by its holder, which reattaches it
        // to the remove button on every bind.
        ImageAttachmentViewHolder vh = new ImageAttachmentViewHolder(view, listener);
        view.setTag(vh);
        return view;
    }

    /**
     * View holder object for the {@link NewPostFile} so that I don't need to do repeated {@link ImageView#findViewById}
     * calls when refreshing the listview.
     * 
     * 
     */
    private static final class ImageAttachmentViewHolder {
        private ImageView mImageView;
        private ImageButton mRemoveButton;
        private TextView mDescriptionTextView;
        private View.OnClickListener mListener;
        private NewPostFile mFile;

        public ImageAttachmentViewHolder(View attachmentView, View.OnClickListener listener) {
            mImageView = (ImageView) attachmentView.findViewById(R.id.image_attachment_view);
            mRemoveButton = (ImageButton) attachmentView.findViewById(R.id.remove_button);
            mDescriptionTextView = (TextView) attachmentView.findViewById(R.id.image_attachment_title_text_view);
            mListener = listener;
        }

        public NewPostFile getNewPostFile() {
            return mFile;
        }

        public void setNewPostFile(NewPostFile file) {
            mFile = file;

            // The file's URI path is decoded to a bitmap scaled to the image view's current width
            // and height, each time the row is bound.
            File newFile = new File(file.getFileUri().getPath());
            Bitmap bitmap = BitmapUtil.scaleImageFromFile(newFile.getAbsolutePath(), mImageView.getWidth(),
                    mImageView.getHeight());
            mImageView.setImageBitmap(bitmap);
            mDescriptionTextView.setText(file.getEdmodoItemTitle());
            // Each bind replaces any earlier listener on the button with one that only forwards
            // the click to the row's shared listener.
            mRemoveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mListener.onClick(v);
                }
            });
        }
    }
}
