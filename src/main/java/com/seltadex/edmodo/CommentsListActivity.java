/*
 * Shows a single post as the list header, with its comments listed below it from a content
 * provider cursor ordered oldest first. Each time the screen resumes, it asks the inherited
 * manager to fetch the comments, rebuilds the cursor and sets a new adapter. The add and reply
 * buttons open the reply screen, and the cancel button closes this one. A long press on the header
 * post or on a comment row opens one shared confirmation dialog, and the bundle passed with it
 * decides whether a post or a comment is deleted.
 */
package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Comment;
import com.seltadex.edmodo.datastructures.post.Post;

import java.util.HashMap;

public class CommentsListActivity extends PostListViewActivity implements 
AdapterView.OnItemLongClickListener {

    /**
     * Request code passed to startActivityForResult for the reply screen; the result is left to
     * the superclass.
     */
    private final static int REQUEST_NEW_COMMENT = 0;
    /**
     * Dialog id shared by the post and comment delete confirmations.
     */
    private final static int kConfirmDeleteDialogID = 400;
    View mPostView;

    private Post mPost;
    private String mRecipient;
    private Button mReplyButton;
    private Button mCancelButton;
    private ImageButton mAddButton;
    private int mDeleteIndex;
    /**
     * Image cache handed to the header cell; it starts empty and is filled only by code that
     * receives it.
     */
    private HashMap<Integer, Bitmap> mImagesMap = new HashMap<Integer, Bitmap>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.reply_list_activity );
        mTableView = (ListView) findViewById( R.id.post_list );
        mActivityIndicator = (ProgressBar) findViewById( R.id.activity_indicator );
        mRefreshButton = (ImageButton) findViewById( R.id.refresh_button );
        checkActivityIndicator();

        // After a configuration change this returns the Post handed back by
        // onRetainNonConfigurationInstance, which avoids reading it from the intent again.
        mPost = (Post) super.getLastNonConfigurationInstance();
        if ( mPost == null ) {
            mPost = getActivityPost();
        }

        mTableView.setFooterDividersEnabled( false );
        mTableView.setOnItemLongClickListener(this);
        mAddButton = (ImageButton) findViewById( R.id.add_reply );
        mAddButton.setOnClickListener( this );

        mReplyButton = (Button) findViewById( R.id.reply_button );
        mReplyButton.setOnClickListener( this );
        // Without reply rights the reply button is disabled, but the add button stays active.
        if ( !mPost.getReplyRights() ) {
            mReplyButton.setEnabled( false );
        }

        mCancelButton = (Button) findViewById( R.id.cancel_button );
        mCancelButton.setOnClickListener( this );

        mRecipient = getIntent().getStringExtra( "recipient" );

        // The header is inflated with no parent, and its PostCell is stored as the tag so lookups
        // by tag can find it.
        mPostView = LayoutInflater.from( this ).inflate( R.layout.post_cell, null );
        PostCell cell = new PostCell( mPostView, this );

        if ( mRecipient != null ) {
            cell.setRecipient( mRecipient );
        }

        cell.setPost( mPost, false, true, this, getResources(), mImagesMap );
        mPostView.setTag( cell );

        mPostView.setOnLongClickListener( new View.OnLongClickListener() {
            public boolean onLongClick( View vw ) {
                // Returning false leaves the long press unconsumed when the post cannot be
                // deleted.
                if ( !mPost.isDeletable() ) {
                    return false;
                }
                Bundle args = new Bundle();

                args.putInt( "post_id", mPost.getId() );
                showDialog( kConfirmDeleteDialogID, args );

                return true;
            }
        } );
        // The header is added here in onCreate, before onResume calls setAdapter, because older
        // ListView versions reject addHeaderView once an adapter is set.
        mTableView.addHeaderView( mPostView );
        super.hidePostsFooter();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return ( mPost );
    }

    @Override
    public void onResume() {
        // Starts the fetch before super.onResume; the value getComments returns goes to
        // showActivityIndicator.
        requestComments();
        super.onResume();

        // A new cursor and a new adapter are made on every resume, so the adapter always wraps the
        // current mCursor.
        initCursor();
        CommentCursorListAdapter tableAdapter = new CommentCursorListAdapter( this );
        tableAdapter.setRecipient( mRecipient );
        mTableView.setAdapter( tableAdapter );
    }

    private void initCursor() {
        // The selection keeps rows whose comment_to equals this post's id and whose _last_action
        // is not 2; for post 42 it reads "comment_to=42 AND _last_action<>2". managedQuery ties
        // the cursor to the activity lifecycle.
        mCursor = managedQuery( DataProvider.Comments.CONTENT_URI, Comment.COMMENT_PROJECTION,
            "comment_to=" + mPost.getId() + " AND _last_action<>2", null, "creation_date ASC" );
        mCursor.moveToFirst();
        // Registers the cursor for change notifications on the whole Comments URI, so inserts or
        // updates made through the provider reach the list.
        mCursor.setNotificationUri( getContentResolver(), DataProvider.Comments.CONTENT_URI );
    }

    /*
     * Used for this screen: 1. mAddButton 2. mReplyButton 3.
     * mCancelButton
     */
    @Override
    public void onClick( View vw ) {
        // mAddButton, mReplyButton
        if ( vw == mAddButton || vw == mReplyButton ) {
            // The reply screen gets only the post id, and its result comes back under
            // REQUEST_NEW_COMMENT.
            Intent i = new Intent().setClass( this, ReplyCommentActivity.class );
            i.putExtra( "post_id", mPost.getId() );
            startActivityForResult( i, REQUEST_NEW_COMMENT );
        } // mCancelButton
        else if ( vw == mCancelButton ) {
            finish();
        } // the other buttons covered on the parent
        else {
            // Any other view, for example the refresh button, is handled by the parent class.
            super.onClick( vw );
        }
    }

    @Override
    protected void onActivityResult( final int requestCode, final int resultCode,
        final Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * callback when an item in the list gets a long key press
     */
    public boolean onItemLongClick( AdapterView<?> parent, View vw, int position,
        long id )
    {
        Object tag = null;

        // getChildAt uses indexes relative to the first visible row, while position counts the
        // header; with position 5 and first visible 3, child 2 is read.
        View currentV = parent.getChildAt( position - parent.getFirstVisiblePosition() );

        if ( currentV != null ) {
            tag = currentV.getTag();
        }

        // If no visible child matches, the tag of the clicked view itself is used.
        if ( tag == null && vw != null ) {
            tag = vw.getTag();
        }

        // Only an exact PostCell tag matches, so the header's tag and comment rows tagged as
        // PostCell pass, and a subclass would not.
        if ( tag != null && tag.getClass() == PostCell.class ) {
            PostCell postCell = (PostCell) tag;
            Post post = postCell.getPost();

            if ( post != null && post.isDeletable() ) {
                Bundle args = new Bundle();
                args.putInt( "post_id", post.getId() );
                // This flag makes the positive button delete a comment rather than the post.
                args.putBoolean( "is_reply", true );

                showDialog( kConfirmDeleteDialogID, args );
                return true;
            }
        }

        return false;
    }

    @Override
    protected Dialog onCreateDialog( int id, final Bundle args ) {
        Dialog dialog = null;
        if ( id == kConfirmDeleteDialogID ) {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );

            // The message depends on mDeleteIndex: zero shows the post text, and any other value
            // shows the reply text.
            if ( mDeleteIndex == 0 ) {
                builder.setMessage( getText( R.string.delete_post_message ) );
            }
            else {
                builder.setMessage( getText( R.string.delete_reply_message ) );
            }

            builder.setCancelable( true );
            builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
                public void onCancel( DialogInterface dialog ) {
                    removeDialog( kConfirmDeleteDialogID );
                }
            } );

            builder.setIcon( R.drawable.icon );

            builder.setPositiveButton( R.string.delete,
                new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {

                        int postId = args.getInt( "post_id" );
                        boolean isReply = args.getBoolean( "is_reply", false );

                        if ( isReply ) {
                            deleteComment( postId );
                        }
                        else {
                            // Deleting the header post leaves nothing to show, so the screen
                            // closes; the result set just after still reaches the caller.
                            deletePost( postId );
                            CommentsListActivity.this.finish();
                        }

                        // RESULT_OK is set for both deletions, so the calling screen is told that
                        // something changed.
                        CommentsListActivity.this.setResult( RESULT_OK );
                        removeDialog( kConfirmDeleteDialogID );
                    }
                } );

            builder.setNegativeButton( android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        removeDialog( kConfirmDeleteDialogID );
                    }
                } );

            dialog = builder.create();
        }
        else {
            dialog = super.onCreateDialog( id );
        }

        return dialog;
    }

    /**
     * Refreshes the existing cursor, or builds it if none exists yet, and then empties the
     * inherited posts map so that cached entries are rebuilt.
     */
    @Override
    protected void refreshDisplayData() {
        if ( mCursor != null ) {
            mCursor.requery();
        }
        else {
            initCursor();
        }
        mPostsMap.clear();
    }

    private void requestComments() {
        // Sends a fetch for this post's comments; the provider notification registered in
        // initCursor carries the new rows into the list.
        super.showActivityIndicator( mEdmodoManager.getComments( mPost.getId() ) );
    }

}
