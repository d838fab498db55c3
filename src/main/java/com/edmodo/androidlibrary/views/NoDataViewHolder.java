/*
 * Fills an empty-list row with an optional heading, an optional description and an optional
 * call-to-action button. Each piece is shown only when its text is non-null. A null text clears
 * the view and sets it GONE so it takes no space. Clearing also removes any text left from an
 * earlier bind of a recycled row.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * ViewHolder that handles the empty state scenario when a list is empty.
 *
 */
public class NoDataViewHolder extends RecyclerView.ViewHolder {

	public static final int LAYOUT_ID = R.layout.no_data_view;
	/**
	 * Alternative layout that this same holder binds; it must contain the three view ids looked up
	 * in the constructor.
	 */
	public static final int NO_REFRESH_LAYOUT_ID = R.layout.no_data_no_refresh_view;

	// Views
	private final TextView mHeadingTextView;
	private final TextView mBodyTextView;
	private final Button mCallToActionButton;

	public NoDataViewHolder(View itemView) {
		super(itemView);

		mHeadingTextView = itemView.findViewById(R.id.textview_no_data);
		mBodyTextView = itemView.findViewById(R.id.textview_no_data_description);
		mCallToActionButton = itemView.findViewById(R.id.button_no_data_cta);
	}

	public void setEmptyState(@Nullable String heading, @Nullable String description,
							  @Nullable String callToActionText,
							  @Nullable View.OnClickListener ctaListener) {

		// Update heading text
		if (heading != null) {
			mHeadingTextView.setText(heading);
			mHeadingTextView.setVisibility(View.VISIBLE);
		} else {
			mHeadingTextView.setText(null);
			mHeadingTextView.setVisibility(View.GONE);
		}

		// Update description text
		if (description != null) {
			mBodyTextView.setText(description);
			mBodyTextView.setVisibility(View.VISIBLE);
		} else {
			mBodyTextView.setText(null);
			mBodyTextView.setVisibility(View.GONE);
		}

		// Set the secondary button Text and OnClickListener
		if (callToActionText != null) {
			mCallToActionButton.setText(callToActionText);
			mCallToActionButton.setVisibility(View.VISIBLE);
		} else {
			mCallToActionButton.setText(null);
			mCallToActionButton.setVisibility(View.GONE);
		}

		// The listener is set even when the button is hidden, and a null ctaListener replaces
		// whatever listener an earlier bind attached.
		mCallToActionButton.setOnClickListener(ctaListener);
	}
}
