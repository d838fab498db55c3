/*
 * Inflates the connect-another-student banner and forwards any tap on the whole item to the
 * listener. A null listener makes taps do nothing.
 */
package com.edmodo.androidlibrary.stream.banner;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

public class MessagesConnectOtherStudentViewHolder extends RecyclerView.ViewHolder {

    private static final int LAYOUT_ID = R.layout.connect_other_student_banner_header;

    public MessagesConnectOtherStudentViewHolder(ViewGroup parent, ParentStreamBannerClickListener listener) {
        super(ViewUtil.inflateView(LAYOUT_ID, parent));
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConnectStudentClicked();
            }
        });
    }

    public void setTimelineConnectStudentHeader() {
        // The white background is only applied when the item's layout params are margin params.
        if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
        }
    }
}
