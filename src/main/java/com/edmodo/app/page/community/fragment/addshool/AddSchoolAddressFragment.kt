/*
 * Collects a school's address, city, state or province, and zip or postal code. The Next button
 * checks that all four fields are non-empty. If they are, it hands the four strings to the hosting
 * context through AddSchoolAddressFragmentListener; if not, it shows a toast. The host must
 * implement the listener. Otherwise onAttach only logs a ClassCastException, the callback stays
 * null, and Next does nothing visible even when the form is valid.
 */
package com.edmodo.app.page.community.fragment.addshool

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil

class AddSchoolAddressFragment : BaseFragment() {

    private var mCallback: AddSchoolAddressFragmentListener? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the attaching context, not from a parent fragment.
        if (context is AddSchoolAddressFragmentListener) {
            mCallback = context
        } else {
            // The error is logged instead of thrown, so the fragment still runs without a
            // listener.
            ExceptionLogUtil.log(ClassCastException("$context must implement the AddSchoolAddressFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.add_school_address_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.edittext_address)?.apply {
            requestFocus()
        }
        requireView().findViewById<Button>(R.id.button_next)?.apply {
            setOnClickListener {
                if (areAllFieldsComplete()) {
                    goToConfirmPage()
                } else {
                    ToastUtil.showShort(R.string.fill_in_all_fields)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it is restored when the user comes back to this
        // screen.
        activity?.setTitle(R.string.add_school_title)
    }

    /**
     * The fields are checked in screen order and the method returns false at the first empty one.
     * Only length is tested, so a field holding just a space counts as filled.
     */
    private fun areAllFieldsComplete(): Boolean {
        val address = requireView().findViewById<EditText>(R.id.edittext_address)?.text
        if (address.isNullOrEmpty()) {
            return false
        }

        val city = requireView().findViewById<EditText>(R.id.edittext_city)?.text
        if (city.isNullOrEmpty()) {
            return false
        }

        val state = requireView().findViewById<EditText>(R.id.edittext_state_or_province)?.text
        if (state.isNullOrEmpty()) {
            return false
        }

        val zip = requireView().findViewById<EditText>(R.id.edittext_zip_or_postal_code)?.text

        return !zip.isNullOrEmpty()
    }

    private fun goToConfirmPage() {
        // The text is read again at click time, so it reflects what was just validated. A value is
        // null only if its view is missing.
        val address = requireView().findViewById<EditText>(R.id.edittext_address)?.text?.toString()
        val city = requireView().findViewById<EditText>(R.id.edittext_city)?.text?.toString()
        val state = requireView().findViewById<EditText>(R.id.edittext_state_or_province)?.text?.toString()
        val zip = requireView().findViewById<EditText>(R.id.edittext_zip_or_postal_code)?.text?.toString()

        // With no listener attached, this call does nothing.
        mCallback?.onAddAddressNextButtonClick(address, city, state, zip)
    }

    interface AddSchoolAddressFragmentListener {

        fun onAddAddressNextButtonClick(address: String?, city: String?, state: String?, zipCode: String?)
    }

    companion object {

        /**
         * The annotation makes newInstance callable from Java without going through Companion.
         */
        @JvmStatic
        fun newInstance(): AddSchoolAddressFragment {
            return AddSchoolAddressFragment()
        }
    }
}
