package com.seltadex.edmodo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;

public class ProfileActivity extends UserListActivity {

	public static final String EXTRA_USER_ID = "USER_ID";
	private Profile mProfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.profile_activity );

		// Only a Profile is handed back by onRetainNonConfigurationInstance, so a non-null value
		// means a rotation restart and the network fetch is skipped.
		Profile p = (Profile)super.getLastNonConfigurationInstance();
		if ( p == null ) {
			Intent startingIntent = getIntent();
			// uses -1 as the value for the extra if no value is found
			int user_id = startingIntent.getIntExtra( EXTRA_USER_ID, -1 );
			loadRemoteProfile( user_id );

		} else {
			populateViews( p );
		}
	}

	@Override
	public void onServiceResponse( boolean wasSuccess, String serviceAction, Bundle extras ) {
		findViewById( R.id.activityIndicatorRefresh ).setVisibility( View.GONE );
		super.hideWaitIndicator();
		// valueOf throws IllegalArgumentException if serviceAction is not a ServiceAction constant
		// name.
		switch ( ServiceHelper.ServiceAction.valueOf( serviceAction ) ) {

		case ACTION_GET_PROFILE:
			if ( wasSuccess ) {
				super.hideWaitIndicator();
				Profile p = extras.getParcelable( "profile" );
				populateViews( p );
				findViewById( R.id.layoutCurrentUser ).setVisibility( View.VISIBLE );
			} else {
				super.showAlertMessage(
						getString( R.string.pull_profile_error ),
						getString( R.string.pull_profile_error_title ) );
			}
			break;

		case ACTION_GET_CONNECTIONS_FOR_USER:
			if ( wasSuccess ) {
				ArrayList<Parcelable> thelist = extras.getParcelableArrayList( "parc_list" );

				// A failed fetch returns before thelist is used, but a successful response without
				// "parc_list" would give null here.
				if ( thelist.size() > 0 ) {
					for ( Parcelable p : thelist ) {
						mConnections.add( (Profile)p );
					}
					LogUtil.logDebug( this.getClass(), String.format( "%d profiles displayed", mConnections.size() ) );

				} else {
					// An empty page ends "view all" paging, so no further offsets are requested.
					mViewAll = false;
				}

			} else {
				super.hideWaitIndicator();
				super.showAlertMessage(
						getString( R.string.pull_profile_error ),
						getString( R.string.pull_profile_error_title ) );
			}

			// mAdapter is only created once a profile with at least one connection has been shown,
			// so it can still be null here.
			if ( mAdapter != null ) {
				mAdapter.notifyDataSetChanged();
			}
			break;

		case ACTION_POST_CONNECTION_REQUEST:
			if ( wasSuccess ) {
				// The request succeeded, so the layout switches to state 1 (requested) without
				// refetching the profile.
				setConnectionStateLayout( false, 1 ); // connection requested
			}
			break;

		default:
			break;
		}
		// The base class runs after the handling here and receives the same arguments.
		super.onServiceResponse( wasSuccess, serviceAction, extras );
	}

	private void populateViews( Profile p ) {
		mProfile = p;
		new DownloadAvatarTask().execute( mProfile.getAvatarPath() ); // load avatar in another thread

		TextView txtName = (TextView)findViewById( R.id.txtName );
		txtName.setText( mProfile.getFullName() );

		TextView txtSchool = (TextView)findViewById( R.id.txtSchool );
		txtSchool.setText( mProfile.getSchoolName() );

		// build this string conditionally
		StringBuilder locationString = new StringBuilder();
		locationString.append( mProfile.getCity() );
		// A null state throws here; an empty state leaves the city alone, so "Austin" and "TX"
		// give "Austin, TX".
		if ( !mProfile.getState().equals( "" ) ) {
			locationString.append( ", " ).append( mProfile.getState() );
		}

		findViewById( R.id.layoutCurrentUser ).setVisibility( View.VISIBLE ); // show the whole header of information (user name , school, etc )

		TextView txtLocation = (TextView)findViewById( R.id.txtLocation );
		txtLocation.setText( locationString.toString() );

		TextView txtCountry = (TextView)findViewById( R.id.txtCountry );
		txtCountry.setText( mProfile.getCountry() );

		//set the connection count
		ViewGroup layoutSep = (ViewGroup)findViewById( R.id.layoutSeperator );
		TextView txtConnectionCount = (TextView)layoutSep.findViewById( R.id.txtConnectionCount );
		// For example, a count of 12 shows the connections string followed by " (12) ".
		if ( mProfile.getConnectionsCount() > 0 ) {
			StringBuilder connectionString = new StringBuilder( getString( R.string.connections ) );
			connectionString.append( " (" ).append( mProfile.getConnectionsCount() ).append( ") " );
			txtConnectionCount.setText( connectionString );
		} else {
			txtConnectionCount.setText( getString( R.string.no_connections ) );
		}
		layoutSep.setVisibility( View.VISIBLE ); // bar seperating the profile info and connections

		// A blocked user keeps the whole connection state area hidden.
		setConnectionStateLayout( mProfile.getBlockConnections(), mProfile.getConnectionState() );

		// add all the initial connections; the retained instance may be the profile rather than a list
		Object retained = getLastNonConfigurationInstance();
		// The retained object is the Profile, not a list, so this test is false after a restart
		// and the connections come from the profile again.
		mConnections = retained instanceof ArrayList ? (ArrayList<Profile>)retained : null;
		if ( mConnections == null ) {
			mConnections = mProfile.getConnections();
		}

		// show connections (friends and followed users)
		if ( mConnections.size() > 0 ) {
			findViewById( R.id.txtViewAll ).setVisibility( View.VISIBLE ); //show the view all button
			initListView();
			// The adapter wraps the same list that later pages append to, so notifyDataSetChanged
			// shows new rows without rebuilding it.
			mAdapter = new ConnectionsAdapter( ProfileActivity.this, mConnections ); // create adapter
			( (AdapterView)mListUsers ).setAdapter( (Adapter)mAdapter ); // add adapter to list view
			findViewById( R.id.lstUsers ).setVisibility( View.VISIBLE ); //show the list of connections
		} else {
			findViewById( R.id.txtViewAll ).setVisibility( View.INVISIBLE ); //hide the view all button
		}
	}

	/**
	 * Updates the connection state views to reflect the state of the displayed
	 * user's connection to the current user
	 *
	 * @param blockConnections - whether or not the displayed user has requested to keep anyone from connecting to them
	 * @param connectionState - the state of the relationship between the displayed user and the current user
	 */
	private void setConnectionStateLayout( boolean blockConnections, int connectionState ) {

		// Every child is hidden first so that only the views for the new state show; an unknown
		// state leaves them all hidden.
		hideConnectionStateViews(); // hide all states before setting state

		// set all state views according to the current state of the connection between the two users
		if ( !blockConnections ) {
			// Only states 1, 3 and 4 show anything; any other value shows the empty surrounding
			// layout.
			switch ( connectionState ) {

				// default case sets nothing
				case Profile.ConnectionState.UNCONNECTED: // new connection allowed
					findViewById( R.id.btnRequestConnection ).setVisibility( View.VISIBLE ); // show add button
					break;

				case Profile.ConnectionState.REQUESTER: // connection requested
					findViewById( R.id.txtRequestedConnect ).setVisibility( View.VISIBLE ); // show pending text
					break;

				case Profile.ConnectionState.CONNECTED: // connection accepted
					findViewById( R.id.greenCheck ).setVisibility( View.VISIBLE ); // show green check
					findViewById( R.id.txtAreConnected ).setVisibility( View.VISIBLE ); // show connected text
					findViewById( R.id.btnSendNote ).setVisibility( View.VISIBLE ); // show send note button
					break;
			}

			findViewById( R.id.layoutConnectionState ).setVisibility( View.VISIBLE ); // show the layout surrounding the connection state views
		}
	}

	/** Method that hides all connection state views. */
	private void hideConnectionStateViews() {
		ViewGroup layoutConnectionState = (ViewGroup)findViewById( R.id.layoutConnectionState );
		for ( int ichild = 0; ichild < layoutConnectionState.getChildCount(); ++ichild ) {
			View v = layoutConnectionState.getChildAt( ichild );
			v.setVisibility( View.GONE );
		}
	}

	@Override
	public void errorAlertClosed() {
		// the calling activity must implement this
		//  method if it wants to receive confirmation the alert has been closed
		ProfileActivity.this.finish();
	}

	/**
	 * OnItemClick event handler for the ListView that will display the
	 * connections list.
	 */
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

		// getChildAt counts visible children only, so the position is offset by the first visible
		// position; the passed view is the fallback.
		View v = parent.getChildAt( position - parent.getFirstVisiblePosition() ); //this is the clicked view

		ProfileCell cell = null;
		if ( v != null ) {
			cell = (ProfileCell)v.getTag();
		} else { //can't always get the viewing child
			cell = (ProfileCell)view.getTag();
		}

		// make sure the tag was found
		if ( cell != null ) {

			LogUtil.logDebug( this.getClass(), String.format( "User %d was clicked", cell.getUserId() ) );
			loadRemoteProfile( cell.getUserId() );
		}
	}

	/**
	 * Resets all views as necessary and fires off the request for the
	 * given user's profile
	 */
	protected void loadRemoteProfile( int userId ) {
		// Opening another profile ends "view all" paging and records the id that connection
		// requests and paging use.
		mViewAll = false;
		mUserId = userId;
		getRemoteProfile( mUserId );

		// The header and list stay hidden until ACTION_GET_PROFILE makes the header visible again.
		super.showWaitIndicator( true );
		findViewById( R.id.layoutCurrentUser ).setVisibility( View.GONE ); // hide the whole header of information ( user name, school, etc )
		findViewById( R.id.imgAvatar ).setVisibility( View.INVISIBLE ); // hide avatar
		findViewById( R.id.layoutSeperator ).setVisibility( View.INVISIBLE ); // bar seperating the profile info and connections
		findViewById( R.id.lstUsers ).setVisibility( View.INVISIBLE ); //hide the list of connections
		findViewById( R.id.layoutConnectionState ).setVisibility( View.GONE );
	}

	/** asks the EdmodoManager for a remote profile */
	protected void getRemoteProfile( int userId ) {
		this.mEdmodoManager.getProfile( userId, false );
	}

	//////////////// Button events ////////////////

	/** Sends the user to the New Post activity */
	public void onSendNoteClick( View v ) {
		Intent intent = new Intent();
		// mProfile is the profile shown last, which can lag behind mUserId while a new one is
		// loading.
		intent.putExtra( "id", mProfile.getUserId() );
		intent.setClass( this, NewPostActivity.class );

		startActivity( intent );
	}

	public void onViewAllClick( View v ) {
		mViewAll = true;
		findViewById( R.id.txtViewAll ).setVisibility( View.INVISIBLE ); // hide view all button

		// get the whole list of connections
		getProfileConnections( 0 );
		super.showWaitIndicator(); // show the wait indicator
	}

	public void onConnectionRequestClick( View v ) {
		super.showWaitIndicator(); // show the wait indicator
		// This sends mUserId, the id that was last requested, not the id of mProfile.
		this.postConnectionRequest( mUserId, false );
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return mProfile;
	}

	/** requests the next batch of connections for the displayed user
	 * @param offset - the point in the list to start adding additional profiles
	 */
	@Override
	public void getExtraData( int offset ) {
		// Offset 0 starts a fresh full list, so existing rows are cleared first; mAdapter must not
		// be null here.
		if ( offset == 0 ) {
			mConnections.clear();
			mAdapter.notifyDataSetChanged();
		}

		// Connections are fetched in pages of 20 starting at offset.
		this.mEdmodoManager.getConnectionsForUser( mUserId, 20, offset );
	}

}
