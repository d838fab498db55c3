/*
 * Shows the audiences a post can be shared with and passes the tapped one to the host activity as
 * an OK result. createPublicOptions builds the list from the current Session. The public and
 * connections entries are always added; the school and district entries are added only when the
 * user qualifies. The selected ShareType is held in one field. It arrives through the arguments,
 * is kept across recreation by saved state, and changes on each tap. The adapter asks isSelect for
 * every row, so it is refreshed after each change.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.base.setResult
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.hasJoinedNormalSchool
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

class PublishRecipientsFragment : BaseFragment() {

    /**
     * Compared with each option's shareType to mark the selected row; while it is null, isSelect
     * also matches a null option.
     */
    private var mSelectShareType: ShareType? = null
    private var mAdapter: PublishRecipientsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_recipients_rang
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_content)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(
            EdmodoDividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        mAdapter = PublishRecipientsAdapter(object :
            PublishRecipientsAdapter.PublishRecipientsListener {
            override fun onItemClick(selectOption: PopupOption?) {
                // A null option is ignored, so the selection and the result stay as they were.
                selectOption ?: return
                mSelectShareType = selectOption.shareType
                // Redraws every row so the old selection is cleared and the new one marked,
                // because rows get their selected state from isSelect.
                mAdapter?.notifyDataSetChanged()
                val intent = Intent()
                // The whole option is passed as a Parcelable under RESULT_PARAM for the caller to
                // read.
                intent.putExtra(RESULT_PARAM, selectOption as Parcelable)
                this@PublishRecipientsFragment.setResult(Activity.RESULT_OK, intent)
            }

            override fun isSelect(selectOption: PopupOption?): Boolean {
                return mSelectShareType == selectOption?.shareType
            }
        })
        recyclerView?.adapter = mAdapter
        // The hosting activity is passed as the Context; a null context gives an empty list.
        mAdapter?.setList(createPublicOptions(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a selection made by tapping survives recreation
        // instead of going back to the type the caller passed in.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mSelectShareType = bundle.getSerializable(NAV_PARAM_SHARE_TYPE) as? ShareType
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(NAV_PARAM_SHARE_TYPE, mSelectShareType)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val NAV_PARAM_SHARE_TYPE = "share_type"
        private const val RESULT_PARAM = "recipients_option"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of PublishRecipientsFragment.
         */
        @JvmStatic
        fun newInstance(selectShareType: ShareType?): PublishRecipientsFragment {
            // Stores the initial type under the same key that onCreate and onSaveInstanceState
            // use, so one lookup serves both sources.
            return PublishRecipientsFragment().applyArguments {
                putSerializable(NAV_PARAM_SHARE_TYPE, selectShareType)
            }
        }

        @JvmStatic
        fun createPublicOptions(context: Context?): List<PopupOption> {
            // Without a context no strings can be resolved, so an empty list is returned.
            context ?: return emptyList()
            val list: MutableList<PopupOption> = ArrayList()
            // Entries are added in this order: public, school, connections, district. For example,
            // a verified member of a normal school whose admin institution contains "district"
            // sees all four, and a user with neither sees only public and connections.
            list.add(
                PopupOption(
                    ShareType.PUBLIC_ALL_EDMODO,
                    context.getString(R.string.any_teachers_on_edmodo),
                    R.drawable.ic_globe_small_black
                )
            )
            val isCurrentUserVerifiedInstitutionMember =
                Session.isCurrentUserVerifiedInstitutionMember()
            // The school entry needs both a verified institution membership and a joined normal
            // school. A null or empty school name falls back to the my_school string after the
            // any_teachers_at prefix.
            if (isCurrentUserVerifiedInstitutionMember && hasJoinedNormalSchool()) {
                val schoolName = Session.getCurrentUserSchoolName()
                val schoolDesc = context.getString(R.string.any_teachers_at) + if (schoolName.isNullOrEmpty()) context.getString(
                    R.string.my_school
                ) else schoolName
                list.add(
                    PopupOption(
                        ShareType.SCHOOL,
                        5,
                        schoolDesc,
                        null,
                        R.drawable.ic_school_small_black,
                        0
                    )
                )
            }
            list.add(
                PopupOption(
                    ShareType.CONNECTIONS, context.getString(R.string.your_connections),
                    R.drawable.ic_network_small_black
                )
            )
            val userAdminInst = Session.getCurrentUserAdminInstitution()
            // The district entry appears only when the admin-institution value contains
            // "district". A null or empty district name falls back to the my_district string.
            if (userAdminInst.contains("district")) {
                val district = Session.getCurrentUserDistrictName()
                val districtDesc = context.getString(R.string.any_teachers_at) + if (district.isNullOrEmpty()
                ) context.getString(R.string.my_district) else district
                list.add(
                    PopupOption(
                        ShareType.DISTRICT,
                        2,
                        districtDesc,
                        null,
                        R.drawable.ic_district_small_black,
                        0
                    )
                )
            }
            return list
        }
    }
}
