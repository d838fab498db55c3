/*
 * Renders one library row for EdmodoLibraryItem, OneDriveLibraryItem or GoogleDriveLibraryItem
 * through overloaded init methods, which set the thumbnail, title, info line and upload controls.
 * Taps, long presses, the more icon and the upload retry button are forwarded to a
 * LibraryItemViewHolderListener. Each init stores the bound item in mLibraryItem before calling
 * initMoreButton, and the click handlers set once in the constructor read that field, so they act
 * on the item bound last. Because RecyclerView reuses holders, the init paths reset the upload
 * widgets and the info line visibility instead of relying on layout defaults. Upload rows clear
 * mLibraryItem, which hides the more icon and turns the row's click callbacks into no-ops.
 */
package com.edmodo.app.page.library.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.util.FileUtil;
import com.edmodo.library.core.kotlin.ViewExtensionKt;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;
import com.edmodo.library.ui.util.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LibraryItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * LibraryItemsAdapter, GoogleDriveLibraryItemsAdapter and OneDriveLibraryItemsAdapter inflate
     * this layout for each row they pass to the constructor.
     */
    public static final int ITEM_LAYOUT_ID = R.layout.library_item;

    private final ImageView mThumbnailImageView;
    private final TextView mItemNameTextView;
    private final TextView mItemInfoTextView;

    /**
     * Upload-state widgets, shown only by initLibraryUploadItem and set to GONE by every other
     * init path.
     */
    private final FrameLayout mRetryLoadingFrameLayout;
    private final Button mRetryUploadButton;
    private final EdmCircleProgressBar mUploadingProgressBar;
    private final ImageView mMoreImageView;

    private final LibraryItemViewHolderListener mListener;
    /**
     * The item bound last, or null for upload rows and before the first init; while it is null,
     * the more icon, tap and long-press handlers do nothing.
     */
    private Attachable mLibraryItem;

    /**
     * Looks up the child views once. The more icon's listener is attached right away, so a layout
     * without R.id.ivMore fails here rather than at bind time.
     */
    public LibraryItemViewHolder(View itemView,
                                 LibraryItemViewHolderListener listener) {
        super(itemView);
        this.mListener = listener;
        mThumbnailImageView = itemView.findViewById(R.id.library_item_thumbnail);
        mItemNameTextView = itemView.findViewById(R.id.library_item_name);
        mItemInfoTextView = itemView.findViewById(R.id.library_item_info);

        mRetryLoadingFrameLayout = itemView.findViewById(R.id.frame_layout_retry_loading);
        mRetryUploadButton = itemView.findViewById(R.id.button_retry_upload);
        mUploadingProgressBar = itemView.findViewById(R.id.progress_bar_uploading);
        mMoreImageView = itemView.findViewById(R.id.ivMore);
        // Handlers are registered once and read mLibraryItem when clicked, so rebinding a recycled
        // holder needs no new listeners.
        mMoreImageView.setOnClickListener(view -> {
            if (mListener != null && mLibraryItem != null) {
                mListener.onLibraryItemMoreClick(mLibraryItem);
            }
        });

        // Row taps go through the ViewExtensionKt helper instead of View.setOnClickListener; its
        // callback must return a value, hence the return null below.
        ViewExtensionKt.setOnClickListener(itemView, 500L, view -> {
            if (mListener != null && mLibraryItem != null) {
                mListener.onLibraryItemClick(mLibraryItem);
            }
            return null;
        });

        itemView.setOnLongClickListener(view -> {
            if (mListener != null && mLibraryItem != null) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder has no
                // current adapter position, and that value is passed on unchanged.
                mListener.onLibraryItemLongClick(mLibraryItem, getAdapterPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // there is no listener or item.
            return true;
        });
    }

    public void init(EdmodoLibraryItem item) {
        // Upload rows take their own path, which renders local-file progress and returns before
        // any normal-item setup.
        if (item.isUploadItem()) {
            initLibraryUploadItem(item);
            return;
        }

        // mLibraryItem must be set before initMoreButton, which reads it to decide the more icon's
        // visibility.
        mLibraryItem = item;
        initMoreButton();
        // Type icon from FileUtil, used as the placeholder while a remote thumbnail loads and as
        // the image itself when there is no thumbnail.
        int attachmentIcon = FileUtil
                .getAttachmentDrawable(item, false);

        Context context = mThumbnailImageView.getContext();
        switch (item.getTypeInt()) {
            case EdmodoLibraryItem.TYPE_UP_ONE_LEVEL:
                // Directory path (back) item
                mThumbnailImageView.setImageResource(R.drawable.svg_ic_left_arrow_black);
                break;
            case EdmodoLibraryItem.TYPE_FILE:
                // The cast relies on TYPE_FILE items wrapping a File; a null payload shows only
                // the type icon.
                File file = (File) item.getItem();
                if (file != null) {
                    ImageUtil.loadImage(context,
                            file.getThumbUrl(),
                            attachmentIcon,
                            ImageView.ScaleType.FIT_CENTER,
                            mThumbnailImageView);
                } else {
                    ImageUtil.loadImage(context, attachmentIcon, 0,
                            ImageView.ScaleType.FIT_CENTER, mThumbnailImageView);
                }
                break;
            case EdmodoLibraryItem.TYPE_LINK:
                Link link = (Link) item.getItem();
                // Links flagged with the default thumbnail use a bundled icon instead of loading
                // their thumbnail URL.
                if (link != null && link.isDefaultThumb()) {
                    mThumbnailImageView.setImageResource(R.drawable.ic_link_active);
                } else if (link != null) {
                    ImageUtil.loadImage(context,
                            link.getThumbUrl(),
                            attachmentIcon,
                            ImageView.ScaleType.FIT_CENTER,
                            mThumbnailImageView);
                }
                break;
            case EdmodoLibraryItem.TYPE_EMBED:
                Embed embed = (Embed) item.getItem();
                if (embed != null) {
                    ImageUtil.loadImage(context,
                            embed.getThumbUrl(),
                            attachmentIcon,
                            ImageView.ScaleType.FIT_CENTER,
                            mThumbnailImageView);
                }
                break;
            // TYPE_ZOOM_RECORDING rows use a bundled icon and never load a remote image.
            case EdmodoLibraryItem.TYPE_ZOOM_RECORDING:
                mThumbnailImageView.setImageResource(R.drawable.ic_svg_zoom);
                break;
            default:
                // Types with no thumbnail rule show only the FileUtil type icon.
                ImageUtil.loadImage(context, attachmentIcon, 0,
                        ImageView.ScaleType.FIT_CENTER, mThumbnailImageView);
                break;
        }

        if (item.getTypeInt() == EdmodoLibraryItem.TYPE_ASSIGNMENT) {
            // Assignment rows prefer the wrapped item's title and fall back to the library item's
            // own title when the payload or its title is null.
            mItemNameTextView.setText(item.getItem() != null && item.getItem().getTitle() != null ? item.getItem().getTitle() : item.getTitle());
        }
        else {
            mItemNameTextView.setText(item.getTitle());
        }

        // The info line is built separately so that wrapper types can recurse into the wrapped
        // item.
        initEdmodoLibraryItemInfo(item);

        // A recycled holder may still show these from an earlier upload row, so they are hidden
        // here.
        mRetryLoadingFrameLayout.setVisibility(View.GONE);
        mRetryUploadButton.setVisibility(View.GONE);
        mUploadingProgressBar.setVisibility(View.GONE);
    }

    public void initLibraryUploadItem(EdmodoLibraryItem item) {
        // Clearing the item hides the more icon and makes tap, long-press and more clicks do
        // nothing while the row shows an upload.
        mLibraryItem = null;
        initMoreButton();

        LocalFile localFile = item.getLocalFile();
        if (localFile != null) {
            mThumbnailImageView.setImageResource(
                    FileUtil.getDrawableForFileName(localFile.getOriginalFilename(), false));

            mItemNameTextView.setText(localFile.getOriginalFilename());

            mUploadingProgressBar.setProgress(localFile.getUploadPercentage());
        }

        // Shown unconditionally because an earlier binding of this holder may have hidden it.
        mItemInfoTextView.setVisibility(View.VISIBLE);
        // Status 0 means uploading, 1 means failed
        if (item.getStatus() == EdmodoLibraryItem.STATUS_UPLOADING) {
            mItemInfoTextView.setText(R.string.uploading);

            mRetryLoadingFrameLayout.setVisibility(View.VISIBLE);
            mRetryUploadButton.setVisibility(View.GONE);
            mUploadingProgressBar.setVisibility(View.VISIBLE);
        }
        else {
            mItemInfoTextView.setText(R.string.failed);

            mRetryLoadingFrameLayout.setVisibility(View.VISIBLE);
            mRetryUploadButton.setVisibility(View.VISIBLE);
            mUploadingProgressBar.setVisibility(View.GONE);
            // Progress is zeroed so the bar starts empty when the row returns to the uploading
            // state.
            mUploadingProgressBar.setProgress(0.0F);

            // Any status other than uploading is normalized to the failed value here.
            item.setStatus(1);
            // The retry handler is replaced on every failed bind, so it captures the item
            // currently shown rather than one from an earlier binding.
            mRetryUploadButton.setOnClickListener(view -> {
                // Marks the item as uploading and resets its percentage. The row is then
                // re-rendered through init with the new status before the listener is told about
                // the retry.
                item.setStatus(0);
                if (item.getLocalFile() != null) {
                    item.getLocalFile().setUploadPercentage(0);
                }

                init(item);

                if (mListener != null) {
                    mListener.onUploadRetryButtonClick(item);
                }
            });
        }
    }

    /**
     * Unlike the EdmodoLibraryItem overload, the title comes from getName, and each branch sets a
     * bundled drawable instead of loading a remote image.
     */
    public void init(OneDriveLibraryItem item) {
        mLibraryItem = item;
        initMoreButton();

        Context context = mThumbnailImageView.getContext();
        switch (item.getType()) {
            case OneDriveLibraryItem.TYPE_UP_ONE_LEVEL:
                // Back item
                mThumbnailImageView.setImageResource(R.drawable.svg_ic_left_arrow_black);
                // Back and folder rows hide the info line because they carry no size or date.
                mItemInfoTextView.setVisibility(View.GONE);
                break;
            case OneDriveLibraryItem.TYPE_FOLDER:
                // Folder
                mThumbnailImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_folder_inactive));
                mItemInfoTextView.setVisibility(View.GONE);
                break;
            case OneDriveLibraryItem.TYPE_FILE:
                // File
                int iconId = FileUtil.getAttachmentDrawable(item, false);
                mThumbnailImageView.setImageDrawable(context.getResources().getDrawable(iconId));
                // Files show size and last-modified date through setInfoString, which also decides
                // whether the line stays visible.
                setInfoString(item.getSize(), item.getLastModifiedDateTime());
                break;
            default:
                break;
        }

        mItemNameTextView.setText(item.getName());

        mRetryLoadingFrameLayout.setVisibility(View.GONE);
        mRetryUploadButton.setVisibility(View.GONE);
        mUploadingProgressBar.setVisibility(View.GONE);
    }

    public void init(GoogleDriveLibraryItem item) {
        mLibraryItem = item;
        initMoreButton();
        mItemNameTextView.setText(item.getTitle());

        mRetryLoadingFrameLayout.setVisibility(View.GONE);
        mRetryUploadButton.setVisibility(View.GONE);
        mUploadingProgressBar.setVisibility(View.GONE);

        Context context = mThumbnailImageView.getContext();
        switch (item.getType()) {
            case GoogleDriveLibraryItem.TYPE_UP_ONE_LEVEL:
                // Back item
                mThumbnailImageView.setImageResource(R.drawable.svg_ic_left_arrow_black);
                mItemInfoTextView.setVisibility(View.GONE);
                break;
            case GoogleDriveLibraryItem.TYPE_FOLDER:
                // Folder
                mThumbnailImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_folder_inactive));
                mItemInfoTextView.setVisibility(View.GONE);
                break;
            // TYPE_FILE and TYPE_GOOGLE_FILE share one branch: a remote thumbnail with the type
            // icon as placeholder, plus size and date.
            case GoogleDriveLibraryItem.TYPE_FILE:
            case GoogleDriveLibraryItem.TYPE_GOOGLE_FILE:
                int attachmentIcon = FileUtil.getAttachmentDrawable(item, false);

                ImageUtil.loadImage(context,
                        item.getThumbUrl(),
                        attachmentIcon,
                        ImageView.ScaleType.FIT_CENTER,
                        mThumbnailImageView);

                // setInfoString drops the size part when getFileSize is zero or less.
                setInfoString(item.getFileSize(), item.getModifiedDate());
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the secondary text from the item type. Dated types show size and/or modified date,
     * or hide the line when there is no date. Links, embeds, assignments, quiz content and notes
     * show a fixed label. Shared items and sym links describe their wrapped item.
     */
    private void initEdmodoLibraryItemInfo(EdmodoLibraryItem item) {
        switch (item.getTypeInt()) {
            case EdmodoLibraryItem.TYPE_FILE:
                Context context = mItemInfoTextView.getContext();
                File file = (File) item.getItem();
                Date modifiedAt = item.getModifiedAt();
                // Unlike setInfoString, the size is shown whenever the File payload exists, so a
                // zero-size file reads as 0.0 (in locale format) followed by the date.
                if (file != null && modifiedAt != null) {
                    setItemInfo(context.getString(R.string.size_kb_modified_ddd,
                            getSizeString(file.getSize()), getDateString(modifiedAt)));
                } else {
                    if (modifiedAt != null) {
                        // A file without its File payload still shows the modified date when one
                        // exists.
                        setItemInfo(context.getString(R.string.modified_ddd,
                                getDateString((item.getModifiedAt()))));
                    } else {
                        mItemInfoTextView.setVisibility(View.GONE);
                    }
                }
                break;
            case EdmodoLibraryItem.TYPE_LINK:
                setItemInfo(R.string.link);
                break;
            case EdmodoLibraryItem.TYPE_FOLDER:
                modifiedAt = item.getModifiedAt();
                context = mItemInfoTextView.getContext();
                if (modifiedAt != null) {
                    setItemInfo(context.getString(R.string.modified_ddd,
                            getDateString((item.getModifiedAt()))));
                } else {
                    mItemInfoTextView.setVisibility(View.GONE);
                }
                break;
            case EdmodoLibraryItem.TYPE_EMBED:
                setItemInfo(R.string.embed);
                break;
            case EdmodoLibraryItem.TYPE_ASSIGNMENT:
                setItemInfo(R.string.assignment);
                break;
            case EdmodoLibraryItem.TYPE_QUIZ_CONTENT:
                setItemInfo(R.string.quiz_content);
                break;
            case EdmodoLibraryItem.TYPE_NOTE:
                setItemInfo(R.string.note);
                break;
            case EdmodoLibraryItem.TYPE_SHARED_ITEM:
            case EdmodoLibraryItem.TYPE_SYM_LINK:
                // Wrapper items: describe the wrapped item
                EdmodoLibraryItem subItem = (EdmodoLibraryItem) item.getItem();
                if (subItem != null) {
                    // For a wrapped folder, the creator and date come from the wrapper item, not
                    // from the folder itself; any other payload is described by recursing with the
                    // wrapped item.
                    if (subItem.getTypeInt() == EdmodoLibraryItem.TYPE_FOLDER) {
                        modifiedAt = item.getModifiedAt();
                        context = mItemInfoTextView.getContext();

                        // getCreatorName returns an empty string when there is no creator or no
                        // name, which falls through to the date-only text.
                        String ownerName = getCreatorName(item);
                        if (ownerName.length() > 0 && modifiedAt != null) {
                            setItemInfo(context.getString(
                                    R.string.owner_modified_ddd,
                                    ownerName,
                                    getDateString(modifiedAt))
                            );
                        } else if (modifiedAt != null) {
                            setItemInfo(context.getString(
                                    R.string.modified_ddd,
                                    getDateString(item.getModifiedAt()))
                            );
                        } else {
                            mItemInfoTextView.setVisibility(View.GONE);
                        }
                    } else {
                        // Recursion follows the wrapper nesting, so a shared item wrapping another
                        // wrapper is unwrapped again. A null wrapped item leaves the info line
                        // untouched.
                        initEdmodoLibraryItemInfo(subItem);
                    }
                }
                break;
            case EdmodoLibraryItem.TYPE_ZOOM_RECORDING:
                Context itemContext = mItemInfoTextView.getContext();
                Date date = item.getModifiedAt();
                // Type 10 hides the info line when the date is missing, like the other branches.
                if (date != null) {
                    setItemInfo(itemContext.getString(R.string.modified_ddd, getDateString(date)));
                } else {
                    mItemInfoTextView.setVisibility(View.GONE);
                }
                break;
            default:
                // Unlisted types get no info line.
                mItemInfoTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Example: size 2048 with a date gives the size-and-date string with 2.0; size 0 with a date
     * gives the date-only string; a null date hides the line whatever the size.
     */
    private void setInfoString(long size, Date lastModifyDate) {
        Context context = mItemInfoTextView.getContext();

        if (size > 0 && lastModifyDate != null) {
            setItemInfo(context.getString(R.string.size_kb_modified_ddd,
                    getSizeString(size),
                    getDateString(lastModifyDate)));
        } else {
            if (lastModifyDate != null) {
                setItemInfo(context.getString(R.string.modified_ddd,
                        getDateString(lastModifyDate)));
            } else {
                mItemInfoTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both setItemInfo overloads re-show the view because other branches may have hidden it on an
     * earlier binding.
     */
    private void setItemInfo(int stringId) {
        mItemInfoTextView.setText(stringId);
        mItemInfoTextView.setVisibility(View.VISIBLE);
    }

    private void setItemInfo(String info) {
        mItemInfoTextView.setText(info);
        mItemInfoTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Divides by 1024 in float and rounds to one decimal in the device locale, so 1536 gives 1.5,
     * and some locales print a comma instead of the point.
     */
    private String getSizeString(long size) {
        return String.format(
                Locale.getDefault(),
                "%.1f",
                size * 1.00f / 1024);
    }

    private String getDateString(Date date) {
        // US-locale month/day/year, with an unpadded month, two-digit day and four-digit year; a
        // new formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("M/dd/yyyy", Locale.US);

        return format.format(date);
    }

    /**
     * Joins first and last name with a space. A first name alone is returned as is; a last name
     * alone comes back with a leading space, which still counts as non-empty for the caller.
     */
    private String getCreatorName(EdmodoLibraryItem item) {
        StringBuilder builder = new StringBuilder();
        User creator = item.getCreator();
        if (creator != null && creator.getFirstName() != null) {
            builder.append(creator.getFirstName());
        }

        if (creator != null && creator.getLastName() != null) {
            builder.append(" ").append(creator.getLastName());
        }

        return builder.toString();
    }

    /**
     * The more button is shown only for items the listener asks it for.
     */
    private void initMoreButton() {
        // Upload rows have mLibraryItem null, so they never show the icon; the interface default
        // of shouldShowMoreButton also returns false.
        boolean isShown = mListener != null && mLibraryItem != null
                && mListener.shouldShowMoreButton(mLibraryItem);
        mMoreImageView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    /**
     * onLibraryItemClick and onUploadRetryButtonClick must be implemented. The long-press and more
     * callbacks default to no-ops, and the more icon stays hidden unless shouldShowMoreButton is
     * overridden to return true.
     */
    public interface LibraryItemViewHolderListener {
        void onLibraryItemClick(Attachable item);

        default void onLibraryItemLongClick(Attachable item, int position) {
        }

        void onUploadRetryButtonClick(EdmodoLibraryItem item);

        default void onLibraryItemMoreClick(Attachable item) {
        }

        default boolean shouldShowMoreButton(Attachable item) {
            return false;
        }
    }

}
