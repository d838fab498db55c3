/*
 * Marker type with no members, used as the per-tag state handed between converter calls.
 */
package com.edmodo.library.ui.richtext.convert.tag

interface ITagHolder
