/*
 * Declares the basic playback contract: loading an attachment, playing, pausing, seeking, muting
 * and releasing.
 */
package com.edmodo.library.ui.videoplayer.core

import com.edmodo.library.ui.attachments.datastructure.VideoAttachment

interface IEdmPlayer {
  var mute: Boolean
  val duration: Double
  fun load(videoPlayItem: VideoAttachment)
  fun play()
  fun pause()
  fun release()
  fun seekTo(position: Double)
}
