/*
 * Hosts NewReplyAttachmentFragment as its main content and hands it the initial attachments
 * through the "attachments" intent extra. Back asks for confirmation while the fragment has
 * content. A positive answer to that dialog or to the moderation dialog finishes the activity.
 * Add-link dialog callbacks are forwarded to the fragment and tracked with Mixpanel.
 */
package com.edmodo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Menu;

import com.edmodo.analytics.MixpanelManager;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.newpost.AddLinkDialog;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class NewReplyAttachmentActivity extends SingleFragmentActivity
		implements AddLinkDialog.AddLinkDialogOnClickListener {

	/**
	 * Creates a properly configured intent for NewReplyAttachmentActivity
	 * 
	 * @param defaultInitialAttachments
	 *            Initial attachments to display
	 * @return configured intent
	 */
	public static Intent createIntent(Context context,
			List<Attachable> defaultInitialAttachments) {
		Intent intent = new Intent(context, NewReplyAttachmentActivity.class);
		// The cast needs the caller to pass an ArrayList; any other List implementation throws
		// ClassCastException.
		intent.putExtra("attachments",
				(ArrayList) defaultInitialAttachments);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns false without calling super, so the activity adds no options menu of its own.
		return false;
	}

	@Override
	public void onBackPressed() {
		if (doesNewPostFragmentHaveContent()) {
			DialogFragmentFactory.showConfirmCancelDialog(this,
					R.string.delete_attachments);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected Fragment createMainContentFragment() {
		Intent intent = getIntent();
		List<Attachable> attachments = null;
		// Without the extra, attachments stays null and the fragment is created with no initial
		// attachments.
		if (intent.hasExtra("attachments")) {
			attachments = intent.getParcelableArrayListExtra("attachments");
		}
		return NewReplyAttachmentFragment.newInstance(attachments);
	}

	@Override
	public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle data) {
		if (id == DialogFragmentFactory.DialogId.POST_WAITING_MODERATION || id == DialogFragmentFactory.DialogId.CONFIRM_CANCEL_DIALOG) {
			finish();
		} else {
			super.onPositiveButtonClicked(id, data);
		}
	}

	private boolean doesNewPostFragmentHaveContent() {
		// The instanceof test also covers a null fragment.
		return getMainContentFragment() instanceof NewReplyAttachmentFragment
				&& ((NewReplyAttachmentFragment) getMainContentFragment())
						.hasContent();
	}

	@Override
	public void onAddLink(String linkUrl, String caption) {
		if (getMainContentFragment() instanceof NewReplyAttachmentFragment) {
			NewReplyAttachmentFragment f = ((NewReplyAttachmentFragment) getMainContentFragment());
			f.attachLink(linkUrl, caption);
			// The event is tracked only after the link has been attached.
			MixpanelManager.track("reply", f.getPostTypeString(),
					"attach-link-confirm", null);
		}
	}

	@Override
	public void onAddLinkCancel() {
		if (getMainContentFragment() instanceof NewReplyAttachmentFragment) {
			MixpanelManager.track("reply",
					((NewReplyAttachmentFragment) getMainContentFragment())
							.getPostTypeString(), "attach-link-cancel", null);
		}
	}
}
