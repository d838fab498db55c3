package com.edmodo.app.page.launch.navigation.spinner

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NavigationTabItemBinding

/**
 * Custom view of a main navigation tab: icon, name and a badge count.
 */
class NavigationTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = NavigationTabItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var badgeCount = 0

    init {
        onTabUnselected()
    }

    fun onTabSelected() {
        setTabColor(COLOR_ACTIVE)
        binding.textViewTabName.paint.isFakeBoldText = true
    }

    fun onTabUnselected() {
        setTabColor(COLOR_INACTIVE)
        binding.textViewTabName.paint.isFakeBoldText = false
    }

    fun setIcon(@DrawableRes drawableResId: Int) {
        binding.imageViewIcon.setImageResource(drawableResId)
    }

    fun setLabel(@StringRes labelResId: Int) {
        binding.textViewTabName.setText(labelResId)
    }

    /**
     * Zero or negative counts hide the badge; counts above 99 show as "99+".
     */
    fun setBadgeCount(count: Int) {
        badgeCount = count
        binding.textViewBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.textViewBadge.text = if (count > 99) "99+" else count.toString()
    }

    fun incrementBadgeCount(increment: Int) {
        setBadgeCount(badgeCount + increment)
    }

    private fun setTabColor(colorResId: Int) {
        val color = ContextCompat.getColor(context, colorResId)
        binding.textViewTabName.setTextColor(color)
        ImageViewCompat.setImageTintList(binding.imageViewIcon, ColorStateList.valueOf(color))
    }

    private companion object {
        val COLOR_ACTIVE = R.color.black
        val COLOR_INACTIVE = R.color.navigation_tab_text_inactive
    }
}
