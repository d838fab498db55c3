/*
 * Runs a three-tab Android library screen (library items, attachments, folders) in which one
 * activity owns every list and swaps a TabController object on each tab change or folder open. The
 * controller supplies the list view id, adapter, backing list, activity-indicator id, paging flags
 * and click/back handling, so the shared callbacks act on whichever tab is current. Requests go
 * out through EdmodoServiceManager, and results come back in onServiceResponse, which appends each
 * page to the list matching the action and shows or removes an "older" footer depending on whether
 * the page was full. mController must be set before setList or the indicator methods run, because
 * both read view ids from it. Fetched folders are kept whole in one list and filtered into a
 * display list by the Me/Shared toggle.
 */
package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.seltadex.edmodo.datastructures.LibraryFolder;
import com.seltadex.edmodo.datastructures.LibraryItem;
import com.seltadex.edmodo.datastructures.LibraryItemType;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.download.DownloadManager;
import com.seltadex.edmodo.request.ImageRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.service.EdmodoServiceManager;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.service.ServiceResponseHandler;
import com.seltadex.edmodo.util.LinkUtil;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Serves as its own service callback, list scroll listener and tab-change listener; each callback
 * consults mController to decide which list, adapter and flags it touches.
 */
public class LibraryTabActivity extends TabActivity implements ServiceResponseHandler, AbsListView.OnScrollListener, TabHost.OnTabChangeListener {

	/**
	 * Dialog ids are passed to showDialog and matched again in onCreateDialog.
	 */
	private static final int CONFIRM_LOGOUT_DIALOG_ID = 201;
	protected EdmodoServiceManager mEdmodoManager;
	/**
	 * Page size for paged pulls. A response with fewer items than this marks the list complete,
	 * and a response with this many or more shows the footer that asks for the next page.
	 */
	private static final int ITEMS_PULL_LIMIT = 20;
	private ListView mListView;
	private Button mFooterButton;
	RelativeLayout mTableFooterView;
	/**
	 * Last scroll state reported by the list. getView only starts thumbnail downloads while it
	 * equals SCROLL_STATE_IDLE, which is also the int default of 0.
	 */
	private int mScrollState;

	/**
	 * Strategy for the current tab or opened folder. It is replaced on each tab change, so its
	 * per-instance adapter and mPulling flag start fresh each time.
	 */
	protected TabController mController;
	private ArrayList<LibraryItem> mLibraryItems = new ArrayList<LibraryItem>();
	private ArrayList<LibraryItem> mAttachmentItems = new ArrayList<LibraryItem>();
	/**
	 * Every folder from the last folder fetch; setFolders filters it into mDisplayFolders.
	 */
	private ArrayList<LibraryFolder> mFolders = new ArrayList<LibraryFolder>();
	/**
	 * Subset of mFolders for the current Me/Shared toggle. FoldersAdapter reads this list through
	 * the controller, so setFolders clears and refills it in place.
	 */
	private ArrayList<LibraryFolder> mDisplayFolders= new ArrayList<LibraryFolder>();
	private ArrayList<LibraryItem> mFolderLibraryItems = new ArrayList<LibraryItem>();
	private static final int PICK_ATTACHMENT_REQUEST = 122;
	private static final int ALERT_DIALOG_ID = 42;
	private static final int NOT_SUPPORTED_FILE_DIALOG_ID = 46;
	/**
	 * Values of mFolderState; setFolders keeps non-shared folders for MY_FOLDERS and shared ones
	 * for SHARED_FOLDERS.
	 */
	private static final int MY_FOLDERS = 0;
	private static final int SHARED_FOLDERS = 1;
	private TextView mTxtMe;
	private TextView mTxtShared;
	
	/**
	 * Folder whose items are being shown. It is set in onFolderClick and reset to null by the
	 * LibraryTab and AttachmentsTab constructors; onAttachClick adds its id only when it is
	 * non-null.
	 */
	private LibraryFolder mSelectedFolder = null;
	private int mFolderState = MY_FOLDERS;


	/**
	 * Scroll positions are static so they survive the controller being recreated on every tab
	 * switch. Each controller reads and writes only its own position.
	 */
	static int msLibarayListLastPosition;
	static int msFoldersListLastPosition;
	static int msFoldersItemsListLastPosition;
	static int msAttachListLastPosition;

	/**
	 * Static per-list "no more pages" flags, set from page sizes in onServiceResponse and checked
	 * by each controller's getNextItems before it requests more.
	 */
	static boolean msLibraryPullComplete;
	static boolean msFolderPullComplete;
	static boolean msFolderItemsPullComplete;
	static boolean msAttachPullComplete;

	/**
	 * Alert text handed from showAlertMessage to onCreateDialog, which clears it once the dialog
	 * is built.
	 */
	private static CharSequence msErrorTitle;
	private static CharSequence msErrorMessage;

	/**
	 * Thumbnail cache keyed by library item id, filled by DownloadImageTask and read by
	 * LibraryCell.setItem.
	 */
	HashMap<Integer, Bitmap> mImages = new HashMap<Integer, Bitmap>();
	/**
	 * Ids whose thumbnail was already requested. HashSet.add returns false for a repeat id, so
	 * each id is requested at most once, even when its decode fails.
	 */
	HashSet<Integer> mRequestedImages = new HashSet<Integer>();

