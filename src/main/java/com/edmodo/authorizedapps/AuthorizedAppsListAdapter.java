/*
 * Binds authorized apps to list rows that show an icon and a name and report clicks.
 * onCreateItemViewHolder inflates the row layout and builds one holder per row, and
 * onBindItemViewHolder gives that holder the app at its position. The holder remembers the bound
 * app, so the click listener set once in its constructor passes the row's current app to
 * mListener, the fragment's listener.
 */
package com.edmodo.authorizedapps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.AuthorizedApp;
import com.edmodo.app.util.Util;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class AuthorizedAppsListAdapter extends BaseRecyclerAdapter<AuthorizedApp> {

    private AuthorizedAppsFragment.AuthorizedAppsFragmentListener mListener;

    private class AuthorizedAppsListViewHolder extends RecyclerView.ViewHolder {

        public static final int LAYOUT_ID = R.layout.authorized_app_list_item;

        /**
         * Updated on every bind and read by the click listener, so a recycled row reports the app
         * it now shows.
         */
        private AuthorizedApp mAuthorizedApp;

        private TextView mAuthorizedAppName;

        private ImageView mAvatarIcon;

        public AuthorizedAppsListViewHolder(final View itemView) {
            super(itemView);

            mAuthorizedAppName = itemView.findViewById(R.id.textview_authorized_app_name);
            mAvatarIcon = itemView.findViewById(R.id.imageview_authorized_app_icon);
            // The listener is attached once per holder rather than on every bind, and it reads
            // mAuthorizedApp only at click time.
            itemView.setOnClickListener(view -> mListener.onAuthorizedAppClick(mAuthorizedApp));
        }

        private void initializeAuthorizedAppView(AuthorizedApp authorizedApp) {
            mAuthorizedApp = authorizedApp;

            // Without an avatar URL the placeholder icon is shown.
            String avatarUrl = (authorizedApp != null) ? authorizedApp.getAvatarUrl() : null;
            // A null app is accepted here: it yields an empty name and, having no avatar URL, the
            // placeholder icon.
            String name = (authorizedApp != null) ? authorizedApp.getName() : "";

            Context context = mAvatarIcon.getContext();
            if (avatarUrl != null) {
                // The avatar URL goes through Util.fixUrl before loading, and the image is fitted
                // inside the icon view with FIT_CENTER.
                ImageUtil.loadImage(
                        context,
                        Util.fixUrl(avatarUrl),
                        0,
                        ImageView.ScaleType.FIT_CENTER,
                        mAvatarIcon);
            } else {
                Drawable drawable =
                        context.getResources().getDrawable(R.drawable.ic_apps_placeholder);
                mAvatarIcon.setImageDrawable(drawable);
            }

            mAuthorizedAppName.setText(name);
        }
    }

    AuthorizedAppsListAdapter(AuthorizedAppsFragment.AuthorizedAppsFragmentListener callback,
            BaseRecyclerAdapterListener listener) {
        super(listener);

        mListener = callback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(AuthorizedAppsListViewHolder.LAYOUT_ID, parent, false);
        return new AuthorizedAppsListViewHolder(view);
    }

    /**
     * The cast holds because onCreateItemViewHolder builds only AuthorizedAppsListViewHolder.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AuthorizedAppsListViewHolder) holder).initializeAuthorizedAppView(getItem(position));
    }
}
