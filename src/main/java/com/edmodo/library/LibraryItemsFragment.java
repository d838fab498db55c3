/*
 * Lists the user's library items and wires their menus to actions. The first page request asks
 * only for a count, and each later one asks for items older than the last loaded item. Contextual
 * menu choices call the matching inherited action, and link-added or upload-complete events from
 * the bus reload the list. The add dialog turns a tapped row into one of four click events posted
 * on the EventBus for other subscribers to handle.
 */
package com.edmodo.library;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.edmodo.DialogFragmentFactory;
import com.edmodo.EventBus;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.GetLibraryItemsRequest;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LibraryItemsFragment extends BaseLibraryItemsFragment {
	private static final int MENU_ID = R.menu.library_items_fragment_menu;
	private static final int CONTEXTUAL_MENU_ID = R.menu.library_items_context_menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// We're populating the menu for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MENU_ID, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		case R.id.mnu_add: {
			onAddMenuItemClick();

			result = true;

			break;
		}
		default: {
			// Any other id goes to the inherited handling, which decides whether the selection was
			// consumed.
			result = super.onOptionsItemSelected(item);

			break;
		}
		}

		return result;
	}

	@Override
	protected GetLibraryItemsRequest createInitialRequest(NetworkCallback<List<LibraryItem>> callback,
			int numItemsToFetch) {
		GetLibraryItemsRequest request = new GetLibraryItemsRequest.Builder().setCallback(callback)
				.setLimit(numItemsToFetch).build();

		return request;
	}

	@Override
	protected GetLibraryItemsRequest createMoreRequest(NetworkCallback<List<LibraryItem>> callback,
			int numItemsToFetch) {
		// The last loaded item acts as the paging cursor: if its library-added id is 500, the next
		// request asks for up to numItemsToFetch items older than id 500.
		LibraryItem currentOldestLibraryItem = getLastItem();
		int currentOldestLibraryAddedItemId = currentOldestLibraryItem.getLibraryAddedId();
		GetLibraryItemsRequest request = new GetLibraryItemsRequest.Builder().setCallback(callback)
				.setLimit(numItemsToFetch).setOlderThanId(currentOldestLibraryAddedItemId).build();

		return request;
	}

	@Override
	protected int getContextualMenuId() {
		return CONTEXTUAL_MENU_ID;
	}

	@Override
	protected boolean onContextualMenuItemClick(MenuItem item) {
		// Starts true so each handled action reports the click as consumed; only unknown ids fall
		// through to false.
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.mnu_con_download: {
			onDownload();

			break;
		}
		case R.id.mnu_select_all: {
			onSelectAll();

			break;
		}
		case R.id.mnu_add_to: {
			onAddToFolders();

			break;
		}
		case R.id.mnu_delete: {
			onDeleteItems();

			break;
		}
		default: {
			result = false;

			break;
		}
		}

		return result;
	}

	@Subscribe
	public void onAddLinkSuccess(AddLinkToLibraryDialog.AddLinkToLibrarySuccessEvent e) {
		notifyRefreshData();
	}

	@Subscribe
	public void onUploadStart(LibraryActivity.UploadLibraryItemStartEvent e) {
	}

	@Subscribe
	public void onUploadComplete(LibraryActivity.UploadLibraryItemCompleteEvent e) {
		notifyRefreshData();
	}

	private void onAddMenuItemClick() {
		showAddToLibraryDialog(getActivity());
	}

	/**
	 * Static, so the listener holds no reference to the fragment; its only effect is posting an
	 * event for a subscriber to act on.
	 */
	private static void showAddToLibraryDialog(FragmentActivity activity) {
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are matched by enum ordinal, so the enum order must match the dialog's row
				// order: position 2 posts ChooseFromGalleryClickEvent, and a position outside 0 to
				// 3 posts nothing.
				if (position == AddToLibraryDialogChoice.ADD_FILE.ordinal()) {
					EventBus.post(new AddFileClickEvent());
				} else if (position == AddToLibraryDialogChoice.ADD_LINK.ordinal()) {
					EventBus.post(new AddLinkClickEvent());
				} else if (position == AddToLibraryDialogChoice.CHOOSE_FROM_GALLERY.ordinal()) {
					EventBus.post(new ChooseFromGalleryClickEvent());
				} else if (position == AddToLibraryDialogChoice.USE_CAMERA.ordinal()) {
					EventBus.post(new UseCameraClickEvent());
				}
			}
		};

		DialogFragmentFactory.showAddToLibraryDialog(activity, listener);
	}

	/**
	 * Empty marker events; subscribers tell them apart only by type.
	 */
	public static final class AddFileClickEvent {
		public AddFileClickEvent() {
		}
	}

	public static final class AddLinkClickEvent {
		public AddLinkClickEvent() {
		}
	}

	public static final class ChooseFromGalleryClickEvent {
		public ChooseFromGalleryClickEvent() {
		}
	}

	public static final class UseCameraClickEvent {
		public UseCameraClickEvent() {
		}
	}

	/**
	 * Declaration order gives each dialog row its position, so reordering the constants changes
	 * which event a row posts.
	 */
	private static enum AddToLibraryDialogChoice {
		ADD_FILE,
		ADD_LINK,
		CHOOSE_FROM_GALLERY,
		USE_CAMERA;
	}
}
