/*
 * Collects the inputs for a new event and submits them. The inputs are a start date, an optional
 * end date, a set of recipients and a description. Tapping a date or recipients row starts a
 * picker activity for a result, and onActivityResult stores the returned value in a field and
 * shows it in the matching text view. onSaveInstanceState and onViewCreated carry those fields
 * across recreation. The create menu item runs createEvent, which validates the fields, shows a
 * wait indicator and queues a CreateEventRequest. On success the host activity finishes with
 * RESULT_OK.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.page.common.DateTimePickerActivity;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateEventRequest;
import com.edmodo.androidlibrary.recipients.SelectRecipientsActivity;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Date;

public class EventCreationFragment extends BaseFragment {

    /**
     * Inflated in onCreateOptionsMenu; it supplies the mnu_create_item entry handled in
     * onOptionsItemSelected.
     */
    private static final int MENU_LAYOUT_ID = R.menu.timeline_item_creation_menu;

    /**
     * Each picker is started with its own code so onActivityResult can tell which field the
     * returned value belongs to.
     */
    private static final int REQUEST_CODE_START_DATE = 1300;
    private static final int REQUEST_CODE_END_DATE = 1301;
    private static final int REQUEST_CODE_SELECT_RECIPIENTS = 1302;

    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_RECIPIENTS = "recipients";

    /**
     * Keys read from the result intents of the date and recipient pickers.
     */
    private static final String EXTRA_KEY_DATE = "date";
    private static final String EXTRA_KEY_RECIPIENTS = "recipients";

    private LinearLayout mStartDateContainer;
    private LinearLayout mEndDateContainer;
    private SwitchCompat mDateRangeSwitch;
    private TextView mStartDateView;
    private TextView mEndDateView;
    private TextView mRecipientsView;

    private EditText mDescription;

    /**
     * Stays null until a picker returns; createEvent refuses to submit while mStartDate is null.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Passed to the recipient picker as the current selection and refilled in place when the
     * picker returns.
     */
    private ArrayList<BaseRecipient> mRecipients = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_creation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call onCreateOptionsMenu is never invoked, so the create item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mStartDateContainer = view.findViewById(R.id.start_date_container);
        mEndDateContainer = view.findViewById(R.id.end_date_container);
        final TextView startDateTitleView = view.findViewById(R.id.start_date_title);
        mStartDateView = view.findViewById(R.id.start_date);
        mEndDateView = view.findViewById(R.id.end_date);
        mDateRangeSwitch = view.findViewById(R.id.date_range_switch);

        final LinearLayout recipientsContainer = view.findViewById(R.id.recipients_view);
        mRecipientsView = view.findViewById(R.id.text_view_number_of_recipients);

        final View endDateDivider = view.findViewById(R.id.end_date_divider);

        mDescription = view.findViewById(R.id.description);

        mStartDateContainer.setOnClickListener(v -> {
            // Passes the current value, which may still be null, so the picker can open at the
            // previously chosen time.
            final Intent intent = DateTimePickerActivity.Companion.createIntent(mStartDate);
            ActivityUtil.startActivityForResult(EventCreationFragment.this, intent, REQUEST_CODE_START_DATE);
        });

        mEndDateContainer.setOnClickListener(v -> {
            final Intent intent = DateTimePickerActivity.Companion.createIntent(mEndDate);
            ActivityUtil.startActivityForResult(EventCreationFragment.this, intent, REQUEST_CODE_END_DATE);
        });

        // Toggling only changes visibility and the start title; a previously picked mEndDate is
        // kept, but is sent only while the switch is on.
        mDateRangeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mEndDateContainer.setVisibility(View.VISIBLE);
                endDateDivider.setVisibility(View.VISIBLE);
                startDateTitleView.setText(com.edmodo.androidlibrary.R.string.start_date);
            } else {
                mEndDateContainer.setVisibility(View.GONE);
                endDateDivider.setVisibility(View.GONE);
                startDateTitleView.setText(R.string.date);
            }
        });

        recipientsContainer.setOnClickListener(v -> {
            ActivityUtil.startActivityForResult(EventCreationFragment.this,
                    SelectRecipientsActivity.createIntent(getActivity(), ShareType.ALL, mRecipients, false, false),
                    REQUEST_CODE_SELECT_RECIPIENTS);
        });

        // On recreation the fields are read back before any user input. A date view is only
        // rewritten when its date was saved, so unset dates keep the layout's default text.
        if (savedInstanceState != null) {
            mStartDate = (Date) savedInstanceState.getSerializable(KEY_START_DATE);
            mEndDate = (Date) savedInstanceState.getSerializable(KEY_END_DATE);

            if (mStartDate != null) {
                mStartDateView.setText(DateUtil.getDateTimeString(mStartDate));
            }

            if (mEndDate != null) {
                mEndDateView.setText(DateUtil.getDateTimeString(mEndDate));
            }

            // Replaces the initial empty list with the saved one. The count is shown only for a
            // non-empty list.
            mRecipients = savedInstanceState.getParcelableArrayList(KEY_RECIPIENTS);
            if (mRecipients != null && mRecipients.size() > 0) {
                mRecipientsView.setText(String.valueOf(mRecipients.size()));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MENU_LAYOUT_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // Only the create item is consumed here; every other item falls through to the
            // superclass.
            case R.id.mnu_create_item:
                createEvent();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("SyntheticAccessor")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Unset dates are simply not written, so getSerializable returns null for them on restore
        // and the unset state is reproduced.
        if (mStartDate != null) {
            outState.putSerializable(KEY_START_DATE, mStartDate);
        }

        if (mEndDate != null) {
            outState.putSerializable(KEY_END_DATE, mEndDate);
        }

        outState.putParcelableArrayList(KEY_RECIPIENTS, mRecipients);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out of a picker, leaves the
        // stored value and its view unchanged.
        switch (requestCode) {
            case REQUEST_CODE_START_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    mStartDate = (Date) data.getSerializableExtra(EXTRA_KEY_DATE);
                    mStartDateView.setText(DateUtil.getDateTimeString(mStartDate));
                }
                break;

            case REQUEST_CODE_END_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    mEndDate = (Date) data.getSerializableExtra(EXTRA_KEY_DATE);
                    mEndDateView.setText(DateUtil.getDateTimeString(mEndDate));
                }
                break;

            case REQUEST_CODE_SELECT_RECIPIENTS:
                if (resultCode == Activity.RESULT_OK) {
                    final ArrayList<BaseRecipient> recipients =
                            data.getParcelableArrayListExtra(EXTRA_KEY_RECIPIENTS);
                    // Clearing and refilling keeps the same list instance that later picker
                    // launches and onSaveInstanceState use. An empty selection blanks the count
                    // text.
                    mRecipients.clear();
                    mRecipients.addAll(recipients);

                    if (mRecipients.size() > 0) {
                        mRecipientsView.setText(String.valueOf(mRecipients.size()));
                    } else {
                        mRecipientsView.setText("");
                    }
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order: start date, end date, date order, recipients, description. The
     * first failure shows a toast and returns without sending anything.
     */
    private void createEvent() {
        if (mStartDate == null) {
            // The toast wording follows the switch, matching the "Start date" or "Date" title
            // shown on screen.
            if (mDateRangeSwitch.isChecked()) {
                ToastUtil.showShort(R.string.start_date_empty);
            } else {
                ToastUtil.showShort(R.string.date_empty);
            }

            return;
        }

        // With the range switch on, a missing end date is an error; with it off, the end is always
        // computed from the current start and mEndDate is left untouched.
        Date endDate = mEndDate;
        if (!mDateRangeSwitch.isChecked()) {
            // Without a date range, the event ends one day after it starts
            endDate = DateUtil.addDays(mStartDate, 1);
        } else if (endDate == null) {
            ToastUtil.showShort(R.string.end_date_empty);
            return;
        }

        // before() is strict, so an end equal to the start is accepted. For example, a start at
        // 10:00 with an end at 09:30 on the same day is rejected, while an end at 10:00 passes.
        if (endDate != null && endDate.before(mStartDate)) {
            ToastUtil.showShort(R.string.end_before_start);
            return;
        }

        if (mRecipients.size() == 0) {
            ToastUtil.showShort(R.string.event_recipient_empty);
            return;
        }

        // An empty description field blocks submission.
        final String description = mDescription.getText().toString();
        if (Check.isNullOrEmpty(description)) {
            ToastUtil.showShort(R.string.description_empty);
            return;
        }

        // The indicator is hidden in both callbacks, so it never outlives the request.
        FragmentExtension.showWaitIndicator(this, true);

        new CreateEventRequest(mStartDate, endDate, mRecipients, description,
                new NetworkCallback<Event>() {
                    @Override
                    public void onSuccess(Event result) {
                        FragmentExtension.hideWaitIndicator(EventCreationFragment.this);

                        // The response can arrive after the fragment has left its activity. In
                        // that case the hidden indicator is the only effect.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        // No data is attached; the caller learns only that an event was created.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        FragmentExtension.hideWaitIndicator(EventCreationFragment.this);

                        // The screen stays open with every field intact, so the user can submit
                        // again.
                        ToastUtil.showShort(R.string.event_creation_error);
                    }
                })
                .addToQueue(this);
    }
}
