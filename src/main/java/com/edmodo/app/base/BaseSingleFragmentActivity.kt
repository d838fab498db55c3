package com.edmodo.app.base

import com.edmodo.androidlibrary.R

/**
 * Every subclass shows its screen inside the single-fragment layout; the layout is fixed and
 * cannot be replaced.
 */
abstract class BaseSingleFragmentActivity : BaseActivity() {

    final override fun getLayoutResource(): Int = R.layout.single_fragment_activity
}
