/*
 * Shows library folders, not only the user's own, in an endlessly scrolling grid. The initial and
 * more callbacks replace or extend the adapter's list, and the grid's scroll-to-end is forwarded
 * through notifyScrollToEnd. The adapter is the single store of loaded folders: it supplies the
 * next page's start index, the data returned by getData, and the folder count. Tapping a folder
 * cell posts a FolderClickEvent carrying the folder's id string.
 */
package com.edmodo.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.EventBus;
import com.edmodo.PaginatedRequestFragment;
import com.edmodo.datastructures.EdmodoItemType;
import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.LibraryFoldersRequest;
import com.edmodo.util.edmodo.EdmodoFileUtil;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.net.UrlUtil;
import com.edmodo.widget.InfiniteScrollGridView;
import com.edmodo.widget.InfiniteScrollGridViewAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LibrarySharedFoldersFragment extends PaginatedRequestFragment<LibraryFolder> {
	private static final int LAYOUT_ID = R.layout.library_folders_fragment;
	private static final int NUM_FOLDERS_TO_FETCH = 20;

	/**
	 * Created with the fragment, before any views exist, so it keeps loaded folders across view
	 * rebuilds and is what createMoreRequest and getData read.
	 */
	private LibrarySharedFoldersAdapter mAdapter = new LibrarySharedFoldersAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			removeActionBarSpinner();
		}
	}

	@Override
	protected int getLayoutId() {
		return LAYOUT_ID;
	}

	@Override
	protected void onInitViews(LayoutInflater inflater, ViewGroup fragmentRootView) {
		initGridView(fragmentRootView, mAdapter);

		// NOTE: The user visible hint could have changed *before* the views have
		// been initialized.
		if (getUserVisibleHint()) {
			removeActionBarSpinner();
		}
	}

	@Override
	protected void onInitialDataAvailable(List<LibraryFolder> data, boolean isComplete) {
		// The adapter takes the reverse flag, whether more pages remain; set replaces any folders
		// already loaded.
		boolean hasMoreData = !isComplete;
		mAdapter.set(data, hasMoreData);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onMoreDataAvailable(List<LibraryFolder> data, boolean isComplete) {
		boolean hasMoreData = !isComplete;
		// addAll appends this page after the folders already loaded.
		mAdapter.addAll(data, hasMoreData);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getNumItemsToFetch() {
		return NUM_FOLDERS_TO_FETCH;
	}

	@Override
	protected EdmodoRequest<List<LibraryFolder>> createInitialRequest(
			NetworkCallback<List<LibraryFolder>> callback) {
		// setOnlyMyFolders(false) widens the request beyond the user's own folders; the first page
		// starts at index 0.
		LibraryFoldersRequest request = new LibraryFoldersRequest.Builder().setCallback(callback)
				.setStartIndex(0).setOnlyMyFolders(false).build();

		return request;
	}

	@Override
	protected EdmodoRequest<List<LibraryFolder>> createMoreRequest(
			NetworkCallback<List<LibraryFolder>> callback) {
		// Offset paging: the next page starts at the number of folders already loaded, so after
		// two pages of 20 the request starts at index 40.
		int startIndex = mAdapter.getItemsCount();
		LibraryFoldersRequest request = new LibraryFoldersRequest.Builder().setCallback(callback)
				.setStartIndex(startIndex).setOnlyMyFolders(false).build();

		return request;
	}

	@Override
	protected List<LibraryFolder> getData() {
		return mAdapter.getItems();
	}

	@Subscribe
	public void onCreateFolderSuccess(CreateFolderDialog.CreateFolderSuccessEvent e) {
		notifyRefreshData();
	}

	private void initGridView(ViewGroup fragmentRootView,
			InfiniteScrollGridViewAdapter<LibraryFolder> adapter) {
		InfiniteScrollGridView gridView = (InfiniteScrollGridView) fragmentRootView
				.findViewById(R.id.GridView_folders);
		// Scrolling to the end of the grid is forwarded through notifyScrollToEnd.
		gridView.setOnInfiniteScrollListener(new InfiniteScrollGridView.OnInfiniteScrollListener() {
			@Override
			public void onScrollToEnd() {
				notifyScrollToEnd();
			}
		});

		gridView.setAdapter(adapter);
	}

	/**
	 * Same replace step as onInitialDataAvailable, for a folder list supplied by the caller; the
	 * grid is redrawn right away.
	 */
	public void filterInitialDataByGroup(List<LibraryFolder> data, boolean isComplete) {
		boolean hasMoreData = !isComplete;
		mAdapter.set(data, hasMoreData);
		mAdapter.notifyDataSetChanged();
	}

	public void filterMoreDataByGroup(List<LibraryFolder> data, boolean isComplete) {
		boolean hasMoreData = !isComplete;
		mAdapter.addAll(data, hasMoreData);
		mAdapter.notifyDataSetChanged();
	}

	public int getFolderCount() {
		return mAdapter.getItemsCount();
	}

	/**
	 * Caches a cell's child views; newView stores it as the view tag and bindView reads it back,
	 * so the lookups happen once per cell.
	 */
	private static class ViewHolder {
		public NetworkImageView thumbnailNetworkImageView;
		public TextView itemNameTextView;
		public TextView numItemsTextView;
	}

	private static class LibrarySharedFoldersAdapter extends
			InfiniteScrollGridViewAdapter<LibraryFolder> {
		private static final int ITEM_LAYOUT_ID = R.layout.library_item;

		@Override
		public View newView(ViewGroup parent) {
			View v = LayoutInflater.from(parent.getContext()).inflate(ITEM_LAYOUT_ID, parent, false);

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.thumbnailNetworkImageView = (NetworkImageView) v
					.findViewById(R.id.NetworkImageView_thumbnail);
			viewHolder.thumbnailNetworkImageView.setDefaultImageResId(R.drawable.file_icon_generic);
			viewHolder.itemNameTextView = (TextView) v.findViewById(R.id.TextView_itemName);
			viewHolder.numItemsTextView = (TextView) v.findViewById(R.id.TextView_numItems);
			// Folder cells always show the item-count line, so it is made visible once when the
			// cell is created.
			viewHolder.numItemsTextView.setVisibility(View.VISIBLE);

			v.setTag(viewHolder);

			return v;
		}

		@Override
		public void bindView(View view, int position) {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			final LibraryFolder folder = getItem(position);
			// Set on every bind because cells are reused; the listener captures the folder bound
			// now, so a reused cell reports its current folder.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LibraryFoldersFragment.FolderClickEvent event = new LibraryFoldersFragment.FolderClickEvent(
							folder.getIdString());
					EventBus.post(event);
				}
			});

			initThumbnail(viewHolder.thumbnailNetworkImageView, folder);

			String name = folder.getName();
			viewHolder.itemNameTextView.setText(name);
			viewHolder.itemNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.folder,
					0, 0, 0);

			int itemCount = folder.getLibraryItemsCount();
			// itemCount is passed twice, first to pick the plural form and then as the format
			// argument, so 1 and 5 each get their own wording.
			String numItemsMsg = Edmodo.getQuantityString(R.plurals.x_items, itemCount, itemCount);
			viewHolder.numItemsTextView.setText(numItemsMsg);
		}

		/**
		 * Chooses among three thumbnails: the most recent item's remote image, an icon for its
		 * type and file type, or nothing when no most recent item is set.
		 */
		private void initThumbnail(NetworkImageView networkImageView, LibraryFolder folder) {
			LibraryItem mostRecentItem = folder.getMostRecentItem();

			if (mostRecentItem != null) {
				String mostRecentItemThumbUrl = mostRecentItem.getEdmodoItemThumbUrl();

				if (!StringUtil.isEmpty(mostRecentItemThumbUrl)) {
					String fixedUrl = UrlUtil.fix(mostRecentItemThumbUrl);
					// Resets the fallback, since a reused cell may still hold a type icon from an
					// earlier folder.
					networkImageView.setDefaultImageResId(R.drawable.file_icon_generic);
					networkImageView.setImageUrl(fixedUrl, VolleyManager.getImageLoader());
				} else {
					EdmodoItemType type = mostRecentItem.getType();
					String fileType = mostRecentItem.getFileType();
					int thumbnailResId = EdmodoFileUtil.getItemIconResId(type, fileType);
					networkImageView.setDefaultImageResId(thumbnailResId);
					// Clearing the URL keeps an image request left from an earlier binding from
					// replacing the local icon set next.
					networkImageView.setImageUrl(null, VolleyManager.getImageLoader());
					networkImageView.setImageResource(thumbnailResId);
				}
			} else {
				// Drops the default, any pending request and the bitmap so a reused cell shows no
				// stale thumbnail.
				networkImageView.setDefaultImageResId(0);
				networkImageView.setImageUrl(null, VolleyManager.getImageLoader());
				networkImageView.setImageBitmap(null);
			}
		}
	}
}
