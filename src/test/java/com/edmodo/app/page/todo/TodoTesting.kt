package com.edmodo.app.page.todo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.testing.ServerRule
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.GroupApi
import com.edmodo.stubserver.Store
import com.edmodo.stubserver.TodoApi

/** The texts of the visible text views under a view, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString())
    else -> emptyList()
}

/** A class of the teacher with the students on the server, as the app's Group model reads it. */
fun ServerRule.addClass(teacher: Store.User, title: String, vararg students: Store.User): Group = synchronized(store) {
    JsonUtil.mapper.convertValue(GroupApi.groupJson(store, TodoApi.addClass(store, teacher, title, *students)), Group::class.java)
}

/** Recipients of a record on the server: the class. */
fun recipientsOf(group: Group): Map<String, Any> = TodoApi.to(listOf(group.id), listOf())

/** Clicks the nearest clickable view holding the visible text (a list row, a button). */
fun clickText(root: View, text: String) {
    fun find(v: View): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v: View? = find(root) ?: throw AssertionError("no view shows \"$text\"")
    while (v != null && !v.isClickable) v = v.parent as? View
    (v ?: throw AssertionError("nothing clickable holds \"$text\"")).performClick()
}
