/*
 * Hosts recipient selection. createIntent packs the share type, role filter, current selection and
 * flags into extras. onCreate reads them back, or reads saved state after recreation.
 * createMainContentFragment picks a list fragment by share type and gives it a copy of the
 * selection. Child screens report changes through onRecipientsChanged, which refills mRecipients.
 * The activity finishes with RESULT_OK and the list either when a single-select pick arrives or
 * when Done is pressed. onSaveInstanceState keeps the selection and single-select flag across
 * recreation.
 */
package com.edmodo.androidlibrary.recipients;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.page.stream.recipients.AllRecipientsListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseAlertDialogFactory;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.recipients.adapters.SelectRecipientsAdapter;
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener;
import com.edmodo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectRecipientsActivity extends BaseActivity implements
        SelectRecipientsListener, SelectRecipientsAdapter.SelectRecipientsAdapterListener {
    private static final String KEY_SELECTING_BEFORE_COMPOSING
            = "selecting_before_composing";

    /**
     * This is the shared selection. onCreate replaces it with the list from the extras or saved
     * state. After that, onRecipientsChanged refills it in place, and it is the list saved, passed
     * to new screens and returned as the result.
     */
    private ArrayList<BaseRecipient> mRecipients
            = new ArrayList<BaseRecipient>();
    private boolean mIsSingleSelect;
    private String mFilter;

    // whether we're selecting before going to compose
    private boolean mSelectingBeforeComposing;

    /**
     * Set only inside createMainContentFragment. onOptionsItemSelected reads it to tell the ALL
     * case apart.
     */
    private ShareType mShareType;

    public static Intent createIntent(Context context,
            ShareType shareType, List<BaseRecipient> recipients,
            boolean isSingleSelect, boolean selectingBeforeComposing) {
        // The default filter is a comma-separated role list. It ends up in mFilter and is passed
        // only to the ALL list fragment.
        return createIntent(context,
                shareType, "read_write_member,owner,co_teacher",
                recipients, isSingleSelect, selectingBeforeComposing);
    }

    public static Intent createIntent(Context context,
            ShareType shareType, String filter, List<BaseRecipient> recipients,
            boolean isSingleSelect, boolean selectingBeforeComposing) {
        Intent intent = new Intent(context, SelectRecipientsActivity.class);
        intent.putExtra("share_type", shareType);
        intent.putExtra("filter", filter);
        // The cast needs the caller's list to be an ArrayList at runtime.
        intent.putParcelableArrayListExtra("recipients",
                (ArrayList<? extends Parcelable>) recipients);
        intent.putExtra("single_select", isSingleSelect);
        intent.putExtra(KEY_SELECTING_BEFORE_COMPOSING, selectingBeforeComposing);
        return intent;
    }

    @Override
    public void onRecipientsChanged(List<BaseRecipient> recipients) {
        // Clearing and refilling keeps the same list object instead of storing the caller's list.
        // For example, in single-select mode a callback with exactly one recipient finishes at
        // once, while zero or two recipients keep the screen open.
        mRecipients.clear();
        mRecipients.addAll(recipients);
        if (mIsSingleSelect && mRecipients.size() == 1) {
            setActivityResultAndFinish(mRecipients);
        }
    }

    public void setIsSingleSelect(boolean isSingleSelect) {
        mIsSingleSelect = isSingleSelect;
    }

    @Override
    public void onSelectClassesItemClick() {
        // The child screen starts from the current selection. The trailing true is passed straight
        // to the base class.
        Fragment selectClassFragment = ClassRecipientsListFragment.newInstance(
                mRecipients, mIsSingleSelect);
        replaceMainContentFragment(selectClassFragment, true);
    }

    @Override
    public void onSelectGroupsItemClick() {
        Fragment selectGroupFragment = GroupRecipientsListFragment.newInstance(
                mRecipients, mIsSingleSelect);
        replaceMainContentFragment(selectGroupFragment, true);

    }

    @Override
    public void onSelectPeopleItemClick() {
        Fragment selectPeopleFragment = PeopleRecipientsListFragment.newInstance(
                mRecipients, mIsSingleSelect);
        replaceMainContentFragment(selectPeopleFragment, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On first launch the values come from the intent, and single select defaults to true when
        // the extra is missing. After recreation they come from the saved bundle instead. All of
        // this is read before super.onCreate runs.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mRecipients = intent.getParcelableArrayListExtra("recipients");
            mIsSingleSelect = intent.getBooleanExtra("single_select", true);
            mFilter = intent.getStringExtra("filter");
        } else {
            mRecipients = savedInstanceState.getParcelableArrayList("recipients");
            mIsSingleSelect = savedInstanceState.getBoolean("single_select");
            mFilter = savedInstanceState.getString("filter");
        }
        // Read from the intent even after recreation, because onSaveInstanceState does not store
        // this flag.
        mSelectingBeforeComposing = getIntent().getBooleanExtra(KEY_SELECTING_BEFORE_COMPOSING,
                false);
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.mnu_done) {
            // ALL finishes without setting a result here. Otherwise, a non-empty selection is
            // returned at once. With an empty selection, a teacher must confirm before an empty
            // list is returned. A student gets a toast and stays on the screen. Any other user
            // type sees nothing happen. Done always returns true.
            if (mShareType == ShareType.ALL) {
                finish();
            } else {
                if (!mRecipients.isEmpty()) {
                    setActivityResultAndFinish(mRecipients);
                } else if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                    BaseAlertDialogFactory.showConfirmActionDialog(this,
                            R.string.title_no_recipients_selected,
                            R.string.message_confirm_continue, R.string.yes,
                            (dialog, which) -> setActivityResultAndFinish(mRecipients));
                } else if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                    ToastUtil.showShort("Please select a class");
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels only when composing follows and the visible fragment's class matches the first
        // screen for this share type, so backing out of a deeper list does not cancel.
        if (mSelectingBeforeComposing
                && getMainContentFragment() != null
                && getMainContentFragment().getClass() == getDefaultMainContentFragmentClass()) {
            setResult(RESULT_CANCELED);
        }

        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keep the selected recipients intact, e.g., when the device is rotated.
        outState.putParcelableArrayList("recipients", mRecipients);
        outState.putBoolean("single_select", mIsSingleSelect);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Fragment contentFragment;
        // The share_type extra must be present, since switching on a null enum throws
        // NullPointerException.
        mShareType = (ShareType) getIntent().getSerializableExtra("share_type");
        switch (mShareType) {
            case PEOPLE:
            case PEOPLE_STUDENTS:
                // Each case gives the fragment a new ArrayList copy of the selection, not
                // mRecipients itself.
                contentFragment = PeopleRecipientsListFragment.newInstance(
                        mShareType, new ArrayList(mRecipients), mIsSingleSelect);
                break;
            case CLASS:
                contentFragment = ClassRecipientsListFragment.newInstance(
                        new ArrayList<BaseRecipient>(mRecipients), mIsSingleSelect);
                break;
            case GROUP:
                contentFragment = GroupRecipientsListFragment.newInstance(
                        new ArrayList<BaseRecipient>(mRecipients), mIsSingleSelect);
                break;
            case CLASS_AND_GROUP:
                contentFragment = ClassAndGroupRecipientsListFragment.newInstance(
                        new ArrayList<BaseRecipient>(mRecipients), mIsSingleSelect,
                        Session.isTeacher());
                break;
            case ALL:
                contentFragment = AllRecipientsListFragment.newInstance(
                        new ArrayList<BaseRecipient>(mRecipients), mIsSingleSelect, mFilter);
                break;
            // Share types without a case here, such as PUBLIC or SCHOOL, show the group list.
            default:
                contentFragment = GroupRecipientsListFragment.newInstance(
                        new ArrayList<BaseRecipient>(mRecipients), mIsSingleSelect);
                break;
        }
        return contentFragment;
    }

    private void setActivityResultAndFinish(ArrayList<BaseRecipient> recipients) {
        Intent data = new Intent();
        // The result uses the same "recipients" key as the launching extras.
        data.putParcelableArrayListExtra("recipients", recipients);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Maps the launching share type to the fragment class treated as the first screen.
     * PEOPLE_STUDENTS, CLASS_AND_GROUP, ALL and every unlisted type map to the class-and-group
     * list.
     */
    private Class<?> getDefaultMainContentFragmentClass() {
        ShareType shareType =
                (ShareType) getIntent().getSerializableExtra("share_type");
        switch (shareType) {
            case PEOPLE:
                return PeopleRecipientsListFragment.class;
            case CLASS:
                return ClassRecipientsListFragment.class;
            case GROUP:
                return GroupRecipientsListFragment.class;
            case CLASS_AND_GROUP:
            case ALL:
            default:
                return ClassAndGroupRecipientsListFragment.class;
        }
    }
}
