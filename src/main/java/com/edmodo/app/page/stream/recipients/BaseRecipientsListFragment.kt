package com.edmodo.app.page.stream.recipients

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetRecipientsRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener
import com.edmodo.app.page.stream.recipients.views.RecipientsAutoCompleteViewHolder
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.datastructure.equalsByTypeAndId
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Pages recipients of one kind (see [getRecipientType]), searchable through the auto-complete box
 * above the list, and reports the selection to the host's [SelectRecipientsListener].
 */
abstract class BaseRecipientsListFragment : BasePagedFragment<Parcelable, BaseRecipient, RecipientsListAdapter>(),
    RecipientsListAdapter.RecipientsListAdapterListener,
    RecipientsAutoCompleteViewHolder.RecipientsAutoCompleteViewHolderListener {

    /**
     * The current selection, kept unique by type and id. It is handed out by reference, while
     * listeners always receive copies.
     */
    protected val selectedRecipients: MutableList<BaseRecipient> = ArrayList()

    protected var mSearchQuery: String? = null

    /* Handler for posting query to be processed after a delay. */
    private val mSearchHandler = Handler(Looper.getMainLooper())
    protected var mRecipientsAutoCompleteViewHolder: RecipientsAutoCompleteViewHolder? = null

    private var mListener: SelectRecipientsListener? = null

    protected var isSingleSelect = false
        private set

    protected var mRecipientsAutoCompleteContainer: View? = null

    protected abstract fun getRecipientType(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the selection and mode come from the arguments; after recreation they
        // come from the saved state, which also keeps the search query.
        if (savedInstanceState == null) {
            arguments?.let { args ->
                args.getParcelableArrayList<BaseRecipient>("recipients")?.let { selectedRecipients.addAll(it) }
                isSingleSelect = args.getBoolean("single_select")
            }
        } else {
            savedInstanceState.getParcelableArrayList<BaseRecipient>("recipients")?.let { selectedRecipients.addAll(it) }
            mSearchQuery = savedInstanceState.getString("query")
            isSingleSelect = savedInstanceState.getBoolean("single_select")
        }
    }

    override fun getLayoutId(): Int = R.layout.recipients_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecipientsAutoCompleteContainer = view.findViewById(R.id.container_recipients_auto_complete)
        mRecipientsAutoCompleteContainer?.visibility = if (isSingleSelect) View.GONE else View.VISIBLE

        // Only current user type 2 gets the first flag set on the auto-complete box.
        mRecipientsAutoCompleteViewHolder = RecipientsAutoCompleteViewHolder(view,
            Session.getCurrentUserType() == User.TYPE_STUDENT,
            false, getRecipientType(), this).apply {
            setRecipients(selectedRecipients)
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusUtil.register(this)
    }

    override fun onStop() {
        EventBusUtil.unregister(this)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("recipients", ArrayList(selectedRecipients))
        outState.putString("query", mSearchQuery)
        outState.putBoolean("single_select", isSingleSelect)

        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectRecipientsListener) {
            mListener = context
        } else {
            // A host that does not implement the listener is only logged, leaving mListener null.
            ExceptionLogUtil.log(ClassCastException("$context must implement SelectRecipientsListener"))
        }
    }

    override fun isRecipientSelected(recipient: BaseRecipient): Boolean {
        // Matches by type and id rather than equals, so a copy of a recipient counts as already
        // selected.
        return selectedRecipients.any { equalsByTypeAndId(it, recipient) }
    }

    override fun onRecipientAdded(recipient: BaseRecipient) {
        // Duplicates are ignored, so the adapter and listener are only notified on a real change.
        if (!isRecipientSelected(recipient)) {
            selectedRecipients.add(recipient)
            adapter.notifyDataSetChanged()
            mListener?.onRecipientsChanged(ArrayList(selectedRecipients))
        }
    }

    override fun onRecipientRemoved(recipient: BaseRecipient) {
        removeRecipient(recipient)
        adapter.notifyDataSetChanged()
        mListener?.onRecipientsChanged(ArrayList(selectedRecipients))
    }

    override fun onSearchRecipientsQueryChange(query: String?) {
        mSearchQuery = query
        refreshData()
    }

    /**
     * Only refresh data after a delay so that fast typing doesn't trigger a query for every
     * character typed: the wait restarts on each call, so typing "abc" quickly sends one request
     * for "abc" instead of three.
     */
    override fun refreshData() {
        mSearchHandler.removeCallbacksAndMessages(null)
        mSearchHandler.postDelayed({ super.refreshData() }, 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecipientClicked(event: SubscribeEvent.RecipientClicked) {
        val selectedRecipient = event.recipient ?: return

        if (event.isSelected) {
            // Single select replaces the whole selection; it skips the auto-complete box, which is
            // hidden in this mode.
            if (isSingleSelect) {
                selectedRecipients.clear()
                selectedRecipients.add(selectedRecipient)
                mListener?.onRecipientsChanged(ArrayList(selectedRecipients))
            } else if (!isRecipientSelected(selectedRecipient)) {
                // Clears the typed text before adding, so the new chip is not left next to the
                // query that found it.
                mRecipientsAutoCompleteViewHolder?.clearCompletionText()
                selectedRecipients.add(selectedRecipient)
                notifyMultiRecipientsSelected(selectedRecipients)
                adapter.notifyDataSetChanged()
                mRecipientsAutoCompleteViewHolder?.addRecipient(selectedRecipient)
                mListener?.onRecipientsChanged(ArrayList(selectedRecipients))
            }
        } else {
            // Removing an unselected recipient changes nothing in the list, but the views and
            // listener are still notified.
            removeRecipient(selectedRecipient)
            notifyMultiRecipientsSelected(selectedRecipients)
            adapter.notifyDataSetChanged()
            mRecipientsAutoCompleteViewHolder?.removeRecipient(selectedRecipient)
            mListener?.onRecipientsChanged(ArrayList(selectedRecipients))
        }
    }

    override fun createAdapter(): RecipientsListAdapter {
        return RecipientsListAdapter(this, isSingleSelect)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }

    override suspend fun getPageResult(page: Int): PageResult<BaseRecipient>? {
        return GetRecipientsRequest(mSearchQuery, getRecipientType(), page, null).requestPageResult()
    }

    /**
     * In single select the selected recipients are left out of the list, since picking one again
     * changes nothing. Matching uses equals, not type and id.
     */
    override suspend fun modifyData(
        data: List<BaseRecipient>,
        preData: List<BaseRecipient>,
        showingData: List<BaseRecipient>,
        isCache: Boolean,
        page: Int
    ): List<BaseRecipient> {
        val filteredList = if (isSingleSelect) data - selectedRecipients.toSet() else data
        return super.modifyData(filteredList, preData, showingData, isCache, page)
    }

    override fun onRecipientsChanged(recipients: List<@JvmSuppressWildcards BaseRecipient>) {
        // Replaces the selection with the list received, so passing an empty list clears it.
        selectedRecipients.clear()
        selectedRecipients.addAll(recipients)
    }

    /**
     * Recipients equality is based on its type and id value. Only the first match is removed,
     * which is enough because additions never allow duplicates.
     */
    private fun removeRecipient(recipient: BaseRecipient) {
        val iterator = selectedRecipients.iterator()
        while (iterator.hasNext()) {
            if (equalsByTypeAndId(iterator.next(), recipient)) {
                iterator.remove()
                return
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to respond when the multi-select selection
     * changes.
     */
    protected open fun notifyMultiRecipientsSelected(selectedRecipients: List<BaseRecipient>) {
    }
}
