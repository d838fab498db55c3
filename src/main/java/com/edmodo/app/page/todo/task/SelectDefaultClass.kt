package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.planner.GenericClass

/**
 * Selects the first of the selected class names as the default class
 */
fun TaskCreationActivity.selectDefaultClass(
        classNameList: ArrayList<String>,
        classMap: HashMap<String, GenericClass>, selectedClassNames: List<String>) {

    // Select first class
    onRadioButtonChecked(classNameList, classMap, selectedClassNames[0])
}
