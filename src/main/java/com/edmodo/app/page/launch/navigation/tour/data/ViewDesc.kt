package com.edmodo.app.page.launch.navigation.tour.data

import com.edmodo.androidlibrary.R

/**
 * Descriptor to navigate through the different views to find the target view
 */
sealed class ViewDesc {
    class Tag(val tag: String) : ViewDesc()
    class Id(val id: Int) : ViewDesc()
    /**
     * Content desc - accessibility
     */
    class ContentDesc(val desc: String) : ViewDesc()

    /**
     * Find child by tag Id with specific desc.
     */
    class TagDesc(val desc: String, val tagId: Int = R.id.tour_desc) : ViewDesc()

    /**
     * Holds no data; the Int field only gives the class a constructor parameter.
     */
    class NoDesc(val nothing: Int = 0) : ViewDesc()
}
