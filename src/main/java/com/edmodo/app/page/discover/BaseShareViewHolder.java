/*
 * Runs the share button of a row: it finds the button, shows it only to teachers, and when tapped
 * hands the item set by the last setItem call to the listener. Both setItem overloads write the
 * same field, so the last call wins.
 */
package com.edmodo.app.page.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;

public class BaseShareViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvShare;
    /**
     * Stays null until setItem is called, so an early tap passes null to the listener.
     */
    private Attachable mAttachable;

    private ShareViewHolderListener mViewHolderListener;

    BaseShareViewHolder(View itemView, ShareViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;

        initView(itemView);
    }

    private void initView(View contextView) {
        mTvShare = contextView.findViewById(R.id.tv_share);
        // The listener is checked on each tap, so a null listener leaves the button doing nothing.
        mTvShare.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onShareClick(mAttachable);
            }
        });

        // Only teachers (user type 1) can share
        setShareVisible(Session.getCurrentUserType() == User.TYPE_TEACHER);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no room in the layout.
     */
    private void setShareVisible(boolean visible) {
        mTvShare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both overloads store the item as an Attachable, which is what onShareClick receives.
     */
    public void setItem(Message message) {
        mAttachable = message;
    }

    public void setItem(DiscoverSingleResource singleResource) {
        mAttachable = singleResource;
    }

    public interface ShareViewHolderListener {

        void onShareClick(Attachable attachable);
    }
}
