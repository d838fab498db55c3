/*
 * Shows a bottom sheet with the user's library storage usage, built from a LibraryStorage passed
 * in through newInstance. The object travels in the fragment arguments, is read back in onCreate
 * (from saved state first), and is written out again in onSaveInstanceState so it survives
 * recreation. onViewCreated picks one of two layouts. The unlimited status hides the progress bar
 * and shows only the used total and a help link. Every other status, including a missing storage
 * object, shows a progress bar tinted by status plus progress, used and limit figures. Each help
 * link sends a tracking event and opens the help page in a web view.
 */
package com.edmodo.app.page.library.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment

class LibraryDetailsDialogFragment : ShowOnResumeBottomSheetDialogFragment() {
    private var mLibraryStorage: LibraryStorage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.run {
            mLibraryStorage = getParcelable(KEY_LIBRARY_STORAGE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState.apply {
            putParcelable(KEY_LIBRARY_STORAGE, mLibraryStorage)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.library_detail_bottom_sheet_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null storage object or any status other than UNLIMITED lands in the else branch, so
        // unknown statuses are shown as limited.
        when (mLibraryStorage?.storageStatus) {
            STATUS_UNLIMITED -> {
                requireView().findViewById<ProgressBar>(R.id.pb_library_details).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tv_need_more).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tv_learn_more).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tv_how_works).setVisibility(View.VISIBLE)
                // Only usedTotal feeds the unlimited text; a null value is handed to getString as
                // is.
                requireView().findViewById<TextView>(R.id.tv_content).setText(
                    getString(R.string.library_details_unlimited_content, mLibraryStorage?.usedTotal)
                )
                requireView().findViewById<TextView>(R.id.tv_how_works).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                            ActivityUtil.startActivity(
                                this@LibraryDetailsDialogFragment,
                                EdmodoWebViewActivity.createIntent(
                                    getString(R.string.library_info_help),
                                    AppSettings.current.helpLibraryPath,
                                    null
                                )
                            )
                        }
                    }
                )
            }
            else -> {
                requireView().findViewById<ProgressBar>(R.id.pb_library_details).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_need_more).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_learn_more).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_how_works).setVisibility(View.GONE)
                requireView().findViewById<TextView>(R.id.tv_content).setText(
                    getString(
                        R.string.library_details_limited_content,
                        mLibraryStorage?.storageProgress,
                        mLibraryStorage?.usedTotal,
                        mLibraryStorage?.limitStorage
                    )
                )

                // Only the three known statuses swap the drawable. Any other value keeps whatever
                // drawable the layout defines.
                when (mLibraryStorage?.storageStatus) {
                    STATUS_NORMAL -> requireView().findViewById<ProgressBar>(R.id.pb_library_details).setProgressDrawable(
                        activity?.getDrawable(R.drawable.pb_library_details_normal)
                    )
                    STATUS_WARNING -> requireView().findViewById<ProgressBar>(R.id.pb_library_details).setProgressDrawable(
                        activity?.getDrawable(R.drawable.pb_library_details_warning)
                    )
                    STATUS_EXCEED -> requireView().findViewById<ProgressBar>(R.id.pb_library_details).setProgressDrawable(
                        activity?.getDrawable(R.drawable.pb_library_details_exceed)
                    )
                }

                // The progress value is rounded to the nearest whole number before it is set, so
                // 42.6 becomes 43 and 42.4 becomes 42. The bar is left untouched when storage or
                // its progress is null.
                mLibraryStorage?.storageProgress?.toFloat()?.let {
                    requireView().findViewById<ProgressBar>(R.id.pb_library_details).setProgress(Math.round(it))
                }

                requireView().findViewById<TextView>(R.id.tv_learn_more).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                            ActivityUtil.startActivity(
                                this@LibraryDetailsDialogFragment,
                                EdmodoWebViewActivity.createIntent(
                                    getString(R.string.library_info_help),
                                    AppSettings.current.helpLibraryPath,
                                    null
                                )
                            )
                        }
                    }
                )
            }
        }

        // dismissAllowingStateLoss lets the close button work even after the state has been saved,
        // where a plain dismiss would throw.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dismissAllowingStateLoss()
                }
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The safe call skips the animation when the dialog has no window.
            window?.setWindowAnimations(R.style.Dialog_Fullscreen)
        }
    }

    companion object {

        /**
         * One key is shared by the arguments bundle and the saved-state bundle, so onCreate can
         * read either.
         */
        const val KEY_LIBRARY_STORAGE = "libraryStorage"

        /**
         * These strings are compared with storageStatus in onViewCreated.
         */
        const val STATUS_NORMAL = "NORMAL"
        const val STATUS_WARNING = "WARNING"
        const val STATUS_EXCEED = "EXCEED"
        const val STATUS_UNLIMITED = "UNLIMITED"

        @JvmStatic
        fun newInstance(libraryStorage: LibraryStorage?): LibraryDetailsDialogFragment {
            val fragment = LibraryDetailsDialogFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_LIBRARY_STORAGE, libraryStorage)
            }
            return fragment
        }
    }
}
