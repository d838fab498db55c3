/*
 * Second signup page: fetches suggested connections and shows them in a grid, where a tap toggles
 * each one's selection. Back or Next queues one add-connection request per selected connection,
 * logs the count, and clears the list. Next also posts SuggestedConnectionsEvent. A ViewAnimator
 * switches between the loading, grid, error and empty views by enum ordinal, and a loaded list is
 * kept across recreation through the saved-state bundle.
 */
package com.edmodo.signup;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.VolleyError;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.Session;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryEventParam;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.Connection;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.SuggestedConnectionsRequest;
import com.edmodo.network.post.AddConnectionRequest;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

/**
 * Displays the connections suggested at sign up.
 */
public class SuggestedConnectionsFragment extends BaseFragment {
    private final static Class CLASS = SuggestedConnectionsFragment.class;
    private static final String EXTRA_CONNECTIONS = "connections";
    private static final int CURRENT_PAGE = 2;

    private ViewAnimator mViewAnimator;
    private GridView mGridView;
    private ChoicesAdapter mAdapter;

    /**
     * Null means not loaded, empty from the server, or already submitted; in each of these cases
     * onResume fetches again.
     */
    private ArrayList<Connection> mConnections;

    /**
     * The ordinals index the ViewAnimator's children, so this order must match the layout.
     */
    private enum AnimatorViewsMain {
        LOADING_INDICATOR,
        MAIN_LAYOUT,
        NETWORK_ERROR,
        NO_DATA,
    }

    public static class SuggestedConnectionsEvent {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.follow_connection_title);

        View view = inflater.inflate(R.layout.nux_gridview_layout, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);
        mGridView = (GridView) view.findViewById(R.id.grid_view);

        Button retryButton = (Button) view.findViewById(R.id.Button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initConnections();
            }
        });

        TextView textViewNoData = (TextView) view.findViewById(R.id.text_view_no_data);
        textViewNoData.setText(R.string.no_connection);

        Button back = (Button) view.findViewById(R.id.button_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back submits the current selections before popping, just as Next does.
                addConnections();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        TextView pageNumber = (TextView) view.findViewById(R.id.page_number);
        // Shows this screen as page 2 of a fixed total of 4.
        pageNumber.setText(getString(R.string.page_number,CURRENT_PAGE, 4));

        Button next = (Button) view.findViewById(R.id.button_next);
        next.setText(R.string.next_to);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });

        // A restored list goes straight to the grid; without one the field stays null and onResume
        // fetches.
        if (savedInstanceState != null) {
            mConnections = savedInstanceState.getParcelableArrayList(EXTRA_CONNECTIONS);
            if (mConnections != null) {
                initGridView();
                switchAnimatorView(AnimatorViewsMain.MAIN_LAYOUT);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide virtual keyboard
        DeviceUtil.hideVirtualKeyboard(getActivity(), getView());

        // A held list, whether restored or already loaded, prevents another fetch when the
        // fragment resumes.
        if (mConnections == null) {
            initConnections();
        }
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After submission the field is null, so nothing is saved and the next creation fetches
        // again.
        if (mConnections != null) {
            outState.putParcelableArrayList(EXTRA_CONNECTIONS, mConnections);
        }
    }

    /**
     * Shows the suggested connections.
     */
    private void initConnections() {
        // The loading indicator stays up until the callback replaces it, or indefinitely if the
        // result is null.
        switchAnimatorView(AnimatorViewsMain.LOADING_INDICATOR);

        NetworkCallback<ArrayList<Connection>> callback
                = new NetworkCallback<ArrayList<Connection>>() {

            @Override
            public void onSuccess(ArrayList<Connection> connections) {
                 if (connections != null) {
                     // An empty result shows the no-data view but leaves the field null, so the
                     // next onResume fetches again.
                     if (connections.isEmpty()) {
                         switchAnimatorView(AnimatorViewsMain.NO_DATA);
                     } else {
                         // The server's list is kept as it is, with no filtering, and it also
                         // backs the adapter.
                         mConnections = connections;
                         initGridView();
                         switchAnimatorView(AnimatorViewsMain.MAIN_LAYOUT);
                     }
                 }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(CLASS, "Unable to download suggested connections.",
                        error);
                switchAnimatorView(AnimatorViewsMain.NETWORK_ERROR);
            }

        };

        new SuggestedConnectionsRequest(callback).addToQueue(this);
    }

    /**
     * Sends the added connections to server.
     */
    private void addConnections() {
        if (mConnections != null) {
            int userId = (int) Session.getCurrentUserId();
            int selectedConnectionsCount = 0;

            // Only connections whose flag was set by a grid tap are sent; for example, 3 of 10
            // selected gives 3 requests and a logged count of 3.
            for (Connection connection : mConnections) {
                if (connection.isSelected()) {
                    selectedConnectionsCount++;
                    // One request per selected connection, queued with no callback; the null second
                    // argument is passed as is.
                    AddConnectionRequest addConnectionRequest = new AddConnectionRequest(
                            connection.getId(), null);
                    addConnectionRequest.addToQueue();
                }
            }

            //  Log Flurry event: number of connections added
            FlurryManager.logEvent(FlurryEvent.NUX_CONNECTIONS_ADDED,
                    FlurryEventParam.NUX_CONNECTIONS_ADDED_COUNT,
                    selectedConnectionsCount);

            // Clearing the list makes a repeated Back or Next call send nothing more.
            mConnections = null;
        }
    }

    /**
     * Display the grid of suggested connections.
     */
    private void initGridView() {
        // The adapter shares mConnections, so toggles in the grid are what addConnections and
        // onSaveInstanceState see.
        mAdapter = new ChoicesAdapter(mConnections);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Connection connection = (Connection) parent.getItemAtPosition(position);
                boolean isSelected = connection.isSelected();
                // Flips the flag on the shared model; the rebind then redraws the cell as selected
                // or normal.
                connection.setSelected(!isSelected);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void onNextClicked() {
        // Send to server the newly added connections.
        addConnections();
        // The selections are queued before the event is posted, so they are sent even if a
        // listener moves away from this screen.
        EventBus.post(new SuggestedConnectionsEvent());
    }

    /**
     * Show different Views.
     *
     * @param animatorView The View(s) to be displayed.
     */
    private void switchAnimatorView(AnimatorViewsMain animatorView) {
        // The enum ordinal is used directly as the child index.
        mViewAnimator.setDisplayedChild(animatorView.ordinal());
    }

    /**
     * Adapts a list of connections to be displayed in a {@link GridView}.
     */
    private static class ChoicesAdapter extends ListAdapter<Connection> {

        public ChoicesAdapter(ArrayList<Connection> connections) {
            super();
            setList(connections);
        }

        @Override
        protected View newView(ViewGroup parent, int position) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Uses the same cell layout as the subject community grid; its root must be a
            // SquareGridItemView for bindView's cast.
            return inflater.inflate(R.layout.nux_grid_item, parent, false);
        }

        @Override
        protected void bindView(View view, int position) {
            Connection connection = getItem(position);
            SquareGridItemView squareGridItemView = (SquareGridItemView) view;

            squareGridItemView.setTitle(connection.getFormalName());
            squareGridItemView.setIcon(connection.getAvatar());
            // The selection state is set on every bind, so each cell shows its own connection's
            // flag.
            squareGridItemView.setSelected(connection.isSelected());
        }
    }

}
