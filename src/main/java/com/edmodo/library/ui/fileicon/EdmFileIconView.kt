/*
 * Shows an attachment as a card with a file-type icon, a title and an optional subtitle, plus a
 * loading overlay and a remove button. init() inflates the layout, binds the child views and reads
 * styled attributes. It then assigns fileIcon an Attachment.Default, whose setter routes the
 * category, title and subtitle through setFileType, setTitle and setSubtitle. Those setters update
 * the views and also write back into the attachment when it is a Default. Subtitle visibility
 * depends on both showSubtitle and non-empty text, and the remove button follows editMode and
 * isLoading.
 */
package com.edmodo.library.ui.fileicon

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.edmodo.library.ui.R
import com.edmodo.library.ui.attachments.datastructure.Attachment

/**
 * This view shows a file type icon along with a title and subtitle.
 */
class EdmFileIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Holds a dimen resource id, not a size; it is resolved to pixels when used as the
         * fallback corner radius.
         */
        private val DEFAULT_RADIUS = R.dimen.edm_fileicon_media_corner_radius

        private const val DEFAULT_BACKGROUND_COLOR = -0x141411
    }

    private lateinit var loadingContainer: View
    private lateinit var fileTypeImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var subTitleTextView: TextView

    private lateinit var removeImageView: ImageView

    /**
     * The shown attachment; sets the file type, title and subtitle.
     */
    var fileIcon: Attachment? = null
        set(fileIcon) {
            field = fileIcon
            // Later setters read field, which is the same object, so write-backs in setFileType
            // land on the attachment just stored.
            setFileType(fileIcon?.fileCategory)
            setTitle(field?.fileTitle)
            setSubtitle(field?.fileSubtitle)
        }

    /**
     * subtitle visibility
     */
    var showSubtitle: Boolean = false
        set(shouldShow) {
            field = shouldShow
            subTitleTextView.visibility = if (shouldShow) VISIBLE else GONE
            // Posted so the height is read after the next layout pass, when the card's measured
            // height reflects the new subtitle visibility; the loading overlay is then stretched
            // to cover the whole card.
            post {
                loadingContainer.layoutParams.height = measuredHeight
                loadingContainer.requestLayout()
            }
        }

    var isLoading: Boolean = false
        set(loading) {
            field = loading
            loadingContainer.visibility = if (loading) VISIBLE else GONE
            // While loading, the remove button is visible even outside edit mode.
            removeImageView.visibility = if (field || editMode) VISIBLE else GONE
        }

    /**
     * Edit mode.
     *
     * Edit mode shows the remove button.
     */
    var editMode = false
        set(shouldShow) {
            field = shouldShow
            removeImageView.visibility = if (shouldShow) VISIBLE else GONE
        }

    /**
     * The listener for file icon removal
     */
    var edmFileIconRemoveListener: EdmFileIconRemoveListener? = null

    interface EdmFileIconRemoveListener {
        fun onRemoveFileIcon(fileIcon: Attachment?)
    }

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        View.inflate(context, R.layout.edm_fileicon_layout, this)

        loadingContainer = findViewById(R.id.edm_loading_container)
        fileTypeImageView = findViewById(R.id.edm_imageview_file_type)
        titleTextView = findViewById(R.id.edm_textview_title)
        subTitleTextView = findViewById(R.id.edm_textview_subtitle)
        removeImageView = findViewById(R.id.edm_imageview_remove)
        // The listener receives whatever fileIcon holds at click time, which may be null.
        removeImageView.setOnClickListener { edmFileIconRemoveListener?.onRemoveFileIcon(fileIcon) }
        // Consume clicks while loading
        loadingContainer.setOnClickListener { }

        val a = context.obtainStyledAttributes(attrs, R.styleable.EdmFileIconView, defStyle, 0)
        val fileType = FileIconUtil.getFileCategory(a.getInt(R.styleable.EdmFileIconView_edm_fileIconType, 0))
        val title = a.getText(R.styleable.EdmFileIconView_edm_title)?.toString()
        val subtitle = a.getText(R.styleable.EdmFileIconView_edm_subTitle)?.toString()
        val cornerRadius = a.getDimension(R.styleable.EdmFileIconView_edm_cardCornerRadius, context.resources.getDimension(DEFAULT_RADIUS))
        radius = cornerRadius
        // The showSubtitle and editMode setters touch the bound views, so they must run after the
        // findViewById calls above.
        showSubtitle = a.getBoolean(R.styleable.EdmFileIconView_edm_showSubtitle, false)
        editMode = a.getBoolean(R.styleable.EdmFileIconView_edm_editMode, false)
        var background: ColorStateList? = a.getColorStateList(R.styleable.EdmFileIconView_edm_cardBackgroundColor)
        a.recycle()

        if (background == null) {
            background = ColorStateList.valueOf(DEFAULT_BACKGROUND_COLOR)
        }
        setCardBackgroundColor(background)
        cardElevation = 0f

        // Assigned last, after every view is bound and showSubtitle is known, so the subtitle's
        // visibility is computed correctly in setSubtitle.
        fileIcon = Attachment.Default(fileType, title, subtitle)
    }


    fun setFileType(@FileCategory fileType: String?) {
        (fileIcon as? Attachment.Default)?.apply { fileCategory = fileType }
        val iconRes = FileIconUtil.getIconDrawable(fileType)
        fileTypeImageView.setImageResource(iconRes)
    }

    fun setTitle(title: String?) {
        (fileIcon as? Attachment.Default)?.apply { fileTitle = title }

        titleTextView.text = title
        // A null or empty title hides the view, so it takes no space in the card.
        titleTextView.visibility = if (!title.isNullOrEmpty()) VISIBLE else GONE
    }

    fun setSubtitle(subtitle: String?) {
        (fileIcon as? Attachment.Default)?.apply { fileSubtitle = subtitle }

        subTitleTextView.text = subtitle
        // For example, with showSubtitle true and an empty subtitle the view stays GONE; text only
        // shows when both conditions hold.
        subTitleTextView.visibility = if (showSubtitle && !subtitle.isNullOrEmpty()) VISIBLE else GONE
    }

}
