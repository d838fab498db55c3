/*
 * Shows a list of posts read from a database cursor and handles what the user does with them.
 * Subclasses supply mCursor and mTableAdapter, call initViews to wire the list, the refresh and
 * new-post buttons and a footer holding an older-posts button or a no-posts label, and override
 * showOlderPosts and showNewerPosts. PostCursorListAdapter turns each row into a Post, caches it
 * in mPostsMap by row position and hands it to a PostCell; refreshDisplayData requeries and
 * empties that cache. File taps and votes go out through mEdmodoManager and come back in
 * onServiceResponse, and the first visible row is tracked while scrolling and kept across
 * configuration changes.
 */
package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltadex.edmodo.assignments.ReviewAssignmentActivity;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Comment;
import com.seltadex.edmodo.datastructures.FileBase;
import com.seltadex.edmodo.datastructures.NewAssignmentPostContent;
import com.seltadex.edmodo.datastructures.post.PollAnswer;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.datastructures.post.PostFactory;
import com.seltadex.edmodo.datastructures.post.PostFile;
import com.seltadex.edmodo.download.DownloadManager;
import com.seltadex.edmodo.grades.GradesForAssignmentListActivity;
import com.seltadex.edmodo.grades.PreviewSubmissionActivity;
import com.seltadex.edmodo.grades.TurninAssignmentActivity;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PostListViewActivity extends BaseActivity
					implements OnClickListener, OnScrollListener, PostDelegate {
	/**
	 * Subclasses can compare mLastItemScroll against this to tell that no scroll position has been
	 * recorded or restored yet.
	 */
	protected static final int INVALID_SCROLL_ITEM = -1;
	/**
	 * Marks that onPause has not yet saved a footer visibility; the View visibility constants are
	 * all non-negative, so -1 cannot collide with a real saved value.
	 */
	private static final int INVALID_FOOTER_STATUS = -1;
	/**
	 * Request code used by showRepliesToPost; the assignment and grade screens also pass 0, so
	 * onActivityResult treats their results the same way.
	 */
	private static final int REQUEST_NEW_POST = 0;
	
	protected final static int SHOW_BUTTON_THRESHOLD = 20;
	public ListView mTableView;
	protected Cursor mCursor;
	public PostCursorListAdapter mTableAdapter;

	public ImageButton mNewMessageButton;
	
	RelativeLayout mTableFooterView;
	
	private Button mFooterButton;
	
	private TextView mFooterText;
	
	/**
	 * Position of the first visible row, written only while the user is scrolling and restored by
	 * setTableLastPosition.
	 */
	protected int mLastItemScroll = INVALID_SCROLL_ITEM;
	private boolean mScrolling = false;
	
	/**
	 * Created during construction, so posted runnables run on the thread that built the activity,
	 * after whatever message is currently being handled.
	 */
	private Handler mHandler = new Handler();
	
	private int mFooterStatus = INVALID_FOOTER_STATUS;
	/**
	 * Registered in onResume and unregistered in onPause, so assignment changes trigger a refresh
	 * only while the activity is in the foreground.
	 */
	private AssignmentsObserver mAssignmentObserver = new AssignmentsObserver(new Handler());
	
	protected int mPostCount = 0;
	protected boolean mShowPostsFooter = false;
	
	/**
	 * Cache of parsed posts keyed by cursor position; for example row 3 is parsed once by getPost
	 * and reused on every rebind until refreshDisplayData clears the map.
	 */
	HashMap<Integer, Post> mPostsMap = new HashMap<Integer, Post>();
	
	/**
	 * Three distinct dialog ids, all built in onCreateDialog below.
	 */
	private static final int DIALOG_DISCARD_ASSIGNMENT = 5252; 
	private static final int DIALOG_DISCARD_SAVED_ASSIGNMENT = 5253; 
	private static final int DIALOG_DISCARD_ASSIGNMENT_PREVIEW = 5254; 
	private static final String USER_ID = "user_id"; 
	private static final String ASSIGNMENT_ID = "assignment_id"; 
	private static final String TITLE = "title"; 
	private static final String DATE_STR = "date";
	private static final String POST_ID = "post_id";
	
	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try
		{
        	// Restores the activity count and scroll row saved by
        	// onRetainNonConfigurationInstance; any exception here, such as a retained object of
        	// another type, is printed and ignored so the activity still starts.
        	RetainConfigurationObject retainObject = ((RetainConfigurationObject)super.getLastNonConfigurationInstance());
		    if(retainObject != null)
		    {
		    	msActivityCount = retainObject.getActivityCount();
		    	mLastItemScroll = retainObject.getScrollLocation();
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    	checkActivityIndicator();
    }
	
	@Override
	public void onResume() {
    	// Puts back the footer button visibility that onPause stored before hiding the button.
    	if(mFooterStatus != INVALID_FOOTER_STATUS){
    		mFooterButton.setVisibility(mFooterStatus);
    	}
		super.checkActivityIndicator();
		// The true flag also delivers changes for URIs beneath the assignments URI.
		this.getContentResolver().registerContentObserver(DataProvider.Assignments.CONTENT_URI, true, mAssignmentObserver);
		super.onResume();
	}
	
	@Override
	public void onPause(){
		if(mFooterButton != null){
			// Remembers the current visibility before hiding, so onResume can restore exactly
			// VISIBLE, INVISIBLE or GONE.
			mFooterStatus = mFooterButton.getVisibility();
			mFooterButton.setVisibility(View.GONE);
		}
		this.getContentResolver().unregisterContentObserver(mAssignmentObserver);
		super.onPause();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The application's to-pull flag is cleared here before the change is logged.
		super.onConfigurationChanged(newConfig);
		((EdmodoApplication)getApplication()).setToPull(false);
		LogUtil.logDebug(getClass(), "Configuration Changed");
	}
	
	/**
	 * Looks up the views by id; findViewById returns null when a layout lacks a view, which is why
	 * the buttons are null-checked before listeners are attached.
	 */
	public void initViews(boolean addFooter){
    	mTableView = (ListView)findViewById(R.id.post_list);
    	mActivityIndicator = (ProgressBar)findViewById(R.id.activity_indicator);
    	mRefreshButton = (ImageButton)findViewById(R.id.refresh_button);
    	checkActivityIndicator();
    	mRefreshButton = (ImageButton)findViewById(R.id.refresh_button);
    	mNewMessageButton = (ImageButton)findViewById(R.id.new_post_button);
    	
    	if(addFooter){
    		addFooter();
    	}
    	
    	//We've got buttons
    	if (mRefreshButton != null)
    		mRefreshButton.setOnClickListener(this);
    	
    	if (mNewMessageButton != null)
    		mNewMessageButton.setOnClickListener(this);
    	
    }
    
    public void initViews()
    {
    	this.initViews(true);
    }
    
    protected void addFooter() {
    	// Building the footer only when the list has none keeps repeated calls from stacking a
    	// second footer; the scroll listener is attached only here, so scroll tracking happens
    	// only for lists that have this footer.
    	if(mTableView != null && mTableView.getFooterViewsCount()==0){
    		mTableView.setOnScrollListener(this);
    		mTableFooterView = new RelativeLayout(this);
    		// The footer spans the full display width and is 80 pixels high.
    		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), 80);
    		mTableFooterView.setLayoutParams(layoutParams);
    		mFooterButton = new Button(this);
    		mFooterButton.setGravity(Gravity.CENTER);
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		params.addRule(RelativeLayout.CENTER_IN_PARENT);
    		mFooterButton.setLayoutParams(params);
    		mFooterButton.setOnClickListener(this);
    		mFooterButton.setTypeface(Typeface.DEFAULT_BOLD);
    		// INVISIBLE rather than GONE keeps the footer's space reserved until
    		// showOlderPostsFooter or showNoPostsFooter decides what to show.
    		mFooterButton.setVisibility(View.INVISIBLE);
    		mFooterButton.setBackgroundResource(R.drawable.flat_button);
    		mFooterButton.setTextColor(getResources().getColor(R.color.flat_button_text));
            mFooterButton.setText(getResources().getString(R.string.older_posts));
            mTableFooterView.addView(mFooterButton);
            
            
            mFooterText = new TextView(this);
            
            mFooterText.setGravity(Gravity.CENTER);
            
            // The label reuses the button's layout parameters, so both sit centered in the same
            // footer and only one is meant to be visible at a time.
            mFooterText.setLayoutParams(params);
            mFooterText.setTypeface(Typeface.DEFAULT_BOLD);
            mFooterText.setVisibility(View.GONE);
            
            mFooterText.setTextColor(getResources().getColor(R.color.flat_button_text));
            mFooterText.setText(getResources().getString(R.string.no_posts));
            mTableFooterView.addView(mFooterText);
            
    		
            mTableView.addFooterView(mTableFooterView);
    	}
	}
	
    /**
     * Binds cursor rows to PostCell views; subclasses change how a row becomes a Post by
     * overriding getPost.
     */
    protected class PostCursorListAdapter extends CursorAdapter {
        
    	private PostDelegate mDelegate;
        private LayoutInflater mInflator;
        
        private boolean mShowReplies;
        // Recipient of the message.
        private String mRecipient = null;
        
        HashMap<Integer, Bitmap> mImagesMap = new HashMap<Integer, Bitmap>();
        
        public PostCursorListAdapter(Context context, boolean showReplies) {
            // Passing false as autoRequery makes the base adapter observe the cursor without
            // requerying it itself, so onContentChanged below does the requery and cache reset.
            super(context, PostListViewActivity.this.mCursor, false);
            // The context must implement PostDelegate or this cast throws; cells report taps to
            // this delegate.
            mDelegate = (PostDelegate)context;
            mInflator = LayoutInflater.from(context);
            mShowReplies = showReplies;
        }
        
        /**
         * Both constructors build the same adapter; this one also takes an autoRequery argument.
         */
        public PostCursorListAdapter(Context context, boolean autoRequery, boolean showReplies) {
            super(context, PostListViewActivity.this.mCursor, false);
            mDelegate = (PostDelegate)context;
            mInflator = LayoutInflater.from(context);
            mShowReplies = showReplies;
        }
        
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
        	
            // Each new row view carries its PostCell as the view tag, so bindView can reuse the
            // cell instead of looking up child views again.
            View v = mInflator.inflate(R.layout.post_cell, null);
            
            PostCell cell = new PostCell(v, PostListViewActivity.this);
            v.setTag(cell);
            
            return v;
            
        }
        
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            
            PostCell cell = (PostCell)view.getTag();
            
            cell.setRecipient(mRecipient);
            
            // The cursor position is the cache key, so after a requery the same key may point at a
            // different post; clearing mPostsMap in refreshDisplayData keeps the two in step.
            int postId = cursor.getPosition();
            
            if(mPostsMap.containsKey(postId)){
            	cell.setPost(mPostsMap.get(postId), mShowReplies, mShowReplies ? false : true, mDelegate, getResources(),
                		mImagesMap);
            }else{
                // Cache miss: the row is parsed into a Post, shown, then stored so later rebinds
                // of this position skip parsing.
                Post post = getPost(cursor);
                cell.setPost(post, mShowReplies, mShowReplies ? false : true, mDelegate, getResources(),
                		mImagesMap);
                mPostsMap.put(postId, post);
            }
            
            // When the subclass sets mShowPostsFooter, every bind makes the older-posts button
            // visible again.
            if(mShowPostsFooter){
            	showOlderPostsFooter();
            }
        }
        	
        @Override
		protected void onContentChanged() {
			// Requeries mCursor and empties the post cache before the base class handles the
			// change.
			refreshDisplayData();
			super.onContentChanged();
		}

		public Post getPost(Cursor cursor) {
			return PostFactory.getPost(cursor, PostListViewActivity.this);
		}

		/**
         * @return the string representation of the message
         * recipient.
         */
        public String getRecipient() {
            return mRecipient;
        }

        /**
         * @param recipient the string representation of the message
         * recipient.
         */
        public void setRecipient(String recipient) {
            this.mRecipient = recipient;
        }

    }
    
    /**
     * Shows comments: each row becomes a Comment and replies are never shown.
     */
    public class CommentCursorListAdapter extends PostCursorListAdapter {
		public CommentCursorListAdapter(Context context) {
			super(context, true, false);
		}

		@Override
		public Post getPost(Cursor cursor) {
			return new Comment(cursor, PostListViewActivity.this);
		}
	}
	
	@Override
	public void onServiceResponse(boolean success,
			String action, Bundle values) {
		// valueOf throws IllegalArgumentException for an action name that is not a ServiceAction
		// constant; actions not listed here only reach the superclass.
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
		case ACTION_GET_FILE_URL:
			hideWaitIndicator();
			if (success) {
				// Last step of a file download started by callGetFileUrl: the service has stored
				// the URL, which is read back from the local files table by the file id in the
				// result bundle.
				int fileId = values.getInt("file_id");
				// Occurrences of "---AMP---" in the stored URL are turned back into ampersands
				// before it is parsed.
				downloadFile(Uri.parse(getUrlForFileId(fileId).replaceAll("---AMP---", "&")),
						fileId);
			}
			break;
		case ACTION_POST_VOTE:
			hideWaitIndicator();
			if(!success){
				//The vote didn't happen...
				showAlertMessage(getString(R.string.vote_error_message), getString(R.string.vote_error_title));
			}
			break;
		}

		super.onServiceResponse(success, action, values);
	}
	
	@Override
	protected void downloadFile(Uri uri, int fileId) {
        // The file name is the last path segment of the URL and decides whether the download is
        // allowed.
        String fileName = uri.getLastPathSegment();
		String test = DownloadManager.getType(fileName);
        // When getType returns a type for the name the download is handed to mEdmodoManager;
        // otherwise dialog 46 is shown, which onCreateDialog here does not build, so the
        // superclass must supply it.
        if(test != null) {
	        mEdmodoManager.downloadFile(uri.toString(), fileName, fileId);
        } else {
           this.showDialog(46);
        }

	}
	
	/**
	 * Snapshot handed across a configuration change: the activity count, the scroll row and
	 * whether the older-posts button was visible when the snapshot was taken.
	 */
	class RetainConfigurationObject
	{
		private final boolean mShowFooter;
		private final int mActivityCount;
		private final int mScrollLocation;
		
		public RetainConfigurationObject(int activityCount, int scrollLoaction)
		{
			mActivityCount = activityCount;
			// Read at construction time, so a button that is missing or not VISIBLE is recorded as
			// a hidden footer.
			if(mFooterButton != null && mFooterButton.getVisibility() == View.VISIBLE){
				mShowFooter = true;
			} else {
				mShowFooter = false;
			}
			mScrollLocation = scrollLoaction;
		}
		
		public int getActivityCount()
		{
			return mActivityCount;
		}
		
		public boolean isShowFooter() {
			return mShowFooter;
		}
		
		public int getScrollLocation()
		{
			return mScrollLocation;
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		LogUtil.logDebug(getClass(), "onRetainNonConfigurationInstance");
		return new RetainConfigurationObject(msActivityCount, mLastItemScroll);
	}
	
	@Override
	public void onBackPressed() {
		try {
			// Throws when there is no saved turn-in assignment
			Session.getInstance().getTurninAssignment(this);
			showDialog(DIALOG_DISCARD_ASSIGNMENT);
		} catch (JSONException e) {
			super.onBackPressed();
		}catch (NullPointerException e) {
            super.onBackPressed();                              }
		
		
	}

	protected void setTableLastPosition() {
		if(mCursor != null && mTableView != null){
			// Posting delays setSelection until the current message has finished, giving the list
			// a chance to take in its adapter and rows first.
			mHandler.post(new Runnable() {
		        public void run() {
		        	mTableView.setSelection(mLastItemScroll);
		        }
		    });
			
		} else {
			LogUtil.logWarning(getClass(), "Trying to set the table last position when cursor == null");
		}
	}
	
	protected void resetTableLastPosition(){
		// Row 0, so the next setTableLastPosition scrolls to the top.
		mLastItemScroll = 0;
	}
	
	
	/**
	 * The button and label swap places; each view is null-checked because the footer exists only
	 * after addFooter.
	 */
	public void showOlderPostsFooter(){
		if(mFooterText != null){
			mFooterText.setVisibility(View.GONE);
		}
		if(mFooterButton != null){
			mFooterButton.setVisibility(View.VISIBLE);
		}
	}
	public void showNoPostsFooter(){
		if(mFooterText != null){
			mFooterText.setVisibility(View.VISIBLE);
		}
		if(mFooterButton != null){
			mFooterButton.setVisibility(View.GONE);
		}
	}
	public void hidePostsFooter() {
		if(mFooterButton != null){
			mFooterButton.setVisibility(View.GONE);
		}
		if(mFooterText != null){
			mFooterText.setVisibility(View.GONE);
		}
	}
	
	public void showNewerPosts() { /* Override in subclasses */ }
	
	public void showOlderPosts() { /* Override in subclasses */ }
	
	protected void deleteComment(int commentId) {
		// The indicator is driven by whatever mEdmodoManager returns for the delete request.
		showActivityIndicator(mEdmodoManager.deleteComment(commentId));
	}
	
	protected void deletePost(int postId) {
		showActivityIndicator(mEdmodoManager.deletePost(postId));
	}
	
	public void onClick(View v) {
		// Buttons are matched by identity against the fields set in initViews and addFooter;
		// clicks on any other view are ignored.
		if(v == mRefreshButton)
		{
			updateMessages();
		}
		else if(v == mNewMessageButton)
		{
			newMessage();
		}
		else if(v == this.mFooterButton)
		{
			showOlderPosts();
		}
	}

	protected void onDataUpdate() {
	}
	
	private class AssignmentsObserver extends ContentObserver{
	    public AssignmentsObserver(Handler handler) {
	      super(handler);
	    }

	    @Override 
	    public boolean deliverSelfNotifications() {
	      return super.deliverSelfNotifications();
	    }

	    @Override 
	    public void onChange(boolean selfChange) {
	      super.onChange(selfChange);
	      // Any change under the assignments URI requeries the list and drops cached posts so they
	      // are parsed again.
	      refreshDisplayData();
	    }
	}
	
	/*
	 * PostDelegate Implementations
	 */
	@Override
	public void replyToPost(Post post) {
        Intent intent = new Intent().setClass(this, ReplyCommentActivity.class);
        intent.putExtra(POST_ID, post.getId());
        startActivity(intent);
	}
	
	@Override
	public void onFileClick(FileBase file) {
		LogUtil.logDebug(getClass(), "Show file " + file.getId());
		// A non-empty preview URL opens the web preview; otherwise the download URL is requested
		// from the service and the download continues in onServiceResponse.
		if (file.getPreviewUrl().length() > 0) {
			onWebPreviewClick(file.getPreviewUrl());
		} else {
			callGetFileUrl(file);
		}
	}
	
	@Override
	public void showRepliesToPost(Post post) {
		Intent intent = new Intent().setClass(this, CommentsListActivity.class);
		intent.putExtra(POST_ID, post.getId());
		if (mTableAdapter != null) {
			// The adapter's recipient is passed on so the comments screen can address replies the
			// same way.
			intent.putExtra("recipient", mTableAdapter.getRecipient());
		}
		startActivityForResult(intent, REQUEST_NEW_POST);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs; the request codes of the other screens started here are also 0, so their
		// results reach this branch too.
		if (requestCode == REQUEST_NEW_POST) {
			LogUtil.logDebug(getClass(), "Refresh Data");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void voteForPost(Post post, PollAnswer answer){
		// A null answer means nothing was chosen, so an alert is shown and no request is sent.
		if(answer == null){
			showAlertMessage(getString(R.string.no_answer_message), getString(R.string.no_answer_title));
		}else{
			// The wait indicator stays up until onServiceResponse receives ACTION_POST_VOTE, which
			// hides it and alerts on failure.
			showWaitIndicator();
			mEdmodoManager.vote(post.getId(), answer.getId());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, final Bundle bundle) {
		switch (id) {
			case DIALOG_DISCARD_ASSIGNMENT: {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle(R.string.dlg_discard_assign_title);
				builder.setMessage(R.string.dlg_discard_assign);
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		   			   public void onClick(DialogInterface dialog, int id) {
		   				removeDialog(DIALOG_DISCARD_ASSIGNMENT);
		   				// Discards the saved turn-in, then performs the normal back action that
		   				// onBackPressed held back.
		   				Session.getInstance().deleteTurninAssignment(PostListViewActivity.this);
		   				PostListViewActivity.super.onBackPressed();
		   			   }
				});
				builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   removeDialog(DIALOG_DISCARD_ASSIGNMENT);
					   }
				});
				return builder.create();
			}
			case DIALOG_DISCARD_SAVED_ASSIGNMENT: {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle(R.string.dlg_discard_assign_title);
				builder.setMessage(R.string.dlg_discard_assign);
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						removeDialog(DIALOG_DISCARD_SAVED_ASSIGNMENT);
						Session.getInstance().deleteTurninAssignment(PostListViewActivity.this);
						// After the saved turn-in is deleted, showSubmitAssignmentActivity finds
						// none left, so isSavedAssignment returns true and the turn-in screen
						// opens for the bundled assignment.
						int userId = bundle.getInt(USER_ID);
						int assignmentId = bundle.getInt(ASSIGNMENT_ID);
						String title = bundle.getString(TITLE);
						String dateStr = bundle.getString(DATE_STR);
						showSubmitAssignmentActivity(userId, assignmentId, title, dateStr);
					}
				});
				builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   removeDialog(DIALOG_DISCARD_SAVED_ASSIGNMENT);
					   }
				});
				return builder.create();
			}
			case DIALOG_DISCARD_ASSIGNMENT_PREVIEW: {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle(R.string.dlg_discard_assign_title);
				builder.setMessage(R.string.dlg_discard_assign);
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   removeDialog(DIALOG_DISCARD_ASSIGNMENT_PREVIEW);
		   				Session.getInstance().deleteTurninAssignment(PostListViewActivity.this);
		   				// The bundle passed to showDialog for this id must carry the user id,
		   				// assignment id and post id read here.
		   				int userId = bundle.getInt(USER_ID);
		   				int assignmentId = bundle.getInt(ASSIGNMENT_ID);
		   				int postId = bundle.getInt(POST_ID);
		   				showPreviewSubmissionActivity(userId, assignmentId, postId);
					   }
				});
				builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   removeDialog(DIALOG_DISCARD_ASSIGNMENT_PREVIEW);
					   }
				});
				return builder.create();
			}
		}
		return super.onCreateDialog(id, bundle);
		
	}

	@Override
	public void previewAssignment(int assignmentId) {
		Intent intent = new Intent();
        intent.setClass(this, ReviewAssignmentActivity.class);
        intent.putExtra(ASSIGNMENT_ID, assignmentId);
        startActivityForResult(intent, 0);
        
	}

	@Override
	public void showGradesListActvity(int assignmentId, String title,
			String description, int gradeType) {
		Intent intent = new Intent();
        intent.setClass(this, GradesForAssignmentListActivity.class);
        intent.putExtra(ASSIGNMENT_ID, assignmentId);
        intent.putExtra("assignment_title", title);
        intent.putExtra("assignment_description", description);
        intent.putExtra("grade_type", gradeType);
        // The group id is always passed as -1 from this screen.
        intent.putExtra("group_id", -1);
        startActivityForResult(intent, 0);
	}

	@Override
	public void showSubmitAssignmentActivity(int userId, int assignmentId,
			String title, String dateStr) {
		// Opens the turn-in screen directly when there is no saved turn-in or it belongs to this
		// assignment; otherwise the bundle is kept and the user is asked to discard the saved one
		// first.
		if (isSavedAssignment(assignmentId)) {
			Intent intent = new Intent();
	        intent.setClass(this, TurninAssignmentActivity.class);
	        intent.putExtra(USER_ID, userId);
	        intent.putExtra(ASSIGNMENT_ID, assignmentId);
	        intent.putExtra(TITLE, title);
	        intent.putExtra(DATE_STR, dateStr);
	        startActivityForResult(intent, 0);
		} else {
			Bundle b = new Bundle();
			b.putInt(USER_ID, userId);
			b.putInt(ASSIGNMENT_ID, assignmentId);
			b.putString(TITLE, title);
			b.putString(DATE_STR, dateStr);
			showDialog(DIALOG_DISCARD_SAVED_ASSIGNMENT, b);
		}
		
	}

	@Override
	public void showPreviewSubmissionActivity(int userId, int assignmentId,
			int postId) {
		Intent intent = new Intent();
        intent.setClass(this, PreviewSubmissionActivity.class);
        intent.putExtra(ASSIGNMENT_ID, assignmentId);
        intent.putExtra(POST_ID, postId);
        intent.putExtra(USER_ID, userId);
        startActivityForResult(intent, 0);
	}

	/**
	 * Returns true when nothing is saved, because reading a missing turn-in throws and leaves
	 * saved at true; returns false only when a saved turn-in belongs to another assignment, for
	 * example saved id 7 and requested id 9.
	 */
	protected boolean isSavedAssignment(int assignmentId) {
		boolean saved = true;
		try {
			JSONObject object = Session.getInstance().getTurninAssignment(this);
			NewAssignmentPostContent assign = new NewAssignmentPostContent(object);
			if (assign.getAssignmentId() != assignmentId) saved = false;
		} catch (JSONException e) {
			//No Saved Assignment
		}catch (NullPointerException e) {
            //No Saved Assignment                               
		} 
		return saved;
	}
	
	private String getUrlForFileId(int fileId) {
		// Expects a row for the file id to exist; the first matching row's file_url column is
		// returned.
		Cursor cursor = managedQuery(DataProvider.PostsFiles.CONTENT_URI,
				DatabaseUtil.Projections.FILES_PROJECTION,
				"file_id=" + fileId, null, null);
		cursor.moveToFirst();
		String url = cursor.getString(cursor
				.getColumnIndex("file_url"));
		return url;
	}
	
	private void callGetFileUrl(FileBase file) {
		try {
			// The cast comes before showWaitIndicator, so a file that is not a PostFile only logs
			// the exception and never leaves the wait indicator showing.
			PostFile postFile = (PostFile) file;
			showWaitIndicator();
			mEdmodoManager.getFileUrl(file.getId(), postFile.getPostId());
		} catch (ClassCastException e) {
			LogUtil.logDebug(getClass(), e.getMessage());
		}
	}
	
	protected void refreshDisplayData() {
		// Clearing the cache after the requery makes the next bind parse every row again from the
		// new cursor contents.
		if (mCursor != null) mCursor.requery();
		mPostsMap.clear();
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, whether touch scrolling or flinging, counts as user
		// scrolling.
		if(scrollState != OnScrollListener.SCROLL_STATE_IDLE){
			//Scrolling
			mScrolling = true;
		} else {
			mScrolling = false;
		}
		
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only user scrolls record the position, so scroll callbacks fired while idle, such as
		// those after a layout or setSelection, leave the saved row unchanged.
		if(mScrolling){
			mLastItemScroll = firstVisibleItem;
		}
	}
}
