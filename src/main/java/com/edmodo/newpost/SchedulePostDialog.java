/*
 * Lets the user pick a day and an hour for a post and broadcasts the choice as a PostScheduleEvent
 * on the EventBus. newInstance stores an optional starting date, and onCreateView restores the
 * date and hour views before it wires the buttons. mDate and mHour are shared by the date picker
 * listener, the hour spinner and the OK button. An InputTextWatcher enables OK only when both
 * values are set. Cancel dismisses the dialog, send-now posts a null date, and OK posts the
 * combined date unless it is already past.
 */
package com.edmodo.newpost;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.edmodo.BaseDialogFragment;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.edmodo.Session;
import com.edmodo.util.lang.DateUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Calendar;
import java.util.Date;

public class SchedulePostDialog extends BaseDialogFragment {

  private static final String ARG_DATE = "arg_date";

  private Date mDate;
  /**
   * -1 means no hour is chosen; the OK button check tests for exactly this value.
   */
  private int mHour = -1;

  private Button mBtnDate;
  private ProgressTextButton mBtnOk;
  private InputTextWatcher mWatcher;

  public static SchedulePostDialog newInstance(Date date) {
    SchedulePostDialog dialog = new SchedulePostDialog();
    Bundle args = new Bundle();
    args.putSerializable(ARG_DATE, date);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    /*
     * inflate views
     */
    final View view = super.onCreateView(inflater, container, savedInstanceState);

    setTitle(R.string.schedule_a_post);

    TextView timeZone = (TextView) view.findViewById(R.id.txt_time_zone);
    timeZone.setText(DateUtil.formatTimeZoneShort(Session.getUserTimeZone()));

    // The spinner listener set up here calls mWatcher, which exists only once initBottomButtonBar
    // has run.
    initDateAndTimeViews(view);
    initBottomButtonBar(view);

    return view;
  }

  @Override protected int getLayoutResId() {
    return R.layout.schedule_post_dialog;
  }

  private void initBottomButtonBar(View view) {
    Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    Button sendNowButton = (Button) view.findViewById(R.id.btn_send_now);
    sendNowButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        // Dismisses first, then posts an event whose date is null.
        EventBus.getInstance().post(new PostScheduleEvent(null));
      }
    });

    mBtnOk = (ProgressTextButton) view.findViewById(R.id.btn_ok);
    mBtnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Combines the chosen day with the chosen hour at minute 0 and second 0. For example,
        // mHour 14 gives 14:00:00 on mDate.
        Date scheduledDate = DateUtil.getDateAtTime(mDate, mHour, 0, 0);
        // A time in the past leaves the dialog open and shows a prompt, so the user can choose
        // again.
        if (DateUtil.isBeforeCurrentDate(scheduledDate)) {
          DialogFragmentFactory.showSelectFutureDateDialog(getActivity());
        }
        else {
          dismiss();
          EventBus.getInstance().post(new PostScheduleEvent(scheduledDate));
        }
      }
    });

    mWatcher = new InputTextWatcher(mBtnOk);
    mWatcher.setOnButtonCheck(new InputTextWatcher.OnButtonCheckListener() {
      @Override
      public boolean onButtonCheck() {
        // OK stays disabled until both a date and an hour have been chosen.
        return (mHour != -1 && mDate != null);
      }
    });
  }

  private void initDateAndTimeViews(View view) {
    // newInstance always stores the key, so a null date passed there also leaves mDate null here.
    mDate = getArguments().containsKey(ARG_DATE) ? (Date) getArguments().getSerializable(ARG_DATE) : null;

    mBtnDate = (Button) view.findViewById(R.id.btn_date);
    mBtnDate.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        showDatePickerFragment();
      }
    });

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.time_spinner_item, Edmodo.getStringArray(R.array.select_time_hour_increments));

    Spinner spinner = (Spinner) view.findViewById(R.id.time_spinner);
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to -1, meaning no hour; position n maps to hour n - 1, so position 15
        // gives hour 14.
        mHour = position - 1;
        mWatcher.checkButtonStatus();
      }

      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    if (mDate != null) {
      mBtnDate.setText(DateUtil.formatStandard(mDate));

      java.util.Calendar calendar = java.util.Calendar.getInstance(Session.getUserTimeZone());
      calendar.setTime(mDate);
      // Inverse of the spinner mapping, read in the user's time zone: hour 9 selects position 10.
      spinner.setSelection(calendar.get(java.util.Calendar.HOUR_OF_DAY) + 1);
    }
  }

  private void showDatePickerFragment() {
    DatePickerFragment dateFragment = new DatePickerFragment();
    dateFragment.setListener(createDateSetListener());

    dateFragment.show(getChildFragmentManager(), DatePickerFragment.class.getSimpleName());
  }

  private DatePickerDialog.OnDateSetListener createDateSetListener() {
    return new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the day is stored here; the hour is applied when OK is pressed.
        mDate = DateUtil.getDate(year, monthOfYear, dayOfMonth);
        mBtnDate.setText(DateUtil.formatStandard(mDate));

        mWatcher.checkButtonStatus();
      }
    };
  }

  public static final class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener mListener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
      mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The picker opens on today's date from the device's default calendar, not on mDate.
      final Calendar c = Calendar.getInstance();
      int year = c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH);
      int day = c.get(Calendar.DAY_OF_MONTH);

      // A fragment recreated by the system has no listener set, so it fetches a new one from its
      // SchedulePostDialog parent.
      if (mListener == null && getParentFragment() instanceof SchedulePostDialog) {
        mListener = ((SchedulePostDialog) getParentFragment()).createDateSetListener();
      }

      return new DatePickerDialog(getActivity(), mListener, year, month, day);
    }
  }

  // ============================================================
  // Event Handling
  // ============================================================

  public interface OnSchedulePost {
    void onSchedule(Date scheduledDate);
  }

  /**
   * Carries the chosen date, or null when send-now was pressed.
   */
  public static final class PostScheduleEvent {

    private final Date mScheduledDate;

    public PostScheduleEvent(Date scheduledDate) {
      mScheduledDate = scheduledDate;
    }

    public Date getScheduledDate() {
      return mScheduledDate;
    }
  }
}
