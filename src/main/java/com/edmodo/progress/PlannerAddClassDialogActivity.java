/*
 * A dialog-styled activity for creating a planner class or editing an existing one. The user
 * enters a name and checks one of ten colour circles. Each circle reports selections through the
 * ClassCircle listener methods, which clear the other checks and record the colour name and hex
 * value. onOKClicked validates the input. It then sends an update for an existing group membership
 * or custom class, or a create request when no class was passed in. The resulting class is
 * returned to the caller under the same extra key used for the input. The chosen colour is saved
 * across recreation.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateCustomClassRequest;
import com.edmodo.androidlibrary.network.put.UpdateCustomClassRequest;
import com.edmodo.androidlibrary.network.put.UpdateGroupMembershipRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ClassCircle;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlannerAddClassDialogActivity extends Activity implements ClassCircle.ClassCircleListener {
    private static final int LAYOUT_ID = R.layout.activity_planner_add_class_dialog;

    /**
     * Serves both as the extra holding the class to edit and as the extra carrying the resulting
     * class back in the result intent.
     */
    private static final String EXTRA_KEY_CUSTOM_CLASS = "custom_class";
    private static final String KEY_COLOR_NAME = "color_name";
    private static final String KEY_HEX_COLOR = "hex_color";

    /**
     * mCircles is walked to clear every check. mCircleMap finds the circle for a stored colour
     * name so it can be checked again.
     */
    private List<ClassCircle> mCircles;
    private Map<String, ClassCircle> mCircleMap;
    private EditText mNameEditText;
    private TextView mTextViewTitle;
    /**
     * Null means the dialog creates a new class; non-null switches onOKClicked and the title to
     * edit mode.
     */
    private GenericClass mGenericClass;
    private String mColorName;
    private String mHexColor;

    public static Intent createIntent(Context context) {
        return new Intent(context, PlannerAddClassDialogActivity.class);
    }

    public static Intent createIntent(Context context, GenericClass genericClass) {
        Intent intent = new Intent(context, PlannerAddClassDialogActivity.class);
        intent.putExtra(EXTRA_KEY_CUSTOM_CLASS, genericClass);
        return intent;
    }

    @SuppressWarnings("SyntheticAccessor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LAYOUT_ID);

        mCircles = new ArrayList<>();
        mCircleMap = new HashMap<>();

        ClassCircle classCircle = findViewById(R.id.circle_21);
        mCircles.add(classCircle);
        mCircleMap.put("color_21", classCircle);

        classCircle = findViewById(R.id.circle_41);
        mCircles.add(classCircle);
        mCircleMap.put("color_41", classCircle);

        classCircle = findViewById(R.id.circle_42);
        mCircles.add(classCircle);
        mCircleMap.put("color_42", classCircle);

        classCircle = findViewById(R.id.circle_43);
        mCircles.add(classCircle);
        mCircleMap.put("color_43", classCircle);

        classCircle = findViewById(R.id.circle_44);
        mCircles.add(classCircle);
        mCircleMap.put("color_44", classCircle);

        classCircle = findViewById(R.id.circle_45);
        mCircles.add(classCircle);
        mCircleMap.put("color_45", classCircle);

        classCircle = findViewById(R.id.circle_46);
        mCircles.add(classCircle);
        mCircleMap.put("color_46", classCircle);

        classCircle = findViewById(R.id.circle_47);
        mCircles.add(classCircle);
        mCircleMap.put("color_47", classCircle);

        classCircle = findViewById(R.id.circle_48);
        mCircles.add(classCircle);
        mCircleMap.put("color_48", classCircle);

        classCircle = findViewById(R.id.circle_49);
        mCircles.add(classCircle);
        mCircleMap.put("color_49", classCircle);

        // Every circle reports to this activity, so a tap on any of them passes through
        // beforeClassColorSelected and afterClassColorSelected.
        for (ClassCircle circle : mCircles) {
            circle.setListener(this);
        }

        mGenericClass = getIntent().getParcelableExtra(EXTRA_KEY_CUSTOM_CLASS);

        mNameEditText = findViewById(R.id.edit_text_name);
        mTextViewTitle = findViewById(R.id.text_view_title);

        // Saved state wins over the intent's class, so a colour the user picked before rotation is
        // not replaced by the class's original colour.
        if (savedInstanceState != null) {
            mColorName = savedInstanceState.getString(KEY_COLOR_NAME);
            mHexColor = savedInstanceState.getString(KEY_HEX_COLOR);

            final ClassCircle circle = mCircleMap.get(mColorName);
            if (circle != null) {
                circle.checkCircle();
            }
        } else if (mGenericClass != null) {
            // The name is derived from the class's hex colour. If it matches no map key, no circle
            // is checked, but mColorName is still set and passes validation.
            mColorName = ClassColorUtil.getColorName(mGenericClass.getHexColor());
            mHexColor = mGenericClass.getHexColor();

            final ClassCircle circle = mCircleMap.get(mColorName);
            if (circle != null) {
                circle.checkCircle();
            }

            mNameEditText.setText(mGenericClass.getName());
            // Only custom classes may be renamed; a group membership's name is shown but the field
            // is disabled.
            mNameEditText.setEnabled(mGenericClass instanceof CustomClass);

            mTextViewTitle.setText(R.string.edit_a_class);
        }
    }

    /**
     * Removes the check from every circle, so at most one is checked once the new selection is
     * applied.
     */
    @Override
    public void beforeClassColorSelected() {
        for (ClassCircle circle : mCircles) {
            circle.removeCheck();
        }
    }

    @Override
    public void afterClassColorSelected(String colorName, String hexColor) {
        mColorName = colorName;
        mHexColor = hexColor;
    }

    /**
     * Bound as the OK button's click handler. Both a name and a colour are required before either
     * the edit or the create path runs.
     */
    public void onOKClicked(final View view) {
        final String className = mNameEditText.getText().toString();

        if (Check.isNullOrEmpty(className) || Check.isNullOrEmpty(mColorName)) {
            ToastUtil.showShort(R.string.add_class_error_message);
            return;
        }

        if (mGenericClass != null) { // It is an edit operation
            if (mColorName.equals(mGenericClass.getName()) && mHexColor.equals(mGenericClass.getHexColor())) {
                return;
            }

            if (mGenericClass instanceof GroupMembership) {
                final GroupMembership groupMembership = (GroupMembership) mGenericClass;
                // Only the colour name is sent for a group membership. The dialog closes only when
                // the server returns a membership, and the toast text depends on the group's user
                // type.
                new UpdateGroupMembershipRequest(groupMembership.getId(), mColorName,
                        new NetworkCallback<GroupMembership>() {
                            @Override
                            public void onSuccess(GroupMembership result) {
                                if (result != null) {
                                    final Group group = result.getGroup();
                                    if (group != null) {
                                        ToastUtil.showShort(Group.groupOrClassRes(group.getGroupUserTypeInt(),
                                                R.string.update_group_success));
                                    }

                                    final Intent intent = new Intent();
                                    intent.putExtra(EXTRA_KEY_CUSTOM_CLASS, result);
                                    setResult(RESULT_OK, intent);

                                    finish();
                                }
                            }

                            @Override
                            public void onError(NetworkError error) {
                                // The dialog stays open after an error, so the user can retry.
                                ToastUtil.showShort(getString(R.string.error_general));
                            }
                        })
                        .addToQueue();
            } else if (mGenericClass instanceof CustomClass) {
                final CustomClass customClass = (CustomClass) mGenericClass;
                // The request is queued but not awaited; its callback only logs. The dialog
                // returns a locally built CustomClass with the same id, the new name and the new
                // hex colour right away.
                new UpdateCustomClassRequest(customClass.getClassId(), className, mColorName,
                        result -> LogUtil.d(() -> "Class updated successfully!"))
                        .addToQueue();

                final CustomClass updatedCustomClass =
                        new CustomClass(customClass.getClassId(), className, mHexColor);
                final Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY_CUSTOM_CLASS, updatedCustomClass);
                setResult(RESULT_OK, intent);

                finish();
            }

            return;
        }

        // Disabling the clicked button stops a second create request while the first is pending.
        // Both callbacks enable it again.
        view.setEnabled(false);
        new CreateCustomClassRequest(className, mColorName, new NetworkCallback<CustomClass>() {
            @Override
            public void onSuccess(CustomClass customClass) {
                view.setEnabled(true);

                Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY_CUSTOM_CLASS, customClass);
                setResult(RESULT_OK, intent);

                finish();

                LogUtil.d(() -> "Class added successfully!");
            }

            @Override
            public void onError(NetworkError error) {
                // The failure is only logged; the dialog stays open with its input intact.
                view.setEnabled(true);
                LogUtil.e(error);
            }
        }).addToQueue();
    }

    /**
     * No result is set, so the caller receives RESULT_CANCELED.
     */
    public void onCancelClicked(View view) {
        finish();
    }

    @SuppressWarnings("SyntheticAccessor")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null values are stored too, which lets a restore with no selection leave mColorName null
        // and no circle checked.
        outState.putString(KEY_COLOR_NAME, mColorName);
        outState.putString(KEY_HEX_COLOR, mHexColor);

        super.onSaveInstanceState(outState);
    }
}
