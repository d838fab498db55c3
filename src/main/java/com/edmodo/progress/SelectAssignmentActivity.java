/*
 * Hosts SelectAssignmentFragment and passes it the attachment list the caller put in the launch
 * intent.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;

import java.util.ArrayList;
import java.util.List;

public class SelectAssignmentActivity extends BaseActivity {

    public static Intent createIntent(Context context, List<Attachable> attachments) {
        Intent intent = new Intent(context, SelectAssignmentActivity.class);
        // The cast requires the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra("attachments", (ArrayList<Attachable>)attachments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        setClearHomeAsUpIndicator();
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        // Reads the extra under the same key createIntent wrote.
        List<Attachable> attachments = intent.getParcelableArrayListExtra("attachments");
        return SelectAssignmentFragment.newInstance(attachments);
    }
}
