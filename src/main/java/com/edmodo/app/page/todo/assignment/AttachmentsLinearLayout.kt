package com.edmodo.app.page.todo.assignment
