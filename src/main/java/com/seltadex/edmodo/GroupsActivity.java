/*
 * Shows the posts of one group in a list that is backed by a local posts-view table. onCreate
 * clears that table and picks the group, either the one kept across a configuration change or the
 * one named by the id extra. On the first resume, SetGroupsAdapterTask copies the group's post ids
 * from the recipients table into the view in the background. It then builds the cursor and
 * adapter, and asks the server for posts when fewer than twenty are stored. Server replies,
 * results from child activities and changes under the posts URI all rerun populatePostsView off
 * the UI thread. Long-clicking a deletable post opens a dialog that confirms the delete.
 */
package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.StaleDataException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.data.PostsViewHelper;
import com.seltadex.edmodo.datastructures.Group;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.grades.GradesForAssignmentListActivity;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;

public class GroupsActivity extends PostListViewActivity implements AdapterView.OnItemLongClickListener {
	
	
	/**
	 * Intent extra holding the group id; onCreate reads it, and the grades list receives it.
	 */
	public static final String EXTRA_GROUP_ID = "group_id";
	
	/**
	 * Every child activity started here uses this request code, so onActivityResult refreshes
	 * after any of them returns RESULT_OK.
	 */
	private static final int REQUEST_NEW_POST = 0;
	
	private static final int GROUP_PICKER_DIALOG = 300;
	private static final int CONFIRM_DELETE_DIALOG_ID = 400;
	
	/**
	 * With fewer stored posts than this, the server is asked for more; once a refresh sees more
	 * than this, the posts footer is shown.
	 */
	private static final int MIN_NUMBER_OF_POSTS = 20;
	
    // Wait with updating the adapter until this number of posts are downloaded
    private static final int POST_COUNT_DISPLAY_THRESHHOLD = 10;
    


	/**
	 * Id of the post picked by a long click, which the delete dialog's positive button reads
	 * later.
	 */
	private int mDeletePost;
	
	/**
	 * Kept so that onPause can cancel it while it is still running.
	 */
	private SetGroupsAdapterTask mSetAdapterTask;
	private Group mGroup;	
	

	private TextView mGroupName;
	
	/**
	 * Registered in onResume and unregistered in onPause, so refreshes only happen while the
	 * activity is in the foreground.
	 */
	private PostContentObserver mPostOberver = new PostContentObserver( new Handler() );


	// Task to refresh the table
	private OnDataUpdateTask mUpdateTask = new OnDataUpdateTask();
	
