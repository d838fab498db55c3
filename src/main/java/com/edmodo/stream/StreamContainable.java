/*
 * Lets a host pass activity results back to a stream view.
 */
package com.edmodo.stream;

import android.content.Intent;

public interface StreamContainable {
    void onStreamResult(int resultCode, Intent intent);
}
