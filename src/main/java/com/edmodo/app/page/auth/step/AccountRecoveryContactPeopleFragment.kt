/*
 * Shows the teachers or parents attached to an account recovery as a three-column grid, and sends
 * the user's choice to the server. newInstance stores the contact type and the AccountRecovery as
 * arguments, and onCreate reads them back. onViewCreated then uses the contact type to pick both
 * the heading and the list of people. Tapping a cell queues a ResetAccountRecoveryRequest. If the
 * server's reply marks a contact as selected, the fragment calls the listener that onAttach took
 * from the host.
 */
package com.edmodo.app.page.auth.step

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.auth.AccountRecoveryUser
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.put.ResetAccountRecoveryRequest
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

class AccountRecoveryContactPeopleFragment : BaseFragment() {
    /**
     * Chooses the heading and list in onViewCreated and the request string in onClick. A value
     * other than the teacher or parent constant leaves the layout's heading unchanged, shows an
     * empty grid and sends an empty contact type.
     */
    var mContactType = 0

    @JvmField
    var mAccountRecovery: AccountRecovery? = null

    @JvmField
    var mCallback: AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener? = null
    /**
     * The host must implement AccountRecoveryConfirmListener. If it does not, the exception is
     * only logged, not thrown, so mCallback stays null and a later successful selection is
     * silently not reported.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener) {
            mCallback = context
        } else {
            val exception = ClassCastException(
                context.toString()
                        + " must implement the AccountRecoveryConfirmFragment"
            )
            ExceptionLogUtil.log(exception)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.account_recovery_contact_people_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when the contact type is unknown or mAccountRecovery is null, and then
        // becomes an empty list below.
        var userList: List<AccountRecoveryUser?>? = null
        when (mContactType) {
            AccountRecovery.RECOVERY_TYPE_TEACHER -> {
                val headingTextView =
                    requireView().findViewById<TextView>(R.id.text_view_heading)
                if (headingTextView != null) {
                    headingTextView.setText(R.string.select_teacher)
                }
                if (mAccountRecovery != null) {
                    userList = mAccountRecovery?.teachers
                }
            }

            AccountRecovery.RECOVERY_TYPE_PARENT -> {
                val headingTextView =
                    requireView().findViewById<TextView>(R.id.text_view_heading)
                if (headingTextView != null) {
                    headingTextView.setText(R.string.select_parent)
                }
                if (mAccountRecovery != null) {
                    userList = mAccountRecovery?.parents
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(activity, COLUMN_COUNT)
        // A null list is replaced by an empty one and null entries are dropped, so the adapter
        // only holds non-null users. For example, [A, null, B] gives two cells.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .setAdapter(AccountRecoveryRecyclerViewAdapter((userList ?: emptyList()).filterNotNull()))
    }

    override fun getTitle(): String {
        return getString(R.string.account_recovery)
    }

    /**
     * Reads the same keys that newInstance writes, before onViewCreated uses them. Without
     * arguments, both fields keep their defaults of 0 and null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mContactType = it.getInt("type")
            mAccountRecovery = it.getParcelable("account_recovery")
        }
    }

    /**
     * Adapter positions map directly onto the filtered, non-null list, so getItemCount and
     * onBindViewHolder always agree.
     */
    private inner class AccountRecoveryRecyclerViewAdapter internal constructor(
        private val mUserList: List<AccountRecoveryUser>
    ) :
        RecyclerView.Adapter<AccountRecoveryRecyclerViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AccountRecoveryRecyclerViewHolder {
            val view = parent.inflate(R.layout.account_recovery_user_grid_item)
            return AccountRecoveryRecyclerViewHolder(view)
        }

        override fun onBindViewHolder(holder: AccountRecoveryRecyclerViewHolder, position: Int) {
            holder.init(mUserList[position])
        }

