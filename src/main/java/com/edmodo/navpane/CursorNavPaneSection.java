package com.edmodo.navpane;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.edmodo.service.EdmodoServiceManager;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * CursorNavPaneSection is a base implementation of a NavPaneSection based on a
 * Cursor from a ContentProvider. Handling of Loader events allows subclasses to
 * create the list of NavPaneItems, and informs the main NavPane that the data
 * set has changed.
 */
public abstract class CursorNavPaneSection implements NavPaneSection,
		LoaderManager.LoaderCallbacks<Cursor> {

	private OnDataSetChangeListener mListener;
	private ArrayList<NavPaneItem> mChildren = new ArrayList<NavPaneItem>();
	private NavPaneItem mHeader;

	private Fragment mFragment;
	private Context mContext;

	private int mLoaderId;
	private Uri mUri;
	private String[] mProjection;
	private String mSelection;
	private String[] mSelectionArgs;
	private String mSortOrder;
	
	/**
	 * Construct a CursorNavPaneSection object using the provided Fragment and
	 * Uri.
	 * 
	 * @param fragment
	 *            The Fragment associated with this NavPane, whose Activity will
	 *            be used as the Context and request the start of new Loaders.
	 * @param loaderId
	 *            The unique Loader ID of this section's children.
	 * @param headerTextResourceId
	 *            The resource ID for the display name of this section.
	 * @param iconResourceId
	 *            The resource ID for the default icon for this section.
	 * @param iconSelectedResourceId
	 *            The resource ID for the selected icon for this section.
	 * @param uri
	 *            The content provider URI used for this Cursor.
	 * @param projection
	 *            A String array of columns to return. Passing null will return
	 *            all columns, which is discouraged to prevent reading data from
	 *            storage that isn't going to be used.
	 * @param selection
	 *            A filter for which rows to return, formatted as an SQL WHERE
	 *            clause (excluding the WHERE itself). Passing null will return
	 *            all rows for the given URI.
	 * @param selectionArgs
	 *            You may include ?s in selection, which will be replaced by the
	 *            values from selectionArgs, in order that they appear in the
	 *            selection. The values will be bound as Strings.
	 * @param sortOrder
	 *            How to order the rows, formatted as an SQL ORDER BY clause
	 *            (excluding the ORDER BY itself). Passing null will use the
	 *            default sort order, which may be unordered.
	 */
	public CursorNavPaneSection(Fragment fragment, int loaderId,
			int headerTextResourceId, int iconResourceId, int iconSelectedResourceId,
			Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {

		mFragment = fragment;
		// Captured once here; getContext keeps returning this Activity even if the Fragment is
		// later reattached to another one.
		mContext = fragment.getActivity();

		mHeader = new SimpleNavPaneItem(true, headerTextResourceId, iconResourceId, iconSelectedResourceId);
		mHeader.setSelectable(false);

		mLoaderId = loaderId;

		// Add a fake item to indicate loading.
		NavPaneItem loadingItem = new SimpleNavPaneItem(false, R.string.loading);
		// Until the first load finishes the section shows one child, so getChildrenCount is 1, not
		// 0, before data arrives.
		mChildren.add(loadingItem);

		mUri = uri;
		mProjection = projection;
		mSelection = selection;
		mSelectionArgs = selectionArgs;
		mSortOrder = sortOrder;
	}
	
	@Override
	public NavPaneItem getHeader() {
		return mHeader;
	}

	@Override
	public int getChildrenCount() {
		return mChildren.size();
	}

	@Override
	public NavPaneItem getChild(int position) {
		// Throws IndexOutOfBoundsException when position is outside 0 to getChildrenCount() - 1.
		return mChildren.get(position);
	}

	@Override
	public void setOnDataSetChangedListener(OnDataSetChangeListener pListener) {
		
		mListener = pListener;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		// Builds the query from the fixed values given to the constructor; the id and bundle are
		// ignored, so one section owns exactly one query.
		return new CursorLoader(mFragment.getActivity(), mUri, mProjection, mSelection, mSelectionArgs, mSortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Replaces the placeholder loading row (or the previous load) wholesale, so the list
		// always mirrors exactly the rows of the latest cursor. An empty cursor leaves the section
		// with no children.
		mChildren.clear();
		// moveToFirst on an empty cursor leaves it after the last row, so the loop body never
		// runs; createItem is always called with the cursor on a valid row.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NavPaneItem item = createItem(cursor);
			mChildren.add(item);
			cursor.moveToNext();
		}

		// The listener is optional; rows load even if none has been set, and the NavPane simply
		// learns of them on a later change.
		if (mListener != null) {
			mListener.onDataSetChanged();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops every item, including any loading placeholder, because items built from the old
		// cursor must not outlive it.
		mChildren.clear();

		if (mListener != null) {
			mListener.onDataSetChanged();
		}
	}

	public Context getContext() {
		return  mContext;
	}

	public void load(EdmodoServiceManager serviceMgr) {
		// initLoader reuses an existing loader with the same ID and redelivers its last cursor, so
		// calling load again does not requery. The loader ID must differ from every other
		// section's.
		LoaderManager loaderMgr = mFragment.getActivity().getSupportLoaderManager();
		loaderMgr.initLoader(mLoaderId, null, this);
		// Runs after the loader is registered so local rows show immediately while the server
		// update is in flight.
		updateFromServer(serviceMgr);
	}

	/**
	 * Request any necessary updates from the server.
	 * 
	 * @param serviceMgr The EdmodoServiceManager instance.
	 */
	protected abstract void updateFromServer(EdmodoServiceManager serviceMgr);
	
	/**
	 * Create a NavPaneItem from the provided Cursor, which has already been positioned
	 * to the correct row.
	 * 
	 * @param cursor The Cursor with data.
	 * @return The NavPaneItem representing the data in the Cursor.
	 */
	protected abstract NavPaneItem createItem(Cursor cursor);
}
