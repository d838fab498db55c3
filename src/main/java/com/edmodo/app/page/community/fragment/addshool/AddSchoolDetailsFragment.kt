/*
 * Collects a school's name, country and grade range, then hands them to the host through
 * AddSchoolDetailsFragmentListener when Next is pressed. onAttach keeps the host as the listener,
 * and both the country row and the Next button report back through it. refreshData fetches group
 * metadata, and setGradeLevels turns it into a level list that sets the range bar's tick count.
 * The thumb indexes are cached in fields so goToAddressPage can map them to level keys. Metadata
 * and country are saved in the instance-state bundle, so a recreated fragment skips the network
 * call.
 */
package com.edmodo.app.page.community.fragment.addshool

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.GroupLevel
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMetadataRequest
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.RangeBarUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.rangebar.RangeBar
import java.util.Locale

class AddSchoolDetailsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Stays null if the host does not implement the listener; every callback then becomes a no-op
     * through the safe calls.
     */
    private var mCallback: AddSchoolDetailsFragmentListener? = null

    /**
     * onCreate sets this to the restored value or the default locale, and setCountrySelected
     * replaces it, so it is non-null once the view exists.
     */
    private var mCountry: Locale? = null
    private var mGroupMetadata: GroupMetadata? = null
    private var mLevels: List<GroupLevel>? = null

    /**
     * Last thumb positions of the range bar, written by setGradeLevels and its change listener,
     * and read by goToAddressPage.
     */
    private var mLeftThumbIndex = 0
    private var mRightThumbIndex = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AddSchoolDetailsFragmentListener) {
            mCallback = context
        } else {
            // The mismatch is only logged, so the fragment still attaches and runs without a
            // listener.
            ExceptionLogUtil.log(
                ClassCastException("$context must implement AddSchoolDetailsFragmentListener.")
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.add_school_details_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.edittext_school_name)?.requestFocus()

        requireView().findViewById<TextView>(R.id.textview_country)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textview_country)?.text = mCountry?.displayCountry
        // Reports the starting country to the host, which is the restored or default locale set in
        // onCreate.
        mCallback?.onSetDefaultCountry(mCountry)
        RangeBarUtil.configureRangeBar(requireView().findViewById(R.id.rangebar_grade_level))

        requireView().findViewById<Button>(R.id.button_next)?.setOnClickListener(this)

        // Metadata restored from the bundle is reused, so the loading view and request run only
        // when none is held.
        if (mGroupMetadata == null) {
            refreshData()
        } else {
            setGradeLevels()
            showNormalView()
        }
    }

    override fun getTitle(): String {
        return getString(R.string.add_school_title)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.textview_country -> {
                mCallback?.onChangeCountryContainerClick()
            }
            R.id.button_next -> {
                if (areAllFieldsComplete()) {
                    goToAddressPage()
                } else {
                    ToastUtil.showShort(R.string.fill_in_all_fields)
                }
            }
        }
    }

    /**
     * The host calls this after a country is picked in the list; requireView throws if the view
     * does not exist yet.
     */
    fun setCountrySelected(country: Locale) {
        mCountry = country
        requireView().findViewById<TextView>(R.id.textview_country)?.text = country.displayCountry
    }

    public override fun refreshData() {
        showLoadingView()
        val getGroupMetadataRequest = GetGroupMetadataRequest(object : NetworkCallback<GroupMetadata>() {
            override fun onSuccess(metadata: GroupMetadata?) {
                // A null result leaves mLevels null, so the tick count is not changed and the
                // label is left as it is.
                mGroupMetadata = metadata
                setGradeLevels()
                showNormalView()
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Error downloading group metadata." }
                showErrorView()
            }
        })
        getGroupMetadataRequest.addToQueue(this)
    }

    private fun setGradeLevels() {
        // Null entries are dropped so that tick i of the bar lines up with mLevels[i].
        mLevels = mGroupMetadata?.levels?.filterNotNull()

        mLevels?.let {
            // One tick per level, so with 6 levels the thumbs can take indexes 0 to 5.
            requireView().findViewById<RangeBar>(R.id.rangebar_grade_level)?.setTickCount(mLevels?.size ?: 0)
        }

        // The indexes are read after the tick count is set, so the fields and label match the bar
        // before the user moves a thumb.
        mLeftThumbIndex = requireView().findViewById<RangeBar>(R.id.rangebar_grade_level)?.leftIndex ?: 0
        mRightThumbIndex = requireView().findViewById<RangeBar>(R.id.rangebar_grade_level)?.rightIndex ?: 0
        requireView().findViewById<TextView>(R.id.textview_grade_range)?.let { levelText ->
            setGradeLevelText(levelText, mLevels, mLeftThumbIndex, mRightThumbIndex)
        }
        // Each drag refreshes the label and stores the new indexes for goToAddressPage.
        requireView().findViewById<RangeBar>(R.id.rangebar_grade_level)?.setOnRangeBarChangeListener { _, leftThumbIndex, rightThumbIndex ->
            requireView().findViewById<TextView>(R.id.textview_grade_range)?.let { levelText ->
                setGradeLevelText(levelText, mLevels, leftThumbIndex, rightThumbIndex)
            }
            mLeftThumbIndex = leftThumbIndex
            mRightThumbIndex = rightThumbIndex
        }
    }

    private fun areAllFieldsComplete(): Boolean {
        val schoolName = requireView().findViewById<EditText>(R.id.edittext_school_name)?.text
        // Only the name is checked, and a name of spaces alone counts as empty; country and grades
        // are not checked.
        return !schoolName.isNullOrBlank()
    }

    private fun goToAddressPage() {
        val schoolName = requireView().findViewById<EditText>(R.id.edittext_school_name)?.text?.toString()
        // Clamping to 0..lastIndex keeps a stale thumb index from a wider bar inside the current
        // list. With 5 levels and an index of 7, it becomes 4. If mLevels is empty, lastIndex is
        // -1 and is raised to 0, so the range is 0..0 and getOrNull(0) returns null.
        val gradeStart = mLevels?.getOrNull(mLeftThumbIndex.coerceIn(0, (mLevels?.lastIndex ?: 0).coerceAtLeast(0)))?.key
        val gradeEnd = mLevels?.getOrNull(mRightThumbIndex.coerceIn(0, (mLevels?.lastIndex ?: 0).coerceAtLeast(0)))?.key
        mCallback?.onAddDetailsNextButtonClick(schoolName, mCountry, gradeStart, gradeEnd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // onCreate runs before onViewCreated, so the restored values are in place when the
            // view is filled.
            mGroupMetadata = savedInstanceState.getParcelable(KEY_GROUP_METADATA)
            mCountry = savedInstanceState.getSerializable(KEY_COUNTRY) as? Locale
        }

        if (mCountry == null) {
            mCountry = Locale.getDefault()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_GROUP_METADATA, mGroupMetadata)
        outState.putSerializable(KEY_COUNTRY, mCountry)

        super.onSaveInstanceState(outState)
    }

    interface AddSchoolDetailsFragmentListener {
        fun onAddDetailsNextButtonClick(name: String?, country: Locale?, startLevel: String?, endLevel: String?)
        fun onChangeCountryContainerClick()
        fun onSetDefaultCountry(country: Locale?)
    }

    companion object {
        private const val KEY_GROUP_METADATA = "groupMetadata"
        private const val KEY_COUNTRY = "country"

        @JvmStatic
        fun newInstance(): AddSchoolDetailsFragment {
            return AddSchoolDetailsFragment()
        }

        /**
         * A null or empty list leaves the text unchanged. Each index is clamped into the list, so
         * with 3 levels an index of 5 shows the last level. When both ends have the same name,
         * only that name is shown; otherwise the x_dash_y format joins the two names.
         */
        private fun setGradeLevelText(textView: TextView, levels: List<GroupLevel>?, startIndex: Int, endIndex: Int) {
            levels.let {
                if (it.isNullOrEmpty()) {
                    return
                }
                val startLevelName = it.get(startIndex.coerceIn(it.indices))?.name
                val endLevelName = it.get(endIndex.coerceIn(it.indices))?.name

                if (startLevelName == endLevelName) {
                    textView.text = startLevelName
                } else {
                    textView.text =
                        textView.resources.getString(
                            R.string.x_dash_y,
                            startLevelName,
                            endLevelName
                        )
                }
            }
        }
    }
}
