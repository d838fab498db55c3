/*
 * Hosts the Snapshot reports screen and handles navigation from it. `createMainContentFragment`
 * builds the reports fragment from the intent extras. Callbacks from that fragment either swap the
 * main content, to an empty-state fragment or to the opportunities tabbed fragment, or open the
 * student details screen. Opening student details needs a standards list for the current level and
 * subject. The most recent non-empty list is kept in three fields, keyed by that level and
 * subject, so repeated clicks with the same filters skip the network. Clicks from an opportunity
 * detail first download a detailed student record, then take the same standards path.
 */
package com.edmodo.snapshot.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Opportunity;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.snapshot.reports.GetSnapshotReportsStandardsRequest;
import com.edmodo.androidlibrary.network.get.snapshot.reports.GetSnapshotReportsStudentRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.List;

public class SnapshotReportsActivity
        extends BaseActivity
        implements SnapshotReportsFragment.SnapshotReportsFragmentListener,
        OpportunityStudentsAdapter.OpportunitiesStudentClickListener {

    /**
     * Level and subject that `mCachedStandards` was downloaded for. `getCachedStandards` only
     * returns the cache when both match the request.
     */
    private String mLevelOfCachedStandards;
    private String mSubjectOfCachedStandards;
    private List<Standard> mCachedStandards;

    /**
     * The extra keys written here are the same ones `createMainContentFragment` reads back.
     */
    public static Intent createIntent(@NonNull Context context,
                                      long groupId,
                                      @Nullable String level,
                                      @Nullable String subject) {
        Intent intent = new Intent(context, SnapshotReportsActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("level", level);
        intent.putExtra("subject", subject);
        return intent;
    }

    /**
     * Called by the fragment when the filter download yields no groups, so the reports fragment is
     * replaced by the empty-state fragment.
     */
    @Override
    public void onNoFiltersReceived() {
        replaceMainContentFragment(new NoSnapshotsAssignedFragment(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        // A missing group id defaults to 0, which the fragment treats as no group passed, so it
        // selects the first group in the list.
        long groupId = intent.getLongExtra("group_id", 0);
        String level = intent.getStringExtra("level");
        String subject = intent.getStringExtra("subject");
        return SnapshotReportsFragment.newInstance(groupId, level, subject);
    }

    @Override
    public void onCreateOpportunityClicked(List<Opportunity> opportunityList,
                                           @Nullable String level,
                                           @Nullable String subject,
                                           int opportunityId) {
        replaceMainContentFragment(
                OpportunitiesTabbedFragment.newInstance(opportunityList, level, subject, opportunityId), true);
    }

    @Override
    public void onStudentClicked(Student student, @Nullable String level, @Nullable String subject) {
        // A standard id of 0 is used when the click comes from the student list rather than from a
        // specific opportunity standard.
        downloadStandardsAndLaunchStudentDetails(student, level, subject, 0);
    }

    @Override
    public void onOpportunityDetailStudentClick(Opportunity.Student student,
                                                int standardId,
                                                @Nullable String level,
                                                @Nullable String subject) {
        int studentId = student.getId();

        NetworkCallback<Student> callback = new NetworkCallback<Student>() {
            @Override
            public void onSuccess(Student detailedStudent) {
                // The single-student response is given the grade level here, the same way the
                // fragment stamps the level on each student in its list download.
                if (detailedStudent != null) {
                    detailedStudent.setGradeLevel(level);
                }
                downloadStandardsAndLaunchStudentDetails(detailedStudent, level, subject, standardId);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Unable to download student data.");
                ToastUtil.showShort(R.string.action_failed);
            }
        };

        // The student detail request uses the same level and subject that are later used to look
        // up or fetch the standards.
        new GetSnapshotReportsStudentRequest(callback, studentId, level, subject).addToQueue(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        setTitle(R.string.snapshot);
    }

    @Nullable
    private List<Standard> getCachedStandards(@Nullable final String level, @Nullable final String subject) {
        // Both values must be non-null and equal to the cached pair, and the list non-empty. For
        // example, a cache for level "5" and subject "math" hits for ("5", "math") but misses for
        // ("5", null), which then goes to the network.
        if (level != null
                && level.equals(mLevelOfCachedStandards)
                && subject != null
                && subject.equals(mSubjectOfCachedStandards)
                && mCachedStandards != null
                && !mCachedStandards.isEmpty()) {
            return mCachedStandards;
        }

        return null;
    }

    private void launchStudentDetails(@NonNull final Student student,
                                      @NonNull final List<Standard> standards,
                                      @Nullable String level,
                                      int standardId) {
        ActivityUtil.startActivity(this, StudentDetailsActivity.createIntent(this, student, standards, level, standardId));
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.do_nothing);
    }

    private void downloadStandardsAndLaunchStudentDetails(@Nullable final Student student,
                                                          @Nullable final String level,
                                                          @Nullable final String subject,
                                                          int standardId) {

        // Try cache first.
        List<Standard> cachedStandards = getCachedStandards(level, subject);
        // On a cache hit, the details screen opens at once, with no wait indicator and no request.
        if (cachedStandards != null) {
            launchStudentDetails(student, cachedStandards, level, standardId);
            return;
        }

        // The wait indicator shown here is hidden in both the success and error callbacks.
        ActivityExtension.showWaitIndicator(this, true);

        NetworkCallback<List<Standard>> callback = new NetworkCallback<List<Standard>>() {
            @Override
            public void onSuccess(List<Standard> standards) {
                ActivityExtension.hideWaitIndicator(SnapshotReportsActivity.this);
                // Only a non-empty list is cached and launched, which keeps the non-empty rule
                // that `getCachedStandards` checks. An empty or null response shows the failure
                // toast and opens nothing.
                if (standards != null && !standards.isEmpty()) {
                    // The cache is overwritten as a whole, so only the most recent level and
                    // subject pair is kept.
                    mLevelOfCachedStandards = level;
                    mSubjectOfCachedStandards = subject;
                    mCachedStandards = standards;
                    launchStudentDetails(student, standards, level, standardId);
                } else {
                    LogUtil.e(() -> "Standards are empty.");
                    ToastUtil.showShort(R.string.action_failed);
                }
            }

            @Override
            public void onError(NetworkError error) {
                ActivityExtension.hideWaitIndicator(SnapshotReportsActivity.this);
                LogUtil.e(error, () -> "Unable to download standards.");
                ToastUtil.showShort(R.string.action_failed);
            }
        };

        // The request is queued against this activity.
        new GetSnapshotReportsStandardsRequest(level, subject, callback).addToQueue(this);
    }

}
