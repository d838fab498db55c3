package com.edmodo.notifications;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.notifications.settings.NotificationSettingsFragment;

/**
 * Default single fragment activity for displaying the user's notifications settings.
 */
public class NotificationsSettingsActivity extends SingleFragmentActivity
{
    /**
     * @param context The current context.
     */
    public static Intent createIntent(Context context)
    {
        // Has no extras, so the settings screen needs no input.
        return new Intent(context, NotificationsSettingsActivity.class);
    }
    
    @Override
    protected Fragment createMainContentFragment()
    {
        // A new fragment each time; this screen holds no state of its own.
        return new NotificationSettingsFragment();
    }    
}
