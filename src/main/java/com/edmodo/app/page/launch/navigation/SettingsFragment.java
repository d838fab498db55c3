/*
 * Shows the signed-in user's settings screen: editable first and last name, a list of linked
 * stream sources fetched from the server, and entry points for notification settings, support
 * email, password change, logout and adding a child. The name fields move in and out of edit mode
 * only through adjustProfileControlTextView, which flips isEditable; the flag is also written to
 * and read back from the saved-instance Bundle under "editable". Each resume refetches the stream
 * sources, rebuilds the rows under the students layout and posts the new list on the event bus.
 * Logout goes through a confirmation dialog whose result comes back to onDialogDone.
 */
package com.edmodo.app.page.launch.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.base.BaseLoginActivity;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.base.SimpleDialogFragment;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ParentAssociation;
import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.app.model.datastructure.ParentStreamSourceContainer;
import com.edmodo.app.model.datastructure.ParentStreamSourceContainerKt;
import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.app.model.network.GetParentStreamSourcesRequest;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.UpdateUserDetailsRequest;
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest;
import com.edmodo.app.page.auth.AuthActivity;
import com.edmodo.app.page.common.EdmodoWebViewActivity;
import com.edmodo.app.page.parents.AddChildActivity;
import com.edmodo.app.page.parents.ClassSettingsActivity;
import com.edmodo.app.page.profile.settings.ChangeParentPasswordActivity;
import com.edmodo.app.page.profile.settings.StudentSettingsActivity;
import com.edmodo.app.track.TrackAction;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.StringUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

/**
 * Implements the dialog listener so the logout confirmation's button press is delivered back to
 * this fragment.
 */
