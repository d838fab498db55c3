package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.datastructures.grades.UserGrade;

/**
 * This activity shows the details of a student, including their name, picture, number of submitted assignments, and
 * list of those assignments
 */
public class StudentActivity extends SingleFragmentActivity {

    private static final String USER_GRADE = "user_grade";

    /**
     * Create an intent to start a student detail activity.
     * 
     * @param context The context to create the intent from.
     * @param user The student's grade summary.
     * @return The intent.
     */
    public static Intent createIntent(Context context, UserGrade user) {
        Intent intent = new Intent(context, StudentActivity.class);
        // UserGrade travels as a Parcelable extra and is read back under the same key in
        // createMainContentFragment.
        intent.putExtra(USER_GRADE, user);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables the action bar up arrow so the user can return to the screen that opened this
        // one.
        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        // Returns null if the activity was started without createIntent, and the fragment then
        // receives null.
        UserGrade userGrade = intent.getParcelableExtra(USER_GRADE);
        
        return StudentDetailFragment.newInstance(userGrade);
    }

}
