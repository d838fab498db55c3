/*
 * Extends the option dialog so that, when no options arrive in the intent, the user's group
 * memberships and custom classes are loaded and offered instead. Both requests run concurrently on
 * IO while a loading indicator replaces the radio group. Their data lists are merged into one
 * list, with memberships first, and each class becomes a radio button labelled with its name. A
 * tap sends the listener container all the names, a name-to-class map and the chosen name, then
 * closes the activity. If nothing is found, the activity shows a toast and closes.
 */
package com.edmodo.app.page.todo.task

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetCustomClassesRequest
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI

/**
 * Offers the teacher's group memberships and custom classes as options when no options were passed in.
 */
class PlannerDialogClassSelectionActivity : PlannerDialogActivity() {
    companion object {
        fun createIntent(title: String?, options: List<String>?, selectedOption: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), PlannerDialogClassSelectionActivity::class.java)
            intent.putExtra("title", title)
            // filterNotNullTo drops null entries and produces the ArrayList that
            // putStringArrayListExtra needs; a null list stays null.
            intent.putStringArrayListExtra("options", options?.filterNotNullTo(ArrayList<String>()))
            intent.putExtra("selected", selectedOption)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already read the extras and built buttons for any options that were
        // passed, so the fetch runs only when there were none.
        if (mOptions.isNullOrEmpty()){
            val serverFetchResult = mutableListOf<List<GenericClass>>()
            launchUI {
                mDialogRadioGroup?.setVisibility(View.GONE)
                mLoadingIndicator?.setVisibility(View.VISIBLE)

                // Both requests are started before either is awaited, so they run at the same
                // time.
                val membershipsTask = asyncIO {
                    GetGroupMembershipsRequest(0L, 0L, 0L, null, null, 1, null).requestPageResult()
                }
                val customClassesTask = asyncIO {
                    GetCustomClassesRequest(Session.getCurrentUserId().toString(), null).requestPageResult()
                }

                // A NetworkError is logged and turned into null, so a failure in one request still
                // lets the other's classes show; other exception types are not caught here.
                val teacherClasses = try {
                    membershipsTask.await()
                } catch (error: NetworkError) {
                    LogUtil.e(error) { "Error retrieving group memberships." }
                    null
                }
                val customClasses = try {
                    customClassesTask.await()
                } catch (error: NetworkError) {
                    LogUtil.e(error) { "Error retrieving custom classes." }
                    null
                }

                listOf(teacherClasses, customClasses).forEach{
                    it?.data?.let { data -> serverFetchResult.add(data) }
                }

                // For example, memberships [A, B] and custom classes [C] give [A, B, C]; a failed
                // request adds nothing.
                val totalResult = serverFetchResult.flatten().filterNotNull()

                mDialogRadioGroup?.setVisibility(View.VISIBLE)
                mLoadingIndicator?.setVisibility(View.GONE)

                if(totalResult.isNotEmpty()) {
                    val genericMap = hashMapOf<String, GenericClass>()
                    val dataSet = arrayListOf<String>()
                    for (i in totalResult.indices) {
                        val genericClass = totalResult[i]
                        val customRadioButton = createRadioButton().apply {
                            // A null name becomes empty text. A later class with the same name
                            // replaces the earlier one in the map, while dataSet lists that name
                            // twice.
                            val name = genericClass.name.orEmpty()
                            genericMap[name] = genericClass
                            dataSet.add(name)
                            text = name
                            id = i
                            isChecked = name == mSelectedOption
                            setOnClickListener {
                                val selectedContent = (it as RadioButton).text.toString()
                                // This re-binds the tapped text to this button's own class, so a
                                // duplicate name that overwrote the map entry cannot redirect the
                                // choice.
                                genericMap[selectedContent] = genericClass
                                PlannerDialogListenerContainer.getInstance().notifyRadioButtonChecked(dataSet, genericMap, selectedContent)
                                finish()
                            }
                        }
                        mDialogRadioGroup?.addView(customRadioButton)
                    }
                }else{
                    // This branch is reached when both requests failed or returned no classes.
                    ToastUtil.showShort(R.string.no_class_found)
                    finish()
                }
            }
        }
    }
}
