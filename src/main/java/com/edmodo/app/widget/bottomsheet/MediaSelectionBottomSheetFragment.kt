/*
 * Turns the list sheet into a two-row image/video chooser whose meaning depends on a Type: picking
 * from the gallery or capturing something new. newInstance fills the parent's title and option
 * keys and adds a type key, which onCreate restores after the parent has restored title and
 * options. A tap is mapped, by option id and type, to one of four AttachOperationCallback methods,
 * and then the sheet dismisses. The callback comes from setAttachOperationCallback or, if unset,
 * from the host context.
 */
package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class MediaSelectionBottomSheetFragment : ListSelectionBottomSheetFragment() {

    //region ---------------- Data Class ----------------

    enum class Type {
        SELECT_FROM_GALLERY,
        TAKE_NEW
    }

    //endregion ---------------- Data Class ----------------

    private var mCallback: AttachOperationCallback? = null
    private var mType: Type? = null

    /**
     * Nothing is logged here when the context lacks the callback, but super.onAttach still logs
     * when the context lacks the list listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (mCallback == null && context is AttachOperationCallback) {
            mCallback = context
        }
    }

    fun setAttachOperationCallback(callback: AttachOperationCallback?): MediaSelectionBottomSheetFragment {
        mCallback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            // as? yields null for a missing or mismatched value, and a null type falls into the
            // take-new branches of onOptionSelected.
            mType = it.getSerializable(KEY_TYPE) as? Type
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_TYPE, mType)
        super.onSaveInstanceState(outState)
    }

    /**
     * Does not call super, so the parent's ListSelectionBottomSheetFragmentListener is never
     * notified, and it closes with plain dismiss rather than the state-loss-tolerant call.
     */
    override fun onOptionSelected(option: BottomSheetOption) {
        LogUtil.d { "$parentFragment" }
        // Any id other than SHEET_ID_IMAGE or SHEET_ID_VIDEO triggers no callback, but the sheet
        // still dismisses.
        when (option.id) {
            SHEET_ID_IMAGE -> {
                when (mType) {
                    Type.SELECT_FROM_GALLERY -> mCallback?.onOpenImageGalleryClick()
                    else -> mCallback?.onTakeNewPhotoClick()
                }
            }
            SHEET_ID_VIDEO -> {
                when (mType) {
                    Type.SELECT_FROM_GALLERY -> mCallback?.onOpenVideoGalleryClick()
                    else -> mCallback?.onTakeNewVideoClick()
                }
            }
        }
        dismiss()
    }

    companion object {
        private const val SHEET_ID_IMAGE = 100
        private const val SHEET_ID_VIDEO = 101
        private const val KEY_TYPE = "type"

        @JvmStatic
        fun newInstance(
            context: Context?,
            type: Type
        ): MediaSelectionBottomSheetFragment =
            MediaSelectionBottomSheetFragment().applyArguments {
                // With a null context nothing is written, so the sheet has no title and no rows,
                // and mType stays null.
                context?.let {
                    putString(
                        KEY_TITLE,
                        when (type) {
                            Type.SELECT_FROM_GALLERY -> {
                                it.getString(R.string.select_from_gallery_colon)
                            }
                            Type.TAKE_NEW -> {
                                it.getString(R.string.take_new_colon)
                            }
                        }
                    )
                    val options = arrayOf(
                        BottomSheetOption(
                            SHEET_ID_IMAGE,
                            it.getString(R.string.image)
                        ),
                        BottomSheetOption(
                            SHEET_ID_VIDEO,
                            it.getString(R.string.video)
                        )
                    )
                    // Stored under the parent's KEY_OPTIONS key, so the parent binds these two
                    // rows as its list.
                    putParcelableArrayList(KEY_OPTIONS, arrayListOf(*options))
                    putSerializable(KEY_TYPE, type)
                }
            }
    }
}
