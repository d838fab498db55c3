/*
 * Compound view that shows a save or saved label and, when tapped, creates a library item for an
 * embed over the network. setState picks the initial state from the embed's saved flag. While
 * saving, a progress bar replaces the label. On success the view shows saved and notifies the
 * listener; on failure it restores the save label and shows an error toast.
 */
package com.edmodo.app.page.discover.nexxgen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorHandler;
import com.edmodo.app.model.network.post.CreateLibraryItemRequest;

public class SaveToLibraryView extends FrameLayout {

    private TextView mTvVideoSaveToLibrary;
    private ProgressBar mPbLoading;
    private SaveListener mSaveListener;

    /**
     * Zero means unset, and the getters then fall back to the default colors.
     */
    private int mSavedColorId;
    private int mNotSavedColorId;

    public SaveToLibraryView(Context context) {
        this(context, null);
    }

    public SaveToLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.save_to_library_view, this);
        mTvVideoSaveToLibrary = findViewById(R.id.iv_video_save);
        mPbLoading = findViewById(R.id.pb_loading);
    }

    /**
     * The color setters must be called before this method for their colors to apply to the state
     * drawn here.
     */
    public void setState(Embed embed, SaveListener listener) {
        // A null embed leaves the view, the listener and the click handler as they were.
        if (embed == null) {
            return;
        }
        mSaveListener = listener;
        // In the saved branch, a click handler from an earlier not-saved binding stays attached.
        // The label is disabled, though, so it does not fire.
        if (embed.isSavedToLibrary()) {
            setSavedState();
        } else {
            setNotSavedState();
            mTvVideoSaveToLibrary.setOnClickListener(v -> saveToLibrary(embed));
        }
    }

    private void setSavedState() {
        mPbLoading.setVisibility(View.GONE);
        mTvVideoSaveToLibrary.setVisibility(View.VISIBLE);
        mTvVideoSaveToLibrary.setText(R.string.saved);
        mTvVideoSaveToLibrary.setTextColor(getResources().getColor(getSavedColorId()));
        mTvVideoSaveToLibrary.setEnabled(false);
    }

    private void setNotSavedState() {
        mPbLoading.setVisibility(View.GONE);
        mTvVideoSaveToLibrary.setVisibility(View.VISIBLE);
        mTvVideoSaveToLibrary.setText(R.string.save);
        mTvVideoSaveToLibrary.setTextColor(getResources().getColor(getNotSavedColorId()));
        mTvVideoSaveToLibrary.setEnabled(true);
    }

    private int getSavedColorId() {
        // Example: with no color set, the saved label uses gray_sub_text; after
        // setSavedColorId(R.color.black), it uses black.
        return mSavedColorId == 0 ? R.color.gray_sub_text : mSavedColorId;
    }

    private int getNotSavedColorId() {
        return mNotSavedColorId == 0 ? R.color.white : mNotSavedColorId;
    }

    public void setSavedColorId(int savedColorId) {
        mSavedColorId = savedColorId;
    }

    public void setNotSavedColorId(int notSavedColorId) {
        mNotSavedColorId = notSavedColorId;
    }

    private void saveToLibrary(Embed embed) {
        mPbLoading.setVisibility(View.VISIBLE);
        // The label is hidden while the request runs, so a second tap cannot start another
        // request.
        mTvVideoSaveToLibrary.setVisibility(View.GONE);

        new CreateLibraryItemRequest(embed, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem data) {
                // The listener is notified before the view switches to saved. It is the listener
                // from the latest setState, which may differ from the one set when the tap
                // happened.
                if (mSaveListener != null) {
                    mSaveListener.onSaveSuccess(embed);
                }
                setSavedState();
            }

            @Override
            public void onError(NetworkError error) {
                error.printStackTrace();
                // On failure the label comes back with its click handler still attached, so the
                // user can retry.
                setNotSavedState();
                NetworkErrorHandler.showToast(error);
            }
        }).addToQueue();
    }

    public interface SaveListener {
        void onSaveSuccess(Embed embed);
    }
}