        override fun getItemCount(): Int {
            return mUserList.size
        }
    }

    /**
     * The click listener is set once per item view, while mUser is replaced on every bind. A
     * recycled view therefore sends the id of the user it currently shows.
     */
    inner class AccountRecoveryRecyclerViewHolder(view: View) : BaseViewHolder(
        view
    ), View.OnClickListener {
        private var mUser: AccountRecoveryUser? = null

        init {
            view.setOnClickListener(this)
        }

        fun init(user: AccountRecoveryUser) {
            mUser = user
            val nameTextView = itemView.findViewById<TextView>(R.id.text_view_name)
            if (nameTextView != null) {
                nameTextView.text = user.name
            }
            ImageUtil.loadImage(
                itemView.findViewById<ImageView>(R.id.image_view_profile_pic).context,
                user.largeAvatar,
                R.drawable.default_profile_pic,
                ImageView.ScaleType.FIT_CENTER,
                itemView.findViewById(R.id.image_view_profile_pic)
            )
            // School and subject are shown only when non-empty. VISIBLE is set again in the else
            // branch because a recycled view may have been hidden for a previous user with no
            // school.
            val schoolName = user.school
            if (schoolName.isNullOrEmpty()) {
                val schoolTextView = itemView.findViewById<TextView>(R.id.text_view_school)
                schoolTextView?.visibility = View.GONE
            } else {
                val schoolTextView = itemView.findViewById<TextView>(R.id.text_view_school)
                if (schoolTextView != null) {
                    schoolTextView.visibility = View.VISIBLE
                }
                val textView = itemView.findViewById<TextView>(R.id.text_view_school)
                if (textView != null) {
                    textView.text = user.school
                }
            }
            val subject = user.subject
            if (subject.isNullOrEmpty()) {
                val subjectTextView = itemView.findViewById<TextView>(R.id.text_view_subject)
                subjectTextView?.visibility = View.GONE
            } else {
                val subjectTextView = itemView.findViewById<TextView>(R.id.text_view_subject)
                if (subjectTextView != null) {
                    subjectTextView.visibility = View.VISIBLE
                }
                val textView = itemView.findViewById<TextView>(R.id.text_view_subject)
                if (textView != null) {
                    textView.text = user.subject
                }
            }
        }

        override fun onClick(v: View) {
            // Stays empty when mContactType matches neither recovery type.
            var contactType = ""
            when (this@AccountRecoveryContactPeopleFragment.mContactType) {
                AccountRecovery.RECOVERY_TYPE_TEACHER -> contactType = "contact_my_teacher"

                AccountRecovery.RECOVERY_TYPE_PARENT -> contactType = "contact_my_parent"

                else -> {}
            }
            // A missing user id is sent as 0L, and the recovery id is sent as null when
            // mAccountRecovery is null.
            val request = ResetAccountRecoveryRequest(
                contactType,
                mAccountRecovery?.id,
                mUser?.id?: 0L,
                object : NetworkCallback<AccountRecovery?>() {
                    // Any reply that is null or has no selected contact shows the general error
                    // toast instead of confirming.
                    override fun onSuccess(accountRecovery: AccountRecovery?) {
                        // The success check reads the accountRecovery the server returned, not the
                        // fragment's own mAccountRecovery, so confirmation reflects the server's
                        // current state.
                        if (accountRecovery != null && accountRecovery.isContactSelected) {
                            if (mCallback != null) {
                                mCallback?.onAccountRecoveryConfirmed()
                            }
                        } else {
                            ToastUtil.showShort(R.string.error_general)
                        }
                    }
                })
            // The request is handed to this fragment's queue; building it above does not trigger
            // the callback by itself.
            request.addToQueue(this@AccountRecoveryContactPeopleFragment)
        }
    }

    companion object {
        /**
         * Number of cells per grid row. For example, seven users fill three rows: 3, 3 and 1.
         */
        private const val COLUMN_COUNT = 3

        /**
         * Argument keys must match those read in onCreate. A null accountRecovery is stored as-is,
         * which later yields an empty grid.
         */
        @JvmStatic
        fun newInstance(
            type: Int,
            accountRecovery: AccountRecovery?
        ): AccountRecoveryContactPeopleFragment {
            return AccountRecoveryContactPeopleFragment().applyArguments {
                putInt("type", type)
                putParcelable("account_recovery", accountRecovery)
            }
        }
    }
}
