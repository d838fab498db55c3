package com.edmodo.androidlibrary.util

import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.util.LifecycleUtil

/**
 * Runs [block] now if this activity or fragment is resumed, else on its next resume; never once it
 * is destroyed (see [LifecycleUtil.runOnResume]).
 */
fun LifecycleOwner.runOnResume(block: () -> Unit) {
    LifecycleUtil.runOnResume(this, Runnable { block() })
}
