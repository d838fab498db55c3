/*
 * Shared base for rows with a save-to-library button. setItem records the bound Embed or
 * DiscoverSingleResource in mAttachable and asks the subclass to draw its saved state. A click on
 * mPtbSave chooses what to send, queues a CreateLibraryItemRequest with a progress indicator, and
 * then tells the listener. On success the flag is written to the item bound at click time, and the
 * button is redrawn only if the holder still shows that same item, because rows are reused while
 * requests run.
 */
package com.edmodo.androidlibrary.discover2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateLibraryItemRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;

public abstract class BaseSaveToLibraryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Protected so subclasses can draw the saved state or replace the click handler through
     * setSaveListener.
     */
    protected ProgressTextButton mPtbSave;

    private Attachable mAttachable;

    private SaveToLibraryViewHolderListener mViewHolderListener;

    public interface SaveToLibraryViewHolderListener {
        void onSaveClick(Attachable attachable);
    }

    public BaseSaveToLibraryViewHolder(View itemView, SaveToLibraryViewHolderListener viewHolderListener) {
        super(itemView);

        mViewHolderListener = viewHolderListener;

        initView(itemView);
    }

    private void initView(View itemView) {
        mPtbSave = itemView.findViewById(R.id.ptb_save);

        // Called from the constructor, so an override of setSaveListener runs before the
        // subclass's own fields are initialized.
        setSaveListener();
    }

    protected void setSaveListener() {
        mPtbSave.setOnClickListener(v -> onClickSaveBtn());
    }

    /**
     * If no item is bound yet, or the item is of neither type, no request is sent, but the
     * listener is still called (with null in the first case).
     */
    protected void onClickSaveBtn() {
        // Handle embeds
        if(mAttachable instanceof Embed) {
            Embed embed = (Embed) mAttachable;
            saveToLibrary(embed);

        // Handle discover items
        } else if(mAttachable instanceof DiscoverSingleResource) {
            DiscoverSingleResource resource = (DiscoverSingleResource) mAttachable;

            // Files, apps, games and quizzes are saved as a link to their detail page. Any other
            // content type, null included, is saved as a link to the content itself.
            switch (Check.orEmpty(resource.getContentType())) {
                case "file":
                case "app":
                case "game":
                case "quiz":
                    saveToLibrary(resource.createDetailPageLink());
                    break;

                default:
                    saveToLibrary(resource.createContentLink());
                    break;
            }
        }

        // The listener is called on the click, before the request finishes, so it cannot rely on
        // the save having succeeded.
        if(mViewHolderListener != null) {
            mViewHolderListener.onSaveClick(mAttachable);
        }
    }

    public void setItem(Embed embed) {
        // A null item is ignored and leaves the previous binding and button state in place.
        if(embed == null) { return; }

        mAttachable = embed;
        setSaveState(embed.isSavedToLibrary());
    }

    public void setItem(DiscoverSingleResource resource) {
        // As with embeds, a null resource leaves the current binding untouched.
        if(resource == null) { return; }

        mAttachable = resource;
        setSaveState(resource.getSavedToLibrary());
    }

    private void saveToLibrary(Embed embed) {
        mPtbSave.showProgressIndicator(true);
        // Captures the item bound at click time; the callback compares it with mAttachable to tell
        // whether the row was rebound in the meantime.
        final Attachable attachable = mAttachable;

        CreateLibraryItemRequest request = new CreateLibraryItemRequest(embed, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem item) {
                mPtbSave.showProgressIndicator(false);
                // For example, a user clicks save on item A, and the row scrolls and rebinds to B
                // before success arrives. A is flagged saved through markSaved, while the button,
                // now showing B, is left alone.
                if(attachable == mAttachable) {
                    updateSaveState(true);
                } else {
                    markSaved(attachable);
                }
            }

            @Override
            public void onError(NetworkError error) {
                // On failure the saved flag is left untouched, and a general error toast is shown.
                error.printStackTrace();
                mPtbSave.showProgressIndicator(false);

                ToastUtil.showShort(R.string.error_general);
            }
        });
        request.addToQueue();
    }

    /**
     * Same flow as the Embed version, for the links built from discover resources.
     */
    private void saveToLibrary(Link link) {
        mPtbSave.showProgressIndicator(true);
        final Attachable attachable = mAttachable;

        CreateLibraryItemRequest request = new CreateLibraryItemRequest(link, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem item) {
                mPtbSave.showProgressIndicator(false);
                if(attachable == mAttachable) {
                    updateSaveState(true);
                } else {
                    markSaved(attachable);
                }
            }

            @Override
            public void onError(NetworkError error) {
                error.printStackTrace();
                mPtbSave.showProgressIndicator(false);

                ToastUtil.showShort(R.string.error_general);
            }
        });
        request.addToQueue();
    }

    /**
     * Writes the flag to the bound item before redrawing, so a later setItem with that same object
     * reads the new state.
     */
    private void updateSaveState(boolean saved) {
        if(mAttachable instanceof Embed) {
            Embed embed = (Embed) mAttachable;
            embed.setSavedToLibrary(saved);

        } else if(mAttachable instanceof DiscoverSingleResource) {
            DiscoverSingleResource resource = (DiscoverSingleResource) mAttachable;
            resource.setSavedToLibrary(saved);
        }

        setSaveState(saved);
    }

    /**
     * Static, so it updates only the given item and never this holder's views.
     */
    private static void markSaved(Attachable attachable) {
        if(attachable instanceof Embed) {
            ((Embed) attachable).setSavedToLibrary(true);
        } else if(attachable instanceof DiscoverSingleResource) {
            ((DiscoverSingleResource) attachable).setSavedToLibrary(true);
        }
    }

    /**
     * Subclasses decide how the button shows saved or unsaved; this is called from setItem and
     * after a successful save of the bound item.
     */
    protected abstract void setSaveState(boolean isSaved);
}
