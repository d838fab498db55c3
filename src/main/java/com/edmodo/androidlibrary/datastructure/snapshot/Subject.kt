/*
 * Lists two subjects, each paired with its display code string.
 */
package com.edmodo.androidlibrary.datastructure.snapshot

enum class Subject(val code: String) {
    ELA("ELA"),
    MATH("Math");
}
