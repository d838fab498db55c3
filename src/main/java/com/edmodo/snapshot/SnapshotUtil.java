package com.edmodo.snapshot;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.snapshot.maker.Level;
import com.edmodo.datastructures.snapshot.reports.Student;
import com.edmodo.library.core.LogUtil;
import com.edmodo.network.get.GetGroupsRequest;
import com.edmodo.network.get.snapshot.maker.GetSnapshotMakerGradeLevelsRequest;
import com.edmodo.network.post.GetSnapshotOAuthTokenRequest;
import com.edmodo.snapshot.maker.SnapshotMakerDialogActivity;
import com.edmodo.widget.HorizontalBarView;
import com.seltadex.edmodo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the Snapshot screens: whether Snapshot can be used (the user holds a Snapshot access
 * token), the exchange of the Snapshot auth code for that token, the start of the Snapshot maker,
 * and the performance bars (meets / borderline / behind) of students and standards.
 */
public final class SnapshotUtil {

    /** The request code the Snapshot maker is started with. */
    public static final int REQUEST_CODE_SNAPSHOT_MAKER = 20003;

    private SnapshotUtil() {
    }

    /**
     * Snapshot is enabled once the sign-in gave a Snapshot access token; without one the user is
     * told to sign in again.
     */
    public static boolean isSnapshotEnabled(Context context) {
        if (!TextUtils.isEmpty(Session.getSnapshotAccessToken())) {
            return true;
        }
        ToastUtil.showLong(R.string.snapshot_disabled_please_relogin);
        return false;
    }

    /**
     * Exchanges the Snapshot auth code of the sign-in for the Snapshot tokens, which the request
     * stores in the Session.
     */
    public static void getSnapshotToken(String snapshotAuthCode) {
        new GetSnapshotOAuthTokenRequest(snapshotAuthCode).addToQueue();
    }

    /**
     * Downloads the Snapshot grade levels and the user's groups, then opens the Snapshot maker
     * for the groups the user owns, with the given group, level and subject preselected. Without
     * such a group nothing opens and the user is told. Nothing happens once the activity is gone.
     */
    public static void launchSnapshotMakerActivity(final WeakReference<Activity> activityRef,
            final long groupId, final String level, final String subject) {
        if (activityRef.get() == null) {
            return;
        }
        new GetSnapshotMakerGradeLevelsRequest(new com.edmodo.androidlibrary.network.NetworkCallback<List<Level>>() {
            @Override
            public void onSuccess(final List<Level> levels) {
                new GetGroupsRequest(new com.edmodo.androidlibrary.network.NetworkCallback<List<Group>>() {
                    @Override
                    public void onSuccess(List<Group> groups) {
                        Activity activity = activityRef.get();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        List<Group> ownedGroups = new ArrayList<>();
                        if (groups != null) {
                            long userId = Session.getCurrentUserId();
                            for (Group group : groups) {
                                if (group != null && group.isOwner(userId)) {
                                    ownedGroups.add(group);
                                }
                            }
                        }
                        if (ownedGroups.isEmpty()) {
                            ToastUtil.showLong(R.string.groups_required_to_create_snapshot_body);
                            return;
                        }
                        ActivityUtil.startActivityForResult(activity,
                                SnapshotMakerDialogActivity.createIntent(activity, ownedGroups,
                                        levels != null ? levels : new ArrayList<Level>(),
                                        String.valueOf(groupId), level, subject),
                                REQUEST_CODE_SNAPSHOT_MAKER);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Unable to download groups for the Snapshot maker.");
                        ToastUtil.showShort(R.string.error_general);
                    }
                }).addToQueue();
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Unable to download the Snapshot grade levels.");
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue();
    }

    /**
     * Shows the given counts as a bar over the total: meets, then borderline, then behind.
     */
    public static void initPerformanceBarView(HorizontalBarView barView, int totalCount,
            int passingCount, int borderlineCount, int failingCount) {
        if (barView == null) {
            return;
        }
        barView.clearSegments();
        barView.setMaxValue(totalCount);
        barView.addSegment(passingCount, R.color.snapshot_performance_bar_meets);
        barView.addSegment(borderlineCount, R.color.snapshot_performance_bar_borderline);
        barView.addSegment(failingCount, R.color.snapshot_performance_bar_not_meets);
        barView.invalidate();
    }

    /**
     * The bar of a student's results over all the student's answers.
     */
    public static void initPerformanceBarView(HorizontalBarView barView, Student student) {
        if (student == null) {
            clear(barView);
            return;
        }
        initPerformanceBarView(barView, student.getTotalCount(), student.getPassingCount(),
                student.getBorderlineCount(), student.getFailingCount());
    }

    /**
     * The bar of a standard's results over the students of the group.
     */
    public static void initPerformanceBarView(HorizontalBarView barView,
            com.edmodo.datastructures.snapshot.maker.StandardPerformance performance) {
        if (performance == null) {
            clear(barView);
            return;
        }
        initPerformanceBarView(barView, performance.getTotalCount(), performance.getMeetsCount(),
                performance.getBorderlineCount(), performance.getBehindCount());
    }

    /**
     * The bar of a standard's results over the students of the group.
     */
    public static void initPerformanceBarView(HorizontalBarView barView,
            com.edmodo.androidlibrary.datastructure.snapshot.maker.StandardPerformance performance) {
        if (performance == null) {
            clear(barView);
            return;
        }
        initPerformanceBarView(barView, performance.getTotalStudents(),
                performance.getNumProficient(), performance.getNumBorderline(),
                performance.getNumFailing());
    }

    private static void clear(HorizontalBarView barView) {
        if (barView != null) {
            barView.clearSegments();
            barView.invalidate();
        }
    }
}
