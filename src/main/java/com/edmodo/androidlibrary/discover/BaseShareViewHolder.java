/*
 * Wires a share label in a row to a listener: a click passes on whichever Attachable the last
 * setItem stored. The label is shown or hidden once, at construction, from the current session's
 * user type, and is not rechecked on later binds.
 */
package com.edmodo.androidlibrary.discover;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.datastructure.stream.Message;

public class BaseShareViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvShare;
    private ShareViewHolderListener mViewHolderListener;
    /**
     * Null until setItem runs, so a click before any bind passes null to the listener; each
     * setItem replaces the previous item.
     */
    private Attachable mAttachable;

    BaseShareViewHolder(View itemView, ShareViewHolderListener shareViewHolderListener) {
        super(itemView);
        mViewHolderListener = shareViewHolderListener;
        initView(itemView);
    }

    private void initView(View itemView) {
        mTvShare = itemView.findViewById(R.id.tv_share);
        mTvShare.setOnClickListener((View v) -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onShareClick(mAttachable);
            }
        });

        // Share is only shown for user type 1
        setShareVisible(Session.getCurrentUserType() == User.TYPE_TEACHER);
    }

    private void setShareVisible(boolean show) {
        mTvShare.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setItem(Message message){
        mAttachable = message;
    }

    /**
     * Unlike the Message overload, the app-model resource is bridged into a library Attachable
     * through ModelBridge before it is stored.
     */
    public void setItem(DiscoverSingleResource item) {
        mAttachable = ModelBridge.toLibraryAttachable(item);
    }

    public interface ShareViewHolderListener {
        void onShareClick(Attachable attachable);
    }
}