	/**
	 * Per-tab behaviour that the activity's shared methods delegate to. Implementations share the
	 * activity's lists and statics, and each maps to its own list view and indicator ids.
	 */
	public interface TabController{
		public BaseAdapter getAdapter();
		public ArrayList getDataCollection();
		public boolean isPullComplete();
		public void setPullComplete(boolean value);
		public void getNextItems();
		public int getActivityIndicatorId();
		public int getListId();
		public int getLastVisibleItem();
		public void setLastVisibleIten(int value);
		public boolean isPulling();
		public void setPulling(boolean val);
		public void onClick(View v);
		public void onBackPressed();
		public void onNoItems();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must exist before any findViewById, and mController must be set before
		// setList, because setList looks up the list id through it.
		super.onCreate(savedInstanceState);

		initContentView();

		// LibraryTab matches the first tab added below, which is the tab shown when the activity
		// opens.
		mController = new LibraryTab();
		TabHost tabs = getTabHost();
		tabs.setOnTabChangedListener(this);
		View temp = getLibraryTab();
		TabHost.TabSpec tspec = tabs.newTabSpec(Tabs.TAB_LIBRARY.name());
		tspec.setContent(R.id.tab1);
		tspec.setIndicator(temp);
		tabs.addTab(tspec);

		temp = getAttachmentsTab();
		tspec = tabs.newTabSpec(Tabs.TAB_ATTACHMENTS.name());
		tspec.setIndicator(temp);
		tspec.setContent(R.id.tab2);
		tabs.addTab(tspec);

