/*
 * A dialog that loads the user's library folders, lets the user check one or more of them, and
 * then sends a request adding the library items passed in the starting intent to the checked
 * folders. onCreate wires the list and the buttons, then starts the folder download. The
 * ViewAnimator switches among loading, empty, list and error children, chosen by AnimatorViews
 * ordinal. The adapter keeps the check state by list position and enables the Select button only
 * while at least one folder is checked. On success the dialog returns RESULT_OK with the number of
 * chosen folders. Cancel returns RESULT_CANCELED.
 */
package com.edmodo.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.VolleyError;
import com.edmodo.DialogActivity;
import com.edmodo.Session;
import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.LibraryFoldersRequest;
import com.edmodo.network.put.PutLibraryItemsRequest;
import com.edmodo.util.log.LogUtil;
import com.edmodo.widget.ListAdapter;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToFoldersDialogActivity extends DialogActivity {
    private static final int LAYOUT_ID = R.layout.add_to_folders_dialog_activity;

    // Extras
    public static final String EXTRA_FOLDER_COUNT = "extraFolderCount";

    /**
     * Key under which createIntent stores the library item IDs; onSelectClick reads them back from
     * the intent.
     */
    private static final String EXTRA_ITEM_IDS = "extraItemIds";

    private static final Class CLASS = AddToFoldersDialogActivity.class;
    /**
     * Holds both the downloaded folders and which positions are checked.
     */
    private FoldersAdapter mAdapter;
    private ViewAnimator mViewAnimator;
    private ProgressTextButton mSelectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT_ID);

        // The animator must be found before downloadData runs, because the first thing it does is
        // show the loading child.
        mViewAnimator = (ViewAnimator)findViewById(R.id.ViewAnimator_folders);

        mAdapter = new FoldersAdapter();
        initListView(mAdapter);
        initCancelButton();
        // Assigned after initListView, which is fine because the list's click listener reads
        // mSelectButton only when a row is tapped.
        mSelectButton = initSelectButton();
        initRetryButton();

        // Started last, so every view the callbacks touch already exists.
        downloadData();
    }

    /**
     * Create an intent to start this activity.
     *
     * @param context Context for creating the intent
     * @param itemIds IDs of the library items to add to folders
     */
    public static Intent createIntent(Context context, int[] itemIds) {
        Intent intent = new Intent(context, AddToFoldersDialogActivity.class);
        intent.putExtra(EXTRA_ITEM_IDS, itemIds);

        return intent;
    }

    private ListView initListView(final FoldersAdapter adapter) {
        ListView listView = (ListView)findViewById(R.id.ListView_addToFolders);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the state first, then rebinds the rows so the checkbox shows the new
                // state. The button stays usable only while one or more folders are checked.
                adapter.toggleSelected(position);
                adapter.notifyDataSetChanged();
                mSelectButton.setEnabled(adapter.getSelectedCount() > 0);
            }
        });
        listView.setAdapter(adapter);
        return listView;
    }

    private Button initCancelButton() {
        Button cancelButton = (Button)findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // We don't send back anything
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        return cancelButton;
    }

    private ProgressTextButton initSelectButton() {
        ProgressTextButton selectButton = (ProgressTextButton)findViewById(R.id.btn_ok);
        selectButton.setText(Edmodo.getStringById(R.string.select));
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClick();
            }
        });

        return selectButton;
    }

    private Button initRetryButton() {
        Button retryButton = (Button) findViewById(R.id.Button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying repeats the whole download, which shows the loading indicator again.
                downloadData();
            }
        });

        return retryButton;
    }

    private void downloadData() {
        displayLoadingIndicator();

        NetworkCallback<List<LibraryFolder>> callback = new NetworkCallback<List<LibraryFolder>>() {
            @Override
            public void onSuccess(List<LibraryFolder> result) {
                // An empty folder list shows the no-data message instead of an empty list.
                if (result.size() == 0) {
                    displayNoDataMsg();
                } else {
                    displayNormalView(result);
                }
            }

            @Override
            public void onError(VolleyError error) {
                displayNetworkErrorMsg(error);
            }
        };

        LibraryFoldersRequest request = new LibraryFoldersRequest(true, callback);
        request.addToQueue(this);
    }

    private void onSelectClick() {
        // The progress indicator stays on the button until one of the callbacks below turns it
        // off.
        mSelectButton.showProgressIndicator(true);

        int userId = (int) Session.getCurrentUserId();
        int[] libraryItemIds = getIntent().getIntArrayExtra(EXTRA_ITEM_IDS);
        // Folder IDs come back as strings, ordered by list position.
        String[] selectedFolderIds = mAdapter.getSelectedFolderIds().toArray(new String[0]);

        // Counted when Select is clicked and captured as final so the success callback can return
        // it.
        final int folderCount = selectedFolderIds.length;

        NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                mSelectButton.showProgressIndicator(false);

                // Send the number of selected folders back to the caller.
                Intent data = new Intent();
                data.putExtra(EXTRA_FOLDER_COUNT, folderCount);
                setResult(RESULT_OK, data);

                finish();
            }

            @Override
            public void onError(VolleyError error) {
                mSelectButton.showProgressIndicator(false);

                // On error the dialog stays open with its selections, so the user can press Select
                // again.
                showServiceResponseErrorMessage(error);
            }
        };

        PutLibraryItemsRequest request;

        try {
            request = new PutLibraryItemsRequest.Builder()
                    .setCallback(callback)
                    .setUserId(userId)
                    .setLibraryItemIds(libraryItemIds)
                    .setAddToFolderIds(selectedFolderIds)
                    .build();
        } catch (JSONException e) {
            // Building the request can throw JSONException; then it is logged and no request is
            // sent.
            LogUtil.e(CLASS, "Error adding library items to folders : " + e.getMessage());
            return;
        }

        request.addToQueue();
    }

    private void displayLoadingIndicator() {
        // Child indexes come from enum ordinals, so the order of AnimatorViews must match the
        // order of the ViewAnimator's children in the layout.
        mViewAnimator.setDisplayedChild(AnimatorViews.LOADING_INDICATOR.ordinal());
    }

    private void displayNoDataMsg() {
        mViewAnimator.setDisplayedChild(AnimatorViews.NO_DATA_MSG.ordinal());
    }

    private void displayNormalView(List<LibraryFolder> result) {
        mViewAnimator.setDisplayedChild(AnimatorViews.NORMAL_VIEW.ordinal());
        // The list is filled after its child is shown; the adapter then draws the folders.
        mAdapter.setList(result);
    }

    private void displayNetworkErrorMsg(VolleyError error) {
        LogUtil.e(CLASS, "Error downloading library folders.", error);
        mViewAnimator.setDisplayedChild(AnimatorViews.NETWORK_ERROR.ordinal());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Private Classes
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static class FoldersAdapter extends ListAdapter<LibraryFolder> {
        private static final int ITEM_LAYOUT_ID = R.layout.add_to_folders_item;
        /**
         * Keyed by adapter position, not folder ID, so a check refers to whichever folder is at
         * that position.
         */
        private SparseBooleanArray mSelectedPositions;

        public FoldersAdapter() {
            mSelectedPositions = new SparseBooleanArray();
        }

        @Override
        protected View newView(ViewGroup parent, int position) {
            // Inflated without attaching, because the ListView adds the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ITEM_LAYOUT_ID, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.folderNameTextView = (TextView)view.findViewById(R.id.TextView_folderName);
            holder.checkBox = (CheckBox)view.findViewById(R.id.CheckBox);

            // The holder is stored in the tag, so bindView reuses the looked-up views instead of
            // searching again.
            view.setTag(holder);

            return view;
        }

        @Override
        protected void bindView(View view, int position) {
            ViewHolder holder = (ViewHolder)view.getTag();
            LibraryFolder folder = getItem(position);

            holder.folderNameTextView.setText(folder.getName());

            // Positions never toggled default to unchecked.
            boolean isSelected = mSelectedPositions.get(position, false);
            holder.checkBox.setChecked(isSelected);
        }

        public void toggleSelected(int position) {
            boolean isCurrentlySelected = mSelectedPositions.get(position, false);
            // Unchecking stores false rather than removing the key; get(position, false) treats
            // both the same.
            mSelectedPositions.put(position, !isCurrentlySelected);
        }

        public ArrayList<String> getSelectedFolderIds() {
            int folderCount = getCount();
            ArrayList<String> folderIds = new ArrayList<String>();

            // Go through all of the folders to gather the IDs of the selected ones.
            for (int i = 0; i < folderCount; i++) {
                if (mSelectedPositions.get(i, false)) {
                    folderIds.add(getItem(i).getIdString());
                }
            }

            return folderIds;
        }

        public int getSelectedCount() {
            // Builds the full ID list just to count it, so the cost grows with the number of
            // folders.
            return getSelectedFolderIds().size();
        }
    }

    private static class ViewHolder {
        public TextView folderNameTextView;
        public CheckBox checkBox;
    }

    /**
     * The constant order maps to ViewAnimator child indexes: 0 loading, 1 empty, 2 list, 3 network
     * error.
     */
    private static enum AnimatorViews {
        LOADING_INDICATOR,
        NO_DATA_MSG,
        NORMAL_VIEW,
        NETWORK_ERROR
    }
}
