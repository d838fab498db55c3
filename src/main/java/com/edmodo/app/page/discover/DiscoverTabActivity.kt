/*
 * Hosts DiscoverTabFragment as the main content of a screen titled with the discover string,
 * showing its back button with a close icon.
 */
package com.edmodo.app.page.discover

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.discover2.DiscoverTabFragment

class DiscoverTabActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.discover)

        showBackButton(R.drawable.svg_ic_close_black)
    }

    override fun createMainContentFragment(): Fragment = DiscoverTabFragment.newInstance()
}
