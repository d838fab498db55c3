/*
 * Shows the detail page of a quiz resource: it loads the discover resource, then the quiz content,
 * puts both in the adapter's header item and drives a save-to-library button. getInitData runs two
 * IO jobs and packs their results into Data, which can be written to and read from a Parcel. After
 * the data arrives, the button state comes from savedToLibrary. Saving disables the button before
 * the request is sent and enables it again if the request fails.
 */
package com.edmodo.app.page.discover.resource

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetQuizContentRequest
import com.edmodo.app.model.network.post.CreateLibraryItemRequest
import com.edmodo.app.page.discover2.detail.resource.QuizDetailAdapter
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import kotlinx.android.synthetic.main.fragment_discover_resource_detail.*

/**
 * A class to show the quiz detail info.
 */
class QuizDetailFragment : BaseResourceDetailFragment<QuizDetailFragment.Data, QuizDetailAdapter>() {

    companion object {
        @JvmStatic
        fun newInstance(resourceId: Long, deepLinkUrl: String?) = QuizDetailFragment().applyArguments {
            // The resource id and the optional deep link URL are stored in the fragment arguments
            // under these keys.
            putLong("resource_id", resourceId)
            putString("deep_link_url", deepLinkUrl)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_discover_resource_detail

    override fun getTitle(): String = getString(R.string.quiz_details)

    override fun createAdapter(): QuizDetailAdapter = QuizDetailAdapter(this)

    override suspend fun getInitData(): Data {
        // Starts the resource load at once, so the quiz job below can wait on it while both run as
        // IO jobs.
        val discoverResourceDef = asyncIO { getSingleResource() }

        val quizContentDef = asyncIO {
            // The quiz request cannot start until the resource is known, because the quiz id comes
            // from it.
            val discoverResource = discoverResourceDef.await()
            // A missing resource, a missing id or an id that is not numeric gives null, for
            // example "abc" gives null, so no quiz request is sent.
            val quizId = discoverResource?.edmodoResourceId?.toLongOrNull()
            if (quizId != null) GetQuizContentRequest(quizId, null).requestResult() else null
        }

        // Awaiting discoverResourceDef a second time returns the same result without loading the
        // resource again.
        return Data(discoverResourceDef.await(), quizContentDef.await())
    }

    override suspend fun onInitDataAvailable(initData: Data, isCache: Boolean) {
        // The base class handles the shared setup before the quiz header is added.
        super<BaseResourceDetailFragment>.onInitDataAvailable(initData, isCache)

        // 2003: header item type of the quiz detail.
        adapter.addHeaderItem(2003, initData)

        // A null resource is treated as not saved, so the button is shown enabled.
        setSaveState(initData.discoverResource?.savedToLibrary == true)
    }

    override fun getActionTypeList(): List<Int> {
        // Only teachers get action types; every other user gets an empty list.
        return if (Session.isTeacher()) {
            listOf(2, 3)
        } else {
            emptyList()
        }
    }

    // The click listener reads initData when the button is clicked, not when the listener is set,
    // so it uses the latest loaded resource.
    private fun setSaveState(isSavedToLibrary: Boolean) {
        if (isSavedToLibrary) {
            btn_content_action.setText(R.string.saved)
            btn_content_action.isEnabled = false
        } else {
            btn_content_action.setText(R.string.save_quiz)
            btn_content_action.isEnabled = true
            btn_content_action.setOnClickListener {
                initData?.discoverResource?.let { discoverSingleResource ->
                    saveToLibrary(discoverSingleResource.createDetailPageLink())
                }
            }
        }
    }

    private fun saveToLibrary(link: Link) {
        // Disabling the button first stops repeated clicks from queueing duplicate save requests
        // while one is pending.
        setSaveState(true)

        val callback = object : NetworkCallback<EdmodoLibraryItem>() {
            override fun onSuccess(response: EdmodoLibraryItem?) {
                // Tracking happens only after the server confirms the save.
                trackDetailPageSave()
            }

            override fun onError(error: NetworkError) {
                // Re-enables the button and sets its click listener again, so the user can retry.
                setSaveState(false)

                /* Show error. */
                NetworkErrorHandler.showToast(error)
                LogUtil.e(error)
            }
        }

        val request = CreateLibraryItemRequest(link, callback)
        request.addToQueue()
    }

    override fun onPreviewQuizClick(quizContent: QuizContent) {
        AttachmentsUtil.showAttachment(activity, quizContent, 1)
    }

    data class Data(
            override val discoverResource: DiscoverSingleResource?,
            val quizContent: QuizContent?

    ) : BaseResourceDetailFragment.ResourceData, Parcelable {
        /**
         * Each nullable field is preceded by a flag, 1 if present and 0 if null; createFromParcel
         * must read the fields in this same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (discoverResource != null) {
                parcel.writeInt(1)
                discoverResource.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            if (quizContent != null) {
                parcel.writeInt(1)
                quizContent.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Arguments are evaluated in order, so each flag is read just before the field it
                // guards.
                return Data(
                        if (parcel.readInt() != 0) DiscoverSingleResource.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) QuizContent.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
