/*
 * Hosts a ManualLocationFragment behind a back button and holds the request code and result-extra
 * keys that the fragment uses when it returns a picked location.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity

class ManualLocationActivity : BaseActivity() {

	/**
	 * Built with the activity, so every call to createMainContentFragment on one instance returns
	 * this same fragment object.
	 */
	private val manualLocationFragment = ManualLocationFragment()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ActivityExtension.showBackButton(this)
	}

	override fun createMainContentFragment(): Fragment {
		return manualLocationFragment
	}

	companion object {

		const val REQUEST_CODE_MANUAL_LOCATION = 1

		const val FIELD_LOCATION_NAME = "location_name"
		const val FIELD_LOCATION_SEARCH = "location_search"

		fun createIntent(): Intent {
			return Intent(Edmodo.getInstance(), ManualLocationActivity::class.java)
		}
	}

}
