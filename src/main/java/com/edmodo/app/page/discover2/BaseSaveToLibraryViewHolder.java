/*
 * Base holder for a save-to-library button that turns the bound item into a library request.
 * setItem stores an Embed or DiscoverSingleResource and asks the subclass to draw its saved state.
 * A tap builds the request for that item and shows progress on the button. On success it marks the
 * item saved and redraws only if the holder still shows that item. Subclasses supply setSaveState
 * and may replace the click wiring through setSaveListener.
 */
package com.edmodo.app.page.discover2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorHandler;
import com.edmodo.app.model.network.post.CreateLibraryItemRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ProgressTextButton;

public abstract class BaseSaveToLibraryViewHolder extends RecyclerView.ViewHolder {


    public interface SaveToLibraryViewHolderListener {

        void onSaveClick( Attachable attachable);
    }

    /**
     * Null until the first non-null setItem; a later null argument leaves the previous item in
     * place.
     */
    private Attachable mAttachable;

    protected ProgressTextButton mPtbSave;

    private SaveToLibraryViewHolderListener mViewHolderListener;

    public BaseSaveToLibraryViewHolder(View itemView, SaveToLibraryViewHolderListener viewHolderListener) {
        super(itemView);

        mViewHolderListener = viewHolderListener;

        initView(itemView);
    }

    private void initView(View itemView) {
        mPtbSave = itemView.findViewById(R.id.ptb_save);

        setSaveListener();
    }

    /**
     * Called from the base constructor, so an override runs before the subclass's own fields are
     * assigned.
     */
    protected void setSaveListener() {
        mPtbSave.setOnClickListener(v -> onClickSaveBtn());
    }

    protected void onClickSaveBtn() {

        if (mAttachable instanceof Embed) {

            saveToLibrary((Embed)mAttachable);

        } else if (mAttachable instanceof DiscoverSingleResource) {

            DiscoverSingleResource resource = (DiscoverSingleResource) mAttachable;
            // orEmpty turns a null content type into a string, so the switch falls to the default
            // branch instead of throwing.
            String contentType = Check.orEmpty(resource.getContentType());
            switch (contentType) {

                // These four types save a link to their detail page; every other type, including
                // an empty one, saves a link to the content itself.
                case "app":
                case "file":
                case "game":
                case "quiz":
                    saveToLibrary(resource.createDetailPageLink());
                    break;
                default:
                    saveToLibrary(resource.createContentLink());
                    break;
            }
        }

        // The listener is told as soon as the request is queued, not when it finishes, and
        // receives null if no item was ever bound.
        if (mViewHolderListener != null) {
            mViewHolderListener.onSaveClick(mAttachable);
        }
    }

    protected abstract void setSaveState(boolean hasAdd);

    public void setItem(Embed embedResource) {

        if (embedResource == null) {
            return;
        }

        mAttachable = embedResource;

        setSaveState(embedResource.isSavedToLibrary());
    }

    public void setItem(DiscoverSingleResource singleResource) {

        if (singleResource == null) {
            return;
        }

        mAttachable = singleResource;

        setSaveState(singleResource.getSavedToLibrary());
    }

    private void saveToLibrary(Embed embedResource) {

        mPtbSave.showProgressIndicator(true);

        new CreateLibraryItemRequest(embedResource, new NetworkCallback<EdmodoLibraryItem>() {

            @Override
            public void onSuccess(EdmodoLibraryItem edmodoLibraryItem) {

                mPtbSave.showProgressIndicator(false);

                updateSaveState(embedResource, true);
            }

            @Override
            public void onError(NetworkError e) {

                // On failure, the item's saved flag and the drawn state stay as they were; only
                // the spinner is cleared and a toast shown.
                e.printStackTrace();

                mPtbSave.showProgressIndicator(false);

                NetworkErrorHandler.showToast(e);
            }
        }).addToQueue();
    }

    private void saveToLibrary(Link link) {

        mPtbSave.showProgressIndicator(true);

        // Captured so that a response arriving after the holder is rebound still marks the tapped
        // item, not the newly bound one.
        final Attachable attachable = mAttachable;

        new CreateLibraryItemRequest(link, new NetworkCallback<EdmodoLibraryItem>() {

            @Override
            public void onSuccess(EdmodoLibraryItem edmodoLibraryItem) {

                mPtbSave.showProgressIndicator(false);

                updateSaveState(attachable, true);
            }

            @Override
            public void onError(NetworkError e) {

                e.printStackTrace();

                mPtbSave.showProgressIndicator(false);

                NetworkErrorHandler.showToast(e);
            }
        }).addToQueue(); }

    /**
     * The model flag is set whatever the holder now shows, so the item reports itself as saved the
     * next time it is bound.
     */
    private void updateSaveState(Attachable attachable, boolean saved) {

        if (attachable instanceof Embed) {

            ((Embed)attachable).setSavedToLibrary(saved);

        } else if (attachable instanceof DiscoverSingleResource) {

            ((DiscoverSingleResource)attachable).setSavedToLibrary(saved);
        }

        // Only a holder still bound to the saved item shows the new state.
        if (attachable == mAttachable) {
            setSaveState(saved);
        }
    }


}
