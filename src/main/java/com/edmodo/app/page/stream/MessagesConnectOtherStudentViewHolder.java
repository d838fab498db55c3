/*
 * Stream banner row that inflates its own layout and reports a tap anywhere on the row to a
 * ParentStreamBannerClickListener as onConnectStudentClicked.
 */
package com.edmodo.app.page.stream;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

public class MessagesConnectOtherStudentViewHolder extends RecyclerView.ViewHolder {

    private static final int LAYOUT_ID = R.layout.connect_other_student_banner_header;

    public MessagesConnectOtherStudentViewHolder(ViewGroup parent,
            ParentStreamBannerClickListener listener) {
        super(ViewUtil.inflateView(LAYOUT_ID, parent));
        // The listener may be null, in which case taps are ignored.
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConnectStudentClicked();
            }
        });
    }

    public void setTimelineConnectStudentHeader() {
        // The white background is applied only when the row's layout params are
        // MarginLayoutParams. Other params, or none at all before the row is attached, leave the
        // background unchanged.
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
        }
    }
}
