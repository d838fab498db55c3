/*
 * Marks a type that carries a nullable, mutable list of group listings.
 */
package com.edmodo.app.model.datastructure.recipients

import com.edmodo.app.model.datastructure.groups.GroupListing

interface GenericGroup {
    var groupListing: List<GroupListing>?
}
