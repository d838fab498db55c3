/*
 * Hosts one StudentDetailsFragment in a single container and passes header callbacks on to it.
 * createIntent packs the student, a copy of the standards list, the level and the initial standard
 * id as extras. onCreate unpacks them into a new fragment only when the container is empty, so a
 * recreated activity keeps the fragment the system restored. Each callback looks the fragment up
 * again by container id instead of holding a reference, so it still finds the right fragment after
 * recreation.
 */
package com.edmodo.snapshot.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailsActivity extends BaseActivity
        implements StudentDetailsHeaderFragment.StudentDetailsHeaderInterface {

    private static final String EXTRA_STUDENT =
            "student";

    private static final String EXTRA_STANDARDS =
            "standards";

    private static final String EXTRA_LEVEL =
            "level";

    private static final String EXTRA_INITIAL_STANDARD_ID =
            "initial_standard_id";

    private static final int FRAGMENT_ID =
            R.id.snapshot_reports_detail_fragment;

    public static Intent createIntent(@NonNull Context context,
                                      @NonNull Student student,
                                      @NonNull List<Standard> standards,
                                      @NonNull String level,
                                      int initialStandardId) {
        Intent intent = new Intent(context, StudentDetailsActivity.class);
        intent.putExtra(EXTRA_STUDENT, student);
        // Wrapped in a new ArrayList so the extra is a list that getParcelableArrayListExtra in
        // onCreate can read back.
        intent.putExtra(EXTRA_STANDARDS, new ArrayList<>(standards));
        intent.putExtra(EXTRA_LEVEL, level);
        intent.putExtra(EXTRA_INITIAL_STANDARD_ID, initialStandardId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is attached, so this runs before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager has already restored the fragment, and adding it
        // again would stack a second copy in the same container.
        if (ActivityExtension.findFragmentById(this, FRAGMENT_ID) == null) {
            Intent intent = getIntent();

            // A missing initial standard id reads as 0, which
            // StudentDetailsFragment.onStandardSelected treats as no selection.
            ActivityExtension.addFragment(this,
                    FRAGMENT_ID,
                    StudentDetailsFragment.newInstance(intent.getParcelableExtra(EXTRA_STUDENT),
                            intent.getParcelableArrayListExtra(EXTRA_STANDARDS),
                            intent.getStringExtra(EXTRA_LEVEL),
                            intent.getIntExtra(EXTRA_INITIAL_STANDARD_ID, 0)));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.snapshot_reports_student_details_activity;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish plays the slide-out-to-right exit, and do_nothing keeps the activity
        // underneath still.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_to_right);
    }

    /**
     * The header reports that the student is passing, and the fragment then hides its body.
     * Nothing happens if the container holds no StudentDetailsFragment.
     */
    @Override
    public void studentHasPassingPerformance() {
        Fragment fragment = ActivityExtension.findFragmentById(this, FRAGMENT_ID);
        if (fragment instanceof StudentDetailsFragment) {
            ((StudentDetailsFragment) fragment).studentHasPassingPerformace();
        }
    }

    @Override
    public void studentHasNoSnapshotsCompleted() {
        Fragment fragment = ActivityExtension.findFragmentById(this, FRAGMENT_ID);
        if (fragment instanceof StudentDetailsFragment) {
            ((StudentDetailsFragment) fragment).studentHasNoSnapshotsCompleted();
        }
    }

    /**
     * Forwards the header's standard choice so the fragment can swap its body to that standard.
     */
    @Override
    public void onStandardSelected(int standardId) {
        Fragment fragment = ActivityExtension.findFragmentById(this, FRAGMENT_ID);
        if (fragment instanceof StudentDetailsFragment) {
            ((StudentDetailsFragment) fragment).onStandardSelected(standardId);
        }
    }
}
