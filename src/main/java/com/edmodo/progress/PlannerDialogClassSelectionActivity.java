/*
 * Shows a dialog for picking one class, loading the choices from the network when the activity has
 * no preset options. onCreate hides the radio group behind a loading indicator and queues two
 * requests through one BundleRequest. Each request's success callback stores its list in a field.
 * The BundleRequest callback then merges teacher classes and custom classes, in that order, and
 * builds one radio button per class. A click passes the option names, a name-to-class map and the
 * clicked name to the shared PlannerDialogListenerContainer listener, then closes the activity.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetCustomClassesRequest;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlannerDialogClassSelectionActivity extends PlannerDialogActivity {

    /**
     * Both lists start empty in onCreate and are replaced by the request callbacks. A failed
     * request leaves its list empty, so the merge still shows the other source.
     */
    private List<GroupMembership> mTeacherClasses;
    private List<CustomClass> mStudentClasses;

    public static Intent createIntent(Context context, String title, ArrayList<String> options, String selected) {
        Intent intent = new Intent(context, PlannerDialogClassSelectionActivity.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("options", options);
        intent.putExtra("selected", selected);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (mOptions.size() == 0) {
            mDialogRadioGroup.setVisibility(View.GONE);
            mLoadingIndicator.setVisibility(View.VISIBLE);

            mTeacherClasses = new ArrayList<>();
            mStudentClasses = new ArrayList<>();

            // This callback reads the two fields filled by the request callbacks below, so it
            // depends on running after them. Its code and data arguments are not used.
            BundleRequest request = new BundleRequest((code, data) -> {

                mDialogRadioGroup.setVisibility(View.VISIBLE);
                mLoadingIndicator.setVisibility(View.GONE);

                List<GenericClass> classes = new ArrayList<>();
                classes.addAll(mTeacherClasses);
                classes.addAll(mStudentClasses);

                // With no classes from either source, the user gets a toast and the dialog closes
                // instead of showing an empty group.
                if (classes.size() > 0) {
                    HashMap<String, GenericClass> classMap = new HashMap<>();
                    ArrayList<String> classList = new ArrayList<>();

                    for (int i = 0; i < classes.size(); i++) {
                        GenericClass gc = classes.get(i);
                        RadioButton button = createRadioButton();
                        String className = gc.getName();
                        // Names are the map keys, so for two classes both named "Math" the map
                        // holds the later one. The click handler puts its own class back under
                        // that name, so the reported map links "Math" to the class whose button
                        // was tapped.
                        classMap.put(className, gc);
                        classList.add(className);
                        button.setText(className);
                        // Ids run from 0 to n-1 in merge order, with teacher classes first.
                        button.setId(i);

                        // Objects.equals tolerates a null selection, which leaves every button
                        // unchecked.
                        button.setChecked(Objects.equals(className, mSelectedOption));
                        button.setOnClickListener(view -> {
                            String text = ((RadioButton) view).getText().toString();
                            classMap.put(text, gc);
                            PlannerDialogListenerContainer.getInstance().notifyRadioButtonChecked(classList, classMap, text);
                            finish();
                        });
                        mDialogRadioGroup.addView(button);
                    }
                } else {
                    ToastUtil.showShort(R.string.no_class_found);
                    finish();
                }
            });
            request.addRequest(getTeacherClassRequest());
            request.addRequest(getStudentClassRequest());
            request.addToQueue(null);
        }
    }

    private GetGroupMembershipsRequest getTeacherClassRequest() {
        return new GetGroupMembershipsRequest(
                0,
                0,
                0,
                null,
                null,
                1, new NetworkCallbackWithHeaders<List<GroupMembership>>() {
            @Override
            public void onSuccess(List<GroupMembership> list, Map<String, String> map) {
                // Only the list is kept; the response headers are ignored.
                mTeacherClasses = list;
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Error retrieving group memberships.");
            }
        });
    }

    private GetCustomClassesRequest getStudentClassRequest() {
        return new GetCustomClassesRequest(
                String.valueOf(Session.getCurrentUserId()),
                new NetworkCallback<List<CustomClass>>() {
                    @Override
                    public void onSuccess(List<CustomClass> list) {
                        mStudentClasses = list;
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error retrieving custom classes.");
                    }
                });
    }
}
