package com.edmodo.app.base

import androidx.fragment.app.Fragment

/**
 * Notified when a fragment becomes visible to the user.
 */
interface FragmentVisibleToUserListener {

    /**
     * Receives the fragment that became visible, so one listener can serve several fragments.
     */
    fun onFragmentVisibleToUser(fragment: Fragment)
}
