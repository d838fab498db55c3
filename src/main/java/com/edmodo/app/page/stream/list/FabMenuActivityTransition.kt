/*
 * Plays a bottom slide-in entry animation while the exiting screen stays put.
 */
package com.edmodo.app.page.stream.list

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.R

/**
 * This only has an effect when called right after startActivity or finish.
 */
internal val FabMenuActivityTransition: (FragmentActivity) -> Unit = {
    it.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)
}
