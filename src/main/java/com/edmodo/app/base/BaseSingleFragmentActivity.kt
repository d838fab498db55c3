package com.edmodo.app.base

import com.edmodo.androidlibrary.databinding.SingleFragmentActivityBinding

/**
 * Every subclass shows its screen inside the single-fragment layout; the binding is fixed and
 * cannot be replaced.
 */
abstract class BaseSingleFragmentActivity : BaseActivity<SingleFragmentActivityBinding>() {

    final override fun createBinding(): SingleFragmentActivityBinding =
        SingleFragmentActivityBinding.inflate(layoutInflater)
}
