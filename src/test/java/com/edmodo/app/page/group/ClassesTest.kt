package com.edmodo.app.page.group

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.ClassesFragment
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.start
import com.edmodo.app.testing.startNext
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.page.group.fragment.BaseGroupsFragment
import com.edmodo.stubserver.GroupApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassesTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun classesTabListsTheActiveClassesAndTheGroupsListTheGroups() {
        val teacher = server.signIn("teacher")
        GroupApi.createGroup(server.store, teacher, "Math", "student")
        GroupApi.createGroup(server.store, teacher, "Old", "student")["archived"] = true
        GroupApi.createGroup(server.store, teacher, "Teachers", "teacher")
        GroupApi.createGroup(server.store, server.addUser("teacher"), "Not mine", "student")

        val main = start<NavigationTabActivity>(NavigationTabActivity.createIntent(102))
        val classes = main.find<ClassesFragment>()
        waitUntil { classes.names().isNotEmpty() }
        assertEquals(listOf("Math"), classes.names())

        main.onGoToGroups()
        val groups = startNext<FragmentActivity>().find<GroupListFragment>()
        waitUntil { groups.names().isNotEmpty() }
        assertEquals(listOf("Teachers"), groups.names())
    }
}
