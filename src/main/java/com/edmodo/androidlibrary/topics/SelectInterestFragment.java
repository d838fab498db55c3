/*
 * Runs the interest picker. When its view is ready it loads recommended interests through the
 * paged base and, in parallel, the user's profile location, and it sends a display tracking event
 * only when both have arrived. The location line carries an update link that opens
 * ManualLocationActivity; its result comes back through the host activity and updates the text and
 * the server. Done sends the chosen categories and topic follows as one bundle and, on success,
 * posts change events and finishes with the chosen codes. mLocationLoaded is shared by every
 * tracking call.
 */
package com.edmodo.androidlibrary.topics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.Location;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.topics.UserInterest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.flow.RequestFlowBundleNoPreResult;
import com.edmodo.androidlibrary.network.get.GetRecommendationInterestsRequest;
import com.edmodo.androidlibrary.network.get.GetUserProfileRequest;
import com.edmodo.androidlibrary.network.get.SetLocationRequest;
import com.edmodo.androidlibrary.network.post.SetRecommendationInterestsRequest;
import com.edmodo.androidlibrary.network.put.UpdateTopicFollowerRequest;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackInterestModal2;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SelectInterestFragment extends PagedRequestFragment<UserInterest, SelectInterestAdapter> {
    /**
     * Must match ManualLocationActivity.REQUEST_CODE_MANUAL_LOCATION, since that activity is
     * started with that code and its result is checked against this one.
     */
    private static final int REQUEST_CODE_MANUAL_LOCATION = 1;
    private static final String FIELD_PER_PAGE = "per_page";
    private static final String UNKNOWN = "Unknown";

    private View mDoneButton;
    private TextView mTvLocation;

    /**
     * Set when the interest request succeeds; with mLocationLoaded it gates the display tracking
     * event.
     */
    private List<UserInterest> mUserInterestsLoaded;
    /**
     * Set by setLocationText: the real location, or "Unknown" when none was found.
     */
    private String mLocationLoaded;
    private String mPrePage;

    public static SelectInterestFragment newInstance(String prePage) {
        Bundle args = new Bundle();
        args.putString(FIELD_PER_PAGE, prePage);
        SelectInterestFragment fragment = new SelectInterestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.edmodo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, and an empty or missing value falls back to the
        // home page type.
        if (savedInstanceState != null) {
            mPrePage = savedInstanceState.getString(FIELD_PER_PAGE);
        } else if (getArguments() != null) {
            mPrePage = getArguments().getString(FIELD_PER_PAGE);
        }
        if (Check.isNullOrEmpty(mPrePage)) {
            mPrePage = SelectInterestActivity.PER_PAGE_HOME;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(FIELD_PER_PAGE, mPrePage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        mDoneButton = rootView.findViewById(R.id.btn_done);
        mDoneButton.setOnClickListener(this::onDoneClick);
        mTvLocation = rootView.findViewById(R.id.tv_location);
        // Starts the profile request for the location line; the interest list is loaded separately
        // by the base class.
        requestLocation();
    }

    private void onDoneClick(View view) {
        List<UserInterest> list = mAdapter.getList();
        // Both lists come from the items' on-page selected flags, which the adapter's buttons
        // toggle.
        List<String> addCategoryCodes = UserInterest.getAddCodes(list);
        List<String> addTopics = UserInterest.getTopics(list);

        // The recommendation request takes the category codes joined with commas, for example
        // ["a", "b"] becomes "a,b"; each topic adds one follow request to the same bundle.
        RequestFlowBundleNoPreResult bundle = RequestFlow.create()
                .startBundle()
                .request(new SetRecommendationInterestsRequest(TextUtils.join(",", addCategoryCodes), null));

        for (String topic : addTopics) {
            bundle = bundle.request(new UpdateTopicFollowerRequest(topic, true, null));
        }

        bundle.endBundle()
                .onSuccess(result -> {
                    new TrackInterestModal2.Save()
                            .send(mLocationLoaded, addCategoryCodes);
                    EventBusUtil.post(new SubscribeEvent.TopicFollowerChanged());
                    EventBusUtil.post(new SubscribeEvent.UserInterestsChanged());

                    Intent intent = new Intent();
                    // Copied into an ArrayList so the codes can be put into the Intent as a string
                    // list extra.
                    intent.putExtra("selected_interests", new ArrayList<>(addCategoryCodes));
                    FragmentExtension.setResult(this, Activity.RESULT_OK, intent);
                    FragmentExtension.finish(this);
                })
                .addToQueue();
    }

    protected boolean doesNormalViewHaveSwipeRefreshLayout() {
        return false;
    }

    @Override
    protected EdmodoRequest<List<UserInterest>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<UserInterest>> callback, int userId) {
        return RequestFlow.create().request(new GetRecommendationInterestsRequest(null))
                .map(UserInterest::fromRecommendationInterests)
                .onSuccess((result, headers) -> {
                    // Stored as a non-null list before tracking so sendDisplayTrack can fire even
                    // when no interests come back.
                    mUserInterestsLoaded = Check.orEmpty(result);
                    sendDisplayTrack();
                    // The base callback receives the mapped result with the headers after the
                    // local state has been set.
                    callback.onSuccess(result, headers);
                })
                .onError(callback::onError)
                .onCancel(callback::onCancel)
                .toEdmodoRequest();
    }

    @Override
    protected EdmodoRequest<List<UserInterest>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<UserInterest>> callback, int userId) {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected SelectInterestAdapter getAdapter() {
        // The click listener does nothing; selection lives in the items themselves and is read
        // when Done is pressed.
        return new SelectInterestAdapter(v -> {
        });
    }

    @Override
    protected void onSavedDataRestored(List<UserInterest> savedData) {
        mAdapter.setList(savedData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_interest_fragment;
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.error_general);
    }

    public void onBackPressed() {
        new TrackInterestModal2.Dismiss()
                .send(mLocationLoaded);
    }

    private void requestLocation() {
        // The location is stored before tracking in both callbacks, so whichever of this request
        // and the interest request finishes second sends the display event.
        new GetUserProfileRequest(Session.getCurrentUserId(), new NetworkCallback<User>() {
            @Override
            public void onSuccess(User response) {
                setLocationText(response != null ? response.getLocation() : null);
                sendDisplayTrack();
            }

            @Override
            public void onError(NetworkError error) {
                // On failure the line shows the unknown text and tracking records "Unknown".
                setLocationText(null);
                sendDisplayTrack();
                ToastUtil.showShort(error.getMessage());
            }
        }).addToQueue(this);
    }

    private void setLocationText(String location) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String locationLoaded;

        if (!Check.isNullOrEmpty(location)) { // valid location
            stringBuilder.append(location);
            locationLoaded = location;
        } else {
            // Null or empty both count as no location.
            stringBuilder.append(mTvLocation.getContext().getText(R.string.select_interests_location_unknown));
            locationLoaded = UNKNOWN;
        }
        stringBuilder.append(" \u00b7 ");

        String updateLocationStr = mTvLocation.getContext().getString(R.string.select_interests_update_location);
        // The pattern ".*" matches the whole update string, so all of it becomes one link that
        // opens the manual location screen through the host activity.
        LinkifiedRule singleRule = new LinkifiedRule(Pattern.compile(".*"), LinkUtil.COLOR_LINK, false,
                (view, range) -> ManualLocationActivity.createActivity(getActivity()));
        CharSequence updateLocationStrLinkified = LinkUtil.linkifyString(updateLocationStr,
                new LinkifiedRule[]{singleRule});
        stringBuilder.append(updateLocationStrLinkified);
        mTvLocation.setText(stringBuilder);
        // Needed so taps on the link span reach its click handler.
        mTvLocation.setMovementMethod(LinkMovementMethod.getInstance());

        mLocationLoaded = locationLoaded;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is left to the base class.
        if (requestCode == REQUEST_CODE_MANUAL_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                String location = data.getStringExtra(ManualLocationActivity.FIELD_LOCATION_NAME);
                String keyword = data.getStringExtra(ManualLocationActivity.FIELD_LOCATION_SEARCH);
                // The typed keyword is sent with the chosen name for tracking only; the server
                // update uses the name alone.
                new TrackInterestModal2.UpdateLocation().send(location, keyword);
                setLocationText(location);
                sendUpdateRequest(location);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendUpdateRequest(String location) {
        // Only a name with a comma is sent; the text before the first comma is the city, and the
        // trimmed text after it is cut to at most two characters. For example "Springfield, IL
        // 62701" gives city "Springfield" and "IL".
        if (location != null && location.contains(",")) {
            int pos = location.indexOf(',');
            String city = location.substring(0, pos);
            String postalCode = location.substring(pos + 1)
                    .trim();
            postalCode = postalCode.substring(0, Math.min(postalCode.length(), 2));
            SetLocationRequest request = new SetLocationRequest(city, postalCode, Session.getCurrentUserId(),
                    new NetworkCallback<Location>() {
                        @Override
                        public void onSuccess(Location result) {
                            // The session copy and the location change event are updated only
                            // after the server accepts the change, while the screen text was
                            // already changed before the request.
                            Session.setCurrentUserLocation(location);
                            FragmentExtension.setResult(SelectInterestFragment.this, Activity.RESULT_OK);
                            EventBusUtil.post(new SubscribeEvent.LocationChange(location));
                        }

                        @Override
                        public void onError(NetworkError error) {
                            LogUtil.e(error);
                            ToastUtil.showShort(R.string.error_general);
                        }
                    });
            request.addToQueue(SelectInterestFragment.this);
        }
    }

    private void sendDisplayTrack() {
        // Both values must be loaded; the first of the two callbacks to finish returns here
        // without sending.
        if (mLocationLoaded != null && mUserInterestsLoaded != null) {
            new TrackInterestModal2.Display()
                    .send(mLocationLoaded, UserInterest.getAddCodes(mUserInterestsLoaded));
        }
    }
}
