package com.edmodo.library.ui.videoplayer.autoplay

import android.view.ViewGroup
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment

/** Auto playable information internal data class. */
internal class AutoPlayableInfo(
    val playableState: Int,
    val parentView: ViewGroup?,
    val videoAttachments: List<VideoAttachment>
)