	private PostsViewHelper mViewHelper;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.groups_activity);
		
	    DatabaseUtil.clearTempPosts(this, DataProvider.PostsView.CONTENT_URI);
	    
	    // This must run before mGroupName is used by either branch below.
	    initViews();
	    
		// Clear the posts view table
		getContentResolver().delete(DataProvider.PostsView.CONTENT_URI, null, null);
		
	    final Object data = getLastNonConfigurationInstance();
	    if( data != null ){
	        mGroup = (Group)data;
	        mGroupName.setText(" "+mGroup.getName());
	        mGroupName.setTextColor(Color.parseColor(mGroup.getColor()));
	    }else{
			// With no extra, the id is 0; if no group row matches, mGroup stays null and
			// SetGroupsAdapterTask finishes the activity.
			final int groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
			setCurrentGroup( groupId );	        
	    }
	    
	    mTableView.setOnItemLongClickListener(this);
	    mViewHelper = new PostsViewHelper(this);
	    // mViewHelper may already exist here, because setCurrentGroup calls clearList, which
	    // creates it when it is missing.
	    clearList();
	}








	@Override
	public void onResume(){
		super.onResume();
		

		
		// A null cursor means the adapter was never built, so it is built asynchronously; later
		// resumes reuse the cursor and reattach the adapter that onPause detached.
		if( mCursor == null ){
			setGroupAdapter();
		}else{
			if( mCursor.isClosed() ){
				mCursor.requery();	
			}
			// mGroup is non-null here, because mCursor is only assigned after SetGroupsAdapterTask
			// has checked the group.
			mTableAdapter.setRecipient(mGroup.getName());
			mTableView.setAdapter(mTableAdapter);
			setTableLastPosition();
		}
		
	    // Passing true also reports changes under child URIs of the posts URI.
	    getContentResolver().registerContentObserver(DataProvider.Posts.CONTENT_URI, true, mPostOberver);
	}

	
	
	
	@Override
	public Object onRetainNonConfigurationInstance() {
	   return mGroup;
	}
	
	
	@Override
	public void onPause(){
			

		// Detached here and reattached in onResume.
		mTableView.setAdapter(null);
		
		
		if(mSetAdapterTask != null && mSetAdapterTask.getStatus() == AsyncTask.Status.RUNNING){
			mSetAdapterTask.cancel(true);
		}
		
	    getContentResolver().unregisterContentObserver(mPostOberver);
		super.onPause();
	}





	@Override
	public void initViews() {
		mGroupName = (TextView) findViewById( R.id.group_name ); 
		super.initViews();
	}




	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean retval = false;
		
		// getChildAt indexes only the currently visible children, so the position is offset by the
		// first visible position. The view passed to the listener is the fallback.
		View newView = parent.getChildAt( position - parent.getFirstVisiblePosition() );
		PostCell postCell;
		if( newView != null ){
			// The row's tag is expected to be a PostCell; with no tag nothing happens and the
			// click is not consumed.
			postCell = (PostCell) newView.getTag();
		}else {
			if( view == null ){
				return retval;
			}
			postCell = (PostCell) view.getTag();
		}
		
		if (postCell != null ){
			Post post = postCell.getPost();
			if( post != null && post.isDeletable() ){

				mDeletePost = post.getId();
				showDialog(CONFIRM_DELETE_DIALOG_ID);
				// Returning true consumes the long click.
				retval = true;
			}
		}
		
		return retval; 
	}





	@Override
	protected void showNewPostActivity(){
		
		Intent intent = new Intent();
		intent.setClass( this, NewPostActivity.class );
		startActivityForResult(intent, REQUEST_NEW_POST);
	}
	
	@Override
	public void replyToPost(Post post){
		Intent intent = new Intent();
		intent.setClass( this, ReplyCommentActivity.class );
		intent.putExtra("post_id", post.getId());
		startActivityForResult(intent, REQUEST_NEW_POST);
	}
	@Override
	public void showRepliesToPost(Post post){
		Intent intent = new Intent();
		intent.setClass( this, CommentsListActivity.class );
		intent.putExtra("post_id", post.getId());
		if( mTableAdapter != null ){
			intent.putExtra( "recipient", mTableAdapter.getRecipient());
		}
		startActivityForResult(intent, REQUEST_NEW_POST);
	}
	
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
		// Reload the data
		if( requestCode == REQUEST_NEW_POST && resultCode == RESULT_OK && mGroup != null){
	        // This only repopulates the view table; the cursor is refreshed when the content
	        // observer or a later requery sees the change.
	        new RefreshTableTask().execute((Void [])null);
			
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * setCurrentGroup can call this during onCreate before mViewHelper is assigned, so the helper
	 * is created on demand.
	 */
	private void clearList(){
		if( mViewHelper == null ){
			mViewHelper = new PostsViewHelper(this);
		}
    	mViewHelper.clearPostsView();
    	if (mCursor != null) {
    		mCursor.requery();
    	}
	}
	
    //------------------------------------------------
    // Server calls
    //------------------------------------------------
    
    private void getPostsFromServer(){

        ServiceHelper.ServiceAction requestId = mEdmodoManager.getPostsForGroup(mGroup.getId());
        showActivityIndicator(requestId);
    
    }
    private void getOlderPostsFromServer(){

        ServiceHelper.ServiceAction requestId = mEdmodoManager.getOlderPostsForGroup(mGroup.getId());
        showActivityIndicator(requestId);
    }
    
    @Override
    public void onServiceResponse(final boolean success, final String action, final Bundle bundle) {

        // valueOf throws IllegalArgumentException for an action name that is not a ServiceAction
        // constant.
        ServiceHelper.ServiceAction serviceAction = ServiceHelper.ServiceAction.valueOf(action);
        
        switch (serviceAction) {

        case ACTION_GET_POSTS_FOR_GROUP:
            if (success) {
				// This flag becomes the showFooter argument of OnDataUpdateTask.
				final boolean reachedLimit = bundle.getBoolean("post_pull_limit");
				
				handleServerResponse(reachedLimit);
            } else {
                hideWaitIndicator();
                showAlertMessage(getString(R.string.get_posts_error_message), getString(R.string.get_posts_for_group_title));
                // On failure, this return skips the superclass handling below.
                return;
            }
        break;
        case ACTION_POST_JOIN_GROUP:
        	if( success ){
                super.hideWaitIndicator();
        	}
        	break;
        default:
        }

        super.onServiceResponse(success, action, bundle);
    }		
    
    
	/**
	 * Runs on background threads from three task classes; it rebuilds the view rows for the given
	 * group.
	 */
	private void populatePostsView(final int groupId) {
		try {
			LogUtil.logDebug( this.getClass(), "Get posts for group Id "+groupId);
			// Selects the type 1 recipient rows whose user_id is the group id; for group 42 the
			// selection reads "user_id=42 AND type=1".
			Cursor recipientCursor = getContentResolver().query(DataProvider.Recipients.CONTENT_URI,
					new String[] {"user_id", "post_id"},
					"user_id=" + groupId + " AND type=1",
					null, null);
			recipientCursor.moveToFirst();
			int[] postIds = null;
			// Check if there are posts for this group
			if (recipientCursor.getCount() > 0) {
				postIds = new int[recipientCursor.getCount()];
				int count = 0;
				do {
					final int postId = recipientCursor.getInt(recipientCursor.getColumnIndex("post_id"));

					postIds[count] = postId;

					count++;
				}while (recipientCursor.moveToNext());

			}
			recipientCursor.close();
			
			// When there are no rows, postIds stays null and the view table is left untouched.
			if( postIds != null){
				mViewHelper.copyFromPosts( postIds, true );
			}
		}catch( StaleDataException ex ){
			ex.printStackTrace();
		}
	}
    
    private Cursor getViewCursor(){
        // managedQuery ties the cursor to the activity lifecycle; rows are ordered newest first.
        final Cursor postCursor = managedQuery(DataProvider.PostsView.CONTENT_URI,
                DatabaseUtil.Projections.POSTS_PROJECTION, null, null, "date DESC");
        
        return postCursor;
    }
    
    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle){
    	Dialog dialog;
    	
    	if( id == CONFIRM_DELETE_DIALOG_ID ){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getText(R.string.delete_post_message));
			builder.setCancelable(true);
			builder.setIcon(R.drawable.icon);
			builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int id) {
					// Deletes the post that was stored when the dialog was opened from a long
					// click.
					deletePost( mDeletePost );
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					// Removing the dialog rather than dismissing it forces it to be rebuilt the
					// next time it is shown.
					removeDialog(CONFIRM_DELETE_DIALOG_ID);
				}
			});
			dialog = builder.create();
    	}else{
    		dialog = super.onCreateDialog(id, bundle);
    	}
				
		return dialog;
    }


	private class RefreshTableTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if( mGroup != null ){
				populatePostsView(mGroup.getId());
			}
			return null;
		}
    	
    }
    
    
    /**
     * Unlike RefreshTableTask, it also requeries the list cursor on the UI thread and updates the
     * footers and the wait indicator.
     */
    private class OnDataUpdateTask extends AsyncTask<Boolean, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Boolean... showFooter) {
			if( mGroup != null ){
				populatePostsView(mGroup.getId());
			}
			// The footer flag passes through unchanged to onPostExecute.
			return showFooter[0];
		}

		@Override
		protected void onPostExecute(final Boolean showFooter) {
			try {
				mCursor.requery();

				mTableView.setVisibility(View.VISIBLE);

				setTableLastPosition();


				// With reachedLimit false and 25 rows, 25 > 20 shows the footer; with exactly 20
				// rows it is hidden.
				if (showFooter || mCursor.getCount() > MIN_NUMBER_OF_POSTS) {
					mShowPostsFooter = true;
				} else {
					mShowPostsFooter = false;
				}

				if (mCursor.getCount() == 0) {
					showNoPostsFooter();
				}

				hideWaitIndicator();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			super.onPostExecute(showFooter);
		}

    }
    
    private class PostContentObserver extends ContentObserver {

		public PostContentObserver(Handler handler) {
			super(handler);

		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}

		@Override
		public void onChange(boolean selfChange) {
		       new RefreshTableTask().execute((Void [])null);
			super.onChange(selfChange);
		}

	}
	
	@Override
    protected void deletePost(int postId){
    	// The post is removed from the view table before the superclass delete runs.
    	mViewHelper.deletePost(postId);
        super.deletePost(postId);
    
    }
    
    protected void handleServerResponse(boolean reachedLimit) {
    	LogUtil.logDebug( this.getClass(), "Updating group table");
        // An AsyncTask can run only once, so a new instance is made for each response; a response
        // that arrives while one is running is dropped.
        if( mUpdateTask.getStatus() != AsyncTask.Status.RUNNING ){
        	mUpdateTask = new OnDataUpdateTask();
        	mUpdateTask.execute(reachedLimit);
        	
        } 
    }

	private void setGroupAdapter() {
		// The list stays hidden until SetGroupsAdapterTask decides whether enough posts exist to
		// show it.
		mTableView.setVisibility(View.GONE);

		mSetAdapterTask = new SetGroupsAdapterTask();
		mSetAdapterTask.execute((Void []) null);
	}

	@Override
	protected void onCancelWaitDialog() {
		finish();
	}

	/**
	 * Loads the group with the given id and makes it the current group.
	 * @param groupId 
	 */
	private void setCurrentGroup(final int groupId) {

		Group group = null;

		// Only the first matching row is used; if no row matches, mGroup keeps its previous value.
		final Cursor c = managedQuery(DataProvider.Groups.CONTENT_URI,
				DatabaseUtil.Projections.GROUP_PROJECTION, "_id = " + groupId, null, null);

		if (c.getCount() == 0) {
			LogUtil.logWarning(getClass(), "Can't find group");
		} else {
			c.moveToFirst();
			group = new Group(c);
		}
		
		if( group != null ){
			mGroup = group;
			mGroupName.setText(" "+group.getName());
			mGroupName.setTextColor(Color.parseColor(group.getColor()));
			clearList();
		}
	}

    @Override
    public void showNewerPosts(){
        requestPosts();

    }
    
    @Override
	public void showOlderPosts(){
        getOlderPostsFromServer();

    }
    


	private class SetGroupsAdapterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			if( mGroup != null ){
				populatePostsView(mGroup.getId());
			}else {
				LogUtil.logWarning(getClass(), "Group is null");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			
			// Without a group there is nothing to show, so the activity closes.
			if( mGroup == null ){
				finish();
				return;
			}
			
			mCursor = getViewCursor();

			removeDialog(GROUP_PICKER_DIALOG);

			// With 12 rows, the server is asked for posts (12 < 20) and the list is shown (12 >=
			// 10); with 5 rows, the wait indicator is shown instead; with 20 rows, the older-posts
			// footer is shown and no fetch is made.
			if (mCursor.getCount() < MIN_NUMBER_OF_POSTS) {
				getPostsFromServer();
			}else {
				showOlderPostsFooter();
			}
			if( mCursor.getCount() >= POST_COUNT_DISPLAY_THRESHHOLD ){
				mTableView.setVisibility(View.VISIBLE);
			}else {
				// Show the wait indicator until enough posts are loaded
				GroupsActivity.super.showWaitIndicator(true);
			}
			// A new adapter is created on every pass through this task.
			mTableAdapter = new PostCursorListAdapter(GroupsActivity.this, true, true);
			mTableAdapter.setRecipient(mGroup.getName());

			mTableView.setAdapter(mTableAdapter);


			super.onPostExecute(param);
		}
	}


	@Override
	public void showGradesListActvity(final int assignmentId, final String assignmentName,final String assignmentDescription, int gradeType) {

		Intent intent = new Intent();
		intent.setClass( this, GradesForAssignmentListActivity.class );
		intent.putExtra("assignment_id", assignmentId);
		intent.putExtra("assignment_title", assignmentName);
		intent.putExtra("assignment_description", assignmentDescription);
		intent.putExtra("grade_type", gradeType);
		// The current group's id goes with the assignment details, under the same key onCreate
		// reads.
		intent.putExtra(EXTRA_GROUP_ID, mGroup.getId());
		startActivityForResult(intent, REQUEST_NEW_POST);
	
		
	}

	

}
