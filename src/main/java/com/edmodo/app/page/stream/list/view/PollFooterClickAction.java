/*
 * Adapts a PollView footer click to Kotlin's Function1: it captures a poll view, an index, a
 * message, a callback and a listener when built. Each invoke casts its single argument to View and
 * forwards everything to the poll view's _lambda$initFooterView$4$PollView method, returning that
 * method's result.
 */
package com.edmodo.app.page.stream.list.view;

import android.view.View;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.detail.MessageCallback;

import kotlin.jvm.functions.Function1;

public final class PollFooterClickAction implements Function1 {
   public final PollView pollView;
   public final int index;
   public final Message message;
   public final MessageCallback callback;
   public final PollView.PollViewListener listener;

   public PollFooterClickAction(PollView pollView, int index, Message message, MessageCallback callback, PollView.PollViewListener listener) {
      this.pollView = pollView;
      this.index = index;
      this.message = message;
      this.callback = callback;
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object clickedView) {
      return this.pollView._lambda$initFooterView$4$PollView(this.index, this.message, this.callback, this.listener, (View) clickedView);
   }
}
