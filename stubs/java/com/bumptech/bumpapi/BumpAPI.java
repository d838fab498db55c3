// Stand-in for com.bumptech.bumpapi.BumpAPI (the Bump phone-to-phone exchange SDK, which no
// registry serves): the screen that would pair two phones. There is no Bump service behind it, so
// it answers at once that no connection can be made (RESULT_CANCELED with EXTRA_REASON).
package com.bumptech.bumpapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BumpAPI extends Activity {

    public static final String EXTRA_API_KEY = "EXTRA_API_KEY";
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    public static final String EXTRA_ACTION_MSG = "EXTRA_ACTION_MSG";
    public static final String EXTRA_CONNECTION = "EXTRA_CONNECTION";
    public static final String EXTRA_REASON = "EXTRA_REASON";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(EXTRA_REASON, BumpConnectFailedReason.FAIL_NOT_AVAILABLE);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