public class SettingsFragment extends BaseFragment
        implements SimpleDialogFragment.OnDialogDoneListener {
    /**
     * Fixed subject prefix for support emails; the feedback handler appends the current user id.
     */
    private static final String SUBJECT_SUPPORT_REQUEST = "Support Request - ANDROID";

    /**
     * Path and query pieces used to build the notification-settings login URL and its return URL.
     */
    private static final String PATH_LOGIN = "login";
    private static final String QUERY_SHOW_PUSH_OPTIONS = "show_push_options";
    private static final String PATH_NOTIFICATION_SETTINGS = "mobile/embed/notifications";

    /**
     * True while the name fields are enabled and Save and Cancel are shown instead of the edit
     * icon.
     */
    private boolean isEditable = false;

    private LinearLayout mStudentLinearLayout;
    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    private TextView mCancelTextView;
    private TextView mSaveTextView;
    private ImageView mEditTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the add-child menu item appears.
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            isEditable = savedInstanceState.getBoolean(
                    "editable", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = getActivity();

        mStudentLinearLayout = view.findViewById(R.id.students_linear_layout);

        view.findViewById(R.id.notification_settings).setOnClickListener(v -> {
            final ProgressBar progressbar = view.findViewById(R.id.progressbar);
            // The spinner stays visible until the token request finishes; both callbacks hide it
            // again.
            progressbar.setVisibility(View.VISIBLE);
            new CreateOneTimeTokenRequest(new NetworkCallback<OneTimeToken>() {
                @Override
                public void onSuccess(OneTimeToken response) {
                    // Page the web view should land on after login, with the push-options query
                    // flag set to true.
                    final String returnUrl = new APIBuilder(
                            AppSettings.current.getNewWebPath())
                            .addSegment(PATH_NOTIFICATION_SETTINGS)
                            .addParam(QUERY_SHOW_PUSH_OPTIONS, "true")
                            .build();
                    // The one-time token rides on the login URL, and returnUrl is passed as
                    // return_to, so the web view opens the login path with the token and the
                    // notifications page as the destination.
                    String loginUrl = new APIBuilder(AppSettings.current.getServerPath())
                            .addSegment(PATH_LOGIN)
                            .addParam("check_login", "true")
                            .addParam("one_time_token", response.getToken())
                            .addParam("return_to", returnUrl)
                            .build();
                    ActivityUtil.startActivity(
                            activity, EdmodoWebViewActivity.createIntent(
                            getString(R.string.notification_settings),
                            loginUrl, null, false, false));
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onError(NetworkError error) {
                    progressbar.setVisibility(View.GONE);
                    ToastUtil.showShort(R.string.notification_settings_unavailable);
                }
            }).addToQueue(this);
        });

        view.findViewById(R.id.submit_feedback).setOnClickListener(v -> {
            // The body starts with blank lines so the user can type a message above the appended
            // device, Android release and app version details.
            String info = "\n\n" + "\n" + "Debug Info:";
            info += "\n" + "Device: ";
            info += " ";
            info += Build.BRAND;
            info += " ";
            info += Build.MODEL;
            info += "\n" + "Android ";
            info += Build.VERSION.RELEASE;
            info += "\n" + "App Version: ";
            info += AppUtil.getVersionName();

            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ AppUtil.getSupportEmailAddress() });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT_SUPPORT_REQUEST + " "
                    + "(uid: " + Session.getCurrentUserId() + ")");
            emailIntent.putExtra(Intent.EXTRA_TEXT, info);

            // Starting the intent only when some activity resolves it avoids a crash on devices
            // without an email app; the toast then shows the support address from AppSettings
            // instead.
            if (activity != null && emailIntent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(emailIntent);
            } else {
                ToastUtil.showLong(getString(R.string.no_email_app_found,
                        AppSettings.current.getSupportEmailAddress()));
            }
        });

        view.findViewById(R.id.cardview_reset_password).setOnClickListener(v -> {
            Intent intent = new Intent(activity, ChangeParentPasswordActivity.class);
            ActivityUtil.startActivity(this, intent);
        });

        view.findViewById(R.id.cardview_log_out).setOnClickListener(v -> {
            // The LOGOUT request code identifies this dialog when onDialogDone is called.
            SimpleDialogFragment.newInstance(SimpleDialogFragment.LOGOUT)
                    .setTitle(R.string.logout)
                    .setMessage(R.string.logout_message)
                    .setPositiveButton(R.string.logout)
                    .setNegativeButton(R.string.cancel)
                    .setOnDialogDoneListener(this)
                    .showOnResume(activity);
        });

        // Both name fields start with the values stored in Session.
        mFirstNameEditText = view.findViewById(R.id.parent_first_name);
        mFirstNameEditText.setText(Session.getCurrentUserFirstName());

        mLastNameEditText = view.findViewById(R.id.parent_last_name);
        mLastNameEditText.setText(Session.getCurrentUserLastName());

        mCancelTextView = view.findViewById(R.id.textview_cancel);
        // Cancel only shows in edit mode, so this toggle leaves edit mode and refills the fields
        // from Session, dropping unsaved typing.
        mCancelTextView.setOnClickListener(v -> adjustProfileControlTextView());

        mSaveTextView = view.findViewById(R.id.textview_save);
        mSaveTextView.setOnClickListener(view12 -> {
            // Save does nothing unless edit mode is on.
            if (isEditable) {
                makeUpdateUserDetailsRequest();
            }
        });

        mEditTextView = view.findViewById(R.id.imageview_edit);
        // The edit icon only shows outside edit mode, so this toggle enters it.
        mEditTextView.setOnClickListener(view13 -> adjustProfileControlTextView());

        TextView emailEditTextView = view.findViewById(R.id.parent_email);
        emailEditTextView.setText(Session.getCurrentUserEmail());
    }

    /**
     * Flips between view mode and edit mode: the branch sets visibilities for the new mode, then
     * the flag is inverted and the fields' enabled state follows the new value. For example, with
     * isEditable true, the edit icon reappears, the names are reset from Session, and both fields
     * end up disabled.
     */
    private void adjustProfileControlTextView() {
        if (isEditable) {
            mEditTextView.setVisibility(View.VISIBLE);
            mSaveTextView.setVisibility(View.GONE);
            mCancelTextView.setVisibility(View.GONE);
            mFirstNameEditText.setText(Session.getCurrentUserFirstName());
            mLastNameEditText.setText(Session.getCurrentUserLastName());
        } else {
            mEditTextView.setVisibility(View.GONE);
            mSaveTextView.setVisibility(View.VISIBLE);
            mCancelTextView.setVisibility(View.VISIBLE);
        }
        isEditable = !isEditable;
        mFirstNameEditText.setEnabled(isEditable);
        mLastNameEditText.setEnabled(isEditable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps edit mode across recreation; onCreate reads the same "editable" key.
        outState.putBoolean(
                "editable", isEditable);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Add-child menu item opens the add-child screen; other items fall through to the
        // superclass.
        if (id == R.id.action_add_child) {
            Intent intent = new Intent(getActivity(), AddChildActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the list when the user returns from screens opened
        // here, such as add child or student settings.
        requestParentAssociations();

        // A settings tracking event is sent on each resume, not just once per fragment.
        new TrackAction.ActionSetting().send();
    }

    @Override
    public void onDialogDone(DialogInterface dialogInterface, int requestCode, int which) {
        // Acts only for the logout dialog's positive button; any other request code or button is
        // ignored.
        if (requestCode == SimpleDialogFragment.LOGOUT) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Activity activity = getActivity();
                // The activity must be a BaseLoginActivity that is not already finishing before
                // logout runs.
                if (activity instanceof BaseLoginActivity && !activity.isFinishing()) {
                    ((BaseLoginActivity) activity).logout();
                    startActivity(AuthActivity.createIntent());
                    // Finishing the activity after starting the auth screen removes the settings
                    // screen from the back stack.
                    activity.finish();
                }
            }
        }
    }

    private void requestParentAssociations() {
        // On success the containers are flattened to a single source list, bound to the rows and
        // broadcast as a ChildRelationshipChanged event; on error nothing happens and the current
        // rows stay.
        new GetParentStreamSourcesRequest(new NetworkCallback<List<ParentStreamSourceContainer>>() {
            @Override
            public void onSuccess(List<ParentStreamSourceContainer> response) {
                List<ParentStreamSource> associations = ParentStreamSourceContainerKt.toSourceList(response);
                populateAssociations(associations);
                EventBusUtil.post(new SubscribeEvent.ChildRelationshipChanged(associations));
            }

            @Override
            public void onError(NetworkError error) {

            }
        }).addToQueue(this);
    }

    /**
     * Reuses existing rows instead of rebuilding: surplus rows are removed from the end, missing
     * ones are inflated, then row i+1 is bound to item i. For example, 3 rows (child count 4) and
     * 1 item removes 2 views; 0 rows and 2 items inflates 2.
     */
    private void populateAssociations(final List<ParentStreamSource> associations) {
        FragmentExtension.runOnActivity(this, activity -> {
            mStudentLinearLayout.setVisibility(View.VISIBLE);

            // The first child of the layout is not an association row.
            while (mStudentLinearLayout.getChildCount() - 1 > associations.size()) {
                mStudentLinearLayout.removeViewAt(mStudentLinearLayout.getChildCount() - 1);
            }

            LayoutInflater inflater = activity.getLayoutInflater();
            while (mStudentLinearLayout.getChildCount() - 1 < associations.size()) {
                View view = inflater.inflate(R.layout.student_item_layout,
                        mStudentLinearLayout, false);

                AssociationViewHolder holder = new AssociationViewHolder();
                holder.studentIcon = view.findViewById(R.id.student_icon);
                holder.studentName = view.findViewById(R.id.student_name);
                holder.addChild = view.findViewById(R.id.text_view_add_child);
                // The holder is stored as the tag so the click handler reads whatever data the row
                // holds at click time, since rows are reused and rebound below.
                view.setTag(holder);
                view.setOnClickListener(v -> {
                    AssociationViewHolder clickedHolder = (AssociationViewHolder) v.getTag();
                    if (clickedHolder != null) {
                        // A Relationship opens student settings, a ParentAssociation opens class
                        // settings; any other source type does nothing on click.
                        if (clickedHolder.data instanceof Relationship) {
                            ActivityUtil.startActivity(this,
                                    StudentSettingsActivity.Companion.createIntent(
                                            (Relationship) clickedHolder.data));
                        } else if (clickedHolder.data instanceof ParentAssociation) {
                            ActivityUtil.startActivity(this,
                                    ClassSettingsActivity.createIntent(
                                            (ParentAssociation) clickedHolder.data));
                        }
                    }
                });

                mStudentLinearLayout.addView(view);
            }

            for (int i = 0; i < associations.size(); i++) {
                AssociationViewHolder holder = (AssociationViewHolder) mStudentLinearLayout
                        .getChildAt(i + 1).getTag();
                holder.data = associations.get(i);
                // Only sources whose type is exactly "group" show the add-child label.
                boolean isGroup = "group"
                        .equals(holder.data.getStreamSourceType());
                ImageUtil.loadUserAvatarImage(
                        activity, holder.data.getStreamAvatarUrl(),
                        R.drawable.default_profile_pic, holder.studentIcon,
                        ImageUtil.CircleRadius.SMALL);
                holder.studentName.setText(holder.data.getStreamSourceName());
                holder.addChild.setVisibility(isGroup ? View.VISIBLE : View.GONE);
            }
            // The block must return a value, and this one returns null.
            return null;
        });
    }

    /**
     * Three outcomes: unchanged names just leave edit mode with no request; two non-blank names
     * send an update, and either callback then leaves edit mode; a blank name shows the error
     * toast and stays in edit mode.
     */
    private void makeUpdateUserDetailsRequest() {
        String newFirstName = mFirstNameEditText.getText().toString();
        String newLastName = mLastNameEditText.getText().toString();
        User currentUser = Session.getCompactUser();

        if (newFirstName.equals(currentUser.getFirstName())
                && newLastName.equals(currentUser.getLastName())) {
            adjustProfileControlTextView();
        } else if (!StringUtil.isBlank(newFirstName)
                && !StringUtil.isBlank(newLastName)) {
            new UpdateUserDetailsRequest(currentUser.getId(),
                    new NetworkCallback<User>() {
                        @Override
                        public void onSuccess(User response) {
                            ToastUtil.showShort(R.string.profile_updated_successfully);
                            adjustProfileControlTextView();
                        }

                        @Override
                        public void onError(NetworkError error) {
                            ToastUtil.showShort(R.string.error_requesting_profile_update);
                            adjustProfileControlTextView();
                        }
                    }, newFirstName, newLastName).addToQueue(this);

        } else {
            ToastUtil.showShort(R.string.error_requesting_profile_update);
        }
    }

    /**
     * Per-row views plus the source currently bound to that row, kept in the row's tag.
     */
    private static class AssociationViewHolder {
        ParentStreamSource data;
        ImageView studentIcon;
        TextView studentName;
        TextView addChild;
    }
}
