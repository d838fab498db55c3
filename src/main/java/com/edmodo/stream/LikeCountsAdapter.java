package com.edmodo.stream;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.UserViewHolder;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.datastructures.oneapi.Reaction;
import com.edmodo.widget.ListAdapter;

/**
 * The list of the people who liked a post: one user row (UserViewHolder) per reaction, showing the
 * reaction's creator; a tap on a row hands that user to the listener.
 */
public class LikeCountsAdapter extends ListAdapter<Reaction> {

    public interface LikeCountsAdapterListener {
        void onProfileClicked(User user);
    }

    private final LikeCountsAdapterListener mListener;

    public LikeCountsAdapter(LikeCountsAdapterListener listener) {
        mListener = listener;
    }

    @Override
    protected View newView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(UserViewHolder.LAYOUT_ID, parent, false);
        view.setTag(new UserViewHolder(view));
        return view;
    }

    @Override
    protected void bindView(View view, int position) {
        final Reaction reaction = getItem(position);
        final User creator = reaction == null ? null : reaction.getCreator();
        if (creator == null) {
            view.setOnClickListener(null);
            return;
        }

        ((UserViewHolder) view.getTag()).initUser(creator);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onProfileClicked(creator);
                }
            }
        });
    }
}
