/*
 * Compound view that shows either a save button or a saved label for an Embed, and on tap sends a
 * create-library-item request. setState picks the starting state and stores the listener. A click
 * swaps the label for a progress bar, and the network callback then switches to the saved state or
 * back to the not-saved state. The two color setters only store ids, so they must be called before
 * setState to affect the label.
 */
package com.edmodo.androidlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateLibraryItemRequest;
import com.edmodo.app.util.ToastUtil;

public class SaveToLibraryView extends FrameLayout
{

    private TextView mTvVideoSaveToLibrary;
    private ProgressBar mPbLoading;

    // Custom save state text color ids; 0 falls back to the default colors
    private int mSavedColorId;
    private int mNotSavedColorId;

    private SaveListener mSaveListener;

    public SaveToLibraryView(Context context)
    {
        this(context, null);
    }

    public SaveToLibraryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.save_to_library_view, this);
        mTvVideoSaveToLibrary = findViewById(R.id.iv_video_save);
        mPbLoading = findViewById(R.id.pb_loading);
    }

    /**
     * Returns without touching the views when embed is null, so the previous state and listener
     * stay in place. The listener is stored before the branch because the request callback reads
     * the field later.
     */
    public void setState(final Embed embed, SaveListener saveListener)
    {
        if (embed == null)
            return;

        mSaveListener = saveListener;

        if (embed.isSavedToLibrary())
            setSavedState();
        else
        {
            setNotSavedState();
            // Only the not-saved branch attaches the click handler; the saved state disables the
            // label instead.
            mTvVideoSaveToLibrary.setOnClickListener(view -> saveToLibrary(embed));
        }
    }

    private void setSavedState()
    {
        mPbLoading.setVisibility(View.GONE);
        mTvVideoSaveToLibrary.setVisibility(View.VISIBLE);
        mTvVideoSaveToLibrary.setText(R.string.saved);
        mTvVideoSaveToLibrary.setTextColor(getResources().getColor(getSavedColorId()));
        mTvVideoSaveToLibrary.setEnabled(false);
    }

    private void setNotSavedState()
    {
        mPbLoading.setVisibility(View.GONE);
        mTvVideoSaveToLibrary.setVisibility(View.VISIBLE);
        mTvVideoSaveToLibrary.setText(R.string.save);
        mTvVideoSaveToLibrary.setTextColor(getResources().getColor(getNotSavedColorId()));
        mTvVideoSaveToLibrary.setEnabled(true);
    }

    private int getSavedColorId()
    {
        return mSavedColorId == 0 ? R.color.gray_sub_text : mSavedColorId;
    }

    private int getNotSavedColorId()
    {
        return mNotSavedColorId == 0 ? R.color.white : mNotSavedColorId;
    }

    public void setSavedColorId(int savedColorId)
    {
        mSavedColorId = savedColorId;
    }

    public void setNotSavedColorId(int notSavedColorId)
    {
        mNotSavedColorId = notSavedColorId;
    }

    private void saveToLibrary(Embed embed)
    {
        // Hiding the label while the progress bar shows keeps the user from starting a second
        // request until the callback answers.
        mPbLoading.setVisibility(View.VISIBLE);
        mTvVideoSaveToLibrary.setVisibility(View.GONE);

        new CreateLibraryItemRequest(embed, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem edmodoLibraryItem)
            {
                // The listener hears about success before the view switches to its saved state.
                if (mSaveListener != null)
                    mSaveListener.onSaveSuccess(embed);

                setSavedState();
            }

            @Override
            public void onError(NetworkError error)
            {
                error.printStackTrace();
                // Going back to the not-saved state re-enables the label so the user can try
                // again; the listener is not told about failures.
                setNotSavedState();
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue();
    }

    public interface SaveListener
    {
        void onSaveSuccess(Embed embed);
    }
}
