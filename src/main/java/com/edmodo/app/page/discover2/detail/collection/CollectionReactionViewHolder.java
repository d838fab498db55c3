/*
 * Lets a user mark a collection as useful or not useful from the detail page footer. setItem
 * caches the collection and its Feedback, and the two click listeners read them to choose between
 * creating a reaction when no type exists yet and switching an existing reaction to the opposite
 * type. Tapping the button that matches the current type does nothing. Each request goes through
 * the network queue while the tapped button shows progress. On success, the returned type restyles
 * both buttons and is stored in the cached Feedback, so later clicks take the update path.
 */
package com.edmodo.app.page.discover2.detail.collection;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.ResourceReaction;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorHandler;
import com.edmodo.app.model.network.post.CreateResourceReactionRequest;
import com.edmodo.app.model.network.put.UpdateResourceReactionRequest;
import com.edmodo.app.track.TrackDiscoverCollectionDetailsPage;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.ProgressTextButton;

public class CollectionReactionViewHolder extends RecyclerView.ViewHolder {

    private ProgressTextButton mBtnYes;
    private ProgressTextButton mBtnNo;
    /**
     * Both fields are set only by setItem and are read by the click listeners; mFeedback's type
     * and id are overwritten after each successful request.
     */
    private DiscoverCollection mDiscoverCollection;
    private DiscoverCollection.Feedback mFeedback;

    public static CollectionReactionViewHolder create(ViewGroup parent) {
        View view = ViewUtil.inflateView(R.layout.list_item_discover_collection_reaction, parent);
        return new CollectionReactionViewHolder(view);

    }

    private CollectionReactionViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        mBtnYes = itemView.findViewById(R.id.btn_yes);
        mBtnNo = itemView.findViewById(R.id.btn_no);

        mBtnYes.setOnClickListener((view) -> {
            // Clicks that arrive before setItem, or for a collection without feedback, are
            // ignored.
            if (mDiscoverCollection == null || mFeedback == null) {
                return;
            }
            // A null type means no reaction exists yet, so one is created against the collection
            // id; if the current type is already useful, neither branch runs and no request is
            // sent.
            if (mFeedback.getType() == null) {
                // create the reaction
                createResourceReaction(mDiscoverCollection.getId(), "useful", mBtnYes);
            } else if ("not_useful".equals(mFeedback.getType())) {
                // update the reaction
                updateResourceReaction(mFeedback.getId(), "useful", mBtnYes);
            }
        });
        mBtnNo.setOnClickListener((view) -> {
            if (mDiscoverCollection == null || mFeedback == null) {
                return;
            }
            if (mFeedback.getType() == null) {
                // create the reaction
                createResourceReaction(mDiscoverCollection.getId(), "not_useful", mBtnNo);
            } else if ("useful".equals(mFeedback.getType())) {
                // update the reaction
                updateResourceReaction(mFeedback.getId(), "not_useful", mBtnNo);
            }
        });
    }

    /**
     * With no Feedback the buttons keep their current styling, and the listeners ignore clicks.
     */
    public void setItem(DiscoverCollection item) {
        if (item == null) {
            return;
        }
        mDiscoverCollection = item;
        mFeedback = item.getFeedback();
        if (mFeedback != null) {
            setReactionBtnState(mFeedback.getType());
        }
    }

    /**
     * Highlights the chosen button and disables it so the same reaction cannot be sent twice; for
     * useful, Yes turns blue and disabled while No turns gray and enabled. A null or unknown type
     * resets both buttons to gray and enabled.
     */
    private void setReactionBtnState(String type) {
        if (type == null) {
            enableReactionBtn();
        } else {
            switch (type) {
                case "useful":
                    mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.core_blue2));
                    mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
                    mBtnYes.setEnabled(false);
                    mBtnNo.setEnabled(true);
                    // The tracking event fires every time this state is applied, both when binding
                    // in setItem and after a request succeeds; true marks useful and false marks
                    // not useful.
                    new TrackDiscoverCollectionDetailsPage.DiscoverCollectionDetailsFeedbackClick()
                            .send(null, null, null, true, "COLLECTION", mDiscoverCollection.getId());

                    break;
                case "not_useful":
                    mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.core_blue2));
                    mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
                    mBtnNo.setEnabled(false);
                    mBtnYes.setEnabled(true);
                    new TrackDiscoverCollectionDetailsPage.DiscoverCollectionDetailsFeedbackClick()
                            .send(null, null, null, false, "COLLECTION", mDiscoverCollection.getId());

                    break;
                default:
                    enableReactionBtn();
                    break;
            }
        }
    }

    private void enableReactionBtn() {
        mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
        mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
        mBtnYes.setEnabled(true);
        mBtnNo.setEnabled(true);
    }

    private void createResourceReaction(long resourceId, String reactionType, final ProgressTextButton button) {
        // An id of 0 or a null type returns before progress is shown, so the button stays idle.
        if (resourceId == 0 || reactionType == null) {
            return;
        }
        button.showProgressIndicator(true);
        // The request runs only once addToQueue is called, and both callbacks receive the button
        // that started it.
        new CreateResourceReactionRequest(resourceId, "discover_collection", reactionType, new NetworkCallback<ResourceReaction>() {

            @Override
            public void onSuccess(ResourceReaction data) {
                reactionSuccess(data, button);
            }

            @Override
            public void onError(NetworkError error) {
                reactionError(error, button);
            }
        }).addToQueue();
    }

    /**
     * This uses the id of the existing reaction from Feedback, not the collection id that the
     * create path uses.
     */
    private void updateResourceReaction(long reactionId, String reactionType, final ProgressTextButton button) {
        if (reactionId == 0 || reactionType == null) {
            return;
        }
        button.showProgressIndicator(true);
        new UpdateResourceReactionRequest(reactionId, reactionType, new NetworkCallback<ResourceReaction>() {
            @Override
            public void onSuccess(ResourceReaction data) {
                reactionSuccess(data, button);
            }

            @Override
            public void onError(NetworkError error) {
                reactionError(error, button);
            }
        }).addToQueue();
    }

    /**
     * Progress stops on the button that sent the request. A null reaction resets both buttons but
     * leaves mFeedback unchanged.
     */
    private void reactionSuccess(ResourceReaction reaction, ProgressTextButton button) {
        button.showProgressIndicator(false);
        if (reaction == null) {
            setReactionBtnState(null);
        } else {
            String reactionType = reaction.getReactionType();
            setReactionBtnState(reactionType);

            // Storing the returned type and id sends the next click down the update path: after
            // creating useful with id 7, tapping No sends an update for 7 with not_useful.
            if (mFeedback != null) {
                mFeedback.setType(reactionType);
                mFeedback.setId(reaction.getId());
            }
        }
    }

    /**
     * On failure the buttons and mFeedback keep their earlier state, so the user can tap again;
     * the error is shown as a toast.
     */
    private void reactionError(com.edmodo.app.model.network.NetworkError error, final ProgressTextButton button) {
        error.printStackTrace();
        button.showProgressIndicator(false);
        NetworkErrorHandler.showToast(error);
    }
}
