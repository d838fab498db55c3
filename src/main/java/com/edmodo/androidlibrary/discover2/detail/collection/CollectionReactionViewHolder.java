/*
 * Shows the "useful" and "not useful" buttons for a discover collection and sends the user's
 * choice to the server. setItem keeps the collection and its feedback, then styles the buttons
 * from the stored reaction type. A click either creates a new reaction, when none exists yet, or
 * updates the existing one by its id. Both requests share the same success and error handlers. The
 * success handler restyles the buttons and writes the new type and id back into the held feedback,
 * so the next click picks the update path.
 */
package com.edmodo.androidlibrary.discover2.detail.collection;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.ResourceReaction;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateResourceReactionRequest;
import com.edmodo.androidlibrary.network.put.UpdateResourceReactionRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.ProgressTextButton;

public class CollectionReactionViewHolder extends RecyclerView.ViewHolder {

    public static CollectionReactionViewHolder create(ViewGroup parent) {
        return new CollectionReactionViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_collection_reaction, parent));
    }

    private ProgressTextButton mBtnYes;
    private ProgressTextButton mBtnNo;
    /**
     * The collection and feedback from the last setItem. Both must be non-null before either click
     * listener does anything.
     */
    private DiscoverCollection mDiscoverCollection;
    private DiscoverCollection.Feedback mFeedback;


    private CollectionReactionViewHolder(View v) {
        super(v);
        initView(v);
    }

    private void initView(View v) {
        mBtnYes = (ProgressTextButton) v.findViewById(R.id.btn_yes);
        mBtnNo = (ProgressTextButton) v.findViewById(R.id.btn_no);

        // The listener registers once for the life of the holder and reads the fields at click
        // time, so it always acts on the item bound most recently.
        mBtnYes.setOnClickListener(clickedView -> {

            if (mDiscoverCollection == null || mFeedback == null) {
                return;
            }

            // A null type means no reaction exists yet. If the type is already "useful", neither
            // branch runs and the click does nothing; setReactionBtnState has disabled this button
            // in that case anyway.
            if (mFeedback.getType() == null) {
                // Create reaction
                createResourceReaction(mDiscoverCollection.getId(), "useful", mBtnYes);

            } else if ("not_useful".equals(mFeedback.getType())) {
                // Update reaction
                updateResourceReaction(mFeedback.getId(), "useful", mBtnYes);
            }
        });

        // Mirrors the yes listener: it creates when no reaction exists and updates only when the
        // current reaction is "useful".
        mBtnNo.setOnClickListener(clickedView -> {
            if (mDiscoverCollection == null || mFeedback == null) {
                return;
            }

            if (mFeedback.getType() == null) {
                // Create reaction
                createResourceReaction(mDiscoverCollection.getId(), "not_useful", mBtnNo);

            } else if ("useful".equals(mFeedback.getType())) {
                // Update reaction
                updateResourceReaction(mFeedback.getId(), "not_useful", mBtnNo);
            }
        });
    }

    public void setItem(DiscoverCollection discoverCollection) {
        if (discoverCollection == null) {
            return;
        }

        mDiscoverCollection = discoverCollection;
        mFeedback = discoverCollection.getFeedback();
        // With null feedback the button colors and enabled states are not touched, so they stay as
        // the last bound item left them.
        if (mFeedback != null) {
            setReactionBtnState(mFeedback.getType());
        }
    }

    /**
     * The chosen reaction gets the highlight color and is disabled, and the other button is grey
     * and enabled. For example, "not_useful" disables the no button and leaves yes clickable. Null
     * or any other string resets both buttons through enableReactionBtn.
     */
    private void setReactionBtnState(String reactionType) {
        if (reactionType != null) {
            switch (reactionType) {
                case "useful":
                    // Disable button to indicate they previously reacted with that
                    mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.core_blue2));
                    mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
                    mBtnYes.setEnabled(false);
                    mBtnNo.setEnabled(true);
                    break;

                case "not_useful":
                    // Disable button to indicate they previously reacted with that
                    mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.core_blue2));
                    mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
                    mBtnNo.setEnabled(false);
                    mBtnYes.setEnabled(true);
                    break;

                default:
                    enableReactionBtn();
                    break;
            }
        } else {
            enableReactionBtn();
        }
    }

    private void enableReactionBtn() {
        mBtnNo.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
        mBtnYes.setTextColor(ContextCompat.getColorStateList(mBtnYes.getContext(), R.color.gray50));
        mBtnYes.setEnabled(true);
        mBtnNo.setEnabled(true);
    }

    /**
     * A zero id or a null type returns before any request is made, so no progress indicator is
     * shown.
     */
    private void createResourceReaction(long collectionId, String reactionType, ProgressTextButton button) {
        if (collectionId == 0 || reactionType == null) {
            return;
        }

        button.showProgressIndicator(true);

        // The resource kind is sent as "discover_collection", and the collection's own id is the
        // target.
        CreateResourceReactionRequest createResourceReactionRequest =
                new CreateResourceReactionRequest(
                        collectionId,
                        "discover_collection",
                        reactionType,
                        new NetworkCallback<ResourceReaction>() {
                            @Override
                            public void onSuccess(ResourceReaction result) {
                                reactionSuccess(result, button);
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                reactionError(networkError, button);
                            }
                        }
                );

        createResourceReactionRequest.addToQueue();
    }

    /**
     * An update is addressed by the reaction's id from the feedback, not by the collection id.
     */
    private void updateResourceReaction(long reactionId, String reactionType, ProgressTextButton button) {
        if (reactionId == 0 || reactionType == null) {
            return;
        }

        button.showProgressIndicator(true);

        UpdateResourceReactionRequest updateResourceReactionRequest =
                new UpdateResourceReactionRequest(
                        reactionId,
                        reactionType,
                        new NetworkCallback<ResourceReaction>() {
                            @Override
                            public void onSuccess(ResourceReaction result) {
                                reactionSuccess(result, button);
                            }

                            @Override
                            public void onError(NetworkError networkError) {
                                reactionError(networkError, button);
                            }
                        }
                );

        updateResourceReactionRequest.addToQueue();
    }

    /**
     * Runs for both create and update. The progress indicator is turned off first, so the button
     * stops spinning whichever branch follows.
     */
    private void reactionSuccess(ResourceReaction resourceReaction, ProgressTextButton button) {
        button.showProgressIndicator(false);
        if (resourceReaction == null) {
            // A null result resets both buttons to enabled, but the held feedback is left
            // unchanged.
            setReactionBtnState(null);
        } else {
            String reactionType = resourceReaction.getReactionType();
            setReactionBtnState(reactionType);

            // The type and id are stored back so that a later tap of the other button sends an
            // update with this reaction's id instead of creating a second reaction.
            if (mFeedback != null) {
                mFeedback.setType(reactionType);
                mFeedback.setId(resourceReaction.getId());
            }
        }
    }

    /**
     * On failure the button states and the held feedback are not changed, so the user can retry.
     * Only the spinner is cleared and a general error toast is shown.
     */
    private void reactionError(NetworkError networkError, ProgressTextButton button) {
        networkError.printStackTrace();
        button.showProgressIndicator(false);
        ToastUtil.showShort(R.string.error_general);
    }
}
