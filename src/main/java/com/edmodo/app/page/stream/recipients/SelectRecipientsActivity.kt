/*
 * Hosts the recipient-picking screen and hands the chosen recipients back to its caller.
 * createIntent packs the share type, the initial selection, the single-select flag, the composing
 * flag and the filter. onCreate reads these back from saved state or the intent, and
 * createMainContentFragment builds the list fragment that matches the share type. Changes reported
 * through the SelectRecipientsListener callback overwrite mRecipients. A single pick in
 * single-select mode, or the Done item, ends the screen with RESULT_OK and the list under
 * "recipients".
 */
package com.edmodo.app.page.stream.recipients

import com.edmodo.app.base.showBackButton
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener
import com.edmodo.app.util.ToastUtil

class SelectRecipientsActivity : BaseActivity(), SelectRecipientsListener {

    private var mShareType: ShareType? = null
    private var mFilter: String? = null
    private var mRecipients: ArrayList<BaseRecipient> = ArrayList()
    private var mIsSingleSelect: Boolean = false
    private var mSelectingBeforeComposing: Boolean = false

    /**
     * Used only by onBackPressed to tell whether the top-level list for this share type is
     * showing; null and unlisted types map to the class-and-group list.
     */
    private val defaultMainContentFragmentClass: Class<*>
        get() = when (mShareType) {
            ShareType.PEOPLE -> PeopleRecipientsListFragment::class.java
            ShareType.CLASS -> ClassRecipientsListFragment::class.java
            ShareType.GROUP -> GroupRecipientsListFragment::class.java
            ShareType.ALL,
            ShareType.CLASS_AND_GROUP -> ClassAndGroupRecipientsListFragment::class.java
            else -> ClassAndGroupRecipientsListFragment::class.java
        }

    /**
     * The list is refilled in place, so onSaveInstanceState saves the latest selection, and a null
     * argument clears it. In single-select mode, a selection of exactly one item returns at once;
     * zero or two items keep the screen open.
     */
    override fun onRecipientsChanged(recipients: List<BaseRecipient>?) {
        mRecipients.clear()
        mRecipients.addAll(recipients ?: emptyList())

        if (mIsSingleSelect && mRecipients.size == 1) {
            setActivityResultAndFinish(mRecipients)
        }
    }

    fun setIsSingleSelect(isSingleSelect: Boolean) {
        mIsSingleSelect = isSingleSelect
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // State must be restored before the base class creates the content fragment.
        val bundle = savedInstanceState ?: intent?.extras
        // Saved state takes priority over the extras, so after recreation the current selection is
        // kept rather than the initial one.
        if (bundle != null) {
            mShareType = bundle.getSerializable("share_type") as? ShareType
            // A missing or null list keeps the existing empty list, so mRecipients is never null.
            mRecipients = bundle.getParcelableArrayList<BaseRecipient>("recipients") ?: mRecipients
            mIsSingleSelect = bundle.getBoolean("single_select")
            mSelectingBeforeComposing = bundle.getBoolean(KEY_SELECTING_BEFORE_COMPOSING)
            mFilter = bundle.getString("filter")
        }
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }

    /**
     * The keys match those used by createIntent, so onCreate reads either source the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("share_type", mShareType)
        outState.putParcelableArrayList("recipients", mRecipients)
        outState.putBoolean("single_select", mIsSingleSelect)
        outState.putBoolean(KEY_SELECTING_BEFORE_COMPOSING, mSelectingBeforeComposing)
        outState.putString("filter", mFilter)

        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_done, menu)
        return true
    }

    /**
     * With ALL, Done finishes without setting a result. A non-empty selection returns RESULT_OK.
     * With an empty selection, a teacher is asked to confirm and, on yes, an empty list is
     * returned, while a student gets a toast and the screen stays open. Other user types see
     * nothing happen, and true is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.mnu_done) {
            if (mShareType == ShareType.ALL) {
                finish()
            } else if (mRecipients.isNotEmpty()) {
                setActivityResultAndFinish(mRecipients)
            } else if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                BaseAlertDialogFactory.showConfirmActionDialog(
                    this,
                    R.string.title_no_recipients_selected,
                    R.string.message_confirm_continue,
                    R.string.yes,
                    DialogInterface.OnClickListener { _, _ -> setActivityResultAndFinish(mRecipients) }
                )
            } else if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                ToastUtil.showShort(R.string.error_select_a_class)
            }
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        if (mSelectingBeforeComposing) {
            val mainContentFragment = mainContentFragment
            // The class check is exact, so a subclass instance does not match. RESULT_CANCELED is
            // set only while the top-level list is shown, before the normal back handling runs.
            if (mainContentFragment?.javaClass == defaultMainContentFragmentClass) {
                setResult(Activity.RESULT_CANCELED)
            }
        }

        super.onBackPressed()
    }

    override fun createMainContentFragment(): Fragment? {
        // Each branch passes the current selection, so a recreated screen shows what was already
        // picked. Only ALL receives the filter, and CLASS_AND_GROUP also receives whether the
        // session user is a teacher. An unlisted or null share type gives null.
        return when (mShareType) {
            ShareType.ALL -> {
                AllRecipientsListFragment.newInstance(mRecipients, mIsSingleSelect, mFilter)
            }
            ShareType.CLASS_AND_GROUP -> {
                ClassAndGroupRecipientsListFragment.newInstance(
                    mRecipients,
                    mIsSingleSelect,
                    Session.isTeacher()
                )
            }
            ShareType.PEOPLE, ShareType.PEOPLE_STUDENTS -> {
                PeopleRecipientsListFragment.newInstance(
                    mShareType, mRecipients,
                    mIsSingleSelect
                )
            }
            ShareType.CLASS -> {
                ClassRecipientsListFragment.newInstance(mRecipients, mIsSingleSelect)
            }
            ShareType.GROUP -> {
                GroupRecipientsListFragment.newInstance(mRecipients, mIsSingleSelect)
            }
            else -> null
        }
    }

    private fun setActivityResultAndFinish(recipients: ArrayList<BaseRecipient>) {
        val intent = Intent()
        // The result uses the same "recipients" key as the input extras.
        intent.putParcelableArrayListExtra("recipients", recipients)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {

        private const val KEY_SELECTING_BEFORE_COMPOSING = "selecting_before_composing"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            shareType: ShareType?,
            recipients: List<BaseRecipient>?,
            isSingleSelect: Boolean,
            selectingBeforeComposing: Boolean,
            filter: String? = "read_write_member,owner,co_teacher"
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), SelectRecipientsActivity::class.java)
            intent.putExtra("share_type", shareType)
            intent.putParcelableArrayListExtra("recipients", recipients?.let { ArrayList(it) })
            intent.putExtra("single_select", isSingleSelect)
            intent.putExtra(KEY_SELECTING_BEFORE_COMPOSING, selectingBeforeComposing)
            intent.putExtra("filter", filter)
            return intent
        }
    }
}
