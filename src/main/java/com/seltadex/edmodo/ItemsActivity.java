/*
 * Shows one list of spotlight items, choosing the table, filter and row layout from an integer
 * type passed in the launching intent, and binds provider rows to cell views through an inner
 * cursor adapter. onResume queries the table for the type and leaves out rows whose _last_action
 * is 2; type 3 instead gathers post ids from the spotlights table into an IN clause over temporary
 * posts. Long presses open confirmation dialogs whose bundles carry the item kind and id, and
 * confirming asks the manager to delete a spotlight or grade. onServiceResponse requeries the
 * shared mCursor and finishes the screen once it is empty. Connection verdicts go out through
 * updateConnectionRequest and come back through onServiceResponse, which updates or inserts the
 * user, deletes the request and reports the result.
 */
package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.NewConnectionUser;
import com.seltadex.edmodo.datastructures.ProfileConnectionRequest;
import com.seltadex.edmodo.datastructures.Spotlight.EventSpotlightItem;
import com.seltadex.edmodo.datastructures.Spotlight.GradeSpotlightItem;
import com.seltadex.edmodo.datastructures.Spotlight.PostBasedSpotlightItem;
import com.seltadex.edmodo.datastructures.Spotlight.SpotlightItemBase;
import com.seltadex.edmodo.datastructures.TurnedInItem;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.post.AssignmentPost;
import com.seltadex.edmodo.grades.GradeAssignmentActivity;
import com.seltadex.edmodo.request.ImageRequest;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.HashMap;
import java.util.HashSet;