		temp = getFoldersTab();
		tspec = tabs.newTabSpec(Tabs.TAB_FOLDERS.name());
		tspec.setIndicator(temp);
		tspec.setContent(R.id.tab3);
		tabs.addTab(tspec);
		// Replacing the folders tab indicator's click listener takes over its default tab
		// switching. onFolderTabClicked switches tabs itself, and when already on that tab it
		// returns from a folder's items to the folder list.
		getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onFolderTabClicked();	
			}
		});;

		// Binds lstLibrary to the LibraryTab adapter before the first pull, so the results have an
		// adapter to refresh.
		setList();


		mEdmodoManager = new EdmodoServiceManager(this);
		// Registered before the first request is sent, so the response for the library pull
		// reaches onServiceResponse.
		mEdmodoManager.registerCallback(this);

		//Pull the Library items
		mEdmodoManager.getLibraryItems();

		// The pulling flag and the indicator are cleared again in onServiceResponse when the
		// library response arrives.
		mController.setPulling(true);
		showActivityIndicator();

		mTxtMe = (TextView)findViewById(R.id.txtMe);
		mTxtShared = (TextView)findViewById(R.id.txtShared);

		// Starts the Me/Shared toggle with Shared in the unselected colour, which matches the
		// initial MY_FOLDERS state.
		mTxtShared.setTextColor(getResources().getColor(R.color.folder_share_click));
		setSharedButtons();
	}

	@Override
	protected void onResume() {
		// Pairs with unregisterCallback in onPause, so service responses are only routed here
		// while the activity is in the foreground.
		mEdmodoManager.registerCallback(this);
		mEdmodoManager.cancelScale();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mEdmodoManager.unregisterCallback(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// LibraryTab, AttachmentsTab and FoldersTab perform the default back action;
		// FolderItemsTab returns to the folder list instead.
		mController.onBackPressed();
		
	}

	/**
	 * Chooses between the teacher and student indicator layouts for the library tab, based on the
	 * session's current user.
	 */
	protected View getLibraryTab()
	{
		LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		User currentUser = Session.getInstance().getCurrentUser(this);
		if(currentUser.isTeacher()){
			return inflator.inflate(R.layout.tab_library, null);
		}else{
			return inflator.inflate(R.layout.tab_library_student, null);
		}
	}

	protected View getAttachmentsTab()
	{
		LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflator.inflate(R.layout.tab_attachments, null);
	}

	protected View getFoldersTab()
	{
		LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflator.inflate(R.layout.tab_folders, null);
	}
	protected void initContentView()
	{
		setContentView(R.layout.library_tab_activity);
	}

	/**
	 * Wires the Me and Shared labels as a two-way toggle. Each label swaps the highlight, sets
	 * mFolderState, shows or hides the add-folder button and re-filters the folders. The adapter
	 * is refreshed only when FoldersTab is active, because the other controllers' adapters are
	 * bound to other lists.
	 */
	private void setSharedButtons() {
		mTxtMe.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(findViewById(R.id.btnAddFolders) != null)
				{
					findViewById(R.id.btnAddFolders).setVisibility(View.VISIBLE);
				}
				mTxtShared.setTextColor(getResources().getColor(R.color.folder_share_click));
				mTxtShared.setBackgroundColor(0);
				mTxtMe.setBackgroundColor(getResources().getColor(R.color.bkg_shared_settings_library));
				mTxtMe.setTextColor(Color.BLACK);
				mFolderState = MY_FOLDERS;
				setFolders();
				// This is an exact class comparison, so a FolderItemsTab showing a folder's items
				// does not get a refresh here.
				if(mController.getClass() == FoldersTab.class)
				{
					mController.getAdapter().notifyDataSetChanged();
				}
			}
		});

		mTxtShared.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if(findViewById(R.id.btnAddFolders) != null)
				{
					findViewById(R.id.btnAddFolders).setVisibility(View.INVISIBLE);
				}

				mTxtMe.setTextColor(getResources().getColor(R.color.folder_share_click));
				mTxtMe.setBackgroundColor(0);
				mTxtShared.setBackgroundColor(getResources().getColor(R.color.bkg_shared_settings_library));
				mTxtShared.setTextColor(Color.BLACK);
				mFolderState = SHARED_FOLDERS;
				setFolders();
				if(mController.getClass() == FoldersTab.class)
				{
					mController.getAdapter().notifyDataSetChanged();
				}

			}
		});
	}

	public void onHomeClick(View v)
	{
		finish();
	}

	protected void showActivityIndicator()
	{
		// FoldersTab and FolderItemsTab return the same indicator id, so both show the same
		// spinner.
		findViewById(mController.getActivityIndicatorId()).setVisibility(View.VISIBLE);
	}

	protected void hideActivityIndicator()
	{
		findViewById(mController.getActivityIndicatorId()).setVisibility(View.INVISIBLE);
	}

	/**
	 * When another tab is current, selecting index 2 fires onTabChanged, which builds a FoldersTab
	 * and refetches the folders. When the folders tab is already current but a folder's items are
	 * showing, the FoldersTab is built directly and the list is rebound to the cached folders
	 * without a new fetch.
	 */
	private void onFolderTabClicked() {
			LogUtil.logDebug(this.getClass(), getTabHost().getCurrentTabTag());
			if(!getTabHost().getCurrentTabTag().equals(Tabs.TAB_FOLDERS.name()))
			{
				getTabHost().setCurrentTab(2);
			}
			else if(mController.getClass() != FoldersTab.class)
			{
				mController = new FoldersTab();
				setList();
			}		
	}

	/**
	 * Opens UploadTabActivity with upload_type 0. When a folder is open, its id is passed so the
	 * upload targets that folder.
	 */
	public void onAttachClick(View v) {
		Intent i = new Intent();
		i.setClass(this, UploadTabActivity.class);
		i.putExtra("upload_type", 0);
		if(mSelectedFolder != null)
		{
			i.putExtra("folder_id", mSelectedFolder.getId());
		}
		startActivityForResult(i, 0);
	}

	public void onNewFolderClick(View v)
	{
		showNewFolderDialog();
	}

	public void onHomeScreenClick(View v)
	{
		finish();
	}
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// Any child activity can close this one by returning "home_screen" true. finish() does not
		// end the method, so the request switch below still runs.
		if( data != null)
		{
			if(data.getBooleanExtra("home_screen", false))
			{
				finish();
			}
		}
		switch (request) {
		// Starts an upload for the chosen content. It prefers the file path from the MediaStore
		// lookup and falls back to the Uri's own path when the lookup yields null.
		case PICK_ATTACHMENT_REQUEST:
			if (result == RESULT_OK) {
				Intent i  = new Intent();
				i.setClass(this, UploadTabActivity.class);
				i.putExtra("upload_type", 0);
				i.putExtra("folder_id", mSelectedFolder.getId());

				if (data!= null)
				{
					Uri selectedImageUri = data.getData();

					String selectedImagePath = null;
					String filemanagerstring = selectedImageUri.getPath();
					selectedImagePath = getPath(selectedImageUri);
					if(selectedImagePath==null)
					{
						i.putExtra("uri", filemanagerstring);
					}
					else
					{
						i.putExtra("uri", selectedImagePath);
					}

					startActivityForResult(i, 0);
				}
				else
				{
					LogUtil.logWarning(this.getClass(), "Get Content Activity returned null intent");
				}
			}
			else
			{
				LogUtil.logDebug(this.getClass(), "Picker returned cancel");
			}
			break;
		}
		super.onActivityResult(request, result, data);
	}

	/**
	 * Looks up the DATA column for the Uri and returns the first row's value, or null when the
	 * query gives no cursor. managedQuery leaves the cursor under the activity's lifecycle
	 * management.
	 */
	private String getPath(Uri uri) {
		String s = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);

		if(cursor!=null)
		{
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			s = cursor.getString(column_index);
		}
		return s;
	}

	/**
	 * Requests the first attachments page with no paging anchor; later pages come through
	 * AttachmentsTab.getNextItems.
	 */
	protected void getAttachedItems()
	{
		mController.setPulling(true);
		showActivityIndicator();
		mEdmodoManager.getLibraryAttachmentItems(true);
	}

	/**
	 * Requests the first page of the selected folder's items; unlike getAttachedItems, it does not
	 * show the indicator.
	 */
	private void pullItemsForFolder()
	{
		mController.setPulling(true);
		mEdmodoManager.getLibraryFolderItems(mSelectedFolder.getId());
	}

	/**
	 *Callback function used to handle any service event that may occur
     *
	 *@param isSuccess true if service is successful. False if service failed.
	 *@param action The action that was invoked on the handler.
	 *@param extraValues The extra data bundled with the response.
	 */
	public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
		// The three paged actions share one path, with the action choosing the target list. Null
		// and empty arrays are treated alike: if the target list already holds items, only the
		// footer is removed; otherwise the controller shows its empty view. For example, a first
		// library pull returning nothing calls onNoItems, while a later page returning nothing
		// after 20 items just removes the footer.
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
		case ACTION_GET_LIBRARY:
		case ACTION_GET_LIBRARY_ATTACHMENTS:
		case ACTION_GET_LIBRARY_ITEMS_FOLDERS:
			if (isSuccess) {
				hideActivityIndicator();
				mController.setPulling(false);
				Parcelable[] items = extraValues.getParcelableArray("library_items");
				if(items == null)
				{
					LogUtil.logWarning(this.getClass(), "Items == null");
					int itemsCount = 0;
					switch (ServiceHelper.ServiceAction.valueOf(action)) {
					case ACTION_GET_LIBRARY:
						itemsCount = mLibraryItems.size();
						break;
					case ACTION_GET_LIBRARY_ATTACHMENTS:
						itemsCount = mAttachmentItems.size();
						break;
					case ACTION_GET_LIBRARY_ITEMS_FOLDERS:
						itemsCount = mFolderLibraryItems.size();
						break;


					}
					if(itemsCount > 0)
					{
						removeFooter();
					}else{
						mController.onNoItems();
					}
					break;
				}
				LogUtil.logDebug(this.getClass(), "Items size is " + items.length);

				if( items.length == 0)
				{
					LogUtil.logWarning(this.getClass(), "Items.length = 0");
					int itemsCount = 0;
					switch (ServiceHelper.ServiceAction.valueOf(action)) {
					case ACTION_GET_LIBRARY:
						itemsCount = mLibraryItems.size();
						break;
					case ACTION_GET_LIBRARY_ATTACHMENTS:
						itemsCount = mAttachmentItems.size();
						break;
					case ACTION_GET_LIBRARY_ITEMS_FOLDERS:
						itemsCount = mFolderLibraryItems.size();
						break;


					}
					if(itemsCount > 0)
					{
						removeFooter();
					}else{
						mController.onNoItems();
					}

					break;
				}
				// Pages accumulate: each response is appended after the items already held, in the
				// order received.
				for(Parcelable item : items)
				{
					switch (ServiceHelper.ServiceAction.valueOf(action)) {
					case ACTION_GET_LIBRARY:
						mLibraryItems.add((LibraryItem) item);
						break;
					case ACTION_GET_LIBRARY_ATTACHMENTS:
						mAttachmentItems.add((LibraryItem) item);
						break;
					case ACTION_GET_LIBRARY_ITEMS_FOLDERS:
						mFolderLibraryItems.add((LibraryItem) item);
						break;
					default:
						break;
					}
				}

				// Invalidating redraws the list with the new items, and the selection then
				// restores the position recorded in onScroll.
				mController.getAdapter().notifyDataSetInvalidated();
				mListView.setSelection(mController.getLastVisibleItem());


				//Determine if there are more old posts
				if(items.length < ITEMS_PULL_LIMIT)
				{
					mController.setPullComplete(true);
					hideActivityIndicator();


					Parcelable[] folders = extraValues.getParcelableArray("LIBRARY_FOLDERS");

					removeFooter();
				}
				//get the next portion of items
				else if(items.length >= ITEMS_PULL_LIMIT)
				{
					setFooter();
					mController.setPullComplete(false);
				}
			} else {
				// On failure the list keeps its current items, and the user sees an alert.
				hideActivityIndicator();
				mController.setPulling(false);
				showAlertMessage(getString(R.string.error_pulling_library_items_message), getString(R.string.error_pulling_library_items_title));
			}
			break;
		// isSuccess is not checked here. A non-null array replaces mFolders completely and is
		// re-filtered by setFolders, and the current controller's adapter is invalidated in either
		// case.
		case ACTION_GET_LIBRARY_FOLDERS:

			hideActivityIndicator();
			mController.setPulling(false);
			Parcelable[] items = extraValues.getParcelableArray("LIBRARY_FOLDERS");
			if(items != null)
			{
				if(items.length == 0)
				{
					LogUtil.logDebug(this.getClass(), "No folders");
				}
				LogUtil.logDebug(this.getClass(), "Items size is " + items.length);
				mFolders.clear();

				for(Parcelable item : items)
				{
					mFolders.add((LibraryFolder) item);
				}
				setFolders();
			}	
			mController.getAdapter().notifyDataSetInvalidated();
			break;
		// On success the folder list is refetched, and that response comes back through
		// ACTION_GET_LIBRARY_FOLDERS, which hides the indicator shown by postNewFolder. On
		// failure, INVALID_DATA_CODE is reported as a folder that already exists, and any other
		// error gets a generic message.
		case ACTION_POST_NEW_FOLDER:
			if(isSuccess)
			{
				mEdmodoManager.getLibraryFolders();
				String folderName = extraValues.getString("library_folder_name");
				showAlertMessage(String.format(getString(R.string.new_lib_folder_success_message), folderName),
						getString(R.string.new_lib_folder_success_title));
			}
			else
			{
				hideActivityIndicator();
				String folderName = extraValues.getString("library_folder_name");
				int errorCode = extraValues.getInt("error_code");
				if(errorCode == NetworkRequest.INVALID_DATA_CODE)
				{
					showAlertMessage(String.format(getString(R.string.new_lib_folder_error_folder_exists), folderName),
							getString(R.string.new_lib_folder_error_title));
				}
				else
				{
					showAlertMessage(getString(R.string.new_lib_folder_error_message),
							getString(R.string.new_lib_folder_error_title));
				}
			}
			break;

		}
	}
	public void onAuthenticationFailure() {

	}
	/**
	 * A refresh when scrolling stops lets getView start the thumbnail downloads it skipped while
	 * mScrollState was not idle.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mController.getAdapter()!= null)
		{
			mController.getAdapter().notifyDataSetChanged();
		}
		mScrollState=scrollState;
	}
	/**
	 * Records the first visible row in the current controller's static position; setList,
	 * removeFooter and onServiceResponse restore it.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//Set the last visible item
		mController.setLastVisibleIten(firstVisibleItem);
	}

	/**
	 * A new controller is built on every switch. Attachments are fetched only while their list is
	 * empty, which in practice means the first visit, while folders are refetched on every visit.
	 * The library list keeps its data and is not refetched.
	 */
	public void onTabChanged(String tabId) {
		Tabs t = Tabs.valueOf(tabId);
		switch (t) {
		case TAB_LIBRARY:
			mController = new LibraryTab();
			hideActivityIndicator();
			setList();
			break;
		case TAB_ATTACHMENTS:
			mController = new AttachmentsTab();
			hideActivityIndicator();
			setList();
			if(mController.getDataCollection().size() == 0)
			{
				getAttachedItems();
			}
			break;
		case TAB_FOLDERS:
			mController = new FoldersTab();
			setList();
			mEdmodoManager.getLibraryFolders();
			break;
		}

	}

	/**
	 * Binds the controller's list view to its adapter and restores its position. The scroll and
	 * item-click listeners both go through mController at event time, so this must run again after
	 * mController changes whenever the list view id or adapter differs.
	 */
	protected void setList()
	{
		mListView = (ListView) findViewById(mController.getListId());
		mListView.setAdapter(mController.getAdapter());
		mListView.setSelection(mController.getLastVisibleItem());

		//register a click listener
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mController.onClick(view);
			}
		});
		mController.getAdapter().notifyDataSetInvalidated();
	}

	/**
	 * Opens a tapped item according to its type. A file with a web version is embedded; otherwise
	 * the last URL segment, e.g. "notes.pdf" from ".../notes.pdf", is passed to
	 * DownloadManager.getType. A null result shows the not-supported dialog, and any other result
	 * starts a download.
	 */
	protected void onItemClick(View v)
	{
		hideActivityIndicator();
		LogUtil.logDebug(this.getClass(), "Item clicked");
		//get the library item from the view tag
		LibraryCell cell = (LibraryCell) v.getTag();
		//Get the library item that was clicked
		LibraryItem item = cell.getLibraryItem();
		//switch on the type of library item
		switch (item.getType()) {
		//if embed type show web view embed
		case embed:
			LinkUtil.showEmbed(item.getEmbed(), item.getName(), this);
			break;
			//if link type show mobile browser
		case link:
			LinkUtil.showLink(item.getUrl(), this);
			break;
			//if file type check if web version is available
		case file:
			//if web version is available show iweb embed
			if (item.getWebVersion().length() > 0) {
				LinkUtil.embedLink(item.getWebVersion(), this);
			}else
			{
				//else it is a downloadable file. check to see if it
				//is supported. if so download, if not inform user
				Uri uri = Uri.parse(item.getFileUrl());
				String fileName = uri.getLastPathSegment();
				String test = DownloadManager.getType(fileName);
				if(test!=null)
				{
					downloadFile(cell.getLibraryItem().getFileUrl(), fileName, cell.getLibraryItem().getId());
				}else
				{
					showDialog(NOT_SUPPORTED_FILE_DIALOG_ID);
				}
			}
			break;
		}
	}

	/**
	 * The order matters here. The controller is switched to FolderItemsTab, the same lstFolders
	 * view is rebound to a LibraryAdapter over mFolderLibraryItems, the previous folder's items
	 * are cleared, and only then is the first page requested.
	 */
	protected void onFolderClick(View v)
	{
		LibraryFolderCell cell = (LibraryFolderCell) v.getTag();
		mSelectedFolder = cell.getLibraryFolder();
		LogUtil.logDebug(this.getClass(),mSelectedFolder.getName() +  " selected folder");


			///open the folder
			mController = new FolderItemsTab();
		
		setList();
		mFolderLibraryItems.clear();

		pullItemsForFolder();
	}

	/**
	 * Backs the library, attachments and folder-items lists. getView reads rows from mController's
	 * current collection, so it must be created and used while its own controller is mController.
	 */
	private class LibraryAdapter extends ArrayAdapter<LibraryItem> {
		LayoutInflater mInflator = LayoutInflater.from(getContext());

		public LibraryAdapter() {
			super(LibraryTabActivity.this, 0, mController.getDataCollection());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Cells are reused through the view tag, so each row inflates library_cell only once.
			LibraryCell cell;
			//If the view is null it needs to be created.
			if( convertView == null)
			{
				convertView = mInflator.inflate(R.layout.library_cell, null);
				cell = new LibraryCell(convertView);
				convertView.setTag(cell);

			}else
			{
				cell = (LibraryCell) convertView.getTag();
			}

			//check if the image is already downloaded
			if(!mImages.containsKey(((LibraryItem)mController.getDataCollection().get(position)).getId()) && ! ((LibraryItem) mController.getDataCollection().get(position)).getThumbUrl().equals(""))
			{
				//if the image has not been downloaded
				//check the URL is not "" inorder to not download if there
				//is no thumbnail
				//check the scrolling is idle to not download if the user is scrolling
				//check if it has not already been requested to avoid multiple requests
				if(!((LibraryItem) mController.getDataCollection().get(position)).getThumbUrl().equals("")&& mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mRequestedImages.add(((LibraryItem) mController.getDataCollection().get(position)).getId()))
				{
					new DownloadImageTask(((LibraryItem) mController.getDataCollection().get(position)).getThumbUrl(),
							(((LibraryItem) mController.getDataCollection().get(position)).getId()), LibraryTabActivity.this).send();
				}
				cell.setItem((LibraryItem) mController.getDataCollection().get(position), mImages);

			}else
			{
				cell.setItem((LibraryItem) mController.getDataCollection().get(position), mImages);
			}

			return convertView;
		}

		/**
		 * Fetches one thumbnail. On success it caches the decoded bitmap under the item id and
		 * refreshes the current adapter so the cell picks up the image. When decoding throws or
		 * yields null, nothing is cached.
		 */
		private class DownloadImageTask extends ImageRequest
		{
			private int mItemId;
			private String mUrl;

			public DownloadImageTask (String url, int itemId, Context context)
			{
				super(context, url, null);
				mItemId = itemId;
				mUrl = url;
			}

			@Override
			public void requestComplete(byte[] responseData) throws Exception {
				if(isCallSuccess())
				{
					Bitmap bmp = null;
					try{
						bmp = BitmapFactory.decodeByteArray(responseData, 0, responseData.length);
					}catch(Exception e)
					{
						LogUtil.logDebug(this.getClass(), mUrl+"Crashed when creating bitmap");
					}
					if(bmp!= null)
					{
						mImages.put(mItemId, bmp);
						mController.getAdapter().notifyDataSetChanged();
					}

				}
			}
		}
	}

	/**
	 * Renders mDisplayFolders through mController, reusing LibraryFolderCell instances through the
	 * view tag.
	 */
	private class FoldersAdapter extends ArrayAdapter<LibraryFolder> {
		LayoutInflater mInflator = LayoutInflater.from(getContext());

		public FoldersAdapter() {
			super(LibraryTabActivity.this, 0, mController.getDataCollection());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LibraryFolderCell cell;
			//If the view is null it needs to be created.
			if( convertView == null)
			{
				convertView = mInflator.inflate(R.layout.library_folder_cell, null);
				cell = new LibraryFolderCell(convertView);
				convertView.setTag(cell);
			}else
			{
				cell = ( LibraryFolderCell) convertView.getTag();
			}
			LibraryFolder folder = (LibraryFolder)mController.getDataCollection().get(position);
			cell.setLibraryFolder(folder, getContext());			

			return convertView;
		}
	}




	/**
	 * Controller for the paged library list. Its constructor clears mSelectedFolder, so
	 * attachments started from this tab carry no folder id.
	 */
	protected class LibraryTab implements TabController
	{
		private BaseAdapter mAdapter;
		private boolean mPulling;
		public LibraryTab()
		{
			mSelectedFolder = null;
		}
		public BaseAdapter getAdapter() {
			if(mAdapter == null)
			{
				mAdapter = new LibraryAdapter();
			}
			return mAdapter;
		}

		public ArrayList getDataCollection() {
			return mLibraryItems;
		}

		public boolean isPullComplete() {
			return msLibraryPullComplete;
		}

		public void setPullComplete(boolean value) {
			msLibraryPullComplete = value;
		}

		/**
		 * Pages backward from the last loaded item's library-added id. It is reachable only from
		 * the footer, which appears after a full page, so the list is never empty when this runs.
		 */
		public void getNextItems() {
			if(!msLibraryPullComplete && ! mPulling)
			{
				mPulling = true;
				findViewById(R.id.activityIndicator).setVisibility(View.VISIBLE);

				LibraryItem lastItem = (LibraryItem) mController.getDataCollection().get(mController.getDataCollection().size()-1);
				LogUtil.logDebug(this.getClass(), "Getting older than "+ lastItem.getId());

				mEdmodoManager.getLibraryItems(lastItem.getLibraryAddedId());
			}
		}

		public int getActivityIndicatorId() {
			return R.id.activityIndicator;
		}

		public int getListId() {
			return R.id.lstLibrary;
		}

		public int getLastVisibleItem() {
			return msLibarayListLastPosition;
		}

		public void setLastVisibleIten(int value) {
			msLibarayListLastPosition= value;
		}

		public boolean isPulling() {
			return mPulling;
		}

		public void setPulling(boolean val) {
			mPulling = val;
		}

		public void onClick(View v) {
			onItemClick(v);
		}
		public void onBackPressed() {
			LibraryTabActivity.super.onBackPressed();
		}

		/**
		 * Hides the library layout and shows the no-items text. This runs only when a pull returns
		 * nothing and the list is already empty.
		 */
		public void onNoItems() {
			findViewById(R.id.layoutLibrary).setVisibility(View.GONE);
			findViewById(R.id.txtNoItems).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Controller for the attachments list. Its paging anchor is the last item's library relation
	 * id rather than its added id.
	 */
	protected class AttachmentsTab implements TabController
	{
		private BaseAdapter mAdapter;
		private boolean mPulling;
		public AttachmentsTab()
		{
			mSelectedFolder = null;
		}
		public BaseAdapter getAdapter() {
			if(mAdapter == null)
			{
				mAdapter = new LibraryAdapter();
			}
			return mAdapter;
		}

		public ArrayList getDataCollection() {
			return mAttachmentItems;
		}

		public boolean isPullComplete() {
			return msAttachPullComplete;
		}

		public void setPullComplete(boolean value) {
			msAttachPullComplete = value;

		}

		public void getNextItems() {
			if(!msAttachPullComplete && ! mPulling)
			{
				mPulling = true;
				showActivityIndicator();

				LibraryItem lastItem = (LibraryItem) mController.getDataCollection().get(mController.getDataCollection().size()-1);
				mEdmodoManager.getLibraryAttachmentItems(lastItem.getLibraryRelationId(), true);
			}
		}

		public int getActivityIndicatorId() {
			return R.id.activityIndicatorAttach;
		}

		public int getListId() {
			return R.id.lstAttach;
		}

		public int getLastVisibleItem() {
			return msAttachListLastPosition;
		}

		public void setLastVisibleIten(int value) {
			msAttachListLastPosition = value;
		}

		public boolean isPulling() {
			return mPulling;
		}

		public void setPulling(boolean val) {
			mPulling = val;
		}

		public void onClick(View v) {
			onItemClick(v);
		}
		public void onBackPressed() {
			LibraryTabActivity.super.onBackPressed();
		}

		public void onNoItems() {
			findViewById(R.id.lstAttach).setVisibility(View.GONE);
			findViewById(R.id.txtNoItemsAttachments).setVisibility(View.VISIBLE);	
		}
	}

	/**
	 * The constructor restores the folder-list view state that FolderItemsTab or an empty result
	 * may have changed: list visible, empty text hidden, share bar shown. It also resets the add
	 * button to "new folder" for the current toggle and clears any opened folder's items.
	 */
	protected class FoldersTab implements TabController
	{
		private BaseAdapter mAdapter;
		private boolean mPulling;
		public FoldersTab()
		{
			findViewById(R.id.lstFolders).setVisibility(View.VISIBLE);
			findViewById(R.id.txtNoItemsFolders).setVisibility(View.GONE);
			findViewById(R.id.layoutShareFolders).setVisibility(View.VISIBLE);
			
			ImageButton button = (ImageButton)findViewById(R.id.btnAddFolders);
			if(button != null)
			{
				switch (mFolderState) {
				case MY_FOLDERS:

					findViewById(R.id.btnAddFolders).setVisibility(View.VISIBLE);

					break;
				case SHARED_FOLDERS:
					findViewById(R.id.btnAddFolders).setVisibility(View.INVISIBLE);
					break;

				}

				button.setImageDrawable(getResources().getDrawable(R.drawable.btn_new_library_folder));
				button.setOnClickListener(new View.OnClickListener() {

					/**
					 * @param v the view on which the on click event occured.
					 */
					public void onClick(View v) {
						onNewFolderClick(v);
					}
				});
			}
			mFolderLibraryItems.clear();
		}
		public BaseAdapter getAdapter() {
			if(mAdapter == null)
			{
				mAdapter = new FoldersAdapter();
			}
			return mAdapter;
		}

		public ArrayList getDataCollection() {
			return mDisplayFolders;
		}

		/**
		 * Folders arrive in a single response, so paging always reports complete, and
		 * setPullComplete and getNextItems do nothing.
		 */
		public boolean isPullComplete() {
			return true;
		}

		public void setPullComplete(boolean value) {
			//No pulling lists of folders paginated
		}

		public void getNextItems() {
			//don't need to get next items for folders tab
		}

		public int getActivityIndicatorId() {
			return R.id.activityIndicatorFolders;
		}

		public int getListId() {
			return R.id.lstFolders;
		}

		public int getLastVisibleItem() {
			return msFoldersListLastPosition;
		}

		public void setLastVisibleIten(int value) {
			msFoldersListLastPosition = value;
		}

		public boolean isPulling() {
			return mPulling;
		}

		public void setPulling(boolean val) {
			mPulling = val;
		}

		public void onClick(View v) {
			onFolderClick(v);
		}
		public void onBackPressed() {
			LibraryTabActivity.super.onBackPressed();
		}

		public void onNoItems() {
			//Don't need for folders tab
		}
	}

	/**
	 * Controller for one folder's items, shown in the same lstFolders view. The constructor hides
	 * the share bar. For a folder that is not shared, the add button becomes "add to library" and
	 * opens an upload into this folder; for a shared folder, the button is hidden.
	 */
	protected class FolderItemsTab implements TabController
	{
		private BaseAdapter mAdapter;

		private boolean mPulling;
		public FolderItemsTab()
		{
			findViewById(R.id.layoutShareFolders).setVisibility(View.GONE);
			ImageButton button = (ImageButton)findViewById(R.id.btnAddFolders);
			if(button != null)
			{
				if(!mSelectedFolder.isShared())
				{
					button.setImageDrawable(getResources().getDrawable(R.drawable.btn_add_to_library));
					button.setOnClickListener(new View.OnClickListener() {

						/**
						 * @param v the view on which the on click event occured.
						 */
						public void onClick(View v) {
							onAttachClick(v);
						}
					});
				}
				else
				{
					button.setVisibility(View.INVISIBLE);
				}
			}
		}
		public BaseAdapter getAdapter() {
			if(mAdapter == null)
			{
				mAdapter = new LibraryAdapter();
			}
			return mAdapter;
		}

		public ArrayList getDataCollection() {
			return mFolderLibraryItems;
		}

		public boolean isPullComplete() {
			return msFolderItemsPullComplete;
		}

		public void setPullComplete(boolean value) {
			msFolderItemsPullComplete = value;
		}

		/**
		 * Pages from the last loaded item's id within the selected folder.
		 */
		public void getNextItems() {
			if(!msFolderItemsPullComplete && ! mPulling)
			{
				mPulling = true;
				showActivityIndicator();
				LibraryItem lastItem = mFolderLibraryItems.get(mFolderLibraryItems.size()-1);
				mEdmodoManager.getLibraryFolderItems(lastItem.getId(), mSelectedFolder.getId());
			}
		}

		public int getActivityIndicatorId() {
			return R.id.activityIndicatorFolders;
		}

		public int getListId() {
			return R.id.lstFolders;
		}

		public int getLastVisibleItem() {
			return msFoldersItemsListLastPosition;
		}

		public void setLastVisibleIten(int value) {
			msFoldersItemsListLastPosition = value;
		}

		public boolean isPulling() {
			return mPulling;
		}

		public void setPulling(boolean val) {
			mPulling = val;
		}

		public void onClick(View v) {
			onItemClick(v);
		}

		/**
		 * Back returns to the folder list through onFolderTabClicked, because the folders tab is
		 * still the current tab.
		 */
		public void onBackPressed() {
			onFolderTabClicked();			
		}

		public void onNoItems() {
			findViewById(R.id.lstFolders).setVisibility(View.GONE);
			findViewById(R.id.txtNoItemsFolders).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the footer view for the list and causes the adapter to be refreshed.
	 */

	private void setFooter()
	{
		// Adds the footer only once, at full display width and 80 px high. Its button asks the
		// current controller for the next page. The adapter is set again after addFooterView so
		// the list shows the new footer.
		if(mListView.getFooterViewsCount()<=0)
		{

			mTableFooterView = new RelativeLayout(this);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), 80);
			mTableFooterView.setLayoutParams(layoutParams);
			mFooterButton = new Button(this);
			//Set the gravity for the buttons
			mFooterButton.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			mFooterButton.setLayoutParams(params);

			//Set the click listener to pull the next items
			mFooterButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mController.getNextItems();
				}
			});
			//Set the text type to bold
			mFooterButton.setTypeface(Typeface.DEFAULT_BOLD);
			//Set button visibility
			mFooterButton.setVisibility(View.VISIBLE);
			// Set the button background from the drawable
			mFooterButton.setBackgroundResource(R.drawable.flat_button);
			//Set the button text color
			mFooterButton.setTextColor(getResources().getColor(R.color.flat_button_text));
			//Set the text of the button
			mFooterButton.setText(getResources().getString(R.string.older_posts));

			//add the button to the footer view
			mTableFooterView.addView(mFooterButton);

			//add the footer view to the List View
			mListView.addFooterView(mTableFooterView);
			mListView.setAdapter(mController.getAdapter());
		}
	}
	/**
	 * Removes the footer view
	 */

	private void removeFooter()
	{
		// Setting the adapter resets the scroll position, so the saved position is applied again
		// afterwards.
		if(mListView.getFooterViewsCount() >0)
		{
			//Remove the footer views
			mListView.removeFooterView(mTableFooterView);
		}
		mListView.setAdapter(mController.getAdapter());
		//Restore the list view's position
		mListView.setSelection(mController.getLastVisibleItem());
	}

	/**
	 * The indicator shown here is hidden either by the folder refetch that follows success or in
	 * the failure branch of ACTION_POST_NEW_FOLDER.
	 */
	void postNewFolder(String folderName) {
		mEdmodoManager.addNewLibraryFolder(folderName);
		showActivityIndicator();
	}

	private void downloadFile(String uri, String filePath, int fileId)
	{
		mEdmodoManager.downloadFile(uri, filePath, fileId);		
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_menu, menu);
		return true;
	}
	/**
	 * Logout only opens a confirmation; the session is deleted from that dialog's positive button.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean eventConsumed = false;

		if (item.getItemId() == R.id.logout) {
			showDialog(CONFIRM_LOGOUT_DIALOG_ID, new Bundle());
			eventConsumed = true;
		}

		return eventConsumed;
	}
	private void logOut() {
		Session.getInstance().deleteSession(this);
		finish();
	}
	/**
	 * Passes the alert text through statics because onCreateDialog builds the dialog from them.
	 * The OK button calls removeDialog so that the next alert is built afresh with new text.
	 */
	private void showAlertMessage(CharSequence message, CharSequence title) {
		msErrorMessage = message;
		msErrorTitle = title;
		showDialog(ALERT_DIALOG_ID);
	}

	private void showNewFolderDialog()
	{
		NewFolderDialog dialog = new NewFolderDialog(this);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Builds the dialogs for the ids above. The alert takes its text from the statics and clears
	 * them once they have been copied into the builder.
	 */
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		case ALERT_DIALOG_ID:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(msErrorTitle);
			builder.setMessage(msErrorMessage);
			builder.setCancelable(false);

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(ALERT_DIALOG_ID);
				}
			});

			dialog = builder.create();
			msErrorTitle = null;
			msErrorMessage = null;
			return dialog;
		case CONFIRM_LOGOUT_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(getText(R.string.logout_title));
			builder.setMessage(getText(R.string.logout_message));
			builder.setCancelable(true);

			builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					logOut();
					removeDialog(CONFIRM_LOGOUT_DIALOG_ID);
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(CONFIRM_LOGOUT_DIALOG_ID);
				}
			});

			dialog = builder.create();
			return dialog;

		case NOT_SUPPORTED_FILE_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.dlg_not_supported_file_title));
			builder.setMessage(getString(R.string.dlg_not_supported_file_message));
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(ALERT_DIALOG_ID);
				}
			});
			dialog = builder.create();
			return dialog;	
		}
		return null;
	}

	/**
	 * Dialog for naming a new folder. OK stays disabled until the name field has text, then posts
	 * the name and dismisses the dialog; Cancel only dismisses.
	 */
	public class NewFolderDialog extends Dialog {

		private Button mBtnOk;

		public NewFolderDialog(Context context, int theme) {
			super(context, theme);
		}

		public NewFolderDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.new_folder_dialog);

			final EditText txtFolderName = (EditText)findViewById(R.id.txtEditNewFolder);
			txtFolderName.addTextChangedListener(new NewFolderTextListener());
			mBtnOk = (Button)findViewById(R.id.btnOk);
			mBtnOk.setEnabled(false);
			mBtnOk.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					String newFolder = txtFolderName.getText().toString();
					postNewFolder(newFolder);
					dismiss();
				}
			});

			findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		private class NewFolderTextListener implements TextWatcher {

			public void afterTextChanged(Editable s) {
				// Any non-empty text enables OK, including text made only of spaces.
				if(s.length() > 0)
				{
					mBtnOk.setEnabled(true);
				}else
				{
					mBtnOk.setEnabled(false);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		}
	}

	/**
	 * Rebuilds mDisplayFolders from mFolders for the current toggle, then chooses between the list
	 * and the no-folders text. For example, three folders with one shared show two under Me and
	 * one under Shared. A toggle with no matching folders hides the list.
	 */
	private void setFolders()
	{
		findViewById(R.id.txt_no_folders).setVisibility(View.GONE);
		mDisplayFolders.clear();
		int folderCounter = 0;
		for (LibraryFolder folder : mFolders) {
			if(mFolderState == MY_FOLDERS)
			{
				if(!folder.isShared())
				{
					mDisplayFolders.add(folder);
					folderCounter++;
				}
			}
			else
			{
				if(folder.isShared())
				{
					mDisplayFolders.add(folder);
					folderCounter++;
				}
			}
		}
		if(folderCounter == 0)
		{
			findViewById(R.id.lstFolders).setVisibility(View.GONE);
			findViewById(R.id.txt_no_folders).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.lstFolders).setVisibility(View.VISIBLE);
		}
	}


}
