/*
 * Receives the broadcast sent after the user picks a target in the share chooser, and reposts the
 * share type it carries as an HnpShareSuccess event on the event bus.
 */
package com.edmodo.app.page.discover.hnp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.event.SubscribeEvent;

public class HnpExternalShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The value is whatever the sender set under this key, and it is null if the key was not
        // set.
        String type = intent.getStringExtra("hnp_share_type");

        EventBusUtil.post(new SubscribeEvent.HnpShareSuccess(type));
    }

}