public class ItemsActivity extends PostListViewActivity implements OnItemLongClickListener,
		ConnectionRequestHandler, OnItemClickListener {

	/**
	 * Intent extra key for the display type; onCreate falls back to 9, which matches no case in
	 * onResume's switch, so no query runs and the adapter wraps whatever mCursor already holds.
	 */
	public static final String EXTRA_SPOTLIGHT_TYPE = "type";
	/**
	 * Boolean extra in the result intent that tells the caller whether to reload; only
	 * setResultToRefresh writes it.
	 */
	public static final String EXTRA_TO_REFRESH = "to_refresh";
	public static final int ACTIVITY_REQUEST_CODE = 0;
	/**
	 * Dialog id for the message shown after an accepted connection request; its bundle carries the
	 * display name under EXTRA_CONNECTION_NAME.
	 */
	private static final int UPDATE_CONNECTION_REQUEST_SUCCESS = 401;
	/**
	 * Dialog id for confirming that a grade is hidden; its bundle uses the keys grade_type and
	 * assignment_id.
	 */
	private static final int CONFIRM_HIDE_GRADE_DIALOG_ID = 402;
	private static final String EXTRA_CONNECTION_NAME = "connection_name";
	/**
	 * Dialog id for confirming that a spotlight item or new connection is hidden; its bundle uses
	 * the keys spotlitght_type and postId.
	 */
	private static final int CONFIRM_HIDE_DIALOG_ID = 400;
	/**
	 * Result code passed to setResult on every call; the refresh decision travels in the extra,
	 * not in this code.
	 */
	public static final int ACTIVITY_RESULT_TO_REFRESH = 0;

	/**
	 * Set once in onCreate; it selects the query in onResume, the layout in newView, the binding
	 * in bindView and the action in onItemClick.
	 */
	private int mSpotlightType;
	private ItemListCursorAdapter mItemsCursorAdapter;
	/**
	 * Requeries mCursor when the users table changes; registered in onCreate and unregistered in
	 * onPause.
	 */
	private UsersObserver mUsersObserver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_activity);
		super.initViews(false);

		// Without the extra the type is 9, which none of the switches below handle.
		mSpotlightType = getIntent().getIntExtra(EXTRA_SPOTLIGHT_TYPE, 9);

		TextView titleView = (TextView) findViewById(R.id.spotlight_name);
		titleView.setText(Spotlight.titleForType(mSpotlightType, getResources()));
		// A result is stored up front, so the caller sees to_refresh false if the screen closes
		// before anything is hidden or changed.
		setResultToRefresh(false);

		/**
		 *  register users observer so the list is refreshed when users change
		 */
		mUsersObserver = new UsersObserver(new Handler());
		// Passing true also reports changes to URIs below the users URI. Registration happens only
		// here while onPause unregisters, so after the first pause user changes no longer trigger
		// a requery.
		getContentResolver().registerContentObserver(DataProvider.Users.CONTENT_URI, true, mUsersObserver);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {

		// Hands the type back as an Integer so it can be carried across a configuration change.
		return Integer.valueOf(mSpotlightType);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Type 3 builds its own adapter in setComingDue, so none of the ItemListCursorAdapter
		// setup below runs for it.
		if (mSpotlightType == 3) { // coming due is a special case

			setComingDue();

		} else {
			switch (mSpotlightType) {

			case 1:
			case 4:
				// Types 1 and 4 read the spotlights table filtered to this type, oldest _id first.
				mCursor = managedQuery(
						DataProvider.Spotlights.CONTENT_URI,
						DatabaseUtil.Projections.SPOTLIGHT_PROJECTION, "type="
								+ mSpotlightType + " AND _last_action<>2", null,
						"_id ASC");
				break;

			case 5: // events
				mCursor = managedQuery(
						DataProvider.SpotlightEvents.CONTENT_URI,
						DatabaseUtil.Projections.EVENT_PROJECTION,
						"_last_action<>2",
						null, "_id ASC");

				break;
			case 0:
				// Same filter as types 1 and 4, but sorted by _id descending, so the highest id is
				// listed first.
				mCursor = managedQuery(
						DataProvider.Spotlights.CONTENT_URI,
						DatabaseUtil.Projections.SPOTLIGHT_PROJECTION, "type="
								+ mSpotlightType + " AND _last_action<>2", null,
						"_id DESC");
				break;

			case 2: // turned in assignments
				mCursor = managedQuery(
						DataProvider.TurnedInAssignments.CONTENT_URI,
						DatabaseUtil.Projections.TURNED_IN_PROJECTION,
						"_last_action<>2", null,
						"_id ASC");
				// Alongside the query, the manager is asked to get avatars for the assignments.
				mEdmodoManager.getAvatarsForAssignments();
				break;

			case 7: // connection requests
				mCursor = managedQuery(
						DataProvider.ConnectionRequests.CONTENT_URI,
						DatabaseUtil.Projections.CONNECTION_REQUEST,
						"_last_action<>2", null,
						"user_name COLLATE LOCALIZED ASC");
				break;

			case 8: // new connections
				mCursor = managedQuery(
						DataProvider.NewConnections.CONTENT_URI,
						DatabaseUtil.Projections.NEW_CONNECTION_PROJECTION,
						"_last_action<>2", null,
						"given_name COLLATE LOCALIZED ASC");
				break;
			case 6: // grades
				Session.getInstance().deleteTurninAssignment(this);
				mCursor = managedQuery(
						DataProvider.Grades.CONTENT_URI,
						DatabaseUtil.Projections.GRADE_PROJECTION,
						"_last_action<>2",
						null, "_id ASC");
				break;
			default:
				break;
			}

			// A new adapter is built on every resume around whichever cursor the switch left in
			// mCursor. The third CursorAdapter argument is false, so the list changes only through
			// explicit requery calls such as those in UsersObserver and onServiceResponse.
			mItemsCursorAdapter = new ItemListCursorAdapter(this, mCursor);
			mTableView.setAdapter(mItemsCursorAdapter);
			mTableView.setOnItemLongClickListener(this);
			mTableView.setOnItemClickListener(this);
		}
	}

	/**
	 * Collects the post_id of every coming-due spotlight into a SQL list such as "(12,15,20)" and
	 * shows the matching posts. The loop runs only when the spotlight cursor has rows, so an empty
	 * spotlight cursor leads to an empty list.
	 */
	private void setComingDue() {
		// grab the post_id values from the spotlight table
		Cursor spotlightCursor = managedQuery(
				DataProvider.Spotlights.CONTENT_URI,
				DatabaseUtil.Projections.SPOTLIGHT_PROJECTION,
				"type=" + mSpotlightType + " AND _last_action<>2", null,
				"_id ASC");
		// On an empty cursor this returns false, but the loop condition below also fails, so no
		// column is read.
		spotlightCursor.moveToFirst();
		StringBuilder postIdsList = new StringBuilder();
		postIdsList.append("(");
		int postId;
		// add each post id to the list
		for (int i = 0; spotlightCursor.getCount() > 0; i++) {
			postId = spotlightCursor
					.getInt(spotlightCursor
							.getColumnIndex("post_id"));
			postIdsList.append(postId);
			// A comma follows each id except the last: with two rows holding 7 and 9, i is 0 then
			// 1 and the text becomes "(7,9". The loop condition never changes, so only the
			// moveToNext break ends it.
			if ((i + 1) < spotlightCursor.getCount()) {
				postIdsList.append(",");
			}
			// if nothing more, break
			if (!spotlightCursor.moveToNext()) {
				break;
			}
		}
		postIdsList.append(")");
		
		// query the matching posts
		mCursor = managedQuery(DataProvider.TempPostsSpotlights.CONTENT_URI,
				DatabaseUtil.Projections.POSTS_PROJECTION,
				"_id IN " + postIdsList.toString(), null, null);

		// This path uses the base class adapter and sets no item click listener here, so
		// onItemClick is not wired by this method.
		mTableAdapter = new PostCursorListAdapter(this, true, true);
		mTableView.setAdapter(mTableAdapter);
		mTableView.setOnItemLongClickListener(this);
	}

	@Override
	public void onPause() {
		// Unregistered before the base class pauses.
		getContentResolver().unregisterContentObserver(mUsersObserver);
		super.onPause();
	}
	
	/**
	 *  Asks to hide the long-pressed item; the kind of item is taken from the row's tag.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		 // The child at the adapter position is checked first and the clicked view second.
		 // getChildAt counts only visible children, so the position is offset by the first
		 // visible position.
		 Object tag = null;
		 View newView = parent.getChildAt(position - parent.getFirstVisiblePosition());
		 
		 if (newView != null) {
			 tag = newView.getTag();
		 }
		 if (tag == null && view != null) {
			 
			 tag = view.getTag();
		    
		 }
		LogUtil.logDebug(getClass(), tag.getClass().getName());
		// Cell kinds are matched by exact class, so a tag of any other class returns false and the
		// press is not consumed.
		if (tag != null
				&& tag.getClass() == SpotlightItemCell.class) {
			SpotlightItemCell postCell = (SpotlightItemCell) tag;
			SpotlightItemBase item = postCell.getSpotlightItem();
			if (item != null) {
				// The hideable kind comes from the item itself, not from mSpotlightType.
				final int itemType = item.getType();
				
				// only these spotlight types can be hidden
				if (itemType == 1
						|| itemType == 4
						|| itemType == 0
						|| itemType == 5) {
					final int postId = item.getId();

					Bundle b = new Bundle();
					// These key spellings are read back by the positive button of
					// CONFIRM_HIDE_DIALOG_ID and must match there.
					b.putInt("spotlitght_type", itemType);
					b.putInt("postId", postId);
					
					showDialog(CONFIRM_HIDE_DIALOG_ID, b);
					// Returning true consumes the long press, so no click is delivered for it.
					return true;
				}
			}
		} else if (tag != null
				&& tag.getClass() == NewConnectionCell.class) {

			NewConnectionCell cell = (NewConnectionCell) tag;
			LogUtil.logDebug(getClass(), "NewConnectionCell long click");
			// A new connection is hidden as spotlight type 8, with the user id stored in the
			// postId slot. This branch falls through to return false after showing the dialog.
			final int type = 8;
			final int userId = cell.getId();
			
			Bundle b = new Bundle();
			b.putInt("spotlitght_type", type);
			b.putInt("postId", userId);
			
			showDialog(CONFIRM_HIDE_DIALOG_ID, b);

		} else if (tag != null
				&& tag.getClass() == GradeSpotlightCell.class) {
			GradeSpotlightCell cell = (GradeSpotlightCell) tag;
			GradeSpotlightItem grade = cell.getItem();
			
			Bundle b = new Bundle();
			
			// Kind codes are 0 for assignment, 1 for standalone and 2 otherwise, each paired with
			// its own id; for a standalone grade with id 31 the bundle holds grade_type 1 and
			// assignment_id 31.
			if (grade.isAssignment()) {
				b.putInt("grade_type", 0);
				b.putInt("assignment_id", grade.getAssignmentId());
			} else if (grade.isStandalone()) {
				b.putInt("grade_type", 1);
				b.putInt("assignment_id", grade.getStandaloneId());
			} else { // is quiz
				b.putInt("grade_type", 2);
				b.putInt("assignment_id", grade.getQuizId());
			}
			showDialog(CONFIRM_HIDE_GRADE_DIALOG_ID, b);
			return true;
		}
		return false;
	}

	/**
	 * Handles clicks for the display types that can be opened.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // Same tag lookup as in onItemLongClick: the child at the offset position first, then the
		 // clicked view.
		 Object tag = null;
		 View newView = parent.getChildAt(position - parent.getFirstVisiblePosition());
		 
		 if (newView != null) {
			 tag = newView.getTag();
		 }
		 if (tag == null && view != null) {
			 
			 tag = view.getTag();
		 }
		    
		// The action follows the screen's type rather than the tag's class; types not listed do
		// nothing.
		switch (mSpotlightType) {
		
		case 0: {
						
			SpotlightItemCell postCell = (SpotlightItemCell) tag;
			// A click on a type 0 row is handed to the cell's replyToPost.
			postCell.replyToPost();
			
		}
			break;

		case 2: {
			
			if (tag != null
					&& tag.getClass() == SpotlightItemCell.class) {
				SpotlightItemCell postCell = (SpotlightItemCell) tag;
				TurnedInItem item = (TurnedInItem) postCell
						.getSpotlightItem();
				final int postId = item.getPostId();
				final int userId = item.getUserId();
				// The grading screen needs the assignment id, so it is looked up from the post id;
				// the row's text becomes the assignment name.
				final int assignmentId = getAssignmentId(postId);
				startGradingActivity(assignmentId, userId, postCell
						.getSpotlightItem().getText());
			}
		}
			break;
			
            case 6: {
			LogUtil.logDebug(getClass(), tag.getClass().toString());
			if (tag != null
					&& tag.getClass() == GradeSpotlightCell.class) {
				GradeSpotlightCell cell = (GradeSpotlightCell) tag;
				GradeSpotlightItem item = cell.getItem();

				// Only assignment grades open a preview; standalone and quiz grades ignore the
				// click.
				if (item.isAssignment()) {
					// The post is loaded by id from any post table and cast to AssignmentPost, and
					// the preview gets the current user, its assignment id and the post id.
					final AssignmentPost assignment = (AssignmentPost) DatabaseUtil.getPostFromAllTables(item.getPostId(), this);
					showPreviewSubmissionActivity(Session.getInstance().getCurrentUserId(this), assignment.getAssignmentId(), item.getPostId());
				}
			}
		}
			break;
		}

	}

	
	/** Gets assignment id to use for grading
	 * @param postId
	 * @return assignment id
	 */
	private int getAssignmentId(int postId) {
		Cursor cursor = null;

		try {
			// A plain query rather than managedQuery, so the finally block must close the cursor.
			cursor = getContentResolver()
					.query(DataProvider.Assignments.CONTENT_URI,
							DatabaseUtil.Projections.ASSIGNMENT_PROJECTION,
							"post_id = " + postId, null, null);

			cursor.moveToFirst();

			// Takes _id from the first matching row; the finally block closes the cursor even if
			// this read throws.
			return cursor.getInt(cursor.getColumnIndex("_id"));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Keeps the visible list in step with the users table. The Handler is created in onCreate, so
	 * onChange is posted to that thread.
	 */
	private class UsersObserver extends ContentObserver {

		public UsersObserver(Handler handler) {
			super(handler);
		}
		
		@Override
		public void onChange(boolean selfChange) {
			if (mCursor != null) {
				mCursor.requery();
			}
			super.onChange(selfChange);
		}
	}

	/**
	 * Opens the grading screen with request code 321, passing the assignment id, the student's
	 * user id and the title as extras.
	 */
	private void startGradingActivity(int assignmentId, int userId, String title) {
		Intent intent = new Intent();
		intent.setClass(this, GradeAssignmentActivity.class);
		intent.putExtra("assignment_id",
				assignmentId);
		intent.putExtra("user_id", userId);
		intent.putExtra("assignment_name", title);

		startActivityForResult(intent, 321);

	}

	/**
	 * Replaces the stored result each time, so the last call decides what the caller receives.
	 */
	private void setResultToRefresh(boolean value) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_TO_REFRESH, value);

		setResult(ACTIVITY_RESULT_TO_REFRESH, intent);
	}

	/**
	 * Android caches a dialog per id and calls this only on first show, so every button and cancel
	 * path calls removeDialog; the next showDialog then rebuilds the dialog and captures the new
	 * bundle instead of the old one.
	 */
	@Override
	protected Dialog onCreateDialog(final int id, final Bundle bundle) {
		Dialog dialog = null;
		switch (id) {
		
		
		case CONFIRM_HIDE_DIALOG_ID:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getText(R.string.hide_item_message));

			builder.setCancelable(true);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					removeDialog(CONFIRM_HIDE_DIALOG_ID);
				}
			});
			builder.setPositiveButton(R.string.hide,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// The flag is set before the delete is requested, so the caller is
							// told to refresh whatever the service later reports.
							setResultToRefresh(true);
							removeDialog(CONFIRM_HIDE_DIALOG_ID);
							final int type = bundle.getInt("spotlitght_type");
							final int postId = bundle.getInt("postId");
							notifyDeleteSpotlight(type, postId);
						}
					});

			builder.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(CONFIRM_HIDE_DIALOG_ID);

						}
					});
			AlertDialog alert = builder.create();
			dialog = alert;
			break;
		case UPDATE_CONNECTION_REQUEST_SUCCESS:
			builder = new AlertDialog.Builder(this);

			String userName = "";

			// With no bundle the name is empty and the message is formatted with an empty string.
			if (bundle != null) {
				userName = bundle.getString(EXTRA_CONNECTION_NAME);
			}

			String diaogMessage = String
					.format(getString(R.string.connection_request_success),
							userName);

			builder.setMessage(diaogMessage);
			builder.setCancelable(true);
			builder.setIcon(R.drawable.icon);

			builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(UPDATE_CONNECTION_REQUEST_SUCCESS);

							// After OK the screen closes only when no pending requests remain;
							// otherwise it stays for the next one.
							if (!moreConnectionRequestsAvilable()) {
								ItemsActivity.this.finish();
							}
						}
					});

			alert = builder.create();
			dialog = alert;
			break;
			
		case CONFIRM_HIDE_GRADE_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setMessage(getText(R.string.hide_item_message));

			builder.setCancelable(true);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					removeDialog(CONFIRM_HIDE_GRADE_DIALOG_ID);
				}
			});
			builder.setPositiveButton(R.string.hide,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							setResultToRefresh(true);
							removeDialog(CONFIRM_HIDE_GRADE_DIALOG_ID);
							// The grade kind and id come from the long-press bundle;
							// notifyDeleteGrade takes the id first and the kind second.
							final int type = bundle.getInt("grade_type");
							
							final int assignmentId = bundle.getInt("assignment_id");
							notifyDeleteGrade(assignmentId, type);
						}
					});

			builder.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(CONFIRM_HIDE_GRADE_DIALOG_ID);

						}
					});
			alert = builder.create();
			dialog = alert;
			break;

		default:
			// Ids not handled here go to the base class.
			dialog = super.onCreateDialog(id, bundle);
			break;
		}

		return dialog;
	}

	/**
	 * Uses the same filter as the connection request list, so a count above zero means rows are
	 * still listed.
	 */
	private boolean moreConnectionRequestsAvilable() {
		Cursor c = managedQuery(
				DataProvider.ConnectionRequests.CONTENT_URI,
				DatabaseUtil.Projections.CONNECTION_REQUEST,
				"_last_action<>2", null,
				"user_name COLLATE LOCALIZED ASC");

		return (c.getCount() > 0);
	}

	@Override
	public void onServiceResponse(boolean isSuccess, String action,
			Bundle extraValues) {
		// valueOf throws IllegalArgumentException for a string that names no ServiceAction
		// constant.
		ServiceHelper.ServiceAction actionType = ServiceHelper.ServiceAction.valueOf(action);

		switch (actionType) {

		case ACTION_DELETE_SPOTLIGHT:
		case ACTION_DELETE_GRADE:
			if (isSuccess) {
				// For type 3, mCursor holds the temporary posts query from setComingDue, so that
				// query is the one rerun and counted.
				mCursor.requery();
				
				if (mCursor.getCount() == 0) {
					this.finish();
				}
			} else {
				super.showAlertMessage(
						getString(R.string.error_delete_spotlight_message),
						getString(R.string.error_delete_spotlight_title));
			}
			break;

		case ACTION_PUT_CONNECTION_REQUEST:

			// Hides the indicator shown by updateConnectionRequest on both success and failure.
			super.hideWaitIndicator();

			if (isSuccess) {
				final int userId = extraValues.getInt("user_id");
				final String verdict = extraValues.getString("verdict");
				handleUpdateConnectionResponse(userId, verdict);
				setResultToRefresh(true);
			} else {
				super.showAlertMessage(
						getString(R.string.put_connection_requset_error_message),
						getString(R.string.put_connection_requset_error_title));
			}
			break;

		default:
			break;
		}

		// The base class also receives every response after the handling above.
		super.onServiceResponse(isSuccess, action, extraValues);
	}
	
	/**
	 * Binds rows for the current type and caches avatars per user id: mImages holds decoded
	 * bitmaps and mRequestedImages holds ids already sent for download. Both live only as long as
	 * this adapter, which onResume rebuilds.
	 */
	public class ItemListCursorAdapter extends CursorAdapter {

		private PostDelegate mDelegate;
		private LayoutInflater mInflator;

		private HashMap<Integer, Bitmap> mImages;
		private HashSet<Integer> mRequestedImages;

		public ItemListCursorAdapter(Context context, Cursor c) {
			// autoRequery is false, so the adapter does not requery on its own.
			super(context, c, false);
			mImages = new HashMap<Integer, Bitmap>();
			mRequestedImages = new HashSet<Integer>();
			// The context must implement PostDelegate, otherwise this cast throws
			// ClassCastException.
			mDelegate = (PostDelegate) context;
			mInflator = LayoutInflater.from(context);
		}

		/**
		 * The row layout and cell kind depend on mSpotlightType; types 0, 1, 2, 4 and 5 all take
		 * the default item_cell layout.
		 */
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View row = null;
			switch (mSpotlightType) {

			case 3:
				row = mInflator.inflate(R.layout.post_cell, null);
				NewConnectionCell connectionCell = new NewConnectionCell(
						row);
				row.setTag(connectionCell);
				break;
			case 6:
				row = mInflator.inflate(
						R.layout.grade_for_assignment_list_cell, null);
				GradeSpotlightCell gradeCell = new GradeSpotlightCell(
						row, ItemsActivity.this);
				row.setTag(gradeCell);
				break;
			case 7:
				row = mInflator.inflate(
						R.layout.connection_request_cell, null);
				ConnectionRequestCell connectionRequestCell = new ConnectionRequestCell(
						row, ItemsActivity.this);
				row.setTag(connectionRequestCell);
				break;
			case 8:
				row = mInflator.inflate(R.layout.new_connection_cell,
						null);
				NewConnectionCell newConnectionCell = new NewConnectionCell(
						row);
				row.setTag(newConnectionCell);
				break;
			default:
				row = mInflator.inflate(R.layout.item_cell, null);
				SpotlightItemCell spotlightCell = new SpotlightItemCell(
						row, ItemsActivity.this);
				row.setTag(spotlightCell);
				break;
			}

			return row;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			if (mSpotlightType == 7) {
				ConnectionRequestCell requestCell = (ConnectionRequestCell) view
						.getTag();
				ProfileConnectionRequest request = new ProfileConnectionRequest(
						cursor);
				// add returns false for an id already present, so a download starts only when no
				// bitmap is cached and none was requested. With two rows for user 5, the first
				// bind starts the download and the second finds 5 in the set.
				if (!mImages.containsKey(request.getUserId())
						&& mRequestedImages.add(request.getUserId())) {
					new DownloadImageTask(request.getImagePath(),
							request.getUserId(), ItemsActivity.this).execute((Void) null);
				}

				// The cell gets the shared map; a finished download calls notifyDataSetChanged,
				// which binds the row again.
				requestCell.setConnectionRequest(request, mImages);
			} else if (mSpotlightType == 8) {
				NewConnectionCell cell = (NewConnectionCell) view.getTag();
				NewConnectionUser user = new NewConnectionUser(
						cursor);
				if (!mImages.containsKey(user.getId())
						&& mRequestedImages.add(user.getId())) {
					new DownloadImageTask(user.getProfileImageUrl(),
							user.getId(), ItemsActivity.this).execute((Void) null);
				}
				cell.setUser(user, mImages);
			} else {

				switch (mSpotlightType) {

				case 0: // these types share the same data/setup
				case 1:
				case 4: {
					// For these types each bind creates a new SpotlightItemCell and replaces the
					// tag set in newView.
					SpotlightItemCell cell = new SpotlightItemCell(view, ItemsActivity.this);

					final int postId = cursor.getInt(cursor.getColumnIndex("post_id"));
					
					cell.setItem(new PostBasedSpotlightItem(postId,
							mSpotlightType, context), mDelegate,
							getResources());

					view.setTag(cell);

				}
					break;

				case 2: {

					SpotlightItemCell cell = new SpotlightItemCell(view, ItemsActivity.this);

					final int userId = cursor
							.getInt(cursor
									.getColumnIndex("user_id"));

					final int turnedInPostId = cursor
							.getInt(cursor
									.getColumnIndex("post_id"));

					cell.setItem(new TurnedInItem(userId, turnedInPostId, context),
							mDelegate, getResources());

					view.setTag(cell);
				}
					break;

				case 5: {
					SpotlightItemCell cell = new SpotlightItemCell(view, ItemsActivity.this);
					cell.setItem(new EventSpotlightItem(cursor, context),
							mDelegate, getResources());

					view.setTag(cell);
				}
					break;

				case 7: {

					final int postId = cursor
							.getInt(cursor
									.getColumnIndex("post_id"));
					
					ItemsActivity.this.mCursor = managedQuery(
							DataProvider.Posts.CONTENT_URI,
							DatabaseUtil.Projections.POSTS_PROJECTION,
							"_id = " + postId, null,
							null);
				}
					break;
				case 6: {
					GradeSpotlightCell gradeCell = new GradeSpotlightCell(
							view, ItemsActivity.this);
					gradeCell.setItem(new GradeSpotlightItem(cursor, context));
					view.setTag(gradeCell);
				}
					break;
				default:
					break;
				}

				// Forces a redraw after the rebound cell changes the row's views.
				view.invalidate();
			}
		}

		/**
		 * Fetches one user's avatar and stores it under that user id once decoded.
		 */
		private class DownloadImageTask extends ImageRequest {

			private int mUserId;

			public DownloadImageTask(String url, int userId, Context context) {
				super(context, url, null);
				this.mUserId = userId;
			}

			@Override
			public void requestComplete(byte[] responseData) throws Exception {
				// A failed call stores no bitmap but leaves the id in mRequestedImages, so that
				// user is not requested again by this adapter.
				if (isCallSuccess()) {
					Bitmap bmp = BitmapFactory.decodeByteArray(responseData, 0,
							responseData.length);
					mImages.put(mUserId, bmp);

					mItemsCursorAdapter.notifyDataSetChanged();
				}
			}
		}

	}
	/**
	 * The manager takes the id first and the type second, the reverse of this method's parameters.
	 */
	private void notifyDeleteSpotlight(int type, int postId) {
		mEdmodoManager.deleteSpotlight(postId, type);

	}
	
	private void notifyDeleteGrade(int assignmentId, int type) {
		
		LogUtil.logDebug(getClass(), String.format("Deleting grade assignment = %d type = %d", assignmentId, type));
		mEdmodoManager.deleteGrade(assignmentId, type);

	}

	private void handleUpdateConnectionResponse(int userId, String verdict) {

		StringBuilder connectionName = new StringBuilder();

		// Any verdict other than "a" deletes the request and closes the screen.
		if (verdict.equals("a")) {

			// check the user is in local DB
			User user = DatabaseUtil.getUser(userId, this);
			
			if (user != null) {

				// The name reads given name, surname, two spaces, then the display name in
				// parentheses: Ann, Lee and alee give "Ann Lee  (alee) ".
				connectionName.append(user.getGivenName());
				connectionName.append(" ");
				connectionName.append(user.getSurname());
				connectionName.append(" ");
				connectionName.append(" (");
				connectionName.append(user.getDisplayName());
				connectionName.append(") ");

				ContentValues values = new ContentValues();
				// A user already stored locally only has is_connection set to true.
				values.put("is_connection", TypeUtil
						.convertToSqlBoolean(true));
				getContentResolver().update(DataProvider.Users.CONTENT_URI, values,
						"_id = " + userId, null);

			} else {
				// copy data from connection request to users table
				Cursor c = managedQuery(
						DataProvider.ConnectionRequests.CONTENT_URI,
						DatabaseUtil.Projections.COPY_CONNECIOTN_REQUST,
						"_id = " + userId, null,
						"user_name COLLATE LOCALIZED ASC");

				// With no request row only a warning is logged; the name stays empty and the
				// success dialog still shows.
				if (c.getCount() > 0) {
					c.moveToFirst();
					ContentValues values = new ContentValues();

					int id = c
							.getInt(c
									.getColumnIndex("_id"));
					values.put("_id", id);
					values.put("context", c.getInt(c
							.getColumnIndex("context")));
					values.put("email", c.getString(c
							.getColumnIndex("email")));
					String formalName = c
							.getString(c
									.getColumnIndex("formal_name"));
					values.put("formal_name", formalName);
					String givenName = c
							.getString(c
									.getColumnIndex("given_name"));
					values.put("given_name", givenName);
					String surName = c
							.getString(c
									.getColumnIndex("surname"));
					values.put("surname", surName);
					values.put("image_url", c.getString(c
							.getColumnIndex("image_url")));
					values.put("is_connection", TypeUtil
							.convertToSqlBoolean(true));
					values.put("image_url", c
							.getString(c
									.getColumnIndex("image_url")));
					values.put("title", c.getString(c
							.getColumnIndex("title")));
					values.put("is_recipient", TypeUtil
							.convertToSqlBoolean(true));

					connectionName.append(givenName);
					connectionName.append(" ");
					connectionName.append(surName);
					connectionName.append(" ");
					connectionName.append(" (");
					connectionName.append(formalName);
					connectionName.append(") ");

					// The copied row is inserted as a connection and recipient, and updateUser
					// then asks the manager for the user's details.
					getContentResolver().insert(DataProvider.Users.CONTENT_URI, values);
					
					// try to update user details
					updateUser(id);

				} else {
					LogUtil.logWarning(getClass(), "No connection request record after resposne");
				}
			}

			// now delete connection request record.
			
			getContentResolver().delete(
					DataProvider.ConnectionRequests.CONTENT_URI,
					"_id =  " + userId, null);

			// The list is requeried before the dialog, whose OK button then decides whether to
			// finish.
			mCursor.requery();
			Bundle b = new Bundle();

			b.putString(EXTRA_CONNECTION_NAME, connectionName.toString());

			super.showDialog(UPDATE_CONNECTION_REQUEST_SUCCESS, b);

		} else { // not accepted: delete connection request record

			// The rejected request is deleted and the screen finishes whether or not rows remain.
			getContentResolver().delete(
					DataProvider.ConnectionRequests.CONTENT_URI,
					"_id =  " + userId, null);

			mCursor.requery();

			// The flag is set here only when no requests remain, but onServiceResponse sets it
			// true right after this method returns.
			if (mCursor.getCount() == 0) {
				this.setResultToRefresh(true);
			}

			this.finish();
		}
	}

	private void updateUser(int id) {
		mEdmodoManager.getUser(id);
		
	}

	/**
	 * Sends the verdict through the manager and shows a wait indicator; the reply arrives as
	 * ACTION_PUT_CONNECTION_REQUEST in onServiceResponse, which hides it.
	 */
	@Override
	public void updateConnectionRequest(int userId, String verdict) {
		LogUtil.logDebug(getClass(), String.format("Calling a connection request callback for user %d verdict is %s", userId, verdict));
		mEdmodoManager.updateConnection(userId, verdict);
		super.showWaitIndicator();
	}

}
