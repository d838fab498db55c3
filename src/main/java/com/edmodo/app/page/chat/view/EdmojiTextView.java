/*
 * A text view that renders edmoji codes in whatever text it is given.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.edmodo.app.util.EdmojiUtil;

public class EdmojiTextView extends AppCompatTextView {

    public EdmojiTextView(Context context) {
        super(context);
    }

    public EdmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every setText call, whatever buffer type was asked for, passes the text through edmojify
        // and stores it as spannable so the rendered spans are kept.
        super.setText(EdmojiUtil.edmojify(getContext(), text, false), TextView.BufferType.SPANNABLE);
    }
}
