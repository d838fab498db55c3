/*
 * Shows a top sheet that lists library types and, when the storage-limit experiment is on, a panel
 * with the user's library storage usage. The type list is packed into the arguments by
 * newInstance, read back in onCreate and handed to the adapter in onViewCreated. The adapter sends
 * item events to a listener taken from the host in onAttach. Storage data comes from the
 * BaseDataFragment hooks: getInitData fetches it and onInitDataAvailable renders either the
 * unlimited or the limited layout.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.library.data.LibraryType
import com.edmodo.app.page.library.view.LibraryTypeAdapter
import com.edmodo.app.page.library.view.LibraryTypeViewHolder.LibraryTypeListener
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import kotlinx.android.synthetic.main.library_top_sheet_fragment.view.*
import kotlin.math.roundToInt

class LibraryTopSheetFragment : BaseDataFragment<LibraryStorage>() {

    companion object {
        fun newInstance(libraryTypeList: List<LibraryType>?): LibraryTopSheetFragment {
            return LibraryTopSheetFragment().applyArguments {
                // A null list is stored as a null entry, so onCreate reads it back as null.
                putParcelableArrayList("library_types", libraryTypeList?.let { ArrayList(it) })
            }
        }
    }

    /**
     * Set only from the host context in onAttach, and only if it is still null, so a listener that
     * is already set is never replaced.
     */
    private var libraryTypeListener: LibraryTypeListener? = null

    /**
     * Lazy, so the adapter is built on its first use in onViewCreated, after onAttach has had the
     * chance to set the listener it captures.
     */
    private val libraryTypeAdapter: LibraryTypeAdapter by lazy {
        LibraryTypeAdapter(libraryTypeListener)
    }

    private var libraryTypeList: List<LibraryType>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (libraryTypeListener == null && context is LibraryTypeListener) {
            libraryTypeListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty() stands in an empty bundle when there are no arguments, which leaves the list
        // null instead of failing.
        libraryTypeList = arguments.orEmpty().getParcelableArrayList("library_types")
    }

    override fun getLayoutId(): Int = R.layout.library_top_sheet_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()) {
            rvLibrary.layoutManager = LinearLayoutManager(this@LibraryTopSheetFragment.context)
            rvLibrary.adapter = libraryTypeAdapter
            // The list may be null when the fragment was created without one.
            libraryTypeAdapter.setList(libraryTypeList)
        }
    }

    // Storage usage is only fetched when the storage limitation experiment is on.
    override suspend fun getInitData(): LibraryStorage? {
        // Both a disabled experiment and a network error yield null, so no storage data is
        // returned.
        return if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            try {
                OneAPI.library.getLibraryStorage()
            } catch (networkError: NetworkError) {
                LogUtil.e(networkError)
                null
            }
        } else {
            null
        }
    }

    override suspend fun onInitDataAvailable(initData: LibraryStorage, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // The storage group becomes visible only once data arrives.
        requireView().gLibraryStorage.visibility = View.VISIBLE
        // In the unlimited layout the progress bar and both upgrade links are hidden, and only the
        // help link remains.
        if (initData.isUnlimited) {
            requireView().pbLibraryStorage.visibility = View.GONE
            requireView().tvNeedMore.visibility = View.GONE
            requireView().tvLearnMore.visibility = View.GONE
            requireView().tvHowWorks.visibility = View.VISIBLE
            requireView().tvContent.text =
                getString(R.string.library_details_unlimited_content, initData.usedTotal)
            requireView().tvHowWorks.setOnClickListener {
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                ActivityUtil.startActivity(this, EdmodoWebViewActivity
                    .createIntent(getString(R.string.library_info_help), AppSettings.current.helpLibraryPath, null))
            }
        } else {
            requireView().pbLibraryStorage.visibility = View.VISIBLE
            // Turned off so the bar shows the progress value set below instead of an animation.
            requireView().pbLibraryStorage.isIndeterminate = false
            requireView().tvNeedMore.visibility = View.VISIBLE
            requireView().tvLearnMore.visibility = View.VISIBLE
            requireView().tvHowWorks.visibility = View.GONE
            requireView().tvContent.text = getString(R.string.library_details_limited_content,
                initData.storageProgress, initData.usedTotal, initData.limitStorage)
            // The first matching flag picks the bar colour; if none is true, or the activity is
            // gone, the existing drawable is kept.
            when {
                initData.isNormal -> {
                    activity?.let {
                        requireView().pbLibraryStorage.progressDrawable = ContextCompat.getDrawable(
                            it, R.drawable.pb_library_details_normal)
                    }
                }
                initData.isWarning -> {
                    activity?.let {
                        requireView().pbLibraryStorage.progressDrawable = ContextCompat.getDrawable(
                            it, R.drawable.pb_library_details_warning)
                    }
                }
                initData.isExceed -> {
                    activity?.let {
                        requireView().pbLibraryStorage.progressDrawable = ContextCompat.getDrawable(
                            it, R.drawable.pb_library_details_exceed)
                    }
                }
            }
            // storageProgress is a percentage string; round it for the progress bar.
            requireView().pbLibraryStorage.progress =
                initData.storageProgress?.toFloat()?.roundToInt() ?: 0
            // Sends the same tracking event and opens the same help page as the unlimited layout's
            // help link, for example with a stored progress of "42.6" showing a bar at 43.
            requireView().tvLearnMore.setOnClickListener {
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                ActivityUtil.startActivity(this, EdmodoWebViewActivity
                    .createIntent(getString(R.string.library_info_help), AppSettings.current.helpLibraryPath, null))
            }
        }
    }
}
