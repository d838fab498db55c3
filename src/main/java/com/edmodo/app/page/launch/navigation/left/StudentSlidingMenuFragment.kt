package com.edmodo.app.page.launch.navigation.left

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R

class StudentSlidingMenuFragment : BaseSlidingMenuFragment() {

    override fun getLayoutId(): Int {
        return R.layout.student_sliding_menu_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after the base setup, so the student-only library link is added on top of the
        // shared menu wiring.
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.backpack_text_view)
                ?.setOnClickListener {
                    mListener?.onGoToLibrary()
                }
    }
}
