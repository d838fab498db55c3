/*
 * Sends this event, adding rich_text_syntax only when syntax is non-null.
 */
package com.edmodo.app.track

internal interface AgendaSyntaxSender : ITrackingData {

  fun send(syntax: String?) {
    send(this) {
      if (syntax != null) {
        putString("rich_text_syntax", syntax)
      }
    }
  }
}
