/*
 * A fragment whose only behavior is supplying a fixed layout ID; the static factory builds it with
 * no arguments, so it carries no state to save or restore.
 */
package com.edmodo.app.page.common.view

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import kotlin.jvm.JvmStatic

class UnknownDetailFragment : BaseFragment() {

    override fun getLayoutId() : Int {
        return R.layout.fragment_unknown_detail
    }

    companion object {
        @JvmStatic
        fun newInstance(): UnknownDetailFragment {
            return UnknownDetailFragment()
        }
    }
}
