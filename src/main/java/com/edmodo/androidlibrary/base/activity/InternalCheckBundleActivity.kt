/*
 * Measures bundle sizes with BundleSizeChecker each time an activity start passes through this
 * activity, and once after instance state is saved. Each start override checks both the intent
 * extras and the options bundle, tagged with the originating class name, before handing off to
 * super.
 */
package com.edmodo.androidlibrary.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.BundleSizeChecker

/**
 * Detect Activity Bundle size overflow.
 */
@SuppressLint("Registered")
abstract class InternalCheckBundleActivity : AppCompatActivity() {
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Checks run only for negative request codes or ones that fit in the low 16 bits: 5 shr 16
        // is 0, so it is checked, while 0x10005 shr 16 is 1, so it is skipped.
        if (requestCode < 0 || requestCode shr 16 == 0) {
            BundleSizeChecker.checkStartSize(intent.extras, javaClass.name, intent)
            BundleSizeChecker.checkStartSize(options, javaClass.name, intent)
        }
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun startActivityFromChild(child: Activity, intent: Intent, requestCode: Int, options: Bundle?) {
        BundleSizeChecker.checkStartSize(intent.extras, child.javaClass.name, intent)
        BundleSizeChecker.checkStartSize(options, child.javaClass.name, intent)
        super.startActivityFromChild(child, intent, requestCode, options)
    }

    override fun startActivityFromFragment(fragment: Fragment, intent: Intent, requestCode: Int, options: Bundle?) {
        BundleSizeChecker.checkStartSize(intent.extras, fragment.javaClass.name, intent)
        BundleSizeChecker.checkStartSize(options, fragment.javaClass.name, intent)
        super.startActivityFromFragment(fragment, intent, requestCode, options)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // super runs first so the measured bundle includes everything the framework wrote into
        // outState.
        super.onSaveInstanceState(outState)
        BundleSizeChecker.checkSize(outState, javaClass.name)
    }
}
