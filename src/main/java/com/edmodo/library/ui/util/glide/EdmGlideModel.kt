/*
 * Marker interface with no members; the LaTeX and video-thumbnail Glide models implement it.
 */
package com.edmodo.library.ui.util.glide

interface EdmGlideModel
