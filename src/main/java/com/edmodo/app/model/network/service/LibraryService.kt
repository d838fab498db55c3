/*
 * Declares library endpoints: reading the library storage and saving a link as a library item.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST

interface LibraryService {

    @GET(url = "/library_storage")
    fun getLibraryStorage(): LibraryStorage

    /**
     * description and type go under their own names, while title and link are sent as "item.title"
     * and "item.link_url".
     */
    @POST(url = "/library_items")
    fun saveToLibrary(@BodyField description: String,
                      @BodyField type: String,
                      @BodyField(name = "item.title") title: String,
                      @BodyField(name = "item.link_url") linkUrl: String): EdmodoLibraryItem
}
