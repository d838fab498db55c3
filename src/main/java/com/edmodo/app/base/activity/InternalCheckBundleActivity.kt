/*
 * Sends the extras and options bundles of each activity launch, and the saved instance state, to
 * BundleSizeChecker together with the name of the class they come from. The three start paths (the
 * activity itself, a child activity, a fragment) check both bundles first and then pass the call
 * to the framework with the same arguments. State is checked only after the framework and
 * subclasses have written to it.
 */
package com.edmodo.app.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.edmodo.app.track.BundleSizeChecker

abstract class InternalCheckBundleActivity : AppCompatActivity() {
    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
        options: Bundle?
    ) {
        // A request code with bits above the low 16, such as 0x10005 (shr 16 gives 1), skips the
        // check, while -1 and plain codes are checked; codes in that form come from the fragment
        // routing in FragmentActivity, whose bundles startActivityFromFragment below has already
        // checked.
        if (requestCode < 0 || requestCode shr 16 == 0) {
            BundleSizeChecker.checkStartSize(
                intent.extras,
                javaClass.name,
                intent
            )
            BundleSizeChecker.checkStartSize(
                options,
                javaClass.name,
                intent
            )
        }
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun startActivityFromChild(
        child: Activity, intent: Intent,
        requestCode: Int, options: Bundle?
    ) {
        // The child's class name, not this activity's, is reported as the source of the launch.
        BundleSizeChecker.checkStartSize(intent.extras, child.javaClass.name, intent)
        BundleSizeChecker.checkStartSize(options, child.javaClass.name, intent)
        super.startActivityFromChild(child, intent, requestCode, options)
    }

    override fun startActivityFromFragment(
        fragment: Fragment, intent: Intent,
        requestCode: Int, options: Bundle?
    ) {
        BundleSizeChecker.checkStartSize(intent.extras, fragment.javaClass.name, intent)
        BundleSizeChecker.checkStartSize(options, fragment.javaClass.name, intent)
        super.startActivityFromFragment(fragment, intent, requestCode, options)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Checked after super, so the bundle holds everything saved up to this point.
        BundleSizeChecker.checkSize(outState, javaClass.name)
    }
}
