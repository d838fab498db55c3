/*
 * Shows a spinner whose closed view pairs one fixed title with the selected string as its
 * subtitle. Recycled views keep their TextViews in a SpinnerViewHolder tag. newView creates that
 * holder once per inflated view, and bindView reads it back to set both texts.
 */
package com.edmodo.androidlibrary.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;

public class ActionBarSpinnerAdapter extends ArrayAdapter<CharSequence> {

    private static final int SPINNER_LAYOUT_ID = R.layout.action_bar_spinner_view;
    private static final int SPINNER_ITEM_LAYOUT_ID = android.R.layout.simple_dropdown_item_1line;

    private CharSequence mTitle;

    /**
     * Loads the item strings from an array resource through BaseEdmodoContext and pairs them with
     * the given title.
     */
    public static ActionBarSpinnerAdapter createFromResource(Context context, CharSequence title, final int textArrayResId) {
        final CharSequence[] strings = BaseEdmodoContext.getStringArray(textArrayResId);
        return new ActionBarSpinnerAdapter(context, title, strings);
    }

    public ActionBarSpinnerAdapter(Context context, CharSequence title, CharSequence[] groupNames) {
        // ArrayAdapter also uses the layout passed here for its drop-down rows, so the open list
        // shows plain one-line text. Only the closed view is replaced by getView.
        super(context, SPINNER_ITEM_LAYOUT_ID, groupNames);
        mTitle = title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view came from newView, so it already carries a SpinnerViewHolder tag; only a
        // missing view is inflated.
        if( convertView == null )
            convertView = newView(parent);
        bindView(position, convertView);

        return convertView;
    }

    private View newView(ViewGroup parent) {
        final View view = LayoutInflater.from(getContext()).inflate(SPINNER_LAYOUT_ID, parent, false);
        // Keeping the holder as the tag lets bindView reuse the looked-up TextViews without
        // calling findViewById again.
        view.setTag(new SpinnerViewHolder(view));
        return view;
    }

    private void bindView(int position, View view) {
        // Every closed view shows the same mTitle; only the subtitle changes with the selected
        // position.
        final CharSequence subtitle = getItem(position);
        ((SpinnerViewHolder)(view.getTag())).setItem(mTitle, subtitle);
    }

    private final static class SpinnerViewHolder {
        private final TextView mTitleTextView;
        private final TextView mSubtitleTextView;

        SpinnerViewHolder(View view) {
            mTitleTextView = (TextView) view.findViewById(R.id.title_text_view);
            mSubtitleTextView = (TextView) view.findViewById(R.id.subtitle_text_view);
        }

        public void setItem(CharSequence title, CharSequence subtitle) {
            mTitleTextView.setText(title);
            mSubtitleTextView.setText(subtitle);
        }
    }
}
