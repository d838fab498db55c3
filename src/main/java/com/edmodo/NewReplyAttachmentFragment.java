/*
 * A compose screen with attachments only and no message field. send returns the attachment list to
 * the calling activity as a RESULT_OK intent and finishes it. Each attach action is logged to
 * Mixpanel under the "reply" category with its own action name. The screen switches between the
 * attachment scroll view and a "no attachment" message based on the attachment count. That switch
 * runs when the view is created and whenever the attachment container changes.
 */
package com.edmodo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.analytics.MixpanelManager;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class NewReplyAttachmentFragment extends ComposeFragment {

	public static NewReplyAttachmentFragment newInstance(
			final List<Attachable> defaultInitialAttachments) {
		final NewReplyAttachmentFragment f = new NewReplyAttachmentFragment();
		final Bundle args = new Bundle();
		// A null list leaves the "attachments" key out of the bundle.
		if (defaultInitialAttachments != null) {
			args.putParcelableArrayList("attachments",
					(ArrayList) defaultInitialAttachments);
		}
		f.setArguments(args);
		return f;
	}

	private View mAttachmentsScrollView;
	private TextView mNoDataTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mAttachmentsScrollView = view.findViewById(
				R.id.scroll_view_attachments);
		mNoDataTextView = (TextView) view.findViewById(R.id.textview_no_data);
		mNoDataTextView.setText(R.string.no_attachment_yet);
		updateAttachmentViews();
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.new_reply_attachments_fragment_menu, menu);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only gallery and camera results are tracked, each as add or cancel by its result code.
		// Every result, tracked or not, still goes on to super.
		String postTypeString = getPostTypeString();
		if (requestCode == Code.STREAM_ATTACH_GALLERY) {
			if (resultCode == Activity.RESULT_OK) {
				MixpanelManager.track("reply", postTypeString, "album-add", null);
			} else {
				MixpanelManager.track("reply", postTypeString, "album-cancel", null);
			}
		} else if (requestCode == Code.STREAM_ATTACH_FROM_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				MixpanelManager.track("reply", postTypeString, "camera-add", null);
			} else {
				MixpanelManager.track("reply", postTypeString, "camera-cancel", null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.new_reply_attachments_fragment;
	}

	@Override
	protected void send() {
		FragmentActivity activity = getActivity();
		Intent intent = new Intent();
		// The cast assumes getAttachments returns an ArrayList. The caller reads the list back
		// from the same "attachments" extra.
		intent.putParcelableArrayListExtra("attachments",
				(ArrayList) getAttachments());
		activity.setResult(Activity.RESULT_OK, intent);
		// Finishing here ends the screen at once, and the activity's back-press confirmation is
		// not involved.
		activity.finish();
	}

	@Override
	protected boolean supportsAttachments() {
		return true;
	}

	@Override
	protected boolean hasMessageField() {return false;}

	@Override
	protected int getHint() {return 0;}

	@Override
	protected String getTitle() {
		return getString(R.string.title_attachments);
	}

	@Override
	protected void onShowAddLinkDialog() {
		MixpanelManager.track("reply", getPostTypeString(),
				"attach-link-click", null);
	}

	@Override
	protected void onStartLibraryChooser() {
		MixpanelManager.track("reply", getPostTypeString(),
				"library-click", null);
	}
	
	@Override
	protected void onAlbumClick() {
		MixpanelManager.track("reply", getPostTypeString(),
				"album-click", null);
	}

	@Override
	protected void onCameraClick() {
		MixpanelManager.track("reply", getPostTypeString(),
				"camera-click", null);
	}

	@Override
	protected void onAttachmentsContainerChanged() {
		super.onAttachmentsContainerChanged();
		updateAttachmentViews();
	}

	/**
	 * Used as the post type in every Mixpanel event sent by this fragment and its activity.
	 */
	protected String getPostTypeString() {
		return "reply";
	}
	
	private void updateAttachmentViews() {
		// This needs onCreateView to have run first, because both views are assigned there. For
		// example, a count of 2 shows the scroll view and hides the message; a count of 0 does the
		// reverse.
		if (getAttachmentsContainerCount() > 0) {
			mAttachmentsScrollView.setVisibility(View.VISIBLE);
			mNoDataTextView.setVisibility(View.GONE);
		} else {
			mAttachmentsScrollView.setVisibility(View.GONE);
			mNoDataTextView.setVisibility(View.VISIBLE);
		}
	}
}
