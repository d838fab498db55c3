/*
 * A RecyclerView adapter that lists authorized apps, each shown with its name and avatar. The base
 * adapter manages the item list and the listener passed to it. This class creates the row views
 * and binds one app per row. A tap on a row sends the app last bound to that row to the fragment
 * listener.
 */
package com.edmodo.app.page.stream.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.AuthorizedApp;
import com.edmodo.app.util.Util;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.library.ui.util.ImageUtil;

public class AuthorizedAppsListAdapter extends BaseRecyclerAdapter<AuthorizedApp> {

    /**
     * Receives the row clicks. It is separate from the base adapter listener given to super.
     */
    private AuthorizedAppsFragment.AuthorizedAppsFragmentListener mListener;

    AuthorizedAppsListAdapter(AuthorizedAppsFragment.AuthorizedAppsFragmentListener listener,
            BaseRecyclerAdapter.BaseRecyclerAdapterListener baseListener) {
        super(baseListener);
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView = inflater.inflate(R.layout.authorized_app_list_item, parent, false);

        return new AuthorizedAppsListViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AuthorizedAppsListViewHolder) holder).initializeAuthorizedAppView(getItem(position));
    }


    /**
     * This is an inner class, not a static one, so the click lambda can reach the adapter's
     * mListener.
     */
    private class AuthorizedAppsListViewHolder extends RecyclerView.ViewHolder {

        private TextView mAuthorizedAppName;
        private ImageView mAvatarIcon;
        /**
         * The app currently bound to this row. The click listener is set once in the constructor
         * and reads this field, so clicks report the right app after the row is recycled.
         */
        private AuthorizedApp mAuthorizedApp;

        public AuthorizedAppsListViewHolder(View itemView) {
            super(itemView);

            mAuthorizedAppName = itemView.findViewById(R.id.textview_authorized_app_name);
            mAvatarIcon = itemView.findViewById(R.id.imageview_authorized_app_icon);

            // If the row was bound with a null app, null is passed to the listener.
            itemView.setOnClickListener(v -> mListener.onAuthorizedAppClick(mAuthorizedApp));
        }

        private void initializeAuthorizedAppView(AuthorizedApp authorizedApp) {
            mAuthorizedApp = authorizedApp;
            // A null app gets the placeholder icon and an empty name instead of failing.
            String appAvatarUrl = authorizedApp != null ? authorizedApp.getAvatarUrl() : null;
            String appName = authorizedApp != null ? authorizedApp.getName() : "";

            Context context = mAvatarIcon.getContext();
            if (appAvatarUrl != null) {
                ImageUtil.loadImage(context, Util.fixUrl(appAvatarUrl), 0, ImageView.ScaleType.FIT_CENTER,
                        mAvatarIcon);
            } else {
                // The placeholder is set explicitly so a recycled row does not keep the previous
                // app's avatar.
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_apps_placeholder);
                mAvatarIcon.setImageDrawable(drawable);
            }

            mAuthorizedAppName.setText(appName);
        }
    }
}
