/*
 * Fetches teacher and student classes concurrently on IO, merges them into a name list and a
 * name-to-class map, then has the activity pick a default class on the UI thread.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadAndSelectClass(activity: TaskCreationActivity, selectedClassNames: List<String>) {
    val teacherClassesDef = asyncIO { loadTeacherClasses() }
    val studentClassesDef = asyncIO { loadStudentClasses() }
    val teacherClasses = teacherClassesDef.await()
    val studentClasses = studentClassesDef.await()

    val classNames = ArrayList<String>()
    val classNameToModel = HashMap<String, GenericClass>()

    // Teacher names come first and null classes or names are skipped; a name in both lists appears
    // twice in the list, while the map keeps the student class.
    teacherClasses?.forEach {
        it?.name?.let { name -> classNames.add(name); classNameToModel.put(name, it) }
    }
    studentClasses?.forEach {
        it?.name?.let { name -> classNames.add(name); classNameToModel.put(name, it) }
    }

    // Skips the UI call unless one of the selected names is among the loaded ones.
    if (selectedClassNames.firstOrNull { classNames.contains(it) }.isNullOrEmpty()) {
        return
    }

    withUI { activity.selectDefaultClass(classNames, classNameToModel, selectedClassNames) }
}
